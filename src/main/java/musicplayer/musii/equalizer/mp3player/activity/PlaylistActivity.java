package musicplayer.musii.equalizer.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import musicplayer.musii.equalizer.mp3player.R;
import musicplayer.musii.equalizer.mp3player.util.EventCodes;
import musicplayer.musii.equalizer.mp3player.util.PlaylistManager;
import musicplayer.musii.equalizer.mp3player.util.ThemeUtils;
import musicplayer.musii.equalizer.mp3player.fragment.SongPopupFragment;
import musicplayer.musii.equalizer.mp3player.model.Playlist;
import musicplayer.musii.equalizer.mp3player.model.SongDetail;
import musicplayer.musii.equalizer.mp3player.service.PlayerService;
import musicplayer.musii.equalizer.mp3player.widget.EventDispatcher;
import musicplayer.musii.equalizer.mp3player.widget.SongAdapter;

/**
 * Shows the songs of a given playlist.
 */
public class PlaylistActivity extends ToolbarActivity implements
		SongAdapter.OnSongLongClickListener,
		SongAdapter.OnSongActionListener {

	/**
	 * Package-private so PlaylistActivity_ViewBinding can assign these views directly. They are
	 * null before binding and again after unbind.
	 */
	RecyclerView recyclerView;
	TextView tvEmpty;
	private Playlist playlist;
	private SongAdapter songAdapter;
	private MenuItem searchItem;
	private EventDispatcher eventDispatcher;

	/**
	 * The playlist is passed as a Parcelable extra under "extra_playlist". onCreate reads the same
	 * key, so the two must stay in step.
	 */
	public static void launch(@NonNull final Context context, final Playlist playlist) {
		final Intent intent = new Intent(context, PlaylistActivity.class);
		intent.putExtra("extra_playlist", playlist);
		context.startActivity(intent);
	}

	/**
	 * Removes any songs that no longer exist on the device.
	 */
	private void removeMissingSongs() {
		List<SongDetail> songList = playlist.getSongs();
		boolean changed = false;
		// Walks backwards so removing index i does not shift the indices still to be visited. For
		// example, with 3 songs, removing index 2 and then index 0 leaves index 1 untouched.
		for (int i = songList.size() - 1; i >= 0; i--) {
			final SongDetail song = songList.get(i);
			//check the song
			File file = new File(song.getPath());
			if (!file.exists()) {
				//remove from adapter
				songAdapter.removeSong(song);
				songList.remove(i);
				changed = true;
			}
		}
		// Saves and refreshes only when at least one song was dropped, so an intact playlist is
		// not rewritten on every onStart.
		if (changed) {
			//save playlist changes
			PlaylistManager.getInstance().savePlaylist(playlist);
			updateVisibility();
		}
	}

	private void updateVisibility() {
		// The list and the empty text are never shown together. searchItem stays null until
		// onCreateOptionsMenu runs.
		recyclerView.setVisibility(songAdapter.isEmpty() ? View.GONE : View.VISIBLE);
		tvEmpty.setVisibility(songAdapter.isEmpty() ? View.VISIBLE : View.GONE);
		if (searchItem != null) {
			searchItem.setVisible(!songAdapter.isEmpty());
		}
	}

	@Override
	public boolean onSongLongClick(final View view, final SongDetail song) {
		showSongPopup(view, song);
		// Returning true consumes the long click, so no ordinary click follows it.
		return true;
	}

	@Override
	protected int[] getEventTypes() {
		return new int[]{
				EventCodes.PLAYBACK_STARTED,
				EventCodes.PLAYBACK_PAUSED,
				EventCodes.PLAYBACK_STOPPED,
				EventCodes.PLAYBACK_CLEARED,
				EventCodes.FAVORITE_CHANGED,
				EventCodes.SONG_REMOVED,
				EventCodes.PLAYER_UPDATED,
				EventCodes.SONG_DELETED,
				EventCodes.PLAYLIST_UPDATED,
				EventCodes.PLAYBACK_FINISHED,
				EventCodes.PLAYBACK_STATE
		};
	}

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_playlist);
		eventDispatcher = new EventDispatcher(this);

		//extract the playlist
		playlist = getIntent().getParcelableExtra("extra_playlist");
		setTitle(playlist.getName());

		//set up the adapter
		songAdapter = new SongAdapter();
		songAdapter.setSongs(playlist.getSongs());
		songAdapter.setOnSongLongClickListener(this);
		songAdapter.setOnSongActionListener(this);

		recyclerView.setAdapter(songAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter's content changes do not alter the RecyclerView's own size.
		recyclerView.setHasFixedSize(true);

		// searchItem is still null here, so only the list and the empty text are set now.
		// onCreateOptionsMenu sets the search item's visibility later.
		updateVisibility();

		PlayerService.requestState();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);

		//set up the search item
		searchItem = menu.findItem(R.id.action_search);
		final SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setQueryHint(getString(R.string.search_for_songs));
		// Lets the expanded SearchView take the full toolbar width instead of its default cap.
		searchView.setMaxWidth(Integer.MAX_VALUE);
		final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(final String query) {
				// Filtering already happens on every text change. Returning false leaves submit to
				// the SearchView's default handling.
				return false;
			}

			@Override
			public boolean onQueryTextChange(final String filterStr) {
				// Trimmed so leading or trailing spaces do not change the match.
				songAdapter.filter(filterStr.trim());

				//scroll to first item
				recyclerView.scrollToPosition(0);
				return true;
			}
		};
		// The query listener is attached only while the item is expanded. Detaching it before
		// clearFilter keeps query changes during collapse from re-filtering the list.
		searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(final MenuItem item) {
				//stop listening to changes
				searchView.setOnQueryTextListener(null);
				//reset adapter filter
				songAdapter.clearFilter();

				updateVisibility();
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(final MenuItem item) {
				//start listening to changes
				searchView.setOnQueryTextListener(searchListener);
				//filter songs
				songAdapter.filter(null);

				//hide empty
				tvEmpty.setVisibility(View.GONE);
				return true;
			}
		});
		// Hidden while the adapter is missing or empty. This matches updateVisibility.
		searchItem.setVisible(songAdapter != null && !songAdapter.isEmpty());
		return true;
	}


	@Override
	protected void onResume() {
		super.onResume();
		RelativeLayout mainLayout = findViewById(R.id.activity_playlist);
		// Reapplied on every resume so a theme chosen elsewhere shows when the user returns.
		ThemeUtils.applyTheme(mainLayout);
	}

	@Override
	public void onStart() {
		super.onStart();
		//check for missing songs in playlist
		removeMissingSongs();
	}

	@Override
	protected void onEvent(final int eventCode, final Object... args) {
		// Base handling and the dispatcher run before this screen updates its adapter.
		super.onEvent(eventCode, args);
		eventDispatcher.dispatch(eventCode, args);

		if (eventCode == EventCodes.PLAYBACK_STARTED) {
			//mark the song as playing
			songAdapter.setPlayingSong((SongDetail) args[0]);
			songAdapter.setPlaying(true);
		} else if (eventCode == EventCodes.PLAYBACK_PAUSED) {
			songAdapter.setPlaying(false);
		} else if (eventCode == EventCodes.PLAYBACK_STOPPED || eventCode == EventCodes.PLAYBACK_CLEARED) {
			//playback has been stopped
			songAdapter.setPlayingSong(null);
			songAdapter.setPlaying(false);
		} else if (eventCode == EventCodes.PLAYBACK_FINISHED) {
			songAdapter.setPlayingSong(null);
			songAdapter.setPlaying(false);

			//check for missing songs
			removeMissingSongs();
		} else if (eventCode == EventCodes.FAVORITE_CHANGED && playlist.isFavorites()) {
			//a song has been checked or unchecked to favorites
			final SongDetail song = (SongDetail) args[0];
			final boolean isFavorite = (Boolean) args[1];
			if (isFavorite) {
				//add song to the list if it isn't in the list
				if (!playlist.getSongs().contains(song)) {
					playlist.getSongs().add(song);
					PlaylistManager.getInstance().savePlaylist(playlist);
					songAdapter.addSong(song);
				}
			} else {
				removeSong(song);
			}
		} else if (eventCode == EventCodes.PLAYLIST_UPDATED) {
			final Playlist updatedPlaylist = (Playlist) args[0];
			// Compared by id, since the event carries a separate Playlist instance.
			if (updatedPlaylist.getId() == playlist.getId()) {
				//reload song list if this playlist has been updated
				songAdapter.updateSongs((List<SongDetail>) args[1]);
			}
		} else if (eventCode == EventCodes.SONG_DELETED || eventCode == EventCodes.SONG_REMOVED) {
			//song has been deleted or removed from the playlist
			removeSong((SongDetail) args[0]);
		} else if (eventCode == EventCodes.PLAYBACK_STATE) {
			//restore the playback state
			if (args.length > 0 && args[0] != null) {
				songAdapter.setPlayingSong((SongDetail) args[1]);
				songAdapter.setPlaying((Boolean) args[2]);
			}
		}
	}

	@Override
	public void playSong(final View view, final SongDetail song) {
		//set the queue
		PlayerService.setQueue(songAdapter.getSongs());
		PlayerService.setCurrentSong(song);
		PlayerService.play();
	}

	@Override
	public void showSongPopup(final View view, final SongDetail song) {
		final SongPopupFragment fragment = new SongPopupFragment();
		fragment.setAdapter(songAdapter);
		fragment.setSong(song);
		fragment.setPlaylist(playlist);

		// This screen shows a playlist, not the queue, so removing from the queue is never
		// offered.
		fragment.hideAction(R.id.action_remove_from_queue);
		// The song that is playing cannot be queued again or deleted from here.
		if (song.equals(songAdapter.getPlayingSong())) {
			//hide the queue option
			fragment.hideAction(R.id.action_add_to_queue);
			//hide the delete option
			fragment.hideAction(R.id.action_delete);
		}

		//favorite options
		if (playlist.isFavorites()) {
			// In the favorites playlist, songs leave only through "remove from favorites", so both
			// the add and the playlist-removal options are hidden.
			fragment.hideAction(R.id.action_add_to_favorites);
			//hide the remove option (from playlist)
			fragment.hideAction(R.id.action_remove_from_playlist);
		} else {
			if (PlaylistManager.getInstance().isFavorite(song)) {
				//hide the add to favorite option
				fragment.hideAction(R.id.action_add_to_favorites);
			} else {
				//hide the remove from favorite option
				fragment.hideAction(R.id.action_remove_from_favorites);
			}
		}
		fragment.showPopup(getSupportFragmentManager());
	}

	/**
	 * Removes a song from the list, either when it is no longer
	 * a favorite in the favorite playlist or when it is deleted
	 * or removed from the playlist.
	 *
	 * @param song the song
	 */
	private void removeSong(final SongDetail song) {
		// Only the adapter changes here. The playlist itself is not saved.
		songAdapter.removeSong(song);
		updateVisibility();
	}

}
