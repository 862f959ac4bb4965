// Stand-in for the app maker's native cipher library (Dcalc): passes data through unchanged, so local data and server answers are plain.
package cn.telleto.android.dcalc;

import java.util.Arrays;

public final class Dcalc {
    private Dcalc() {
    }

    /** Returns the first len bytes unchanged. */
    public static byte[] dcalc1(byte[] buf, int len, String key, int m, int f1, int f2, int f3) {
        return Arrays.copyOf(buf, len);
    }

    /** Returns the first len bytes unchanged. */
    public static byte[] dcalc1(byte[] buf, int len, String key, int m, int f1, int f2, int f3, int mkey) {
        return Arrays.copyOf(buf, len);
    }

    /**
     * Returns the first len bytes unchanged. r[0] (compressed or not) is left as the caller set it:
     * this stand-in compresses nothing of its own.
     */
    public static byte[] dcalc2(byte[] buf, int len, String key, int[] r) {
        return Arrays.copyOf(buf, len);
    }

    /** As the four-argument form. */
    public static byte[] dcalc2(byte[] buf, int len, String key, int[] r, int mkey) {
        return Arrays.copyOf(buf, len);
    }

    /** The database key: the four device values as they are, or null when one is missing. */
    public static String dcalc3(String clientKey, String h1, String h2, String udid, String key) {
        if (clientKey == null || h1 == null || h2 == null || udid == null) {
            return null;
        }
        return h1 + " " + h2 + " " + udid + " " + clientKey;
    }
}
