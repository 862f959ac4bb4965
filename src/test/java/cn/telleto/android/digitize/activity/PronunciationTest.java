/*
 * Drives the sound button of a word page through the page bridge, with the replacement server
 * answering. A search from home opens the word, and waitForPage returns the page HTML.
 * bridgeArgument takes the argument the page passes to playSound, and bridge(detail) makes that
 * call as the page would. Media info for the sound file's path is registered before any playback,
 * so the shadow player can prepare that path.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.bridgeArgument;
import static cn.telleto.android.digitize.activity.LookupFixture.openSearchFromHome;
import static cn.telleto.android.digitize.activity.LookupFixture.bridge;
import static cn.telleto.android.digitize.activity.LookupFixture.typeAndPick;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.telleto.android.digitize.sound.AudioRecorder;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The sound button of a definition page fetches the word's sound from the server, saves and
 * plays it and tells the page; past the daily limit of a user who has not bought, the limit
 * dialog comes instead (shareByMode(2)).
 */
@RunWith(RobolectricTestRunner.class)
public class PronunciationTest {

    @Test
    public void soundButtonPlaysUntilTheDailyLimit() throws Exception {
        LookupFixture.startApp();
        LookupFixture.useServer();
        // A limit of one play means the first press plays and the second press is past the limit.
        AppSettings.getInstance().setPlaySoundTime(1);
        // The path is the sound folder plus the id built from key, accent and language; the test
        // waits on this file, so the path must match where the app saves the download.
        File sound = new File(FileManagerTool.getSoundDir() + StringUtils.buildSoundId("apple", "uk", "en"));
        // A 500 ms duration with no preparation delay, so one second of looper time plays the
        // sound to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));

        WordDetailActivity detail = openSearchFromHome();
        typeAndPick(detail, "app");
        WebView webView = (WebView) detail.findViewById(R.id.webView);
        // Finding "<h1" means the definition page has rendered; the playSound argument taken from
        // it is reused for both presses.
        String soundButton = bridgeArgument(waitForPage(webView, "<h1"), "playSound");

        bridge(detail).playSound(soundButton);
        // The file is filled outside the test's own steps, so the test polls until the file has
        // bytes.
        LookupFixture.await(() -> sound.length() > 0);
        // One second of main-looper time covers the 500 ms sound, so the end of playback reaches
        // the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The saved file must equal the server's apple-uk wav byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/dictserver/data/sounds/apple-uk.wav")),
                Files.readAllBytes(sound.toPath()));
        assertEquals("javascript:soundEnd({\"key\":\"apple\"})", shadowOf(webView).getLastLoadedUrl());

        bridge(detail).playSound(soundButton);
        // Runs the work posted by the second press, so the limit dialog is up before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertEquals(detail.getString(R.string.play_sound_nobuy),
                ((TextView) limit.findViewById(R.id.dialog_content_text)).getText().toString());
        limit.cancel();
    }

    @Test
    public void soundStoppedOnPauseIsReportedToThePage() throws Exception {
        LookupFixture.startApp();
        LookupFixture.useServer();
        File sound = new File(FileManagerTool.getSoundDir() + StringUtils.buildSoundId("apple", "uk", "en"));
        // A sound 60 seconds long is still playing after one second of idling, so reset stops it
        // mid-play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));

        WordDetailActivity detail = openSearchFromHome();
        typeAndPick(detail, "app");
        WebView webView = (WebView) detail.findViewById(R.id.webView);
        bridge(detail).playSound(bridgeArgument(waitForPage(webView, "<h1"), "playSound"));
        LookupFixture.await(() -> sound.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Stopping a sound mid-play must send the page the same soundEnd call as a natural end.
        detail.getSoundController().reset();
        assertEquals("javascript:soundEnd({\"key\":\"apple\"})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void recorderThatCannotStartReportsFailure() {
        // Nothing prepares the recorder here, so the start must return false, and the recorder
        // must not count as recording afterwards.
        assertFalse(AudioRecorder.startRecording("20001"));
        assertFalse(AudioRecorder.isRecording());
    }
}
