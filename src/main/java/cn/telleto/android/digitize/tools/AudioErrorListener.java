package cn.telleto.android.digitize.tools;

import android.media.MediaPlayer;

/**
 * A listener to handle OnError events from {@link MediaPlayer} for audios.
 *
 */
final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayCallback owner;
    final String audioUri;

    AudioErrorListener(AudioPlayCallback owner, String audioUri) {
        this.owner = owner;
        this.audioUri = audioUri;
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer doesn't also call the completion
     * listener.
     */
    @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.onPlaybackError(audioUri, true);
        return true;
    }
}
