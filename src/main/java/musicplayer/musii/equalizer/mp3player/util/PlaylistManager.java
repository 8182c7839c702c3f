/*
 * Uses a single instance that stores each playlist under the key "playlist_" plus its id, as a
 * JSON array of title and path pairs. It reads the favorites list back from that store. Saving
 * posts PLAYLIST_UPDATED, and setFavorite rewrites the favorites and then posts FAVORITE_CHANGED
 * as well.
 */
package musicplayer.musii.equalizer.mp3player.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import musicplayer.musii.equalizer.mp3player.model.Playlist;
import musicplayer.musii.equalizer.mp3player.model.SongDetail;

/**
 * Saves playlists' songs as JSON in the app's preferences.
 */
public class PlaylistManager {

	public static final long FAVORITES_ID = -1;
	private static final PlaylistManager instance = new PlaylistManager();

	public static PlaylistManager getInstance() {
		return instance;
	}

	public void savePlaylist(Playlist playlist) {
		JSONArray songs = new JSONArray();
		for (SongDetail song : playlist.getSongs()) {
			// Each song becomes a two-element array with the title first, which getFavorites reads
			// back at indexes 0 and 1.
			songs.put(new JSONArray().put(song.getTitle()).put(song.getPath()));
		}
		PreferenceHelper.putString("playlist_" + playlist.getId(), songs.toString());
		// Sending a copy means listeners get the songs as saved, unaffected by later edits to the
		// playlist.
		EventBus.post(EventCodes.PLAYLIST_UPDATED, playlist, new ArrayList<>(playlist.getSongs()));
	}

	public Playlist getFavorites() {
		String json = PreferenceHelper.getString("playlist_" + FAVORITES_ID);
		List<SongDetail> songs = new ArrayList<>();
		try {
			// An absent key reads as an empty string, which is treated as an empty list.
			JSONArray array = new JSONArray(json.isEmpty() ? "[]" : json);
			for (int i = 0; i < array.length(); i++) {
				songs.add(new SongDetail(array.getJSONArray(i).getString(0), array.getJSONArray(i).getString(1)));
			}
		} catch (JSONException e) {
			// Malformed stored JSON becomes an unchecked exception rather than an empty list.
			throw new IllegalStateException(e);
		}
		return new Playlist(FAVORITES_ID, "Favorites", songs);
	}

	public boolean isFavorite(SongDetail song) {
		return getFavorites().getSongs().contains(song);
	}

	public void setFavorite(SongDetail song, boolean favorite) {
		Playlist favorites = getFavorites();
		// Removing first keeps a song from appearing twice. Adding appends, so favoriting a song
		// again moves it to the end.
		favorites.getSongs().remove(song);
		if (favorite) {
			favorites.getSongs().add(song);
		}
		savePlaylist(favorites);
		EventBus.post(EventCodes.FAVORITE_CHANGED, song, favorite);
	}
}
