package cn.telleto.android.digitize.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.parser.LocalDictParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordTest {

    @Test
    public void localEntryBecomesWordBookItem() {
        Word word = LocalDictParser.parseWord(
                "apple\t1001\t{\"uwid\":\"1001\",\"key\":\"apple\",\"word\":\"apple\",\"def\":\"n. fruit\"}");
        assertTrue(word.check());
        MemoItem item = word.convertToMemoItem();
        assertEquals("1001", item.getWid());
        assertEquals("apple", item.getKey());
        assertEquals("apple", item.getWord());
        assertEquals("n. fruit", item.getExplain());
    }

    @Test
    public void wordWithoutUwidIsNeitherCachedNorStored() {
        Word word = LocalDictParser.parseWord("apple\t\t{\"word\":\"apple\"}");
        assertFalse(word.check());
        assertNull(word.convertToMemoItem());
    }
}
