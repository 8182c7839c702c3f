package musicplayer.musii.equalizer.mp3player.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands each event to the listeners registered for its code on the main thread, through a Handler
 * post, so that a listener that saves or posts is not re-entered.
 */
public class EventBus {

	public interface Listener {
		void onEvent(int eventCode, Object... args);
	}

	private static final Map<Listener, int[]> listeners = new LinkedHashMap<>();

	public static void register(Listener listener, int[] eventCodes) {
		listeners.put(listener, eventCodes);
	}

	public static void unregister(Listener listener) {
		listeners.remove(listener);
	}

	public static void post(final int eventCode, final Object... args) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : new ArrayList<>(listeners.keySet())) {
					for (int code : listeners.containsKey(listener) ? listeners.get(listener) : new int[0]) {
						if (code == eventCode) {
							listener.onEvent(eventCode, args);
						}
					}
				}
			}
		});
	}
}
