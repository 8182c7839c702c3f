/*
 * Forwards one event to each fragment in the activity's support fragment manager that implements
 * OnEventListener, in the manager's list order.
 */
package musicplayer.musii.equalizer.mp3player.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Hands a screen's events on to those of its fragments that take events.
 */
public class EventDispatcher {

	public interface OnEventListener {
		void onEvent(int eventCode, Object... args);
	}

	private final FragmentActivity activity;

	public EventDispatcher(FragmentActivity activity) {
		this.activity = activity;
	}

	public void dispatch(int eventCode, Object... args) {
		// Fragments that do not implement the interface are skipped, and each event reaches every
		// implementing fragment.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof OnEventListener) {
				((OnEventListener) fragment).onEvent(eventCode, args);
			}
		}
	}
}
