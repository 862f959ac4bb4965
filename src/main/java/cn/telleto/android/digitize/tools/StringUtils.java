package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.inside.InsideData;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 字符串、时间等常用工具. Every "now" here is the server-corrected clock in seconds
 * (TimeUtils.getServerTimeSeconds), the unit the word book and review tables store.
 */
public class StringUtils {

    private static final String TAG = StringUtils.class.getSimpleName();

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /************************ 空值判断 ************************/

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Null, empty or whitespace only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmptyArray(String[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyList(List list) {
        return isEmpty(list);
    }

    public static boolean isNullOrEmpty(List<String> list) {
        return isEmpty(list);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /************************ 字符判断 ************************/

    /** Only ASCII digits, at least one. */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /** An ASCII letter or digit, the characters an English word is split on. */
    public static boolean isWordChar(char c) {
        return isDigit(c) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /** A CJK ideograph (unified, extension A or compatibility). */
    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * Every character belongs to Chinese text: an ideograph or a CJK / full-width symbol. Use
     * isPunctuation to drop the symbols.
     */
    public static boolean isChinese(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            if (!isCjkChar(c)
                    && block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    && block != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    && block != Character.UnicodeBlock.GENERAL_PUNCTUATION) {
                return false;
            }
        }
        return true;
    }

    /** Every character is punctuation, ASCII or CJK / full-width. */
    public static boolean isPunctuation(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            switch (Character.getType(str.charAt(i))) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                break;
            default:
                return false;
            }
        }
        return true;
    }

    /** A uwid is the word's unsigned 32-bit id written in decimal. */
    public static boolean isUwid(String str) {
        return isNumeric(str) && str.length() <= 10 && Long.parseLong(str) <= 0xFFFFFFFFL;
    }

    /** The dictionary word of the uwid starts with a Chinese character. */
    public static boolean isChineseUwid(String uwid) {
        String key = LocalDictSearch.getInstance().searchByUwidForKey(uwid);
        return !isEmpty(key) && isCjkChar(key.charAt(0));
    }

    /** The dictionary word of the uwid is one character long. */
    public static boolean isSingleChar(String uwid) {
        String key = LocalDictSearch.getInstance().searchByUwidForKey(uwid);
        return key != null && key.length() == 1;
    }

    /** Free means the word is held by the free dictionary (the .free files). */
    public static boolean isFreeUwid(String uwid) {
        return LocalDictSearch.getInstance().supportInFreeByUwid(uwid);
    }

    public static boolean isFreeKey(String key) {
        InsideData data = LocalDictSearch.getInstance().searchByKeyForInsideData(key);
        return data != null && isFreeUwid(data.getWid());
    }

    /** A key the English stemmer can work on: letters, with inner apostrophes or hyphens. */
    public static boolean isValidKey(String key) {
        return !isEmpty(key) && key.matches("[A-Za-z]+(['\\-][A-Za-z]+)*");
    }

    /**
     * Characters as a microblog counts them: a non-ASCII character is 1, two ASCII characters are
     * 1, rounded up. "abc" gives 2, "中文a" gives 3.
     */
    public static int countChars(String str) {
        if (str == null) {
            return 0;
        }
        int ascii = 0;
        int other = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < 128) {
                ascii++;
            } else {
                other++;
            }
        }
        return other + (ascii + 1) / 2;
    }

    /************************ 文本处理 ************************/

    /** Trims and folds every run of whitespace (line breaks included) into one space. */
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("\\s+", " ").trim();
    }

    public static String clean(String str) {
        return normalize(str);
    }

    public static String trimWord(String word) {
        return word == null ? null : word.trim();
    }

    /** Line breaks become &lt;br&gt; so the text keeps them in Html.fromHtml. */
    public static String toHtmlText(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    public static String normalizeHtml(String str) {
        return toHtmlText(str);
    }

    /** The text underlined, for labels that act as links. */
    public static CharSequence toDisplayText(String str) {
        return Html.fromHtml("<u>" + TextUtils.htmlEncode(nullToEmpty(str)) + "</u>");
    }

    public static CharSequence formatText(String str) {
        return toDisplayText(str);
    }

    public static CharSequence styleText(String str) {
        return toDisplayText(str);
    }

    /** Digits grouped by thousands: 12345 gives "12,345". */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%,d", number);
    }

    /**
     * Display name of a pronunciation language, from the string resource "lang_" + code; the code
     * itself when no such string exists.
     */
    public static String getLangName(String lang) {
        if (isEmpty(lang)) {
            return "";
        }
        Context context = cn.telleto.android.digitize.app.DigitizeApplication.getInstance();
        int id = context.getResources().getIdentifier("lang_" + lang.toLowerCase(Locale.US), "string",
                context.getPackageName());
        return id != 0 ? context.getString(id) : lang;
    }

    public static String getPlatform() {
        return "android";
    }

    /**
     * Local file name of a sound: language, accent code and the md5 of the audio key, e.g.
     * "en_1_5d41402abc4b2a76b9719d911017c592".
     */
    public static String buildSoundId(String key, String scode, String lang) {
        return lang + "_" + scode + "_" + digestString(key);
    }

    /************************ 文件名 ************************/

    /** The last path segment of a URL, without its query: ".../a/b.png?x=1" gives "b.png". */
    public static String fileNameOf(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query != -1) {
            end = query;
        }
        return url.substring(url.lastIndexOf('/', end - 1) + 1, end);
    }

    public static String getFileNameFromUrl(String url) {
        return fileNameOf(url);
    }

    public static String toFileName(String url) {
        return fileNameOf(url);
    }

    /************************ 编码 ************************/

    public static String urlEncode(String str, String charset) {
        try {
            return URLEncoder.encode(str, charset);
        } catch (Exception e) {
            Logger.warn(TAG, e);
            return str;
        }
    }

    /** Lower-case hex. */
    public static String encodeBytes(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /** Upper-case hex. */
    public static String bytesToHex(byte[] bytes) {
        return encodeBytes(bytes).toUpperCase(Locale.US);
    }

    /** "0aFF" gives {0x0a, (byte) 0xff}; a trailing odd digit is ignored. */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** MD5 of the UTF-8 text, lower-case hex; null when the text is null. */
    public static String digestString(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return encodeBytes(md.digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    public static String encode(String str) {
        return digestString(str);
    }

    /** MD5 of the file's content, upper-case hex; null when the file cannot be read. */
    public static String md5Of(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return bytesToHex(md.digest());
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /************************ 资源文件 ************************/

    /** UTF-8 text of an asset; null when it cannot be read. */
    public static String readAsset(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.warn(TAG, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static String readAssetFile(Context context, String path) {
        return readAsset(context, path);
    }

    public static String getAssetText(Context context, String path) {
        return readAsset(context, path);
    }

    public static String readFileText(Context context, String path) {
        return readAsset(context, path);
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                Logger.warn(TAG, e);
            }
        }
    }

    /************************ 时间 ************************/

    /** Now, in seconds. */
    public static long currentTime() {
        return TimeUtils.getServerTimeSeconds();
    }

    public static long getCurrentTime() {
        return currentTime();
    }

    public static long currentTimeSeconds() {
        return currentTime();
    }

    public static long now() {
        return currentTime();
    }

    public static long nowSeconds() {
        return currentTime();
    }

    /** Today's date as the review tables count it: now in seconds (days are now / 86400). */
    public static long currentDate() {
        return currentTime();
    }

    public static long getCurrentDate() {
        return currentTime();
    }

    public static long today() {
        return currentTime();
    }

    /** "HH:mm" today in local time, in milliseconds: "09:30" gives today 09:30:00.000. */
    public static long toTodayMillis(String time) {
        String[] parts = time.trim().split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
