/*
 * Produces MD5 request signatures and hex digests, packs and unpacks byte payloads through the
 * Dcalc routines with optional gzip, builds signed tokens, and reports device-field mismatches.
 * Salted signatures hash SIGN_SALT, DictUrls.getClientKey() and the input in an order set by the
 * method or mode, then prefix "n". dcalcPack writes a header byte that dcalcUnpack with shield
 * false reads back to recover mkey. Failures are logged and returned as "" or null rather than
 * thrown.
 */
package cn.telleto.android.digitize.tools;

import cn.telleto.android.dcalc.Dcalc;
import cn.telleto.android.digitize.analytics.StatisticsManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class SecureUtil {

	public static final String TAG = "SecureUtil";

	private static final String SIGN_SALT = "YOUR_SIGN_SALT";

	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	public static final int MODE_PLAIN = 0;
	public static final int MODE_SALT_PREFIX = 1;
	public static final int MODE_DIRECT = 2;
	public static final int MODE_SALT_SUFFIX = 3;
	public static final int MODE_SALT_SUFFIX_ALT = 4;

	/**
	 * Hashes SIGN_SALT + plain + client key and encodes the digest with StringUtils.encodeBytes
	 * rather than toHex, so its text form depends on that helper; returns "" if hashing fails.
	 */
	public static String signWithSuffixSalt(String plain) {
		String org = SIGN_SALT + plain + DictUrls.getClientKey();
		String sig = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte digest[] = md.digest(org.getBytes());
			String digestStr = StringUtils.encodeBytes(digest);
			sig = "n" + digestStr;
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return sig;
	}

	/**
	 * Same as the suffix variant except the order, which is salt, then client key, then plain.
	 */
	public static String signWithPrefixSalt(String plain) {
		String org = SIGN_SALT + DictUrls.getClientKey() + plain;
		String sig = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte digest[] = md.digest(org.getBytes());
			String digestStr = StringUtils.encodeBytes(digest);
			sig = "n" + digestStr;
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return sig;
	}

	/**
	 * Wraps md5Hex so that callers get "" instead of a checked exception.
	 */
	public static String md5HexSafe(String org) {
		String sig = "";
		try {
			sig = md5Hex(org);
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return sig;
	}

	public static String md5HexSafeAlt(String org) {
		String sig = "";
		try {
			sig = md5Hex(org);
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return sig;
	}

	/**
	 * Builds the same input and encoding as signWithSuffixSalt, so both give equal output for
	 * equal input.
	 */
	public static String signWithSuffixSaltAlt(String plain) {
		String org = SIGN_SALT + plain + DictUrls.getClientKey();
		String sig = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte digest[] = md.digest(org.getBytes());
			String digestStr = StringUtils.encodeBytes(digest);
			sig = "n" + digestStr;
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return sig;
	}

	/**
	 * Modes 0 and 2 hash plain alone and return bare hex. Mode 1 uses the salt-key-plain order,
	 * and modes 3 and 4 use salt-plain-key, each with an "n" prefix. Any other mode hashes the
	 * empty string and returns its hex without a prefix. Unlike the sign methods, the digest here
	 * goes through toHex.
	 */
	public static String signByMode(String plain, int mode) {
		String org = "";
		switch (mode) {
		case MODE_PLAIN:
			org = plain;
			break;
		case MODE_SALT_PREFIX:
			org = SIGN_SALT + DictUrls.getClientKey() + plain;
			break;
		case MODE_DIRECT:
			org = plain;
			break;
		case MODE_SALT_SUFFIX:
			org = SIGN_SALT + plain + DictUrls.getClientKey();
			break;
		case MODE_SALT_SUFFIX_ALT:
			org = SIGN_SALT + plain + DictUrls.getClientKey();
			break;
		default:
			break;
		}
		String sig = "";
		try {
			String digestStr = md5Hex(org);
			switch (mode) {
			case MODE_PLAIN:
				sig = digestStr;
				break;
			case MODE_SALT_PREFIX:
				sig = "n" + digestStr;
				break;
			case MODE_DIRECT:
				sig = digestStr;
				break;
			case MODE_SALT_SUFFIX:
				sig = "n" + digestStr;
				break;
			case MODE_SALT_SUFFIX_ALT:
				sig = "n" + digestStr;
				break;
			default:
				sig = digestStr;
				break;
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return sig;
	}

	/**
	 * getBytes uses the platform default charset, so a non-ASCII input hashes according to that
	 * charset.
	 */
	public static String md5Hex(String org) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte digest[] = md.digest(org.getBytes());
		return toHex(digest);
	}

	public static String toHex(byte[] bytes) {
		StringBuilder hexString = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Adding 0x100 always gives three hex digits, so substring(1) keeps two with any
			// leading zero: byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 255+256=511,
			// "1ff", then "ff".
			hexString.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16)
					.substring(1));
		}
		return hexString.toString();
	}

	/**
	 * Gzips the input first only when m is 1. The key is "dic" plus the soft id. Returns null if
	 * Dcalc gives null or an empty array, or if anything throws.
	 */
	public static String dcalcEncryptToString(byte[] b, int m, int f1, int f2,
			int f3) {
		String ret = null;
		try {
			byte[] buf = b;
			if (m == 1) {
				buf = ZipUtils.gzipCompress(b);
			}
			String okey = "dic" + MetaDataReader.getSoftId();
			byte[] b2 = Dcalc.dcalc1(buf, buf.length, okey, m, f1, f2, f3);
			if (b2 != null && b2.length != 0) {
				try {
					ret = new String(b2, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					ret = new String(b2);
				}
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return ret;
	}

	/**
	 * The key here is built from the apk id, and Dcalc sets r[0]; a nonzero value means the result
	 * is inflated before it is decoded as UTF-8.
	 */
	public static String dcalcDecryptToString(byte[] data) {
		String ret = null;
		try {
			int[] r = { 0 };
			String aid = MetaDataReader.getApkId();
			String ikey = "dic" + aid;
			byte[] b2 = Dcalc.dcalc2(data, data.length, ikey, r);
			b2 = (r[0] != 0) ? ZipUtils.inflateBytes(b2) : b2;
			if (b2 != null) {
				try {
					ret = new String(b2, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					ret = new String(b2);
				}
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return ret;
	}

	public static byte[] dcalcPack(boolean shield, byte[] b, String mk, int m,
			int f1, int f2, int f3, int mkey) {
		byte[] ret = null;
		// Null or empty input returns null without calling Dcalc.
		if (b == null || b.length == 0) {
			return ret;
		} else {
			try {
				byte[] buf = b;
				// Compression happens only when m is 1 and shield is false.
				if (m == 1 && shield == false) {
					buf = ZipUtils.gzipCompress(b);
				}
				String okey = "dic" + mk;
				byte[] b2 = Dcalc.dcalc1(buf, buf.length, okey, m, f1, f2, f3,
						mkey);
				if (b2 != null) {
					ret = new byte[b2.length + 1];
					// The header byte stores 23 + mkey, e.g. mkey 2 gives 25, which dcalcUnpack
					// turns back into 2.
					ret[0] = (byte) (23 + mkey);
					for (int i = 0; i < b2.length; i++) {
						ret[i + 1] = b2[i];
					}
				}
			} catch (Exception e) {
				Logger.logError(TAG, e);
			}
		}
		return ret;
	}

	public static byte[] dcalcPack(boolean shield, byte[] b, String mk, int m,
			int f1, int f2, int f3) {
		return dcalcPack(shield, b, mk, m, f1, f2, f3, 0);
	}

	public static byte[] dcalcUnpack(byte[] b, String mk, int[] r,
			boolean shield) {
		byte[] ret = null;
		if (b == null || b.length == 0) {
			return ret;
		} else {
			try {
				int mkey = 0;
				byte[] fbuf = b;
				// Only with shield false is the first byte treated as the header. The
				// three-argument overload passes true, so it hands the whole buffer to Dcalc with
				// mkey 0.
				if (shield == false) {
					mkey = b[0] - 23;
					fbuf = new byte[b.length - 1];
					for (int i = 1; i < b.length; i++) {
						fbuf[i - 1] = b[i];
					}
				}
				String ikey = "dic" + mk;
				byte[] b2 = Dcalc
						.dcalc2(fbuf, fbuf.length, ikey, r, mkey);
				// r is filled by Dcalc; a nonzero r[0] with a non-null result means the payload is
				// gzip-decompressed.
				if (r[0] != 0 && b2 != null) {
					ret = ZipUtils.gzipDecompress(b2);
				} else {
					ret = b2;
				}
			} catch (Exception e) {
				Logger.logError(TAG, e);
			}
		}
		return ret;
	}

	public static byte[] dcalcUnpack(byte[] b, String mk, int[] r) {
		return dcalcUnpack(b, mk, r, true);
	}

	/**
	 * msg carries all four inputs for reporting. A null result is recorded as a DCLNU event,
	 * exceptions as DCL "excep", and Errors are also caught and recorded as DCL "error" with
	 * FileManagerTool.getSoStatus(1) in front.
	 */
	public static String dcalcVerify(String h1, String h2, String udid, String clientKey) {
		String msg = h1 + " " + h2 + " " + udid + " " + clientKey;
		String ret = null;
		try {
			ret = Dcalc.dcalc3(clientKey, h1, h2, udid, "YOUR_DCALC_KEY");
			if (ret==null){
				StatisticsManager.getInstance().recordEvent("DCLNU", msg, "excep");
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
			msg += " " + e.getMessage();
			StatisticsManager.getInstance().recordEvent("DCL", msg, "excep");
			ret = null;
		} catch (Error e){
			Logger.logError(TAG, e);
			msg = FileManagerTool.getSoStatus(1) + " " + e.getMessage() + " " + msg;
			StatisticsManager.getInstance().recordEvent("DCL", msg, "error");
			ret = null;
		}
		return ret;
	}

	/**
	 * rand is in 0..65534. For example origin "a", rand 42 and time 1000 give "a|42.1000|" plus
	 * the digest of "a42.1000" + SIGN_KEY.
	 */
	public static String makeSignedToken(String origin) {
		int rand = new Random().nextInt(65535);
		long nowtime = System.currentTimeMillis();
		String id = rand + "" + "." + nowtime;
		return origin + "|" + id + "|"
				+ StringUtils.digestString(origin + id + SIGN_KEY);

	}

	// 检查A1 B1 C1 D1与A2 B2 C2 D2是否一致
	public static void checkAndReportMismatch(DeviceInfoStore devstore,
			DefaultDbConfig config) {
		// Compares board, brand and CPU ABI from the device store with the config. If any differ
		// it records one DIAE event listing both sets. A null field in the store throws, which is
		// logged without a report.
		try {
			boolean mismatch = false;

			String A1 = devstore.getBoard();
			String B1 = devstore.getBrand();
			String C1 = devstore.getCpuAbi();
			String D1 = devstore.getAndroidId();

			String A2 = config.getBoard();
			String B2 = config.getBrand();
			String C2 = config.getCpuAbi();
			String D2 = config.getAndroidId();

			if (!devstore.getBoard().equals(A2)) {
				mismatch = true;
			}
			if (!B1.equals(B2)) {
				mismatch = true;
			}
			if (!C1.equals(C2)) {
				mismatch = true;
			}
			// The Android id is compared only when a "|" occurs after position 0. Otherwise a
			// difference in that field is ignored, and the report shows the truncated D1.
			int pipeindex = D1.indexOf("|");// 只比较“|”之前的部分
			if (pipeindex > 0) {
				D1 = D1.substring(0, pipeindex);
				if (!D1.equals(D2)) {
					mismatch = true;
				}
			}
			if (mismatch) {
				StringBuffer sb = new StringBuffer();
				sb.append("A1:").append(A1).append("  ");
				sb.append("B1:").append(B1).append("  ");
				sb.append("C1:").append(C1).append("  ");
				sb.append("D1:").append(D1).append("  ");
				sb.append("A2:").append(A2).append("  ");
				sb.append("B2:").append(B2).append("  ");
				sb.append("C2:").append(C2).append("  ");
				sb.append("D2:").append(D2);
				StatisticsManager.getInstance().recordEvent("DIAE", sb.toString(),
						"excep");
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}

	}
}
