package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.fragment.WordReviewFragment;
import cn.telleto.android.digitize.memolist.MemoListHelper;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/** Today's review: each word rated "known" is recorded and leaves the list; the last one opens the results. */
@RunWith(RobolectricTestRunner.class)
public class WordReviewActivityTest {

    @Test
    public void knowingEveryDueWordEndsInTheResults() throws Exception {
        MemoDao.close();
        DataBaseTool.initAllTables();
        MemoDao.ensurePlanCategory("0");
        String table = MemoListHelper.getOrCreateCategory("0").getTableName();
        MemoDao.addMemo("101", table, "0");
        MemoDao.addMemo("102", table, "0");

        WordReviewActivity activity = Robolectric.buildActivity(WordReviewActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof WordReviewFragment);

        activity.findViewById(R.id.btn_known).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MemoDao.countNeededToReview("0", StringUtils.today()));
        activity.findViewById(R.id.btn_known).performClick();

        assertEquals(0, MemoDao.countNeededToReview("0", StringUtils.today()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordReviewShareActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(WordReviewShareActivity.EXTRA_REVIEW_OVER, false));
        assertTrue(activity.isFinishing());
    }
}
