/*
 * Describes a song by its title and file path and sends both strings through a Parcel.
 */
package musicplayer.musii.equalizer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Two songs are equal when their paths are.
 */
public class SongDetail implements Parcelable {

	public static final Creator<SongDetail> CREATOR = new Creator<SongDetail>() {
		@Override
		public SongDetail createFromParcel(Parcel in) {
			// The title is read before the path, matching the order used in writeToParcel.
			return new SongDetail(in.readString(), in.readString());
		}

		@Override
		public SongDetail[] newArray(int size) {
			return new SongDetail[size];
		}
	};

	private final String title;
	private final String path;

	public SongDetail(String title, String path) {
		this.title = title;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		// The title is ignored, so entries with different titles but the same path count as one
		// song in contains, remove and sets. A null path throws here.
		return o instanceof SongDetail && path.equals(((SongDetail) o).path);
	}

	@Override
	public int hashCode() {
		// Hashing the path alone keeps hashCode consistent with equals.
		return path.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(path);
	}
}
