package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    @Test
    public void withoutAccountTheNoticeClosesTheScreen() {
        AccountManagerActivity activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        notice.findViewById(R.id.sureBtn).performClick();

        assertTrue(activity.isFinishing());
    }
}
