package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

@RunWith(RobolectricTestRunner.class)
public class WordReadyPlanActivityTest {

    @Test
    public void newPlanWithoutLoginOpensThePlanEditor() {
        WordReadyPlanActivity activity = Robolectric.buildActivity(WordReadyPlanActivity.class).setup().get();

        activity.findViewById(R.id.new_plan_text).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordPlanActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
