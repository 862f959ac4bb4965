/*
 * Checks strings against fixed regular expressions for phone numbers, digits, letters,
 * alphanumerics and e-mail addresses. Each method compiles its pattern on every call and needs the
 * whole string to match. Any exception, such as the one a null argument causes, is logged and
 * gives false.
 */
package cn.telleto.android.digitize.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Info:出于某些需要进行校验的功能
 */
public class ValidateUtil {

	public static final String TAG = "ValidateUtil";

	/** 校验是否是电话(由于众多的电话运营商，写出准确)的正则表达式目前只做了中国大陆的手机号码校验 */
	public static final String REGEX_PHONE = "^1[0-9]{10}$";

	/** 校验是否只有数字的正则表达式 */
	public static final String REGEX_DIGITS_ONLY = "^[0-9]*$";

	/** 校验是否是只有字母和数字的正则表达式 */
	public static final String REGEX_ALPHANUMERIC = "^[0-9a-zA-Z]*$";

	/** 校验是否只有字母的正则表达式 */
	public static final String REGEX_LETTERS_ONLY = "^[a-zA-Z]*$";

	/** 校验Email的正则表达式 */
	public static final String REGEX_EMAIL = "^([^@\\s]+)@((?:[-a-z0-9]+\\.)+[a-z]{2,})$";

	/**
	 * Accepts exactly 11 digits starting with 1: 12345678901 matches, while 2345678901 (ten
	 * digits) does not.
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		boolean result = false;
		try {
			Pattern p = Pattern.compile(REGEX_PHONE);
			Matcher m = p.matcher(phoneNumber);
			result = m.matches();
		} catch (Exception e) {
			Logger.logWarn(TAG, e);
		}
		return result;
	}

	/**
	 * The pattern uses *, so an empty string gives true here, as it also does in isAlphanumeric
	 * and isLettersOnly.
	 */
	public static boolean isDigitsOnly(String str) {
		boolean result = false;
		try {
			Pattern p = Pattern.compile(REGEX_DIGITS_ONLY);
			Matcher m = p.matcher(str);
			result = m.matches();
		} catch (Exception e) {
			Logger.logWarn(TAG, e);
		}
		return result;
	}

	public static boolean isAlphanumeric(String str) {
		boolean result = false;
		try {
			Pattern p = Pattern.compile(REGEX_ALPHANUMERIC);
			Matcher m = p.matcher(str);
			result = m.matches();
		} catch (Exception e) {
			Logger.logWarn(TAG, e);
		}
		return result;
	}

	public static boolean isLettersOnly(String str) {
		boolean result = false;
		try {
			Pattern p = Pattern.compile(REGEX_LETTERS_ONLY);
			Matcher m = p.matcher(str);
			result = m.matches();
		} catch (Exception e) {
			Logger.logWarn(TAG, e);
		}
		return result;
	}

	public static boolean isEmail(String email) {
		boolean result = false;
		try {
			Pattern p = Pattern.compile(REGEX_EMAIL);
			Matcher m = p.matcher(email);
			result = m.matches();
		} catch (Exception e) {
			Logger.logWarn(TAG, e);
		}
		return result;
	}

}
