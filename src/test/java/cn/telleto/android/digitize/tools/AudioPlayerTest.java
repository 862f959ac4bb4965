package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A local sound reports isAudioFile false to SoundController, a streamed one true. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerTest {

    private final List<String> events = new ArrayList<String>();

    private final AudioPlayCallback callback = new AudioPlayCallback() {
        @Override
        public void onPlaybackStarted(String uri, boolean isAudioFile) {
            events.add("started " + uri + " " + isAudioFile);
        }

        @Override
        public void onPlaybackCompleted(String uri, boolean isAudioFile) {
            events.add("completed " + uri + " " + isAudioFile);
        }

        @Override
        public void onPlaybackError(String uri, boolean isAudioFile) {
            events.add("error " + uri + " " + isAudioFile);
        }
    };

    @Test
    public void localFilePlaysToTheEnd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sound/a"), new ShadowMediaPlayer.MediaInfo(500, 0));

        AudioPlayer.play("/sound/a", callback);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(AudioPlayer.mediaPlayer).invokeCompletionListener();

        assertEquals(Arrays.asList("started /sound/a false", "completed /sound/a false"), events);
    }

    @Test
    public void streamReportsAsAudioFile() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://host/a"), new ShadowMediaPlayer.MediaInfo(500, 0));

        AudioPlayer.play("http://host/a", callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("started http://host/a true"), events);
    }

    @Test
    public void unreadableFileReportsErrorAndReleasesThePlayer() {
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sound/bad"), new IOException("bad file"));

        AudioPlayer.play("/sound/bad", callback);

        assertEquals(Arrays.asList("error /sound/bad false"), events);
        assertEquals(null, AudioPlayer.mediaPlayer);
    }
}
