/*
 * Word-book list tests, with data from WordBookFixture before each test. The first test reaches
 * the list the way a user does: the book is opened, its first category tapped, and the list built
 * from the started intent. It checks familiarity in MemoDao and then pages through the detail
 * screen. The second test opens the list directly and changes sort, search and display toggles.
 * Rows are read through keys, which joins each adapter item's key with "|" and gives an empty key
 * for a header, so "|apple|bank|book" means one header followed by three words.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.WordBookFixture.loaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.fragment.BaseDetailFragment;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Studying a word-book list: it opens from its category, a word's familiarity is set from its row,
 * and a word's detail opens in the word book's pager, which pages to the next word of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoWordActivityTest {

    @Before
    public void fillBook() throws Exception {
        WordBookFixture.start();
        WordBookFixture.fill("0", -1, "fruits");
    }

    @Test
    public void listOpensFromItsCategoryAndPagesThroughTheDetails() throws Exception {
        // The book is built with no intent, and its first row is the category filled before the
        // test.
        MemoCategoryActivity book = Robolectric.buildActivity(MemoCategoryActivity.class).setup().get();
        ListView categories = (ListView) book.findViewById(R.id.categoryListView);
        shadowOf(categories).populateItems();
        shadowOf(categories).performItemClick(0);
        MemoWordActivity words = Robolectric.buildActivity(MemoWordActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        ListView list = loaded(words);
        assertEquals("newest first, under one date header", "|apple|bank|book", keys(list));

        // Row 2 is "bank", because row 0 is the header and row 1 is "apple". Level 3 is then
        // stored under bank's uwid, "20002".
        list.getChildAt(2).findViewById(R.id.familiarIV).performClick();
        words.findViewById(R.id.familiarBtn03).performClick();
        assertEquals(Integer.valueOf(3), MemoDao.loadFamiliars("0").get("20002"));

        shadowOf(list).performItemClick(2);
        // The rows are laid out again after the click, before row 2's detail button is tapped.
        shadowOf(list).populateItems();
        list.getChildAt(2).findViewById(R.id.lookWordDetailIV).performClick();
        Intent pager = shadowOf(words).getNextStartedActivity();
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, pager).setup().get();
        LookupFixture.idle();
        BaseDetailFragment page = (BaseDetailFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The page starts on the tapped word, and next moves it to the following word of the list,
        // "20003".
        assertEquals("20002", page.currentWord);
        detail.findViewById(R.id.next_word).performClick();
        assertEquals("20003", page.currentWord);
    }

    @Test
    public void sortSearchAndTogglesChangeWhatTheListShows() throws Exception {
        MemoWordActivity words = WordBookFixture.openList();
        ListView list = loaded(words);

        words.findViewById(R.id.sort_filter_view).performClick();
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sorts.getContentView().findViewById(R.id.sortByLetter_ATOZ).performClick();
        loaded(words);
        // Sorted A to Z, each first letter gets its own header: header, apple, header, bank, book.
        assertEquals("|apple||bank|book", keys(list));

        words.findViewById(R.id.memoSearchBtn).performClick();
        ((EditText) words.findViewById(R.id.searchText)).setText("ban");
        // The filter applies on typing, with no loading step, and the filtered list has no header
        // row.
        assertEquals("bank", keys(list));
        words.findViewById(R.id.memoSearchCancelBtn).performClick();
        loaded(words);
        assertEquals("|apple||bank|book", keys(list));

        words.findViewById(R.id.memoShowPhraseBtn).performClick();
        words.findViewById(R.id.memoShowPronBtn).performClick();
        shadowOf(list).populateItems();
        // After both toggles, the first word's definition and pronunciation are hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.wordDefineTV).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.pron_flow_layout).getVisibility());
    }

    /** The rows' keys joined by "|", a header row giving an empty key. */
    private static String keys(ListView list) {
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MemoItem item = (MemoItem) list.getAdapter().getItem(i);
            // Each key after the first is preceded by "|", so a leading empty key means the list
            // starts with a header.
            keys.append(i > 0 ? "|" : "").append(item.isHeader() ? "" : item.getKey());
        }
        return keys.toString();
    }
}
