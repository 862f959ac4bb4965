package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 36: feedback (request 9) with no server to take it is reported as not sent, and the screen
 * stays open with the text.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsNotSentWithoutServer() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_edittext_feedback)).setText("More examples, please");

        activity.findViewById(R.id.feedback_submit).performClick();
        assertTrue(activity.isLoadingShown());
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals(activity.getString(R.string.feedback_send_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
