package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.robolectric.Robolectric;

/**
 * What the word-book tests start from: the app's start work (tables, the bundled dictionary),
 * categories filled with words of that dictionary, and the word list of one of them.
 */
final class WordBookFixture {

    /** apple, bank and book in the bundled dictionary */
    static final String[] WORDS = {"20001", "20002", "20003"};

    private WordBookFixture() {
    }

    static void start() throws Exception {
        DataBaseTool.closeAll();
        LookupFixture.startApp();
    }

    /** A category of the given owner holding WORDS, the first of them added last. */
    static MemoCategory fill(String auth, int id, String name) {
        MemoCategory category = category(auth, id, name);
        for (int i = 0; i < WORDS.length; i++) {
            MemoItem item = LocalDictSearch.getInstance().searchByUwid(WORDS[i]).convertToMemoItem();
            item.setUpdateTime(30 - i);
            item.setAddTime(30 - i);
            item.setStat(1);
            item.setAuth(auth);
            item.setCategoryID(id);
            assertTrue(MemoDao.saveItem(item, category.getTableName()));
        }
        return category;
    }

    /** The guest's word list of category -1, loaded. */
    static MemoWordActivity openList() throws Exception {
        Intent open = new Intent().putExtra(MemoWordActivity.EXTRA_CATE_ID, "-1")
                .putExtra(MemoWordActivity.EXTRA_UID, "0");
        MemoWordActivity words = Robolectric.buildActivity(MemoWordActivity.class, open).setup().get();
        loaded(words);
        return words;
    }

    /** Waits for the list's loading thread, then lays the rows out. */
    static ListView loaded(MemoWordActivity words) throws Exception {
        do {
            Thread.sleep(20);
            LookupFixture.idle();
        } while (words.isLoadingShown());
        ListView list = (ListView) words.findViewById(R.id.wordListView);
        shadowOf(list).populateItems();
        return list;
    }

    static MemoCategory category(String auth, int id, String name) {
        MemoCategory category = new MemoCategory();
        category.setCategoryID(id);
        category.setCategoryName(name);
        category.setAuth(auth);
        category.setVersion("0");
        category.setTime(1L);
        category.setStat(1);
        category.setTableName("scb" + name);
        assertTrue(MemoDao.saveCategory(category));
        return category;
    }
}
