/*
 * Opens the word index the way the home screen does and waits for the dictionaries to load before
 * using its two lists. One test picks a letter and a word and checks the pager intent and the
 * application's shared word list. Another chooses a category on the category screen, hands its
 * result back and checks the reloaded groups. The last blocks the index file with a folder and
 * checks that the error dialog holds the activity open until it is confirmed. Before each test,
 * the saved category key is cleared.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.AppThreadsRule;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Browsing the bundled dictionary's index (assets json/index.json and ciku/*.index): from the home
 * index button to a letter, its words and the word pager; switching the index category; and the
 * error shown when the dictionaries cannot be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class WordIndexActivityTest {
    @Rule
    public final AppThreadsRule threads = new AppThreadsRule();

    @Before
    public void forgetChosenCategory() {
        // The category chosen in one test is saved in AppSettings, so it is cleared here to keep
        // it from changing the index that the other tests see.
        AppSettings.getInstance().setIndexCategoryKey("");
    }

    @Test
    public void homeIndexButtonBrowsesALetterAndOpensItsWords() throws Exception {
        WordIndexActivity index = openFromHome();
        ListView groups = (ListView) index.findViewById(R.id.word_index_list);
        ListView words = (ListView) index.findViewById(R.id.word_intro_list);
        // The bundled letter index has three groups.
        assertEquals(3, groups.getAdapter().getCount());

        // The group at position 1 holds two words, uwids 20002 and 20003, and the second of them
        // is "book".
        shadowOf(groups).performItemClick(1);
        assertEquals(2, words.getAdapter().getCount());
        // getView with a null convert view builds a fresh row, so the text is read from that row.
        View row = words.getAdapter().getView(1, null, words);
        assertEquals("book", ((TextView) row.findViewById(R.id.intro_left_text_view)).getText().toString());

        // Clicking word 1 opens the word pager: its bundle carries index 1, and the application's
        // shared list holds the letter's uwids in order, so index 1 points at 20003.
        shadowOf(words).performItemClick(1);
        Intent pager = shadowOf(index).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), pager.getComponent().getClassName());
        Bundle page = pager.getBundleExtra("extra_bundle");
        assertEquals(1, page.getInt("extra_index"));
        assertEquals(Arrays.asList("20002", "20003"), DigitizeApplication.getInstance().getDictList());
    }

    @Test
    public void choosingAnotherCategoryReloadsTheIndex() throws Exception {
        WordIndexActivity index = openFromHome();
        index.findViewById(R.id.right_text_btn).performClick();
        Intent choose = shadowOf(index).getNextStartedActivity();
        // The category screen is built from the intent the index started, so it gets the same
        // extras.
        IndexCategoryActivity categories = Robolectric.buildActivity(IndexCategoryActivity.class, choose)
                .setup().get();
        ListView list = (ListView) categories.findViewById(R.id.indexCategoryListView);
        assertEquals("By part of speech", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.indexCategoryTextView)).getText().toString());
        // Picking row 1 saves the key "pos" at once, before any result reaches the index.
        shadowOf(list).performItemClick(1);
        assertEquals("pos", AppSettings.getInstance().getIndexCategoryKey());

        // The two activities run under separate controllers, so the category screen's result code
        // is handed to the index by hand, with no data.
        shadowOf(index).receiveResult(choose, shadowOf(categories).getResultCode(), null);
        // The result makes the index load again off the main thread, so the test waits for the
        // lists once more.
        awaitLoaded(index);
        assertEquals("By part of speech", index.titleText.getText().toString());
        ListView groups = (ListView) index.findViewById(R.id.word_index_list);
        // The part-of-speech index has two groups, and the first is labelled N.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("N", ((TextView) groups.getAdapter().getView(0, null, groups)
                .findViewById(R.id.index_text)).getText().toString());
    }

    @Test
    public void unreadableDictionaryIsReportedBeforeTheIndexCloses() throws Exception {
        // Closing the open dictionary makes the new index load the files again, which is where it
        // meets the folder below.
        LocalDictSearch.getInstance().closeLocalDict();
        // the plain copy of the bundled index cannot be written where a folder stands
        new File(FileManagerTool.getCikuDir() + "wys_yysjchzjh_base.index").mkdirs();
        WordIndexActivity index = Robolectric.buildActivity(WordIndexActivity.class, homeIndexIntent())
                .setup().get();
        // The wait is for a dialog that has the content text view, so an earlier dialog without
        // that view is not taken as the error.
        LookupFixture.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(index.getString(R.string.cdb_load_error_content),
                ((TextView) error.findViewById(R.id.dialog_content_text)).getText().toString());
        // The activity stays open while the error is showing, and it finishes only after the
        // confirm button is pressed.
        assertFalse(index.isFinishing());
        error.findViewById(R.id.sureBtn).performClick();
        assertTrue(index.isFinishing());
    }

    private static WordIndexActivity openFromHome() throws Exception {
        WordIndexActivity index = Robolectric.buildActivity(WordIndexActivity.class, homeIndexIntent())
                .setup().get();
        awaitLoaded(index);
        return index;
    }

    private static Intent homeIndexIntent() {
        // MainActivity is built only to get the real intent that its index button starts, so each
        // test opens the index exactly as the home screen does.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.indexCategoryView).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The home button asks for the letter index, which the first test's three groups come
        // from.
        assertEquals("letter", open.getStringExtra("extra_type"));
        return open;
    }

    /** The dictionaries load on CdbLoadThread; the lists show once it reports success. */
    private static void awaitLoaded(WordIndexActivity index) throws Exception {
        View lists = index.findViewById(R.id.double_listview_layout);
        LookupFixture.await(() -> lists.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lists.getVisibility());
    }
}
