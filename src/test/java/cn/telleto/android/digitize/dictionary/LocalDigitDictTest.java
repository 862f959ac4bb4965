/*
 * Writes a small tab-separated dictionary file into the download folder, loads it through
 * LocalDigitDict, and checks the lookups by key, by uwid and by index, the key list and the
 * unescaping of values.
 */
package cn.telleto.android.digitize.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.telleto.android.digitize.tools.FileManagerTool;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDigitDictTest {

    @Test
    public void findsRecordsByKeyUwidAndIndex() throws Exception {
        File dir = new File(FileManagerTool.getDownloadDir());
        dir.mkdirs();
        // There are four records: two senses of "bank", an "apple" line ending in CRLF, and a
        // "tab" record with an empty uwid and an escaped value.
        FileOutputStream out = new FileOutputStream(new File(dir, "wys_yysjchzjh_test.kv"));
        out.write(("bank\t102\t{\"def\":\"shore\"}\n"
                + "apple\t101\t{\"def\":\"fruit\"}\r\n"
                + "bank\t103\t{\"def\":\"money\"}\n"
                + "tab\t\tA\\tB\\\\C\\n\n").getBytes("UTF-8"));
        out.close();
        LocalDigitDict dict = new LocalDigitDict(0, ".kv", false);
        // Only the file with the dest name is written to disk.
        dict.setSrcName("wys_yysjchzjh_test.kv.dgz");
        dict.setDestName("wys_yysjchzjh_test.kv");
        dict.loadDict();

        assertTrue(dict.isLoaded());
        // keys in byte order, the senses of one key in file order
        assertEquals(1, dict.searchByKeyForFirstIndex("bank"));
        assertEquals(2, dict.searchByKeyForLastIndex("bank"));
        // The returned record carries no line ending.
        assertEquals("bank\t102\t{\"def\":\"shore\"}", dict.searchByIndex(1));
        // A lookup by key alone returns the first sense in file order, the one with uwid 102.
        assertEquals("bank\t102\t{\"def\":\"shore\"}", dict.searchByKey("bank"));
        assertEquals("bank\t103\t{\"def\":\"money\"}", dict.searchByUwid("103"));
        assertEquals("apple", dict.searchByUwidForKey("101"));
        // The escapes \t, \\ and \n come back as a tab, a backslash and a newline.
        assertEquals("A\tB\\C\n", new String(dict.searchByKeyForVal("tab"), "UTF-8"));
        // Each key is listed once, even "bank" with its two records, and the keys are joined by
        // tabs.
        assertEquals("apple\tbank\ttab", dict.searchForKeys());
        // "ban" is only a prefix of "bank", and a prefix does not match.
        assertEquals(-1, dict.searchByKeyForFirstIndex("ban"));
        assertNull(dict.searchByUwid("104"));
        assertNull(dict.searchByIndex(4));
    }
}
