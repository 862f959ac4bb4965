package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertTrue;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;

/**
 * What the word-book tests start from: the app's start work (tables, the bundled dictionary) and,
 * where a test needs them, categories filled with words of that dictionary.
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
