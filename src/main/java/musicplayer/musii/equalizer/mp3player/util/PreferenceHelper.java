/*
 * Wraps one private SharedPreferences file in static methods; init must run before any get or put,
 * and MusicApplication calls it in onCreate.
 */
package musicplayer.musii.equalizer.mp3player.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		// An absent key reads as the empty string rather than null.
		return preferences.getString(key, "");
	}

	public static void putString(String key, String value) {
		// apply writes to disk in the background, but the next getString sees the new value at
		// once.
		preferences.edit().putString(key, value).apply();
	}
}
