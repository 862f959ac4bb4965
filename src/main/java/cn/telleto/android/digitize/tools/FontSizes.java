package cn.telleto.android.digitize.tools;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The definition font sizes of R.array.font_size_array, whose items read "&lt;size&gt; &lt;label&gt;"
 * from the smallest size to the largest (the list FontSizeActivity offers).
 */
public class FontSizes {

    private static FontSizes instance = null;

    private final int[] sizes;

    private final String[] names;

    public static synchronized FontSizes getInstance() {
        if (instance == null) {
            instance = new FontSizes(DigitizeApplication.getInstance().getResources()
                    .getStringArray(R.array.font_size_array));
        }
        return instance;
    }

    FontSizes(String[] items) {
        sizes = new int[items.length];
        names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            int space = items[i].indexOf(" ");
            sizes[i] = Integer.parseInt(items[i].substring(0, space));
            names[i] = items[i].substring(space + 1);
        }
    }

    /** The smallest listed size above size, or -1 when size is already the largest. */
    public int getNextSize(int size) {
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] > size) {
                return sizes[i];
            }
        }
        return -1;
    }

    /** The largest listed size below size, or -1 when size is already the smallest. */
    public int getPreviousSize(int size) {
        for (int i = sizes.length - 1; i >= 0; i--) {
            if (sizes[i] < size) {
                return sizes[i];
            }
        }
        return -1;
    }

    /** The label of a listed size; the number itself for a size not in the list. */
    public String getSizeName(int size) {
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] == size) {
                return names[i];
            }
        }
        return String.valueOf(size);
    }
}
