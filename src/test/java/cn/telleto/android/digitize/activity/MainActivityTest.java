/*
 * Home-screen tests built on one helper, tap, which clicks a view and idles the main looper. When
 * a target class is given, tap also pops the next started intent, checks which class it names and
 * builds that screen to confirm it opens. Because every tap pops its own intent, the assertions
 * stay matched to their taps. Whether a user is stored decides where the account item and the buy
 * item lead, so one test stores a buying user first. Back is sent as a down event and an up event
 * on the activity. The use-cap test seeds the rating and quit counters in AppSettings and checks
 * that one back press raises the quit count by one.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.AppThreadsRule;
import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.view.SlidingMenuItemView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Home and navigation: the home page's buttons and drawer items open their screens, and back
 * closes the drawer, then warns, then leaves (or, at the use cap, asks for a rating). The looper
 * runs after each tap, as it would between two taps, so that a home button accepts the next tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppThreadsRule threads = new AppThreadsRule();

    @After
    public void tearDown() {
        // Every test's database handles are closed afterwards, including those opened by the home
        // screen, so the next test starts with none open.
        DataBaseTool.closeAll();
    }

    @Test
    public void homeButtonsAndDrawerItemsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored user in this test, the account name opens the login screen.
        tap(main, R.id.home_feature, DictFeatureActivity.class);
        tap(main, R.id.account_name_text, LoginActivity.class);

        View drawer = main.findViewById(R.id.sliding_menu_about);
        // isShown is true only when the view and all its ancestors are visible, so it reports
        // whether the drawer is open.
        assertFalse(drawer.isShown());
        // A null screen makes tap only click and idle, because opening the drawer starts no
        // activity.
        tap(main, R.id.home_menu, null);
        assertTrue(drawer.isShown());

        // Compare with the buyer test below: without a user, the account item opens login and the
        // buy item opens the product screen.
        tap(main, R.id.sliding_menu_account, LoginActivity.class);
        tap(main, R.id.sliding_menu_scb, MemoCategoryActivity.class);
        tap(main, R.id.sliding_menu_plan, WordPlanBriefActivity.class);
        tap(main, R.id.sliding_menu_active, ProductTradeActivity.class);
        tap(main, R.id.sliding_menu_feedback, UserMessageActivity.class);
        tap(main, R.id.sliding_menu_recommend, RecommendActivity.class);
        tap(main, R.id.sliding_menu_setting, SettingActivity.class);
        tap(main, R.id.sliding_menu_about, AboutActivity.class);
    }

    @Test
    public void signedInBuyerGetsTheAccountScreenFromAccountAndBuyItems() {
        LookupFixture.tables();
        // User 7 is stored as having bought the full version.
        LookupFixture.logIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.home_menu, null);

        tap(main, R.id.sliding_menu_account, AccountManagerActivity.class);
        // For this buyer, the buy item leads to the same account screen as the account item.
        tap(main, R.id.sliding_menu_active, AccountManagerActivity.class);
    }

    @Test
    public void backClosesTheDrawerThenExitsOnTheSecondPress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.home_menu, null);

        // The first press only closes the drawer.
        pressBack(main);
        assertFalse(main.findViewById(R.id.sliding_menu_about).isShown());
        assertFalse(main.isFinishing());

        // The second press shows the exit tip and does not finish the activity.
        pressBack(main);
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The third press finishes the activity.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAtTheUseCapAsksForARatingInsteadOfExiting() {
        // Both counters start at 3. A single back press then shows the rating dialog instead of
        // the exit tip and raises the quit count to 4.
        AppSettings.getInstance().setMarketTimes(3);
        AppSettings.getInstance().setQuitAppTimes(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        pressBack(main);

        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.market_tip_text),
                ((TextView) rating.findViewById(R.id.dialog_content_text)).getText().toString());
        assertFalse(main.isFinishing());
        assertEquals(4, AppSettings.getInstance().getQuitAppTimes());
    }

    /** Taps the view and, given a screen, checks that the tap started it and that it opens. */
    private static void tap(MainActivity main, int id, Class<? extends Activity> screen) {
        main.findViewById(id).performClick();
        // Idling after each click lets queued work run, as it would between two real taps, so the
        // next tap is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        if (screen != null) {
            // getNextStartedActivity removes the intent it returns, so a later tap cannot be
            // checked against this one.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screen.getName(), next.getComponent().getClassName());
            // Building with setup runs the screen through create, start and resume, so a crash
            // while opening fails here.
            assertNotNull(Robolectric.buildActivity(screen, next).setup().get());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void pressBack(Activity activity) {
        // Back is sent as a down event and then an up event, the way a real key press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void drawerItemBuiltInCodeShowsItsFlag() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The item is created in code with the activity as context rather than inflated from a
        // layout.
        SlidingMenuItemView item = new SlidingMenuItemView(activity);
        item.setFlagShown(true);
        assertEquals(View.VISIBLE, item.findViewById(R.id.sliding_menu_flag).getVisibility());
    }
}
