package cn.telleto.android.purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YdPaySettingTest {

    @Test
    public void mmBillingNeedsAChinaMobileSim() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setSimOperator("46001");
        assertFalse(YdPaySetting.isAvailable(activity));
        shadowOf(manager).setSimOperator("46002");
        assertTrue(YdPaySetting.isAvailable(activity));
    }
}
