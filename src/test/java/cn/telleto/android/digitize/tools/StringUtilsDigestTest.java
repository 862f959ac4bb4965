package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The digests the OCR data check, the request signatures and the download check codes use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsDigestTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void md5OfFileIsUpperCaseHexOfItsContent() throws Exception {
        File file = tmp.newFile("data");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("UTF-8"));
        out.close();

        assertEquals("900150983CD24FB0D6963F7D28E17F72", StringUtils.md5Of(file.getPath()));
        assertNull(StringUtils.md5Of(new File(tmp.getRoot(), "missing").getPath()));
    }

    @Test
    public void digestStringIsLowerCaseHexOfUtf8Text() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.digestString("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", StringUtils.digestString("中文"));
    }

    @Test
    public void hexKeyDecodesToBytesAndBack() {
        byte[] key = StringUtils.hexToBytes("0aFF10");
        assertArrayEquals(new byte[] { 0x0a, (byte) 0xff, 0x10 }, key);
        assertEquals("0AFF10", StringUtils.bytesToHex(key));
        assertEquals("0aff10", StringUtils.encodeBytes(key));
    }
}
