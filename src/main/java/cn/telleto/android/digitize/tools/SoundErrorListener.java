package cn.telleto.android.digitize.tools;

import android.media.MediaPlayer;

/**
 * A listener to handle OnError events from {@link MediaPlayer} for sounds.
 *
 */
final class SoundErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayCallback owner;
    final String soundUri;

    SoundErrorListener(AudioPlayCallback owner, String soundUri) {
        this.owner = owner;
        this.soundUri = soundUri;
    }

    /**
     * Returning true marks the error as handled, so the completion listener isn't called as well.
     */
    @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.onPlaybackError(soundUri, false);
        return true;
    }
}
