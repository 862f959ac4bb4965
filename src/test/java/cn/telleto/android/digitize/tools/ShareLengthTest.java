package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The share composer's 140 limit counts two ASCII characters as one, other characters as one. */
public class ShareLengthTest {

    @Test
    public void asciiCountsHalfRoundedUpOtherCharactersCountOne() {
        assertEquals(0, StringUtils.countChars(""));
        assertEquals(2, StringUtils.countChars("abc"));
        assertEquals(3, StringUtils.countChars("中文a"));
        assertEquals(140, StringUtils.countChars(new String(new char[280]).replace('\0', 'x')));
        assertEquals(141, StringUtils.countChars(new String(new char[281]).replace('\0', 'x')));
    }
}
