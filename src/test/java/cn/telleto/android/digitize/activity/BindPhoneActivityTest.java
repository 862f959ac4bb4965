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
public class BindPhoneActivityTest {

    @Test
    public void codeIsNotAskedForAWrongNumber() {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.bind_phone_et)).setText("12345");

        activity.findViewById(R.id.bind_get_code_btn).performClick();

        assertEquals(activity.getString(R.string.register_input_right_phonenumber), ShadowToast.getTextOfLatestToast());
    }
}
