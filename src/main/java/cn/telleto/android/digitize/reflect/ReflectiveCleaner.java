/*
 * Calls DigitizeTool's static, no-argument deleteInvalidFile method by name through reflection.
 * Class-lookup, method-lookup, access, argument and invocation-target failures are caught and
 * logged.
 */
package cn.telleto.android.digitize.reflect;

import cn.telleto.android.digitize.tools.Logger;

import java.lang.reflect.InvocationTargetException;

/**
 * 使用反射调用方法
 */
public class ReflectiveCleaner {
	private static final String TAG = ReflectiveCleaner.class.getSimpleName();

	public static void cleanInvalidFiles() {
		ReflectiveCleaner.invokeStatic("cn.telleto.android.digitize.tools.DigitizeTool", "deleteInvalidFile");
	}

	private static void invokeStatic(String strClass, String strMethod) {
		try {
			Class cls = Class.forName(strClass);
			// getMethod finds only public methods; for a static method invoke ignores its
			// receiver, so passing the Class object works.
			cls.getMethod(strMethod).invoke(cls);
		} catch (ClassNotFoundException e) {
			Logger.error(TAG, e);
		} catch (IllegalAccessException e) {
			Logger.error(TAG, e);
		} catch (IllegalArgumentException e) {
			Logger.error(TAG, e);
		} catch (InvocationTargetException e) {
			Logger.error(TAG, e);
		} catch (NoSuchMethodException e) {
			Logger.error(TAG, e);
		}
	}
}
