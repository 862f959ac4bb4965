package cn.telleto.android.digitize.tools;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one sound at a time on a shared MediaPlayer. A local file reports to the callback with
 * isAudioFile false (the Sound* listeners); an http address is streamed and reports true (the
 * Audio* listeners).
 */
public class AudioPlayer {

    private static final String TAG = AudioPlayer.class.getSimpleName();

    /** The player the prepared listeners start; null while nothing plays. */
    static MediaPlayer mediaPlayer = null;

    /**
     * Stops what plays and starts path. Playback begins in the prepared listener; a path that
     * cannot be opened is reported through onPlaybackError.
     */
    public static synchronized void play(String path, AudioPlayCallback callback) {
        stop();
        boolean remote = path.startsWith("http://") || path.startsWith("https://");
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (remote) {
                player.setOnPreparedListener(new AudioPreparedListener(callback, path));
                player.setOnCompletionListener(new AudioCompletionListener(callback, path));
                player.setOnErrorListener(new AudioErrorListener(callback, path));
            } else {
                player.setOnPreparedListener(new SoundPreparedListener(callback, path));
                player.setOnCompletionListener(new SoundCompletionListener(callback, path));
                player.setOnErrorListener(new SoundErrorListener(callback, path));
            }
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.logWarn(TAG, e);
            stop();
            callback.onPlaybackError(path, remote);
        }
    }

    /** Stops and releases the player, if any. */
    public static synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet: nothing to stop
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
