package cn.telleto.android.digitize.tools;

import android.media.MediaPlayer;

/**
 * A listener to handle OnCompletion events from {@link MediaPlayer} for audios.
 *
 */
final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayCallback owner;
    final String audioUri;

    AudioCompletionListener(AudioPlayCallback owner, String audioUri) {
        this.owner = owner;
        this.audioUri = audioUri;
    }

    /**
     * Reports completion with true, marking an audio file.
     */
    @Override public void onCompletion(MediaPlayer mp) {
        owner.onPlaybackCompleted(audioUri, true);
    }
}
