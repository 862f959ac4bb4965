package cn.telleto.android.digitize.tools;

import android.media.MediaPlayer;

/**
 * A listener to handle OnPrepared events from {@link MediaPlayer} for sound files.
 *
 */
final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayCallback owner;
    final String soundUri;

    SoundPreparedListener(AudioPlayCallback owner, String soundUri) {
        this.owner = owner;
        this.soundUri = soundUri;
    }

    /**
     * Starts the shared AudioPlayer.mediaPlayer rather than mp, and reports false for a sound.
     */
    @Override public void onPrepared(MediaPlayer mp) {
        AudioPlayer.mediaPlayer.start();
        owner.onPlaybackStarted(soundUri, false);
    }
}
