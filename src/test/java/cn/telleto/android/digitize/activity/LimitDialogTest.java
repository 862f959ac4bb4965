/*
 * Opens WordDetailActivity as a quick look-up with both daily quotas set to 5 and reports page
 * state 1 directly. The test then inspects the limit dialog. One test checks the logged-out case
 * and the other a logged-in non-VIP, and both tap the activate button.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The upsell: when a quick look-up finds the day's quota used up (the detail page's state 1), a
 * non-VIP gets the limit dialog (BaseActivity.shareByMode(3)) with the daily quota; "activate"
 * opens the purchase, and only a logged-out user is also offered to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class LimitDialogTest {

    @Before
    public void setUp() {
        LookupFixture.tables();
        // Both quotas are 5, so the dialog text must contain "5" whichever quota the activity
        // shows.
        AppSettings.getInstance().setValidateSearchWordTime(5);
        AppSettings.getInstance().setInvalidateSearchWordTime(5);
    }

    @Test
    public void loggedOutUserPastTheQuotaIsOfferedPurchaseAndLogin() {
        WordDetailActivity activity = quickLookup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content_text)).getText().toString().contains("5"));
        // The cancel button stays visible only for a logged-out user, as the logged-in test
        // confirms with GONE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancelBtn).getVisibility());
        dialog.findViewById(R.id.sureBtn).performClick();

        // Tapping activate dismisses the dialog before the purchase screen starts.
        assertFalse(dialog.isShowing());
        assertEquals(ProductTradeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInUserIsOfferedOnlyPurchase() {
        LookupFixture.logIn(false);
        quickLookup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancelBtn).getVisibility());
        // The logged-in case only needs the tap to go through without error.
        dialog.findViewById(R.id.sureBtn).performClick();
    }

    /**
     * Builds the quick look-up screen and passes state 1 to onPageChanged directly, so no page
     * script or server is needed to trigger the limit dialog.
     */
    private static WordDetailActivity quickLookup() {
        Intent quick = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class);
        quick.putExtra(WordDetailActivity.EXTRA_QUICK_SEARCH, true);
        WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, quick).setup().get();
        activity.onPageChanged(1);
        return activity;
    }
}
