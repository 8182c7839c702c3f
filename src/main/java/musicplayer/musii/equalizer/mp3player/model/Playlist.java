/*
 * Holds a numbered, named list of songs that can travel in a Parcel; the id FAVORITES_ID marks the
 * favorites list.
 */
package musicplayer.musii.equalizer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import musicplayer.musii.equalizer.mp3player.util.PlaylistManager;

public class Playlist implements Parcelable {

	public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
		@Override
		public Playlist createFromParcel(Parcel in) {
			// Fields are read back in the order writeToParcel writes them: id, then name, then the
			// typed song list.
			return new Playlist(in.readLong(), in.readString(), in.createTypedArrayList(SongDetail.CREATOR));
		}

		@Override
		public Playlist[] newArray(int size) {
			return new Playlist[size];
		}
	};

	private final long id;
	private final String name;
	private final List<SongDetail> songs;

	public Playlist(long id, String name, List<SongDetail> songs) {
		this.id = id;
		this.name = name;
		// The list is copied, so fixed-size lists such as Arrays.asList can be passed in, and
		// edits to the songs leave the caller's list unchanged.
		this.songs = new ArrayList<>(songs);
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * This returns the live list: callers edit it in place and then save it, as setFavorite does.
	 */
	public List<SongDetail> getSongs() {
		return songs;
	}

	public boolean isFavorites() {
		return id == PlaylistManager.FAVORITES_ID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeTypedList(songs);
	}
}
