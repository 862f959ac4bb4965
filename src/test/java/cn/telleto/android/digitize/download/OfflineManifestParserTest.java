/*
 * Parses a three-item dictionary manifest in which only the first item is complete, and checks
 * that just that item is kept, with its file name and type.
 */
package cn.telleto.android.digitize.download;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineManifestParserTest {

    @Test
    public void dictionaryListKeepsOnlyCompleteItems() {
        // Three items: "en" is complete, "fr" has an empty id, and "de" has a download URL of
        // "nofile", with no path.
        List items = OfflineManifestParser.parseItems("<r><cmd5>m</cmd5>"
                + "<item><id>1</id><package>en</package><size>1M</size><durl>http://h/d/en.dict</durl>"
                + "<dsd></dsd><ver>2</ver><summary>s</summary></item>"
                + "<item><id></id><package>fr</package><size>1M</size><durl>http://h/d/fr.dict</durl>"
                + "<dsd></dsd><ver>2</ver><summary>s</summary></item>"
                + "<item><id>3</id><package>de</package><size>1M</size><durl>nofile</durl>"
                + "<dsd></dsd><ver>2</ver><summary>s</summary></item></r>");
        assertEquals(1, items.size());
        DownloadItem item = (DownloadItem) items.get(0);
        // The file name is the last path part of the download URL, "en.dict".
        assertEquals("en.dict", item.fileName);
        assertEquals(0, item.type);
    }
}
