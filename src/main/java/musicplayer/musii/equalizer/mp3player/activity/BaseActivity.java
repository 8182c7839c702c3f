/*
 * Subclasses choose their event codes by overriding getEventTypes, which runs inside onCreate,
 * before any subclass code that follows its super.onCreate call. Matching events then arrive in
 * onEvent through the screen's single listener. Unregistering comes before unbinding in onDestroy,
 * so no event reaches the screen after its views are cleared.
 */
package musicplayer.musii.equalizer.mp3player.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import musicplayer.musii.equalizer.mp3player.util.EventBus;

/**
 * Binds the screen's views when its content is set and takes the events that
 * {@link #getEventTypes()} names from onCreate until onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

	Unbinder unbinder;
	/**
	 * There is one instance per screen, and the bus keys its map by listener, so unregister
	 * removes exactly the entry that register added.
	 */
	private final EventBus.Listener eventListener = new EventBus.Listener() {
		@Override
		public void onEvent(int eventCode, Object... args) {
			BaseActivity.this.onEvent(eventCode, args);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.register(eventListener, getEventTypes());
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		unbinder = ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.unregister(eventListener);
		// This stays null when setContentView was never called.
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroy();
	}

	protected int[] getEventTypes() {
		return new int[0];
	}

	protected void onEvent(int eventCode, Object... args) {
	}
}
