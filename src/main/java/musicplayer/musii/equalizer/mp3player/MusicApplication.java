/*
 * Opens the shared preference store when the process starts, before any screen reads or writes it.
 */
package musicplayer.musii.equalizer.mp3player;

import android.app.Application;

import musicplayer.musii.equalizer.mp3player.util.PreferenceHelper;

public class MusicApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceHelper.init(this);
	}
}
