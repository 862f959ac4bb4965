package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Zooming a definition steps through the listed sizes and stops at both ends. */
public class FontSizesTest {

    private final FontSizes sizes = new FontSizes(new String[] { "12 Small", "14 Medium", "18 Extra large" });

    @Test
    public void stepsToTheNeighbouringListedSize() {
        assertEquals(18, sizes.getNextSize(14));
        assertEquals(12, sizes.getPreviousSize(14));
        assertEquals(14, sizes.getNextSize(13));
        assertEquals("Extra large", sizes.getSizeName(18));
    }

    @Test
    public void endsOfTheListGiveMinusOne() {
        assertEquals(-1, sizes.getNextSize(18));
        assertEquals(-1, sizes.getPreviousSize(12));
    }
}
