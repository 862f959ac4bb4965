/*
 * Loads RecommendActivity against the replacement server and waits for its list to fill. The test
 * then clicks the first row, reads the download dialog and presses yes. The browser intent is read
 * from the shadow and is never launched. useServer is called before the activity is built, because
 * the list fills after setup returns with no further step from the test.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The recommended apps the server lists (request 11) are shown; tapping one
 * opens its download dialog, whose "yes" hands the download address to a browser.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Test
    public void recommendedAppOpensItsDownloadInTheBrowser() throws Exception {
        LookupFixture.useServer();
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.recommend_list);
        // The server's list arrives later, so the test polls until the list holds exactly one app.
        LookupFixture.await(() -> list.getCount() == 1);
        assertEquals(1, list.getCount());

        shadowOf(list).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name line is the label string followed by the app name from the server, here "Word
        // Cards".
        assertEquals(activity.getString(R.string.recommend_download_dialog_name) + "Word Cards",
                ((TextView) dialog.findViewById(R.id.recommend_download_dialog_name)).getText().toString());
        dialog.findViewById(R.id.recommend_download_dialog_yes).performClick();

        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().contains("/files/cards.apk"));
        // Pressing yes both starts the view intent and closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
