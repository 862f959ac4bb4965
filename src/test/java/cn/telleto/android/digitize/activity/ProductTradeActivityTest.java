package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 30: the purchase screen shows the pay types of its cached trade info; buying with no
 * server to make the order fails with the screen's message and leaves the user unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductTradeActivityTest {

    @After
    public void tearDown() {
        DataBaseTool.closeAll();
    }

    @Test
    public void buyingWithoutServerFailsAndLeavesUserUnpaid() throws Exception {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
        JSONObject content = new JSONObject().put("title", "Full version").put("soft_price", "30")
                .put("banners", new JSONArray()).put("paytypes", new JSONArray()
                        .put(new JSONObject().put("ctype", "alipay").put("paytype", "0")));
        new File(FileManagerTool.getJsonDir()).mkdirs();
        FileManagerTool.writeTextFile(FileManagerTool.getJsonDir() + "trade.json",
                new JSONObject().put("status", "succ").put("md5", "m").put("content", content.toString()).toString());
        ProductTradeActivity activity = Robolectric.buildActivity(ProductTradeActivity.class).setup().get();

        ((ViewGroup) activity.findViewById(R.id.trade_method_choose)).getChildAt(0).performClick();
        activity.findViewById(R.id.bug_unlock).performClick();
        for (int i = 0; i < 100 && activity.errorDialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.trade_result3),
                ((TextView) dialog.findViewById(R.id.trade_result)).getText().toString());
        assertFalse(activity.isLoadingShown());
        assertEquals("", LocalDao.getOrderId());
        assertNull(LocalDao.getUserInfo());
        dialog.findViewById(R.id.sureBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
