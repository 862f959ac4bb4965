package cn.telleto.android.digitize.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Bit handling functions.
 */
public class BitUtil {

	private static final String TAG = BitUtil.class.getSimpleName();

	/**
	 * Reads the 32-bit value at {@code index} (counted in 4-byte units) from
	 * {@code bytes}.
	 * <p>
	 * The specified {@code bytes} are assumed to have a MSB ordering.
	 * <p>
	 * The value is read as unsigned into a long, so a set highest bit
	 * gives a positive result. Returns -1 if {@code bytes} is null
	 * or {@code index} is too large.
	 * 
	 * @param bytes An array of int bytes.
	 * @param index The index of the value to read.
	 */
	public static long readUInt32(byte[] bytes, int index) {
		// 0xffffffff is the int -1, so this default widens to -1L and is what null input or an
		// out-of-range index returns.
		long value = 0xffffffff;
		// Only whole 4-byte groups count: a 7-byte array holds one value, and its last 3 bytes are
		// never read.
		if (bytes != null && index < bytes.length / 4) {
			int pos = index * 4;
			// The b0 mask is a long literal, so b0 holds only the top byte and never the sign of
			// bytes[pos]; {0x00,0x00,0x01,0x02} gives 258.
			long b0 = (((long) bytes[pos]) << 24) & 0xff000000L;
			long b1 = (((long) bytes[pos + 1]) << 16) & 0x00ff0000;
			long b2 = (((long) bytes[pos + 2]) << 8) & 0x0000ff00;
			long b3 = (((long) bytes[pos + 3])) & 0x000000ff;

			// The four masks don't overlap, so adding is the same as OR-ing the bytes together.
			long uVal = b0 + b1 + b2 + b3;
			value = uVal & 0xffffffff;
		}

		return value;
	}

	/**
	 * Reads every 4-byte value of {@code bytes} with
	 * {@link #readUInt32(byte[], int)}.
	 * 
	 * @param bytes The array to convert.
	 * @return A list of the values represented as strings.
	 */
	public static List toUInt32Strings(byte[] bytes) {
		List values = new ArrayList();

		if (bytes != null) {
			// A null array gives an empty list, and trailing bytes that don't fill a group of 4
			// are ignored.
			for (int i = 0; i < bytes.length / 4; i++) {
				values.add(String.valueOf(readUInt32(bytes, i)));
			}
		}
		return values;
	}

	/**
	 * Tells if bit 15 of the integer in {@code bitsString} equals
	 * {@code bit} (0 or 1).
	 */
	public static boolean hasFlag(String bitsString, int bit) {
		// Empty or unparsable input returns false for both bit 0 and bit 1.
		boolean has_flag = false;

		if (!StringUtils.isEmpty(bitsString)) {
			try {
				// Integer.valueOf throws NumberFormatException on non-decimal text or on values
				// outside int range; the catch below turns that into false.
				int bits = Integer.valueOf(bitsString);
				// Shifting left 16 puts bit 15 at bit 31, and the arithmetic shift right 31 gives
				// 0 or -1; "32768" gives 1 and "32767" gives 0.
				int bit_val = (bits << 16 >> 31) & 1;
				if (bit == bit_val) {
					has_flag = true;
				}
			} catch (Exception e) {
				Logger.logError(TAG, e);
			}
		}
		return has_flag;
	}

	/**
	 * Returns the decimal representation of {@code bitsString} with bit 15
	 * cleared. If {@code bitsString} is not a valid integer - null is returned.
	 */
	public static String stripHighBit(String bitsString) {
		String result = null;
		if (!StringUtils.isEmpty(bitsString)) {
			try {
				int bits = Integer.valueOf(bitsString);
				// Only bit 15 is cleared: "32769" gives "1", and "98304" gives "65536" because its
				// higher bit stays set.
				result = String.valueOf(bits & ~0x8000);
			} catch (Exception e) {
				Logger.logError(TAG, e);
			}
		}
		return result;
	}
}
