/*
 * Keeps the full song list alongside a filtered list built from it. Every change to the full list
 * or to the filter rebuilds the filtered list and refreshes all rows. Rows bind from the filtered
 * list, and a row is highlighted only while its song equals playingSong and playing is true. Taps
 * and long presses go to the two listeners, which the owner must set before any row is touched.
 */
package musicplayer.musii.equalizer.mp3player.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import musicplayer.musii.equalizer.mp3player.R;
import musicplayer.musii.equalizer.mp3player.model.SongDetail;

/**
 * Shows songs, filtered by title, and marks the playing song's row while it plays.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

	public interface OnSongLongClickListener {
		boolean onSongLongClick(View view, SongDetail song);
	}

	public interface OnSongActionListener {
		void playSong(View view, SongDetail song);

		void showSongPopup(View view, SongDetail song);
	}

	/**
	 * This is the full list; this class only replaces songs through filter and never edits it in
	 * place.
	 */
	private List<SongDetail> allSongs = new ArrayList<>();
	private List<SongDetail> songs = new ArrayList<>();
	/**
	 * Null means no filter. The text is kept so that addSong, removeSong and setSongs reapply the
	 * current search.
	 */
	private String filterText;
	private SongDetail playingSong;
	private boolean playing;
	private OnSongLongClickListener onSongLongClickListener;
	private OnSongActionListener onSongActionListener;

	public void setOnSongLongClickListener(OnSongLongClickListener listener) {
		onSongLongClickListener = listener;
	}

	public void setOnSongActionListener(OnSongActionListener listener) {
		onSongActionListener = listener;
	}

	public void setSongs(List<SongDetail> songs) {
		// The list is copied, so addSong and removeSong leave the caller's list untouched.
		allSongs = new ArrayList<>(songs);
		filter(filterText);
	}

	public void updateSongs(List<SongDetail> songs) {
		setSongs(songs);
	}

	public List<SongDetail> getSongs() {
		return songs;
	}

	/**
	 * This checks the full list, so a filter that matches nothing does not make the adapter report
	 * empty.
	 */
	public boolean isEmpty() {
		return allSongs.isEmpty();
	}

	public void addSong(SongDetail song) {
		allSongs.add(song);
		filter(filterText);
	}

	public void removeSong(SongDetail song) {
		allSongs.remove(song);
		filter(filterText);
	}

	public void filter(String text) {
		filterText = text;
		songs = new ArrayList<>();
		for (SongDetail song : allSongs) {
			// The match is a case-insensitive substring test on the title. For example, "ab" keeps
			// "Abc" and "xABy" but drops "cde".
			if (text == null || song.getTitle().toLowerCase().contains(text.toLowerCase())) {
				songs.add(song);
			}
		}
		// Every row is refreshed, because positions can shift anywhere in the list.
		notifyDataSetChanged();
	}

	public void clearFilter() {
		filter(null);
	}

	public SongDetail getPlayingSong() {
		return playingSong;
	}

	public void setPlayingSong(SongDetail song) {
		playingSong = song;
		notifyDataSetChanged();
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		SongDetail song = songs.get(position);
		holder.song = song;
		holder.tvTitle.setText(song.getTitle());
		// Resource 0 clears a highlight left on a recycled row, and paused playback shows no
		// highlight even on the playing song.
		holder.itemView.setBackgroundResource(playing && song.equals(playingSong) ? R.color.song_playing : 0);
	}

	@Override
	public int getItemCount() {
		return songs.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		final TextView tvTitle;
		/**
		 * The song is set on each bind, so the click handlers report the song this row currently
		 * shows.
		 */
		SongDetail song;

		ViewHolder(View itemView) {
			super(itemView);
			tvTitle = itemView.findViewById(R.id.tv_title);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			// The more button shares this listener, and onClick tells it apart from the row by
			// comparing the view with itemView.
			itemView.findViewById(R.id.btn_more).setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (view == itemView) {
				// A tap on the row itself plays the song; any other view, which here is only the
				// more button, opens the popup.
				onSongActionListener.playSong(view, song);
			} else {
				onSongActionListener.showSongPopup(view, song);
			}
		}

		@Override
		public boolean onLongClick(View view) {
			return onSongLongClickListener.onSongLongClick(view, song);
		}
	}
}
