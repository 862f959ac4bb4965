package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void copyrightRowOpensTheCopyrightPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        activity.findViewById(R.id.about_copyright).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpOrAboutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("txt/copyright.html", started.getStringExtra("extra_help_type"));
    }
}
