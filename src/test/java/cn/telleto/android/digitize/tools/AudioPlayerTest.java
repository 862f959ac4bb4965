/*
 * Makes Robolectric's MediaPlayer shadow throw for one path, plays that path with a callback that
 * writes every event into a string, and then checks the events and the static player field.
 */
package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A sound file the player cannot read is reported to SoundController as an error, and the player is let go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerTest {

    /**
     * Collects events in order, so a start or completion next to the error would show in the final
     * string.
     */
    private final StringBuilder events = new StringBuilder();

    @Test
    public void unreadableFileReportsErrorAndReleasesThePlayer() {
        // Must be registered before play, because the shadow throws when that data source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sound/bad"), new IOException("bad file"));

        AudioPlayer.play("/sound/bad", new AudioPlayCallback() {
            public void onPlaybackStarted(String uri, boolean isAudioFile) {
                events.append("started;");
            }

            public void onPlaybackCompleted(String uri, boolean isAudioFile) {
                events.append("completed;");
            }

            public void onPlaybackError(String uri, boolean isAudioFile) {
                events.append("error ").append(uri).append(';');
            }
        });

        // Checked right after play with no looper idle, so the error is reported during the call
        // itself, and only once.
        assertEquals("error /sound/bad;", events.toString());
        assertNull(AudioPlayer.mediaPlayer);
    }
}
