/*
 * Sends a feedback text through FeedbackActivity to the local server and waits for the loading
 * dialog to close. It then checks the toast and that the screen finishes, and reads the server's
 * message list back to confirm the text arrived.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.account.HttpUtils;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Feedback (request 9) reaches the server, which keeps it among the user's messages; the
 * screen reports it sent and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // Tables and server are prepared before the activity is built, since the submit request
        // goes to that server.
        LookupFixture.tables();
        LookupFixture.useServer();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_edittext_feedback)).setText("More examples, please");

        activity.findViewById(R.id.feedback_submit).performClick();
        // The loading dialog is still up right after the click, so the request runs off the main
        // thread; the await polls until it closes.
        assertTrue(activity.isLoadingShown());
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals(activity.getString(R.string.feedback_send_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The message list is read back with a separate HTTP call for page 0, so the assertion
        // does not rely on the activity's own report.
        assertTrue(HttpUtils.fetchText(DictUrls.buildMessageFetchUrl(0, "")).contains("More examples, please"));
    }
}
