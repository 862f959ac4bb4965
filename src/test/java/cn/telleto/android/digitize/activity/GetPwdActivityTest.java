package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

@RunWith(RobolectricTestRunner.class)
public class GetPwdActivityTest {

    @Test
    public void resetWithDifferentConfirmationIsRefused() {
        GetPwdActivity activity = Robolectric.buildActivity(GetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.getpwd_phone_et)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.getpwd_code_et)).setText("1234");
        ((EditText) activity.findViewById(R.id.getpwd_password_et)).setText("abc123");
        ((EditText) activity.findViewById(R.id.getpwd_confirm_password_et)).setText("abc124");

        activity.findViewById(R.id.getpwd_submit).performClick();

        assertEquals(activity.getString(R.string.getpwd_comfirmpwd_error), ShadowToast.getTextOfLatestToast());
    }
}
