package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.dcalc.LocalDict;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;

/**
 * One local dictionary file of one suffix (.dict, .index, .sugg ...), as LocalDictSearch keeps
 * them per suffix.
 *
 * The file in its plain form (as LocalDict leaves it): UTF-8 text, one record per line,
 * "key TAB uwid TAB value"; the uwid may be empty. In the value a backslash, tab, CR or line feed
 * is written as \\, \t, \r or \n, so a value may hold any bytes. The records of one key keep their
 * order in the file (the senses of a word); the keys are ordered here by their UTF-8 bytes, so the
 * file need not be sorted. Record indexes count in that key order from 0.
 *
 * Text lookups give the whole record "key TAB uwid TAB value"; "ForVal" lookups give the value
 * bytes. All give null (or -1) when nothing matches or the file is not loaded.
 */
public class LocalDigitDict {

    private static final String TAG = LocalDigitDict.class.getSimpleName();

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final int dictKey;
    private final String suffix;
    private final boolean inside;
    private String srcName = null;
    private String destName = null;

    /** the whole plain file; the records point into it */
    private byte[] data = null;
    /** per record, in key order: line start, first tab, second tab, line end */
    private int[] lineStarts = null;
    private int[] keyEnds = null;
    private int[] uwidEnds = null;
    private int[] lineEnds = null;
    /** record indexes of the records with a uwid, in uwid byte order */
    private int[] uwidOrder = null;
    private boolean loaded = false;

    /**
     * @param inside true for a dictionary shipped in assets/ciku, false for one downloaded into
     *               the download folder
     */
    public LocalDigitDict(int dictKey, String suffix, boolean inside) {
        this.dictKey = dictKey;
        this.suffix = suffix;
        this.inside = inside;
    }

    /** the packed name: the asset file, or the downloaded .dgz */
    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    /** the name of the plain file */
    public void setDestName(String destName) {
        this.destName = destName;
    }

    public boolean isInside() {
        return inside;
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    /**
     * Reads the plain file. A shipped dictionary is first copied out of the assets and made plain
     * with LocalDict into the ciku folder; a downloaded one was made plain when it was installed.
     * On failure the dictionary stays not loaded.
     */
    public synchronized void loadDict() {
        close();
        String path = inside ? unpackAsset() : FileManagerTool.getDownloadDir() + destName;
        if (path != null) {
            try {
                index(readFile(new File(path)));
                loaded = true;
                Logger.info(TAG, "dict " + dictKey + " (" + suffix + ") " + destName + ": "
                        + lineStarts.length + " records");
            } catch (IOException e) {
                Logger.error(TAG, e);
                close();
            }
        }
    }

    public synchronized void close() {
        loaded = false;
        data = null;
        lineStarts = null;
        keyEnds = null;
        uwidEnds = null;
        lineEnds = null;
        uwidOrder = null;
    }

    /******************************** by key ********************************/

    public synchronized String searchByKey(String key) {
        int i = searchByKeyForFirstIndex(key);
        return i != -1 ? record(i) : null;
    }

    public synchronized byte[] searchByKeyForVal(String key) {
        int i = searchByKeyForFirstIndex(key);
        return i != -1 ? value(i) : null;
    }

    public synchronized int searchByKeyForFirstIndex(String key) {
        if (!loaded || key == null) {
            return -1;
        }
        byte[] k = key.getBytes(UTF8);
        int i = lowerBound(k);
        return i < lineStarts.length && compareKey(i, k) == 0 ? i : -1;
    }

    public synchronized int searchByKeyForLastIndex(String key) {
        int first = searchByKeyForFirstIndex(key);
        if (first == -1) {
            return -1;
        }
        byte[] k = key.getBytes(UTF8);
        int last = first;
        while (last + 1 < lineStarts.length && compareKey(last + 1, k) == 0) {
            last++;
        }
        return last;
    }

    public synchronized String searchByIndex(int index) {
        return loaded && index >= 0 && index < lineStarts.length ? record(index) : null;
    }

    /******************************** by uwid ********************************/

    public synchronized String searchByUwid(String uwid) {
        int i = indexOfUwid(uwid);
        return i != -1 ? record(i) : null;
    }

    public synchronized String searchByUwidForKey(String uwid) {
        int i = indexOfUwid(uwid);
        return i != -1 ? new String(data, lineStarts[i], keyEnds[i] - lineStarts[i], UTF8) : null;
    }

    public synchronized byte[] searchByUwidForVal(String uwid) {
        int i = indexOfUwid(uwid);
        return i != -1 ? value(i) : null;
    }

    /******************************** lists ********************************/

    /**
     * Up to count records whose key starts with prefix, in key order, one per line; null when
     * there are none.
     */
    public synchronized String getLocalSuggestion(String prefix, int count) {
        if (!loaded || prefix == null) {
            return null;
        }
        byte[] p = prefix.getBytes(UTF8);
        StringBuilder builder = new StringBuilder();
        for (int i = lowerBound(p), n = 0; i < lineStarts.length && n < count && startsWith(i, p); i++, n++) {
            if (n > 0) {
                builder.append('\n');
            }
            builder.append(record(i));
        }
        return builder.length() > 0 ? builder.toString() : null;
    }

    /**
     * Every key once, in key order, separated by tabs.
     */
    public synchronized String searchForKeys() {
        if (!loaded) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lineStarts.length; i++) {
            if (i > 0 && compareKeys(i - 1, i) == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\t');
            }
            builder.append(new String(data, lineStarts[i], keyEnds[i] - lineStarts[i], UTF8));
        }
        return builder.toString();
    }

    /******************************** file ********************************/

    private String unpackAsset() {
        String dir = FileManagerTool.getCikuDir();
        new File(dir).mkdirs();
        String packedPath = dir + srcName;
        String plainPath = dir + destName;
        String path = null;
        if (FileManagerTool.copyAssetFile("ciku", srcName, dir)
                && LocalDict.cryptDict2CDB(packedPath, plainPath)) {
            path = plainPath;
        }
        FileManagerTool.deleteFileOrDir(packedPath);
        return path;
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    throw new IOException("short read: " + file);
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }

    /**
     * Finds the records (lines with two tabs; others are skipped, a CR before the line feed is
     * dropped) and orders them by key, keeping file order within a key.
     */
    private void index(final byte[] bytes) {
        int capacity = 1;
        for (byte b : bytes) {
            if (b == '\n') {
                capacity++;
            }
        }
        final int[] starts = new int[capacity];
        final int[] tabs1 = new int[capacity];
        final int[] tabs2 = new int[capacity];
        final int[] ends = new int[capacity];
        int count = 0;
        int pos = 0;
        while (pos < bytes.length) {
            int next = indexOf(bytes, (byte) '\n', pos, bytes.length);
            int end = next > pos && bytes[next - 1] == '\r' ? next - 1 : next;
            int tab1 = indexOf(bytes, (byte) '\t', pos, end);
            int tab2 = tab1 < end ? indexOf(bytes, (byte) '\t', tab1 + 1, end) : end;
            if (tab2 < end) {
                starts[count] = pos;
                tabs1[count] = tab1;
                tabs2[count] = tab2;
                ends[count] = end;
                count++;
            }
            pos = next + 1;
        }

        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        // a stable sort, so one key's records keep their file order
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return compareBytes(bytes, starts[a], tabs1[a], bytes, starts[b], tabs1[b]);
            }
        });
        data = bytes;
        lineStarts = new int[count];
        keyEnds = new int[count];
        uwidEnds = new int[count];
        lineEnds = new int[count];
        int withUwid = 0;
        for (int i = 0; i < count; i++) {
            int r = order[i];
            lineStarts[i] = starts[r];
            keyEnds[i] = tabs1[r];
            uwidEnds[i] = tabs2[r];
            lineEnds[i] = ends[r];
            if (uwidEnds[i] > keyEnds[i] + 1) {
                order[withUwid++] = i;
            }
        }
        Integer[] byUwid = Arrays.copyOf(order, withUwid);
        Arrays.sort(byUwid, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return compareBytes(data, keyEnds[a] + 1, uwidEnds[a], data, keyEnds[b] + 1, uwidEnds[b]);
            }
        });
        uwidOrder = new int[withUwid];
        for (int i = 0; i < withUwid; i++) {
            uwidOrder[i] = byUwid[i];
        }
    }

    /******************************** records ********************************/

    /** "key TAB uwid TAB value", the value unescaped */
    private String record(int i) {
        byte[] head = Arrays.copyOfRange(data, lineStarts[i], uwidEnds[i] + 1);
        return new String(head, UTF8) + new String(value(i), UTF8);
    }

    private byte[] value(int i) {
        int from = uwidEnds[i] + 1;
        int to = lineEnds[i];
        if (indexOf(data, (byte) '\\', from, to) == to) {
            return Arrays.copyOfRange(data, from, to);
        }
        byte[] out = new byte[to - from];
        int n = 0;
        for (int p = from; p < to; p++) {
            byte b = data[p];
            if (b == '\\' && p + 1 < to) {
                byte c = data[p + 1];
                if (c == 't' || c == 'n' || c == 'r' || c == '\\') {
                    b = c == 't' ? (byte) '\t' : c == 'n' ? (byte) '\n' : c == 'r' ? (byte) '\r' : (byte) '\\';
                    p++;
                }
            }
            out[n++] = b;
        }
        return Arrays.copyOf(out, n);
    }

    private int indexOfUwid(String uwid) {
        if (!loaded || uwid == null || uwid.length() == 0) {
            return -1;
        }
        byte[] u = uwid.getBytes(UTF8);
        int low = 0;
        int high = uwidOrder.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int r = uwidOrder[mid];
            int c = compareBytes(data, keyEnds[r] + 1, uwidEnds[r], u, 0, u.length);
            if (c < 0) {
                low = mid + 1;
            } else if (c > 0) {
                high = mid - 1;
            } else {
                return r;
            }
        }
        return -1;
    }

    /** the first record whose key is not below k */
    private int lowerBound(byte[] k) {
        int low = 0;
        int high = lineStarts.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (compareKey(mid, k) < 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    private int compareKey(int i, byte[] k) {
        return compareBytes(data, lineStarts[i], keyEnds[i], k, 0, k.length);
    }

    private int compareKeys(int i, int j) {
        return compareBytes(data, lineStarts[i], keyEnds[i], data, lineStarts[j], keyEnds[j]);
    }

    private boolean startsWith(int i, byte[] p) {
        int length = keyEnds[i] - lineStarts[i];
        return length >= p.length && compareBytes(data, lineStarts[i], lineStarts[i] + p.length, p, 0, p.length) == 0;
    }

    /** unsigned byte order of a[aFrom, aTo) and b[bFrom, bTo) */
    private static int compareBytes(byte[] a, int aFrom, int aTo, byte[] b, int bFrom, int bTo) {
        int length = Math.min(aTo - aFrom, bTo - bFrom);
        for (int n = 0; n < length; n++) {
            int c = (a[aFrom + n] & 0xff) - (b[bFrom + n] & 0xff);
            if (c != 0) {
                return c;
            }
        }
        return (aTo - aFrom) - (bTo - bFrom);
    }

    /** the position of b in bytes[from, to), or to */
    private static int indexOf(byte[] bytes, byte b, int from, int to) {
        for (int i = from; i < to; i++) {
            if (bytes[i] == b) {
                return i;
            }
        }
        return to;
    }
}
