/*
 * Shows a dialog in which every direct child of the inflated layout acts as an action button.
 * Before showing it, callers set the song and may hide actions by id. The playlist and adapter are
 * also needed for the remove-from-playlist action, and the adapter for delete. A click runs the
 * matching action against the player queue, the favorites store or the file system, posts any
 * removal event and then dismisses. Through onEvent, the popup also closes itself when its own
 * song is removed or deleted elsewhere.
 */
package musicplayer.musii.equalizer.mp3player.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import musicplayer.musii.equalizer.mp3player.R;
import musicplayer.musii.equalizer.mp3player.model.Playlist;
import musicplayer.musii.equalizer.mp3player.model.SongDetail;
import musicplayer.musii.equalizer.mp3player.service.PlayerService;
import musicplayer.musii.equalizer.mp3player.util.EventBus;
import musicplayer.musii.equalizer.mp3player.util.EventCodes;
import musicplayer.musii.equalizer.mp3player.util.PlaylistManager;
import musicplayer.musii.equalizer.mp3player.widget.EventDispatcher;
import musicplayer.musii.equalizer.mp3player.widget.SongAdapter;

/**
 * Lists the actions on a song. Each action does its work, then the popup closes.
 */
public class SongPopupFragment extends DialogFragment implements View.OnClickListener,
		EventDispatcher.OnEventListener {

	/**
	 * These ids are read only in onCreateView, so hideAction must be called before the view is
	 * created to have any effect.
	 */
	private final Set<Integer> hiddenActions = new HashSet<>();
	private SongDetail song;
	private Playlist playlist;
	private SongAdapter adapter;

	public void setSong(SongDetail song) {
		this.song = song;
	}

	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
	}

	public void setAdapter(SongAdapter adapter) {
		this.adapter = adapter;
	}

	public void hideAction(int actionId) {
		hiddenActions.add(actionId);
	}

	/**
	 * The fixed tag lets other code find the popup with findFragmentByTag.
	 */
	public void showPopup(FragmentManager fragmentManager) {
		show(fragmentManager, "song_popup");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_song_popup, container, false);
		// Hidden children get GONE and every other child gets VISIBLE, and all of them share this
		// click listener.
		for (int i = 0; i < view.getChildCount(); i++) {
			View action = view.getChildAt(i);
			action.setVisibility(hiddenActions.contains(action.getId()) ? View.GONE : View.VISIBLE);
			action.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		// An id that matches no case does nothing, but the popup still dismisses below.
		switch (view.getId()) {
			case R.id.action_add_to_queue:
				PlayerService.addToQueue(song);
				break;
			case R.id.action_remove_from_queue:
				PlayerService.removeFromQueue(song);
				break;
			case R.id.action_add_to_favorites:
				PlaylistManager.getInstance().setFavorite(song, true);
				break;
			case R.id.action_remove_from_favorites:
				PlaylistManager.getInstance().setFavorite(song, false);
				break;
			case R.id.action_remove_from_playlist:
				// The song leaves the playlist object first, so savePlaylist writes the list
				// without it. The adapter keeps its own copy of the songs and must be updated
				// separately.
				playlist.getSongs().remove(song);
				adapter.removeSong(song);
				PlaylistManager.getInstance().savePlaylist(playlist);
				EventBus.post(EventCodes.SONG_REMOVED, song);
				break;
			case R.id.action_delete:
				// The result of delete is ignored: the row goes and SONG_DELETED is posted whether
				// or not the file was removed.
				new File(song.getPath()).delete();
				adapter.removeSong(song);
				EventBus.post(EventCodes.SONG_DELETED, song);
				break;
		}
		dismiss();
	}

	@Override
	public void onEvent(int eventCode, Object... args) {
		// Equality is by path, so any SongDetail for the same file closes the popup.
		// dismissAllowingStateLoss lets this work even after the host has saved its state.
		if ((eventCode == EventCodes.SONG_DELETED || eventCode == EventCodes.SONG_REMOVED)
				&& song.equals(args[0])) {
			dismissAllowingStateLoss();
		}
	}
}
