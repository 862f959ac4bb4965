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
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 30: buying on the purchase screen with no server to make the order (request 17) fails with
 * the screen's message. Given the server's order answer, each pay channel hands it to its payment
 * service; those answer cancelled or failed here. The user is left unpaid, with the screen's
 * message (none for a cancel) and no order confirmation asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelCancelTest {

    @Before
    public void setUp() {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
    }

    @Test
    public void orderWithoutServerFails() throws Exception {
        ProductTradeActivity activity = buy("alipay", "0");
        for (int i = 0; i < 100 && !shows(ShadowDialog.getLatestDialog(), R.id.trade_result); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertUnpaid(activity, activity.getString(R.string.trade_result3));
    }

    @Test
    public void alipayCancelled() throws Exception {
        ProductTradeActivity activity = channel("alipay", "0");
        new AlipayResponseListener(manager(activity), activity).OnHttpResponse(17, answer("{\"content\":\"partner="
                + "\\\"2088\\\"&out_trade_no=\\\"o1\\\"&subject=\\\"s\\\"\",\"sign\":\"x\",\"sign_type\":\"RSA\"}"));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertUnpaid(activity, null);
    }

    @Test
    public void unionPayCancelled() {
        ProductTradeActivity activity = channel("upay", "0");
        new UnionPayResponseListener(manager(activity), activity).OnHttpResponse(17, answer(
                "{\"status\":\"succ\",\"respCode\":\"00\",\"tn\":\"t1\",\"req\":\"{\\\"orderNumber\\\":\\\"o1\\\"}\"}"));
        answerPayScreen(activity, com.unionpay.uppay.PayActivity.class);
        assertUnpaid(activity, null);
    }

    @Test
    public void weChatCannotBeReached() {
        install("com.tencent.mm");
        ProductTradeActivity activity = channel("wxpay", "0");
        new WeixinPayResponseHandler(manager(activity), activity).OnHttpResponse(17, answer(
                "{\"status\":\"succ\",\"msg\":\"\",\"content\":{\"appId\":\"wx1\",\"prepayId\":\"p1\",\"orderid\":\"o1\"}}"));
        assertUnpaid(activity, activity.getString(R.string.trade_result8));
    }

    @Test
    public void mobileMmCannotBeSetUp() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperator("46002");
        ProductTradeActivity activity = channel("ydpay", "0");
        new YdPayResponseListener(manager(activity), activity).OnHttpResponse(17, answer("{\"status\":\"succ\","
                + "\"msg\":\"\",\"content\":{\"APPID\":\"a\",\"APPKEY\":\"k\",\"PayCode\":\"c\",\"orderid\":\"o1\","
                + "\"PayCount\":\"1\",\"APPDATA\":\"d\"}}"));
        assertUnpaid(activity, activity.getString(R.string.trade_result6));
    }

    @Test
    public void googlePlayBillingUnavailable() {
        install("com.android.vending");
        ProductTradeActivity activity = channel("googleplay", "0");
        new GooglePayResponseListener(manager(activity)).OnHttpResponse(17, answer(
                "{\"status\":\"succ\",\"content\":{\"publicKey\":\"k\",\"productId\":\"full\",\"orderid\":\"o1\"}}"));
        assertUnpaid(activity, activity.getString(R.string.trade_result6));
    }

    @Test
    public void ipaynowCancelled() {
        ProductTradeActivity activity = channel("upay", "1");
        new UnionPayResponseHandler(manager(activity), activity).OnHttpResponse(17, answer(
                "{\"status\":\"succ\",\"msg\":\"\",\"content\":{\"subject\":\"s\",\"orderid\":\"o1\",\"paydata\":\"d\"}}"));
        answerPayScreen(activity, com.ipaynow.plugin.b.PayCancelActivity.class);
        assertUnpaid(activity, null);
    }

    /** Opens the purchase screen offering one channel (cached trade info) and presses "buy". */
    private static ProductTradeActivity buy(String ctype, String paytype) {
        try {
            JSONObject content = new JSONObject().put("title", "Full version").put("price", "30")
                    .put("soft_price", "30").put("banners", new JSONArray()).put("paytypes", new JSONArray()
                            .put(new JSONObject().put("ctype", ctype).put("paytype", paytype)));
            new File(FileManagerTool.getJsonDir()).mkdirs();
            FileManagerTool.writeTextFile(FileManagerTool.getJsonDir() + "trade.json", new JSONObject()
                    .put("status", "succ").put("md5", "m").put("content", content.toString()).toString());
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        ProductTradeActivity activity = Robolectric.buildActivity(ProductTradeActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.trade_method_choose)).getChildAt(0).performClick();
        activity.findViewById(R.id.bug_unlock).performClick();
        return activity;
    }

    /** Buys through the channel, dropping the order request whose answer the test gives. */
    private static ProductTradeActivity channel(String ctype, String paytype) {
        ProductTradeActivity activity = buy(ctype, paytype);
        manager(activity).release();
        return activity;
    }

    private static boolean shows(Dialog dialog, int id) {
        return dialog != null && dialog.findViewById(id) != null;
    }

    private static PayManager manager(ProductTradeActivity activity) {
        return ReflectionHelpers.getField(activity, "payHelper");
    }

    private static HttpResult answer(String body) {
        HttpResult result = new HttpResult();
        result.finished = true;
        result.data = body;
        return result;
    }

    /** Runs the pay screen the channel started and hands its answer back, as Android does. */
    private static void answerPayScreen(Activity activity, Class<? extends Activity> screen) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf(activity).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    private static void assertUnpaid(ProductTradeActivity activity, String message) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (message == null) {
            assertTrue(dialog == null || !dialog.isShowing());
        } else {
            assertEquals(message, ((TextView) dialog.findViewById(R.id.trade_result)).getText().toString());
        }
        assertFalse(activity.isLoadingShown());
        assertNull(manager(activity).queryRequest);
        assertEquals("", LocalDao.getOrderId());
        assertNull(LocalDao.getUserInfo());
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
