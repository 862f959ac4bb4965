/*
 * Rebuilds the tables before each test and fills one category: three words are saved, one is then
 * removed, and one is given a familiar level. The test loads the category's words and checks their
 * order and levels.
 */
package cn.telleto.android.digitize.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;

/**
 * The word-book list (MemoWordLoadThread) shows the live words of one category from scb.db: words
 * marked removed are left out, and each word carries its familiar level (1 when none is stored).
 */
@RunWith(RobolectricTestRunner.class)
public class MemoDaoLoadItemsTest {
    private static final String AUTH = "u9";
    private static final int CATEGORY_ID = 5000001;
    private final String table = "scbtest";

    @Before
    public void fillBook() {
        // The DAO is closed before the tables are set up again, so the test does not start on a
        // connection already in use.
        MemoDao.close();
        DataBaseTool.initAllTables();
        MemoCategory category = new MemoCategory();
        category.setCategoryID(CATEGORY_ID);
        category.setCategoryName("book");
        category.setAuth(AUTH);
        category.setVersion("0");
        category.setTime(1L);
        category.setTableName(table);
        // The category's table name is the table the items below are saved into, and the load
        // reads it by that name.
        assertTrue(MemoDao.saveCategory(category));
        MemoDao.saveItem(item("w1", "banana"), table);
        MemoDao.saveItem(item("w2", "Apple"), table);
        MemoDao.saveItem(item("w3", "cherry"), table);
        // Three words are saved and one is removed, so the load must return 2.
        MemoDao.removeItem(item("w3", "cherry"), table);
        // A level is stored only for w2. w1 has none, so it must come back with the default 1.
        MemoDao.saveFamiliar(AUTH, "w2", 4);
    }

    @Test
    public void liveWordsComeSortedByKeyWithTheirLevels() {
        // Byte order and case-blind order both put "Apple" before "banana", so this data does not
        // tell the two apart.
        List list = MemoDao.loadMemoItems(table, AUTH, CATEGORY_ID, 2, false, false);

        assertEquals(2, list.size());
        MemoItem first = (MemoItem) list.get(0);
        MemoItem second = (MemoItem) list.get(1);
        assertEquals("Apple", first.getKey());
        assertEquals(4, first.getFamiliar());
        assertEquals("banana", second.getKey());
        assertEquals(1, second.getFamiliar());
    }

    /**
     * Fills every field the save may read, with the same times, stat 0, and the test's auth and
     * category.
     */
    private static MemoItem item(String wid, String key) {
        MemoItem item = new MemoItem();
        item.setWid(wid);
        item.setKey(key);
        item.setData("{}");
        item.setUpdateTime(10L);
        item.setAddTime(10L);
        item.setStat(0);
        item.setAuth(AUTH);
        item.setCategoryID(CATEGORY_ID);
        return item;
    }
}
