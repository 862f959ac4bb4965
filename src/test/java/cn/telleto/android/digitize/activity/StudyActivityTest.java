/*
 * Opens a course from an intent that carries its id and name, waits for its lessons to load, and
 * taps the first of the two lessons. A buying user gets the word page for uwid 20001. A user who
 * has not logged in gets no new screen but an offer dialog, and its confirm button opens the
 * purchase screen. Before each test, the tables are prepared and then the app is started.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * A course opened from the home grid, its lessons read from the shipped .study dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    @Before
    public void setUp() throws Exception {
        LookupFixture.tables();
        LookupFixture.startApp();
    }

    @Test
    public void buyerTapsLessonAndItsWordsOpen() throws Exception {
        // logIn(true) is the only difference from lockedLessonOffersTheFullVersion, and it makes
        // the same tap open the lesson's words instead of the offer.
        LookupFixture.logIn(true);
        StudyActivity activity = openCourse();

        tapLesson(activity);

        // getNextStartedActivity takes the intent the tap started, and its search text carries the
        // lesson's first word id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra("extra_search_text"));
    }

    @Test
    public void lockedLessonOffersTheFullVersion() throws Exception {
        StudyActivity activity = openCourse();

        tapLesson(activity);

        // Null here proves that the tap started nothing. Only the dialog below leads anywhere.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView text = (TextView) offer.findViewById(R.id.dialog_content_text);
        assertEquals(activity.getString(R.string.lesson_nobuy), text.getText().toString());
        // The purchase screen starts only when the confirm button is pressed, so the intent is
        // checked after the click.
        offer.findViewById(R.id.sureBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductTradeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static StudyActivity openCourse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class);
        intent.putExtra("extra_study_id", "kc_1");
        intent.putExtra("extra_study_name", "Everyday words");
        StudyActivity activity = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
        // The grid is filled only once the fragment's progress closes, so this wait must come
        // before any tap reads the adapter.
        LookupFixture.await(() -> !activity.studyFragment.isProgressShowing());
        return activity;
    }

    private static void tapLesson(StudyActivity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // The shipped .study dictionary gives this course two lessons. Checking the count also
        // ensures that the child at position 0 exists before the click.
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks the first lesson: its view, position 0 and id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
    }
}
