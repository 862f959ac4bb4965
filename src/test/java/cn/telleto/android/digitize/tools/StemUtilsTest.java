package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The archetype lookup matches an inflected form with its suggestions by equal stems. */
public class StemUtilsTest {

    @Test
    public void inflectedFormsShareTheStem() {
        assertEquals(StemUtils.stem("connect"), StemUtils.stem("Connected"));
        assertEquals(StemUtils.stem("run"), StemUtils.stem("running "));
    }
}
