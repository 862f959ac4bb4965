/*
 * Tests the favourite path from a word detail page: calling the bridge's addScb with a uwid
 * reaches the screen's word-book handling. When there are no categories, a logged-in user is asked
 * to name one, and the word is filed under it for that account. When a category already exists,
 * choosing it once adds the word and choosing it again removes it. Each step idles the looper so
 * that dialogs and database writes are done before the assertions.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a word from its detail page: the page's favourite button (JS addScb) reaches
 * BaseWordActivity.addWordToMemo, which asks for a new category when there is none yet and
 * otherwise offers the categories to choose from.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWordToMemoTest {

    @Before
    public void prepare() throws Exception {
        WordBookFixture.start();
    }

    @Test
    public void firstFavouriteFilesTheWordUnderANewCategoryOfTheAccount() {
        // The categories below are read for user "7", the account this login provides.
        LookupFixture.logIn(false);
        favourite(openDetail(), "20001");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content_edittext)).setText("fruits");
        dialog.findViewById(R.id.sureBtn).performClick();

        List categories = MemoDao.getCategories("7", false, false);
        MemoCategory fruits = (MemoCategory) categories.get(0);
        assertEquals("fruits", fruits.getCategoryName());
        assertTrue(MemoDao.hasWidInTable(fruits.getTableName(), "20001"));
    }

    @Test
    public void choosingTheCategoryAgainTakesTheWordOut() {
        // The category is created for user "0", the id used when no one is logged in, and this
        // test logs no one in.
        MemoCategory fruits = WordBookFixture.category("0", -1, "fruits");
        WordDetailActivity detail = openDetail();

        favourite(detail, "20001");
        chooseFirstCategory();
        assertTrue(MemoDao.hasWidInTable(fruits.getTableName(), "20001"));
        favourite(detail, "20001");
        chooseFirstCategory();
        assertFalse(MemoDao.hasWidInTable(fruits.getTableName(), "20001"));
    }

    private static WordDetailActivity openDetail() {
        Intent intent = new Intent();
        intent.putExtra(WordDetailActivity.EXTRA_MODE, false);
        intent.putExtra(WordDetailActivity.EXTRA_SEARCH_TEXT, "apple");
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        // Idling after setup lets the detail page finish its lookup before the bridge is called.
        LookupFixture.idle();
        return detail;
    }

    private static void favourite(WordDetailActivity detail, String uwid) {
        LookupFixture.bridge(detail).addScb("{\"uwid\":\"" + uwid + "\"}");
        LookupFixture.idle();
    }

    private static void chooseFirstCategory() {
        ListView categories = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // populateItems makes the dialog's list build its rows, so the click at position 0 has a
        // view to hit.
        shadowOf(categories).populateItems();
        shadowOf(categories).performItemClick(0);
    }
}
