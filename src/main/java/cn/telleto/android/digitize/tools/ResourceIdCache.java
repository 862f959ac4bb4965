/*
 * Looks up resource ids by name through Resources.getIdentifier and remembers each result in one
 * static map per resource type, so later lookups of the same name skip the search. Each getter has
 * a one-argument form that takes the application context from DigitizeApplication and a
 * two-argument form that does the work. clearCaches empties all four maps together.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;

import cn.telleto.android.digitize.app.DigitizeApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 作用：缓存已经获取的ID，提高运行速度
 */
public class ResourceIdCache {

	private static final String TAG = ResourceIdCache.class.getSimpleName();
	/**
	 * Keys are the bare resource name with no package, so an id cached while using one context is
	 * returned for every later context; misses are stored as 0 too.
	 */
	private static Map stringIdCache = new HashMap();
	private static Map colorIdCache = new HashMap();
	private static Map drawableIdCache = new HashMap();
	private static Map arrayIdCache = new HashMap();

	/**
	 * Drops every remembered id, including the 0 stored for names that were not found, so the next
	 * call asks Resources again.
	 */
	public static void clearCaches()
	{
		stringIdCache.clear();
		colorIdCache.clear();
		drawableIdCache.clear();
		arrayIdCache.clear();
	}

	public static String getStringResource(String name) {
		return getStringResource(DigitizeApplication.getInstance().getApplicationContext(), name);
	}

	public static String getStringResource(Context context, String name) {
		String res = name;
		int id = 0;
		String packageName = context.getPackageName();

		try {
			if (stringIdCache.containsKey(name))
				id = (Integer) stringIdCache.get(name);
			else {
				// The type name is taken from a framework string id rather than written out;
				// getResourceTypeName gives the "string" type that getIdentifier expects.
				String type = context.getResources().getResourceTypeName(
						android.R.string.cancel);// "string";
				id = context.getResources().getIdentifier(name, type,
						packageName);
				stringIdCache.put(name, id);
			}
		} catch (Exception e) {
			Logger.logException(TAG, e);
			id = 0;
		}

		// An id of 0 means the name was not found or the lookup threw, and the name itself is
		// returned instead, e.g. getStringResource("no_such_key") yields "no_such_key".
		if (id != 0)
			res = context.getString(id);
		return res;
	}

	public static int getDrawableId(String name) {
		return getDrawableId(DigitizeApplication.getInstance().getApplicationContext(), name);
	}

	public static int getDrawableId(Context context, String name) {
		String packageName = context.getPackageName();
		int id = 0;

		try {
			if (drawableIdCache.containsKey(name))
				id = (Integer) drawableIdCache.get(name);
			else {
				String type = context.getResources().getResourceTypeName(
						android.R.drawable.ic_menu_add);// "drawable";
				id = context.getResources().getIdentifier(name, type,
						packageName);
				drawableIdCache.put(name, id);
			}
		} catch (Exception e) {
			Logger.logException(TAG, e);
		}

		// Returns 0 when the drawable is not found or the lookup throws, so callers must check for
		// 0 before using the id; the color and array getters behave the same way.
		return id;
	}

	public static int getColorId(String name) {
		return getColorId(DigitizeApplication.getInstance().getApplicationContext(), name);
	}

	public static int getColorId(Context context, String name) {
		String packageName = context.getPackageName();
		int id = 0;

		try {
			if (colorIdCache.containsKey(name))
				id = (Integer) colorIdCache.get(name);
			else {

				String type = context.getResources().getResourceTypeName(
						android.R.color.background_dark);

				id = context.getResources().getIdentifier(name, type,
						packageName);
				colorIdCache.put(name, id);
			}
		} catch (Exception e) {
			Logger.logException(TAG, e);
		}

		return id;
	}

	public static int getArrayId(String name) {
		return getArrayId(DigitizeApplication.getInstance().getApplicationContext(), name);
	}

	public static int getArrayId(Context context, String name) {
		String packageName = context.getPackageName();
		int id = 0;

		try {
			if (arrayIdCache.containsKey(name))
				id = (Integer) arrayIdCache.get(name);
			else {
				String type = context.getResources().getResourceTypeName(
						android.R.array.emailAddressTypes);// "array";
				id = context.getResources().getIdentifier(name, type,
						packageName);
				arrayIdCache.put(name, id);
			}
		} catch (Exception e) {
			Logger.logException(TAG, e);
		}
		return id;
	}

}
