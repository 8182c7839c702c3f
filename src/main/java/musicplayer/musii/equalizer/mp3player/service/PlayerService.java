/*
 * Holds static playback state shared by every caller: a queue, the current song and a MediaPlayer
 * created on first play. Callers set the queue and the current song, then call play. Each
 * completion starts the queue entry after the current song, and PLAYBACK_FINISHED is posted when
 * no such entry exists. requestState posts a snapshot of the queue, the song and a playing flag on
 * the bus.
 */
package musicplayer.musii.equalizer.mp3player.service;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import musicplayer.musii.equalizer.mp3player.model.SongDetail;
import musicplayer.musii.equalizer.mp3player.util.EventBus;
import musicplayer.musii.equalizer.mp3player.util.EventCodes;

/**
 * Plays the songs of its queue one after the other.
 */
public class PlayerService {

	private static List<SongDetail> queue;
	private static SongDetail currentSong;
	private static MediaPlayer mediaPlayer;

	// The queue is null until one is set.
	public static void requestState() {
		// The queue goes out by reference, so listeners see later additions and removals.
		EventBus.post(EventCodes.PLAYBACK_STATE, queue, currentSong, mediaPlayer != null && mediaPlayer.isPlaying());
	}

	public static void setQueue(List<SongDetail> songs) {
		// The list is copied, so later edits to the caller's list do not change the queue.
		queue = new ArrayList<>(songs);
	}

	public static void addToQueue(SongDetail song) {
		if (queue == null) {
			queue = new ArrayList<>();
		}
		queue.add(song);
	}

	public static void removeFromQueue(SongDetail song) {
		if (queue != null) {
			queue.remove(song);
		}
	}

	public static void setCurrentSong(SongDetail song) {
		currentSong = song;
	}

	public static void play() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// indexOf gives -1 when the current song is not in the queue, which makes next
					// 0 and ends playback. For example, with three songs and the second one
					// current, next is 2 and the third plays.
					int next = queue.indexOf(currentSong) + 1;
					if (next > 0 && next < queue.size()) {
						currentSong = queue.get(next);
						play();
					} else {
						EventBus.post(EventCodes.PLAYBACK_FINISHED);
					}
				}
			});
		}
		try {
			// reset returns the player to idle, so a new data source can be set after an earlier
			// song.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(currentSong.getPath());
			mediaPlayer.prepare();
			mediaPlayer.start();
			EventBus.post(EventCodes.PLAYBACK_STARTED, currentSong);
		} catch (IOException e) {
			Log.e("PlayerService", "Cannot play " + currentSong.getPath(), e);
		}
	}
}
