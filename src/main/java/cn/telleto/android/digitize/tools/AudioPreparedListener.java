package cn.telleto.android.digitize.tools;

import android.media.MediaPlayer;

/**
 * A listener to handle OnPrepared events from {@link MediaPlayer} for audio files.
 *
 */
final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayCallback owner;
    final String audioUri;

    AudioPreparedListener(AudioPlayCallback owner, String audioUri) {
        this.owner = owner;
        this.audioUri = audioUri;
    }

    /**
     * Starts the shared AudioPlayer.mediaPlayer rather than mp, so it must be registered on that
     * same player. It reports true for an audio file.
     */
    @Override public void onPrepared(MediaPlayer mp) {
        AudioPlayer.mediaPlayer.start();
        owner.onPlaybackStarted(audioUri, true);
    }
}
