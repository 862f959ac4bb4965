package cn.telleto.android.digitize.tools;

import android.media.MediaPlayer;

/**
 * A listener to handle OnCompletion events from {@link MediaPlayer} for sounds.
 *
 */
final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayCallback owner;
    final String soundUri;

    SoundCompletionListener(AudioPlayCallback owner, String soundUri) {
        this.owner = owner;
        this.soundUri = soundUri;
    }

    /**
     * Reports completion with false, marking a sound.
     */
    @Override public void onCompletion(MediaPlayer mp) {
        owner.onPlaybackCompleted(soundUri, false);
    }
}
