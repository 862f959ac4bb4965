/*
 * Exercises EditWordActivity, reached from the word list's edit button, on a word book built by
 * WordBookFixture. One word is checked and moved through the category dialog. Then the word that
 * has become first is checked and deleted through the confirm dialog. The final assertions check
 * both the on-screen adapter and the category tables through MemoDao.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing a word list from its "edit" button: checked words move to another category or are
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class EditWordActivityTest {

    /**
     * Both categories are set in fillBook before each test.
     */
    private MemoCategory fruits;
    private MemoCategory other;

    @Before
    public void fillBook() throws Exception {
        WordBookFixture.start();
        // "other" is created before "fruits" is filled; the test picks item 0 in the move dialog
        // and expects the word to land in "other".
        other = WordBookFixture.category("0", -2, "other");
        fruits = WordBookFixture.fill("0", -1, "fruits");
    }

    @Test
    public void checkedWordsMoveToAnotherCategoryOrAreDeleted() throws Exception {
        MemoWordActivity words = WordBookFixture.openList();
        words.findViewById(R.id.right_text_btn).performClick();
        EditWordActivity edit = Robolectric.buildActivity(EditWordActivity.class,
                shadowOf(words).getNextStartedActivity()).setup().get();
        ListView list = (ListView) edit.findViewById(R.id.wordEditListView);
        // Robolectric does no layout pass, so populateItems builds the row views that getChildAt
        // needs.
        shadowOf(list).populateItems();

        // Tapping the row's wordDelte view checks that row for the following move.
        list.getChildAt(0).findViewById(R.id.wordDelte).performClick();
        edit.findViewById(R.id.btn_recaterlory).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        ListView targets = (ListView) move.findViewById(R.id.dialog_list);
        shadowOf(targets).populateItems();
        shadowOf(targets).performItemClick(0);
        move.findViewById(R.id.sureBtn).performClick();
        // The rows are rebuilt after the move because the adapter has changed, so row 0 now shows
        // the next word.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.wordDelte).performClick();
        edit.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();

        // After one word is moved and one deleted, a single row is left, holding "book". Word
        // 20001 is now in "other", and neither 20001 nor 20002 remains in "fruits".
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("book", ((MemoItem) list.getAdapter().getItem(0)).getKey());
        assertTrue(MemoDao.hasWidInTable(other.getTableName(), "20001"));
        assertFalse(MemoDao.hasWidInTable(fruits.getTableName(), "20001"));
        assertFalse(MemoDao.hasWidInTable(fruits.getTableName(), "20002"));
    }
}
