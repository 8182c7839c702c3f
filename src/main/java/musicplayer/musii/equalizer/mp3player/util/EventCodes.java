/*
 * Lists distinct integer codes that listeners name when they register on the bus and compare
 * against when events are delivered.
 */
package musicplayer.musii.equalizer.mp3player.util;

public interface EventCodes {
	int PLAYBACK_STARTED = 1;
	int PLAYBACK_PAUSED = 2;
	int PLAYBACK_STOPPED = 3;
	int PLAYBACK_CLEARED = 4;
	int PLAYBACK_FINISHED = 5;
	int PLAYBACK_STATE = 6;
	int PLAYER_UPDATED = 7;
	int FAVORITE_CHANGED = 8;
	int SONG_REMOVED = 9;
	int SONG_DELETED = 10;
	int PLAYLIST_UPDATED = 11;
}
