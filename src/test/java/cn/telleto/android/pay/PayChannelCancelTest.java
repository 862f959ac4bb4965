package cn.telleto.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.model2.KeyValue;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import dictserver.DictServer;

/**
 * Jobs 29 and 30: the purchase screen, opened from the drawer, shows the banner and prices of the
 * replacement server's trade page, one tile per channel. Buying through each channel it offers gets
 * an order from the server, which the channel's payment service (a stand-in) cancels or cannot take:
 * the user is left unpaid, with the screen's message for the channel (none for a cancel) and no
 * order confirmation asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelCancelTest {

    @Before
    public void setUp() {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
    }

    @Test
    public void tradePageShowsTheServersPricesAndEveryChannelEndsUnpaid() throws Exception {
        DictServer.startAsProxy();
        // a device that offers every channel: WeChat and Google Play installed, a China Mobile SIM
        install("com.tencent.mm");
        install("com.android.vending");
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperator("46002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_menu).performClick();
        idle(0);
        main.findViewById(R.id.sliding_menu_active).performClick();
        ProductTradeActivity trade = Robolectric.buildActivity(ProductTradeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && trade.findViewById(R.id.trade_layout).getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        assertTrue(text(trade, R.id.trade_soft_price).contains("68"));
        assertTrue(text(trade, R.id.trade_chn_price).contains("38"));
        assertEquals(1, ((ViewPager) trade.findViewById(R.id.product_trade_pager)).getAdapter().getCount());

        ViewGroup channels = (ViewGroup) trade.findViewById(R.id.trade_method_choose);
        List<KeyValue> offered = ReflectionHelpers.getField(trade, "payTypes");
        assertEquals(5, channels.getChildCount());
        for (int i = 0; i < channels.getChildCount(); i++) {
            channels.getChildAt(i).performClick();
            trade.findViewById(R.id.bug_unlock).performClick();
            for (int j = 0; j < 100 && manager(trade).payRequest != null; j++) {
                idle(100);
            }
            ShadowActivity.IntentForResult payScreen = shadowOf(trade).getNextStartedActivityForResult();
            if (payScreen != null) {
                answerPayScreen(trade, payScreen.intent);
            }
            idle(1000);
            KeyValue channel = offered.get(i);
            assertEquals(channel.getKey() + "/" + channel.getValue(), expectedMessage(trade, channel),
                    shownMessage());
            assertUnpaid(trade);
        }
    }

    /** The screen's message for a channel whose payment service cannot be reached here; none for a cancel. */
    private static String expectedMessage(Activity activity, KeyValue channel) {
        if ("wxpay".equals(channel.getKey())) {
            return activity.getString(R.string.trade_result8);
        }
        boolean noService = "ydpay".equals(channel.getKey()) || "googleplay".equals(channel.getKey());
        return noService ? activity.getString(R.string.trade_result6) : null;
    }

    /** The text of the trade message on screen, closed with its button, or null. */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.trade_result) == null) {
            return null;
        }
        String message = ((TextView) dialog.findViewById(R.id.trade_result)).getText().toString();
        dialog.findViewById(R.id.sureBtn).performClick();
        return message;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PayManager manager(ProductTradeActivity activity) {
        return ReflectionHelpers.getField(activity, "payHelper");
    }

    /** Runs the pay screen the channel started and hands its answer back, as Android does. */
    @SuppressWarnings("unchecked")
    private static void answerPayScreen(Activity activity, Intent started) throws Exception {
        Activity pay = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                started.getComponent().getClassName()), started).setup().get();
        shadowOf(activity).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    private static void assertUnpaid(ProductTradeActivity activity) {
        idle(0);
        assertFalse(activity.isLoadingShown());
        assertNull(manager(activity).queryRequest);
        assertEquals("", LocalDao.getOrderId());
        assertNull(LocalDao.getUserInfo());
    }

    private static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
