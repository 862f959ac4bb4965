/*
 * Lookup history on the search screen, fed in two ways. The first test writes a cached answer and
 * a history row made from it straight into storage. The second test fills history with a real
 * lookup. In both tests, clearing the search box and idling the main looper shows the history
 * list. Rows are read by asking the adapter for a view rather than waiting for layout.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.cacheAnswer;
import static cn.telleto.android.digitize.activity.LookupFixture.idle;
import static cn.telleto.android.digitize.activity.LookupFixture.openSearchFromHome;
import static cn.telleto.android.digitize.activity.LookupFixture.typeAndPick;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Clearing the search box shows the lookup history; a word picked there opens again, read
 * from the cache even when it is not in the free dictionary (a history word is free).
 */
@RunWith(RobolectricTestRunner.class)
public class LookupHistoryTest {

    @Test
    public void clearedSearchBoxListsEarlierWordsThatOpenAgain() throws Exception {
        LookupFixture.startApp();
        cacheAnswer("20002", "bank", "{\"word\":\"bank\",\"def\":\"the edge of a river\"}");
        // The history entry is built from the word found in the cache by its uwid, so the list has
        // one row before the screen opens.
        MemoDao.saveToHistory(LocalDictSearch.getInstance().searchByUwid("20002").convertToMemoItem());

        WordDetailActivity detail = openSearchFromHome();
        EditText box = (EditText) detail.findViewById(R.id.word_detail_search_text);
        box.setText("ri");
        idle();
        // The history list appears on this clearing step; typing "ri" first gives the box
        // something to clear.
        box.setText("");
        idle();

        ListView history = (ListView) detail.findViewById(R.id.historyListView);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The row is built straight from the adapter at position 0, so no layout pass is needed.
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("bank", ((TextView) row.findViewById(R.id.historyWordTV)).getText().toString());
        history.performItemClick(row, 0, 0);

        String html = waitForPage((WebView) detail.findViewById(R.id.webView), "<h1");
        // The page is passed as the assertion message, so a failure prints what was rendered.
        assertTrue(html, html.contains("<li>the edge of a river</li>"));
    }

    /** A word read from a server or cache answer is listed with the definition of that answer. */
    @Test
    public void lookedUpWordIsListedWithItsDefinition() throws Exception {
        LookupFixture.startApp();
        cacheAnswer("20001", "apple", "{\"word\":\"apple\",\"def\":\"a round fruit\"}");
        WordDetailActivity detail = openSearchFromHome();
        typeAndPick(detail, "app");
        waitForPage((WebView) detail.findViewById(R.id.webView), "<h1");

        EditText box = (EditText) detail.findViewById(R.id.word_detail_search_text);
        // The box is cleared right after the lookup, and that lookup alone has to add the history
        // row.
        box.setText("");
        idle();
        ListView history = (ListView) detail.findViewById(R.id.historyListView);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("apple", ((TextView) row.findViewById(R.id.historyWordTV)).getText().toString());
        // The paraphrase shown is the "def" of the cached answer, "a round fruit".
        assertEquals("a round fruit", ((TextView) row.findViewById(R.id.historyParaphraseTV)).getText().toString());
    }
}
