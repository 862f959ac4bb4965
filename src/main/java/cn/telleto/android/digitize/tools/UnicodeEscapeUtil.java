/*
 * Converts between text and Java-style backslash-u escapes of four hex digits. Each public
 * normalizer pairs an escaping pass with an unescaping pass. normalizeUnicodeEscapes escapes
 * characters above 0xFF and then lets unescapeJava decode every escape, so those characters
 * round-trip, while escapes already in the input, such as a literal backslash followed by n,
 * become the characters they name. normalizeFullWidth maps full-width forms to ASCII and escapes
 * other characters outside Basic Latin, which unescapeUnicode then restores.
 */
package cn.telleto.android.digitize.tools;

public class UnicodeEscapeUtil {
    /**
     * 将非 ISO-8859-1 字符转义后再还原，同时处理字符串中已有的转义序列
     * @param s 给定字符串
     * @return 还原转义后的字符串
     */
    public static String normalizeUnicodeEscapes(String s) {
        return unescapeJava(escapeNonAscii(s));
    }

    /**
     * 转换全角的 %#@！ 等字符为半角。
     * @return str
     */
    public static String normalizeFullWidth(String uniStr) {
        return unescapeUnicode(toHalfWidthAndEscape(uniStr));
    }

    /**
     *  将乱七八糟的特殊字符替换为\\u转义
     */
    public static String escapeNonAscii(String src) {
        StringBuffer tmp = new StringBuffer();
        for (int i = 0; i < src.length(); i++) {
            char ch = src.charAt(i);
            // Example: 'é' (0xE9) passes through unchanged, while '中' is written as backslash-u
            // then 4e2d in lowercase hex.
            if (!isNonAscii(ch)) {
                tmp.append(ch);
            } else {
                int intAsc = (int) ch;
                String hexStr = String.format("%04x", intAsc);
                tmp.append("\\u" + hexStr);
            }
        }
        return tmp.toString();
    }

    /**
     * 将字符串中的转义字符还原成对应的字符
     */
    public static String unescapeUnicode(String str) {
        StringBuffer ch = new StringBuffer();
        int len = str.length();
        int i = 0;
        while (i < len) {
            // Each backslash-u must be followed by four hex digits: too few characters throw
            // StringIndexOutOfBoundsException and non-hex text throws NumberFormatException. A
            // backslash not followed by u is copied as it is.
            if (i < len - 1 && "\\u".equals(str.substring(i, i + 2))) {
                String ss = str.substring(i + 2, i + 6);
                char ic = (char) Integer.parseInt(ss, 16);
                ch.append(ic);
                i = i + 6;
            } else {
                ch.append(str.charAt(i));
                i++;
            }
        }
        return ch.toString();
    }

    /**
     * 判别特殊字符的简便方法，大部分时候是可以用的
     */
    public static boolean isNonAscii(char ca) {
        // Masking keeps only the low byte, so the test is true exactly for values above 0xFF: 'é'
        // (0xE9) gives false and '中' gives true.
        return (ca & 0xff) != ca;
    }

    /**
     * 全角转半角，再将十六进制替换掉
     */
    public static String toHalfWidthAndEscape(String QJstr) {
        char[] c = QJstr.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < QJstr.length(); i++) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c[i]);
            if (ub == Character.UnicodeBlock.BASIC_LATIN) {
                sb.append(c[i]);
            } else if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                // 65248 is 0xFEE0, the gap between a full-width form and its ASCII counterpart:
                // 'Ａ' (U+FF21) becomes 'A' (U+0041) and '！' (U+FF01) becomes '!'.
                c[i] = (char) (c[i] - 65248);
                sb.append(c[i]);
            } else {
                // Anything outside both blocks, Latin-1 letters such as 'é' included, is escaped
                // so that unescapeUnicode can restore it.
                sb.append(("\\u" + String.format("%04x", (int) c[i]))
                        .toLowerCase());
            }
        }
        return sb.toString();
    }

    /**
     * Decodes backslash-u escapes with hex digits in either case, turns backslash t, r, n and f
     * into tab, carriage return, newline and form feed, and any other escaped character into
     * itself, so a doubled backslash yields one. A backslash at the very end is kept. A non-hex
     * digit after backslash-u throws IllegalArgumentException, and an escape cut short by the end
     * of the string throws from charAt.
     */
    public static String unescapeJava(String str) {
        int sz = str.length();
        StringBuffer unicode = new StringBuffer(sz);
        for (int i = 0; i < sz; i++) {
            char ch = str.charAt(i);
            // handle unicode
            if (ch == '\\' && i + 1 < sz) {
                char nextChar = str.charAt(i + 1);
                if (nextChar == 'u') {
                    // Hex Unicode: u????
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        ch = str.charAt(i + j + 2);
                        switch (ch) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each digit shifts the total left four bits: the digits 0, 0, 4,
                                // 1 build 0, 0, 4, 65, which appends 'A'.
                                value = (value << 4) + ch - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + ch - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + ch - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    unicode.append((char) value);
                    // Together with the loop's own increment, this skips all six characters of the
                    // escape.
                    i += 5;
                } else {
                    if (nextChar == 't')
                        ch = '\t';
                    else if (nextChar == 'r')
                        ch = '\r';
                    else if (nextChar == 'n')
                        ch = '\n';
                    else if (nextChar == 'f')
                        ch = '\f';
                    else
                        ch = nextChar;
                    i += 1;

                    unicode.append(ch);
                }
            } else {
                unicode.append(ch);
            }
        }

        return unicode.toString();
    }

}
