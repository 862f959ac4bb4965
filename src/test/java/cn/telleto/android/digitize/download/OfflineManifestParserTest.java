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
        List items = OfflineManifestParser.parseItems("<r><cmd5>m</cmd5>"
                + "<item><id>1</id><package>en</package><durl>http://h/d/en.dict</durl><ver>2</ver></item>"
                + "<item><package>fr</package><durl>http://h/d/fr.dict</durl></item>"
                + "<item><id>3</id><package>de</package><durl>nofile</durl></item></r>");
        assertEquals(1, items.size());
        DownloadItem item = (DownloadItem) items.get(0);
        assertEquals("en.dict", item.fileName);
        assertEquals(0, item.contentType);
    }
}
