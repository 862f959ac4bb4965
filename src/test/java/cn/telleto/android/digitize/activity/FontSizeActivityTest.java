/*
 * Opens FontSizeActivity from the settings row and taps the 18 row. It then checks that
 * AppSettings holds 18 and that only the tapped row shows its status mark.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Font size: reached from the settings row, a tap on a size saves it for the definition pages and
 * moves the check mark to that row.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSizeActivityTest {

    @Test
    public void tappedSizeIsSavedAndChecked() {
        // Starting at 14 makes the change visible, and it gives the 14 row the check mark before
        // the tap.
        AppSettings.getInstance().setWebFontSize(14);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_font_size).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        FontSizeActivity fontSize = Robolectric.buildActivity(FontSizeActivity.class, intent).setup().get();

        // Rows are found by ids equal to their size values, so findViewById(18) is the 18 row.
        fontSize.findViewById(18).performClick();

        assertEquals(18, AppSettings.getInstance().getWebFontSize());
        // The check mark moves: it is visible on 18 and gone from the previously saved 14.
        assertEquals(View.VISIBLE, fontSize.findViewById(18).findViewById(R.id.font_size_status).getVisibility());
        assertEquals(View.GONE, fontSize.findViewById(14).findViewById(R.id.font_size_status).getVisibility());
    }
}
