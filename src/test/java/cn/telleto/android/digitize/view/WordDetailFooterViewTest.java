package cn.telleto.android.digitize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordDetailFooterViewTest {
    private final List<FooterItem> clicked = new ArrayList<FooterItem>();
    private WordDetailFooterView footer;

    @Before
    public void setUp() {
        footer = new WordDetailFooterView(RuntimeEnvironment.getApplication());
        footer.setListener(new FooterItemListener() {
            @Override
            public void onFooterItemClick(FooterItem item) {
                clicked.add(item);
            }
        });
        footer.setItems(Arrays.asList("a", "b", "c", "d", "e", "f"));
    }

    private String textAt(int cell) {
        return ((TextView) footer.getChildAt(cell)).getText().toString();
    }

    @Test
    public void oddCountCentresTheSelectedWordAndTapsStepBackOrForward() {
        footer.setItemCount(5);
        footer.setSelectedIndex(1);

        assertEquals(5, footer.getChildCount());
        assertEquals(Arrays.asList("", "a", "b", "c", "d"),
                Arrays.asList(textAt(0), textAt(1), textAt(2), textAt(3), textAt(4)));

        footer.getChildAt(0).performClick();
        footer.getChildAt(2).performClick();
        assertEquals(0, clicked.size());
        assertNull(footer.getChildAt(0).getTag());

        footer.getChildAt(1).performClick();
        footer.getChildAt(4).performClick();
        assertEquals("a", clicked.get(0).getText());
        assertEquals(-1, clicked.get(0).getType());
        assertEquals("d", clicked.get(1).getText());
        assertEquals(1, clicked.get(1).getType());
    }

    @Test
    public void evenCountLeavesTheSelectedWordOut() {
        footer.setItemCount(2);
        footer.setSelectedIndex(3);

        assertEquals(2, footer.getChildCount());
        assertEquals("c", textAt(0));
        assertEquals("e", textAt(1));
    }
}
