/*
 * Checks DictFeatureActivity two ways. The first waits on the local server through LookupFixture
 * until the WebView receives page data. The second skips the network and hands the activity a
 * canned result for request 28 from page(). The tables set up before each test are needed by both
 * paths.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The feature intro (request 28): the page the server sends shows, with the "activate now"
 * bar for a non-VIP user only, and the bar leads to the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class DictFeatureActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, because the activity reads these tables during setup.
        LookupFixture.tables();
    }

    @Test
    public void nonVipIsOfferedTheFullVersionUnderTheServersIntro() throws Exception {
        LookupFixture.useServer();
        DictFeatureActivity activity = Robolectric.buildActivity(DictFeatureActivity.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // The page arrives asynchronously, so the test polls until loadDataWithBaseURL has been
        // called instead of asserting right after setup.
        LookupFixture.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);

        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Unlimited look-ups every day"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.active_view).getVisibility());
        activity.findViewById(R.id.active_now).performClick();
        assertEquals(ProductTradeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipDoesNotSeeTheActivateBar() {
        LookupFixture.logIn(true);
        DictFeatureActivity activity = Robolectric.buildActivity(DictFeatureActivity.class).setup().get();

        // Feeds the response for request code 28 straight into the activity's callback, so no
        // server is involved.
        activity.OnHttpResponse(28, page());

        assertEquals(View.GONE, activity.findViewById(R.id.active_view).getVisibility());
    }

    /**
     * A finished result with the OK status and a tiny HTML body is enough for the activity to
     * treat it as a delivered page.
     */
    private static HttpResult page() {
        HttpResult result = new HttpResult();
        result.finished = true;
        result.status = AccountBusiness.okStatus;
        result.data = "<p>features</p>";
        return result;
    }
}
