/*
 * Runs Robolectric tests that drive the playlist and theme screens end to end. They launch a
 * playlist screen, post events on the static bus, tap rows and popup actions, then check adapter
 * contents, row highlights, stored preferences and files. Song files are created in the cache
 * directory and registered with the shadow MediaPlayer as one-second media, so idling the main
 * looper by a second moves playback to the next song. The bus delivers through a main-looper
 * Handler, so each post or click is followed by idle(0) before anything is asserted.
 */
package musicplayer.musii.equalizer.mp3player.activity;

import static java.util.Arrays.asList;
import static musicplayer.musii.equalizer.mp3player.R.id.*;
import static musicplayer.musii.equalizer.mp3player.util.EventCodes.*;
import static musicplayer.musii.equalizer.mp3player.util.PlaylistManager.FAVORITES_ID;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.*;
import android.widget.*;

import java.io.File;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import musicplayer.musii.equalizer.mp3player.model.*;
import musicplayer.musii.equalizer.mp3player.service.PlayerService;
import musicplayer.musii.equalizer.mp3player.util.*;
import musicplayer.musii.equalizer.mp3player.widget.SongAdapter;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private ActivityController<PlaylistActivity> controller;
	private final PlaylistManager manager = PlaylistManager.getInstance();
	/**
	 * The three songs are in title order Abc, xABy, cde; abc, xaby and cde refer to these same
	 * objects.
	 */
	private final SongDetail[] songs = new SongDetail[3];
	private SongDetail abc, xaby, cde;
	private PlaylistActivity activity;
	/**
	 * The queue is filled by a bus listener in the popup test from each PLAYBACK_STATE snapshot.
	 */
	private List<?> queue;

	/** Songs whose files exist and that the host's MediaPlayer plays for a second. */
	@Before
	public void createSongs() throws Exception {
		for (int i = 0; i < 3; i++) {
			// File names double as song titles, and their mixed case exercises case-insensitive
			// search.
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), new String[]{"Abc", "xABy", "cde"}[i]);
			file.createNewFile();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
			songs[i] = new SongDetail(file.getName(), file.getPath());
		}
		abc = songs[0];
		xaby = songs[1];
		cde = songs[2];
	}

	/** The bus is static: a screen left open would take the next test's events. */
	@After
	public void destroyScreen() {
		// The guard lets a test destroy the screen itself, as the binding test does, without a
		// second destroy here.
		if (controller != null && !activity.isDestroyed()) controller.destroy();
	}

	private void open(long id, SongDetail... songs) {
		// Only one playlist screen is open at a time, so the old screen never takes events meant
		// for the new one.
		destroyScreen();
		Activity caller = Robolectric.setupActivity(Activity.class);
		// The screen is built from the intent that launch started, so the playlist reaches it
		// through that intent.
		PlaylistActivity.launch(caller, new Playlist(id, "Mix", asList(songs)));
		controller = Robolectric.buildActivity(PlaylistActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
		activity = controller.get();
		// This runs whatever the screen queued on the main looper while it was starting.
		idle(0);
	}

	private void idle(int seconds) {
		// idleFor runs due main-looper tasks and advances the clock, which also carries the shadow
		// player through to completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void post(int eventCode, Object... args) {
		EventBus.post(eventCode, args);
		idle(0);
	}

	private SongAdapter adapter() {
		return (SongAdapter) activity.recyclerView.getAdapter();
	}

	private int marked() {
		for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
			// Rows without a highlight get background resource 0 and so have none; this returns
			// the first row with a background, or -1.
			if (activity.recyclerView.getChildAt(i).getBackground() != null) return i;
		}
		return -1;
	}

	private MenuItem searchItem() {
		return activity.mToolbar.getMenu().findItem(action_search);
	}

	private ViewGroup popup() {
		Fragment popup = activity.getSupportFragmentManager().findFragmentByTag("song_popup");
		return popup == null ? null : (ViewGroup) popup.getView();
	}

	/** Which popup actions show, in the layout's order (queue, favorites, remove, delete). */
	private String longPress(int position) {
		activity.recyclerView.getChildAt(position).performLongClick();
		idle(0);
		String shown = "";
		// Each of the six children adds one digit, 1 when visible, so the string spells out the
		// visible actions in layout order.
		for (int i = 0; i < 6; i++) shown += popup().getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		return shown;
	}

	private void runAction(SongDetail song, int actionId) {
		// The popup is opened directly for the given song, with null as the anchor view.
		activity.showSongPopup(null, song);
		idle(0);
		popup().findViewById(actionId).performClick();
		// A fresh snapshot refreshes the captured queue after each action.
		PlayerService.requestState();
		idle(0);
		// Every action must close the popup.
		assertNull(popup());
	}

	private static String name(Drawable image) {
		// The shadow's creating resource id is turned back into an entry name such as nature_1.
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(image).getCreatedFromResId());
	}

	@Test
	public void opensBoundWithTheTitleAndUnbindsOnce() {
		open(1, abc);
		assertEquals("Mix", activity.mToolbar.getTitle());
		// onDestroy has already unbound, so the bound fields are null and the explicit unbind
		// below is a second call.
		controller.destroy();
		assertNull(activity.recyclerView);
		assertNull(activity.tvEmpty);
		assertNull(activity.mToolbar);
		assertThrows(IllegalStateException.class, activity.unbinder::unbind);
	}

	@Test
	public void showsAndSearchesTheSongsOrShowsTheEmptyText() {
		open(1, songs);
		assertEquals("xABy", ((TextView) activity.recyclerView.getChildAt(1).findViewById(tv_title)).getText());
		// The query has spaces around "ab" yet still expects Abc and xABy, so the screen must trim
		// the query before filtering.
		searchItem().expandActionView();
		((SearchView) searchItem().getActionView()).setQuery(" ab ", false);
		assertEquals(asList(abc, xaby), adapter().getSongs());
		// Collapsing search must bring back the full list.
		searchItem().collapseActionView();
		assertEquals(asList(songs), adapter().getSongs());
		assertTrue(searchItem().isVisible());
		// For an empty playlist, the empty text shows while the list and the search item are
		// hidden.
		open(2);
		assertEquals(View.VISIBLE, activity.tvEmpty.getVisibility());
		assertEquals(View.GONE, activity.recyclerView.getVisibility());
		assertFalse(searchItem().isVisible());
	}

	@Test
	public void dropsMissingSongsAndAppliesTheTheme() {
		PreferenceHelper.putString("selected_theme", "Nature");
		manager.savePlaylist(new Playlist(FAVORITES_ID, "Favorites", asList(songs)));
		// xABy's file is removed before opening, and the screen must drop that song from the list
		// and from the stored favorites.
		new File(xaby.getPath()).delete();
		open(FAVORITES_ID, songs);
		assertEquals(2, activity.recyclerView.getChildCount());
		assertFalse(manager.isFavorite(xaby));
		assertTrue(manager.isFavorite(abc) && manager.isFavorite(cde));
		// "Nature" is theme index 2, whose first image is nature_1.
		assertEquals("nature_1", name(activity.findViewById(activity_playlist).getBackground()));
	}

	@Test
	public void playsOnFromTheTappedSongAndShowsItOnOpening() {
		open(1, songs);
		// Tapping the second row starts playback at xABy.
		activity.recyclerView.getChildAt(1).performClick();
		idle(0);
		// The reopened screen must mark the playing row from playback state alone.
		open(1, songs);
		assertEquals(1, marked());
		// After one second xABy finishes and cde plays; after another second the queue ends and no
		// row is marked.
		idle(1);
		assertEquals(2, marked());
		idle(1);
		assertEquals(-1, marked());
	}

	@Test
	public void followsTheEventsPostedThroughTheBus() {
		open(1, songs);
		post(PLAYBACK_STARTED, abc);
		// A pause keeps the playing song but removes its highlight, while a stop clears the song.
		post(PLAYBACK_PAUSED);
		assertEquals(-1, marked());
		assertEquals(abc, adapter().getPlayingSong());
		post(PLAYBACK_STOPPED);
		assertNull(adapter().getPlayingSong());
		// An update for playlist 2 must leave the open playlist 1 unchanged.
		post(PLAYLIST_UPDATED, new Playlist(2, "Other", asList(abc)), asList(abc));
		assertEquals(3, adapter().getItemCount());
		post(PLAYLIST_UPDATED, new Playlist(1, "Mix", asList(cde, abc)), asList(cde, abc));
		assertEquals(asList(cde, abc), adapter().getSongs());
		post(SONG_DELETED, cde);
		// abc remains after cde is deleted, so the list is not empty until abc is removed as well.
		assertEquals(View.GONE, activity.tvEmpty.getVisibility());
		post(SONG_REMOVED, abc);
		assertEquals(View.VISIBLE, activity.tvEmpty.getVisibility());

		open(FAVORITES_ID, abc);
		post(FAVORITE_CHANGED, cde, true);
		// Posting the same change twice must still list cde only once.
		post(FAVORITE_CHANGED, cde, true);
		assertEquals(asList(abc, cde), adapter().getSongs());
		assertTrue(manager.isFavorite(cde));
		post(FAVORITE_CHANGED, abc, false);
		assertEquals(asList(cde), adapter().getSongs());
	}

	@Test
	public void popupOffersTheActionsThatFitTheSong() {
		open(1, songs);
		// The same song shows different actions when it is playing and when it is viewed in the
		// favorites list.
		assertEquals("101011", longPress(0));
		post(PLAYBACK_STARTED, xaby);
		assertEquals("001010", longPress(1));
		open(FAVORITES_ID, songs);
		assertEquals("100101", longPress(0));
	}

	@Test
	public void popupActionsDoTheirWorkAndItClosesWhenItsSongIsDeleted() {
		open(1, songs);
		// This listener keeps the queue from each PLAYBACK_STATE, so the assertions below can see
		// queue changes.
		EventBus.register(new EventBus.Listener() {
			@Override
			public void onEvent(int eventCode, Object... args) {
				queue = (List<?>) args[0];
			}
		}, new int[]{PLAYBACK_STATE});
		runAction(abc, action_add_to_queue);
		assertTrue(queue.contains(abc));
		runAction(abc, action_remove_from_queue);
		assertFalse(queue.contains(abc));
		runAction(abc, action_add_to_favorites);
		assertTrue(manager.isFavorite(abc));
		runAction(abc, action_remove_from_favorites);
		assertFalse(manager.isFavorite(abc));
		runAction(xaby, action_remove_from_playlist);
		assertEquals(asList(abc, cde), adapter().getSongs());
		String saved = PreferenceHelper.getString("playlist_1");
		// The stored JSON for playlist 1 must keep cde and no longer contain xABy.
		assertTrue(saved.contains("cde") && !saved.contains("xABy"));
		runAction(cde, action_delete);
		assertFalse(new File(cde.getPath()).exists());
		assertEquals(asList(abc), adapter().getSongs());

		// An open popup for abc ignores the deletion of another song and closes when abc itself is
		// deleted.
		activity.showSongPopup(null, abc);
		post(SONG_DELETED, cde);
		assertNotNull(popup());
		post(SONG_DELETED, abc);
		assertNull(popup());
	}

	@Test
	public void themeChooserPreviewsAndSavesTheCheckedTheme() {
		SelectThemeActivity theme = Robolectric.setupActivity(SelectThemeActivity.class);
		String shown = "";
		for (int list : new int[]{rv_theme1, rv_theme2, rv_theme3}) {
			RecyclerView view = theme.findViewById(list);
			// Each of the three theme lists must show its two images in order.
			for (int i = 0; i < view.getChildCount(); i++) shown += name(((ImageView) view.getChildAt(i)).getDrawable()) + " ";
		}
		assertEquals("color_1 color_2 human_1 human_2 nature_1 nature_2 ", shown);
		// With no theme saved, the first theme starts checked.
		assertEquals(select_theme1, ((RadioGroup) theme.findViewById(radioGroup1)).getCheckedRadioButtonId());
		// Checking the third theme previews nature_1 at once. Closing then finishes the screen
		// without saving, so the stored theme stays empty.
		theme.findViewById(select_theme3).performClick();
		assertEquals("nature_1", name(theme.findViewById(themesMainView).getBackground()));
		theme.findViewById(layoutClose).performClick();
		assertTrue(theme.isFinishing());
		assertEquals("", PreferenceHelper.getString("selected_theme"));

		theme = Robolectric.setupActivity(SelectThemeActivity.class);
		theme.findViewById(select_theme2).performClick();
		// OK saves the checked theme's name, and a new chooser opens with that theme checked and
		// previewed.
		theme.findViewById(layoutOk).performClick();
		assertTrue(theme.isFinishing());
		assertEquals("Human", PreferenceHelper.getString("selected_theme"));
		theme = Robolectric.setupActivity(SelectThemeActivity.class);
		assertEquals(select_theme2, ((RadioGroup) theme.findViewById(radioGroup1)).getCheckedRadioButtonId());
		assertEquals("human_1", name(theme.findViewById(themesMainView).getBackground()));
	}
}
