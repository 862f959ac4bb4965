/*
 * Encodes bytes to standard Base64 text with = padding and no line breaks, and decodes such text
 * back to bytes. Both directions use two lookup tables filled once in the static block.
 * ENCODE_TABLE maps a 6-bit value to its character, and DECODE_TABLE maps a character code below
 * 128 to that value or -1. Decoding first compacts out spaces, tabs, CR and LF, then checks the
 * length and every character. It returns null on malformed input rather than throwing.
 */
package cn.telleto.android.payment.alipay;

public final class Base642 {
    private static final int ASCII_LIMIT = 128;
    private static final int BITS_16 = 16;
    private static final int BITS_PER_GROUP = 24;
    private static final int BYTE_BITS = 8;
    private static final byte[] DECODE_TABLE;
    private static final char[] ENCODE_TABLE;
    private static final boolean FLAG = false;
    private static final int FOUR_BYTE = 4;
    private static final int HIGH_BITS_MASK = -128;
    private static final char PAD_CHAR = '=';
    private static final int TABLE_SIZE = 64;

    static {
        DECODE_TABLE = new byte[ASCII_LIMIT];
        ENCODE_TABLE = new char[TABLE_SIZE];
        int i;
        // Every entry starts at -1, so only the ranges set below count as alphabet characters.
        // Codes 65–90 get 0–25, 97–122 get 26–51, 48–57 get 52–61, 43 gets 62 and 47 gets 63.
        for (i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        i = 0;
        int iTmp = 26;
        while (iTmp <= 51) {
            ENCODE_TABLE[iTmp] = (char) (i + 97);
            iTmp++;
            i++;
        }
        i = 0;
        iTmp = 52;
        while (iTmp <= 61) {
            ENCODE_TABLE[iTmp] = (char) (i + 48);
            iTmp++;
            i++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return c == PAD_CHAR;
    }

    /**
     * The < 128 test keeps DECODE_TABLE from being indexed past its end for non-ASCII characters.
     */
    private static boolean isBase64Char(char c) {
        return c < ASCII_LIMIT && DECODE_TABLE[c] != (byte) -1;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Output has four characters per started 3-byte group. For 5 bytes: 40 bits, 40 / 24 gives
        // one full group with n = 16 left over, so 8 characters.
        int bit = data.length * 8;
        if (bit == 0) {
            return "";
        }
        int n = bit % 24;
        char[] out = new char[(((bit / 24) + (n != 0 ? 1 : 0)) * 4)];
        int groupCount = bit / 24;
        int j = 0;
        int i = 0;
        int j2 = 0;
        while (j < groupCount) {
            int i2 = i + 1;
            byte b0 = data[i];
            i = i2 + 1;
            byte b1 = data[i2];
            i2 = i + 1;
            byte b2 = data[i];
            byte ll = (byte) (b1 & 15);
            byte ls = (byte) (b0 & 3);
            // negative bytes are masked after shifting so the shift acts unsigned
            byte fs = (b0 & HIGH_BITS_MASK) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 192);
            // For b1 = -128, b1 >> 4 is -8, and -8 ^ 240 cast to byte is 8, the same as shifting
            // 0x80 right by 4 with zero fill.
            byte sc = (b1 & HIGH_BITS_MASK) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 240);
            byte tc = (b2 & HIGH_BITS_MASK) == 0 ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 252);
            out[j2++] = ENCODE_TABLE[fs];
            // The second character joins b0's low 2 bits with b1's high 4 bits. The third joins
            // b1's low 4 bits with b2's high 2 bits. The fourth is b2's low 6 bits.
            out[j2++] = ENCODE_TABLE[sc | (ls << 4)];
            out[j2++] = ENCODE_TABLE[tc | (ll << 2)];
            out[j2++] = ENCODE_TABLE[b2 & 63];
            j++;
            i = i2;
        }
        // One leftover byte gives two characters and "==". Byte 77 gives 77 >> 2 = 19 ('T') and
        // (77 & 3) << 4 = 16 ('Q'), so the output is "TQ==".
        if (n == 8) {
            byte by0 = data[i];
            byte ls = (byte) (by0 & 3);
            byte fs = (by0 & HIGH_BITS_MASK) == 0 ? (byte) (by0 >> 2) : (byte) ((by0 >> 2) ^ 192);
            out[j2++] = ENCODE_TABLE[fs];
            out[j2++] = ENCODE_TABLE[ls << 4];
            out[j2++] = '=';
            out[j2++] = '=';
        } else if (n == BITS_16) {
            byte by0 = data[i];
            byte by1 = data[i + 1];
            byte ll = (byte) (by1 & 15);
            byte ls = (byte) (by0 & 3);
            byte fs = (by0 & HIGH_BITS_MASK) == 0 ? (byte) (by0 >> 2) : (byte) ((by0 >> 2) ^ 192);
            byte sc = (by1 & HIGH_BITS_MASK) == 0 ? (byte) (by1 >> 4) : (byte) ((by1 >> 4) ^ 240);
            out[j2++] = ENCODE_TABLE[fs];
            out[j2++] = ENCODE_TABLE[sc | (ls << 4)];
            out[j2++] = ENCODE_TABLE[ll << 2];
            out[j2++] = '=';
        }
        return new String(out);
    }

    /**
     * Returns null for null input, a compacted length not divisible by 4, any character outside
     * the alphabet, or padding that leaves non-zero unused bits. Empty or whitespace-only input
     * gives an empty array.
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        char[] characters = data.toCharArray();
        int len = stripWhitespace(characters);
        if (len % 4 != 0) {
            return null;
        }
        int numberQuadruple = len / 4;
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        // Sized for three bytes per quadruple; a padded final quadruple is copied into a shorter
        // array below.
        byte[] decodedData = new byte[(numberQuadruple * 3)];
        int i = 0;
        int dataIndex = 0;
        int quadIndex;
        // Every quadruple except the last must be four alphabet characters, so an '=' before the
        // final group makes the result null.
        for (quadIndex = 0; quadIndex < numberQuadruple - 1; quadIndex++) {
            char d1 = characters[i++];
            if (!isBase64Char(d1)) {
                return null;
            }
            char d2 = characters[i++];
            if (!isBase64Char(d2)) {
                return null;
            }
            char d3 = characters[i++];
            if (!isBase64Char(d3)) {
                return null;
            }
            char d4 = characters[i++];
            if (!isBase64Char(d4)) {
                return null;
            }
            byte dd0 = DECODE_TABLE[d1];
            byte dd1 = DECODE_TABLE[d2];
            byte dd2 = DECODE_TABLE[d3];
            byte dd3 = DECODE_TABLE[d4];
            decodedData[dataIndex++] = (byte) ((dd0 << 2) | (dd1 >> 4));
            decodedData[dataIndex++] = (byte) (((dd1 & 15) << 4) | ((dd2 >> 2) & 15));
            decodedData[dataIndex++] = (byte) ((dd2 << 6) | dd3);
        }
        // the last quadruple may carry padding
        char d1 = characters[i++];
        if (!isBase64Char(d1)) {
            return null;
        }
        char d2 = characters[i++];
        if (!isBase64Char(d2)) {
            return null;
        }
        byte dd0 = DECODE_TABLE[d1];
        byte dd1 = DECODE_TABLE[d2];
        char d3 = characters[i++];
        char d4 = characters[i++];
        if (isBase64Char(d3) && isBase64Char(d4)) {
            byte dd2 = DECODE_TABLE[d3];
            byte dd3 = DECODE_TABLE[d4];
            decodedData[dataIndex++] = (byte) ((dd0 << 2) | (dd1 >> 4));
            decodedData[dataIndex++] = (byte) (((dd1 & 15) << 4) | ((dd2 >> 2) & 15));
            decodedData[dataIndex++] = (byte) ((dd2 << 6) | dd3);
            return decodedData;
        }
        // Two pad characters leave one byte, and the low 4 bits of the second value must be zero.
        // quadIndex, now numberQuadruple - 1, counts the full groups already written. For "TQ==",
        // (19 << 2) | (16 >> 4) = 77 and 16 & 15 = 0, so the result is {77}.
        if (isPadding(d3) && isPadding(d4)) {
            if ((dd1 & 15) != 0) {
                return null;
            }
            byte[] tmp = new byte[((quadIndex * 3) + 1)];
            System.arraycopy(decodedData, 0, tmp, 0, quadIndex * 3);
            tmp[dataIndex] = (byte) ((dd0 << 2) | (dd1 >> 4));
            return tmp;
        }
        // One pad character leaves two bytes, and the low 2 bits of the third value must be zero.
        if (!isPadding(d3) && isPadding(d4)) {
            byte dd2 = DECODE_TABLE[d3];
            if ((dd2 & 3) != 0) {
                return null;
            }
            byte[] tmp2 = new byte[((quadIndex * 3) + 2)];
            System.arraycopy(decodedData, 0, tmp2, 0, quadIndex * 3);
            tmp2[dataIndex] = (byte) ((dd0 << 2) | (dd1 >> 4));
            tmp2[dataIndex + 1] = (byte) (((dd1 & 15) << 4) | ((dd2 >> 2) & 15));
            return tmp2;
        }
        // Any other mix is rejected, such as '=' followed by an alphabet character.
        return null;
    }

    /**
     * Moves kept characters left over removed whitespace. For example, "TQ\n==" leaves "TQ==" in
     * the first four slots and returns 4.
     */
    private static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int index = 0;
        for (char c : data) {
            if (!isWhitespace(c)) {
                index++;
                data[index - 1] = c;
            }
        }
        return index;
    }
}
