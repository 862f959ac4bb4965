/*
 * One test walks the word book's categories from an empty start. It rebuilds the tables, opens the
 * book from the home screen's drawer and creates two categories through the same dialog helper. It
 * then opens the editor from the book's intent, renames one row, deletes the other and confirms in
 * the latest dialog. Every dialog step takes ShadowDialog's latest dialog and idles afterwards,
 * and the result is checked in MemoDao rather than on screen.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The word book's categories, as a user without an account meets them from the drawer: create two,
 * open the editor, rename one and delete the other.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoCategoryActivityTest {

    @Test
    public void createRenameAndDeleteCategories() {
        // Fresh tables make sure the book starts with no categories, which the empty-state check
        // below relies on.
        LookupFixture.tables();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sliding_menu_scb).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MemoCategoryActivity book = Robolectric.buildActivity(MemoCategoryActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, book.findViewById(R.id.noCategoryView).getVisibility());

        // While no category exists, the only way to add one is the empty-state button.
        create(book.findViewById(R.id.addScbBtn01), "verbs");
        ListView list = (ListView) book.findViewById(R.id.categoryListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // populateItems lays out the rows so that getChildAt can return them.
        shadowOf(list).populateItems();
        // With one category, child 1 is the row that adds another.
        create(list.getChildAt(1).findViewById(R.id.addScbBtn02), "nouns");
        assertEquals("two categories and the row that adds one", 3, list.getAdapter().getCount());

        book.findViewById(R.id.left_text_btn).performClick();
        EditCategoryActivity edit = Robolectric.buildActivity(EditCategoryActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) edit.findViewById(R.id.categoryEditListView);
        shadowOf(rows).populateItems();
        // Row 0 is renamed and row 1 is marked for deletion, so the only category left is
        // "adjectives".
        rows.getChildAt(0).findViewById(R.id.renameCategroy).performClick();
        enterAndConfirm("adjectives");
        rows.getChildAt(1).findViewById(R.id.categoryDelte).performClick();
        edit.findViewById(R.id.delete_category).performClick();
        // The deletion happens only after the dialog's confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();

        // The raw List is cast element by element below.
        List categories = MemoDao.getDefaultCategories();
        assertEquals(1, categories.size());
        assertEquals("adjectives", ((MemoCategory) categories.get(0)).getCategoryName());
    }

    private static void create(View add, String name) {
        add.performClick();
        enterAndConfirm(name);
    }

    /**
     * The text goes into the latest dialog, whatever opened it, so each call has to come right
     * after the tap that shows its dialog.
     */
    private static void enterAndConfirm(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content_edittext)).setText(text);
        dialog.findViewById(R.id.sureBtn).performClick();
        LookupFixture.idle();
    }
}
