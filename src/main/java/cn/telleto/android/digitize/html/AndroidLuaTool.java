/*
 * Static helpers that read script and template resources from three places: the LocalDictSearch
 * resource store, a developer folder on external storage, and the APK assets. They also write a
 * dev.html preview. The helpers for the developer folder take their paths from getDevFolderPath,
 * and saveHtml builds the same base folder itself. Text reads take the whole stream in one read
 * sized by available() and decode it with EncodingUtils under the name "ANSI". Errors are logged
 * and turn into a null result instead of an exception.
 */
package cn.telleto.android.digitize.html;

import android.content.Context;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * Lua模板工具类。
 * 
 * 
 */
public class AndroidLuaTool {

	private static final String TAG = AndroidLuaTool.class.getSimpleName();

	public static final String LUA_DEV_FOLDER = "dict/digitize_html";
	public static final String LUA_SUFFIX = ".lua";
	public static final String LUA_DEV_FILE = "dev.html";
	// 应用HTML主题模块
	public static final String LUA_DEFAULT_FOLDER = "themes";

	/**
	 * Always returns null; no network read is done.
	 */
	public static byte[] getNetBytes(String fullPath) {
		return null;
	}

	public static String getNetText(String fullPath) {
		return null;
	}

	public static byte[] getCdbBytes(String fullPath) {
		return LocalDictSearch.getInstance().searchResourceByte(fullPath);
	}

	public static String getCdbText(String fullPath) {
		return LocalDictSearch.getInstance().searchResourceText(fullPath);
	}

	/**
	 * 获取Sdcard开发用资源目录下的byte[]
	 * 
	 * @param fullPath
	 * @return
	 */
	public static byte[] getSdcardBytes(String fullPath) {
		InputStream is = null;
		byte[] result = null;
		try {
			// fullPath is appended straight to a folder path that already ends with a separator,
			// so it must be relative, e.g. "html/a.lua". A missing file gives null without any
			// exception.
			String filePath = getDevFolderPath() + fullPath;
			if (FileManagerTool.fileExists(filePath)) {
				is = new FileInputStream(filePath);
				result = getBytesFromInputStream(is);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}
		return result;
	}

	/**
	 * 获取Sdcard开发用资源目录下的String
	 * 
	 * @param fullPath
	 * @return
	 */
	public static String getSdcardText(String fullPath) {
		InputStream is = null;
		String result = null;
		try {
			String filePath = getDevFolderPath() + fullPath;
			if (FileManagerTool.fileExists(filePath)) {
				is = new FileInputStream(filePath);
				result = getTextFromInputStream(is);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}
		return result;
	}

	/**
	 * 获取Assets资源目录下的byte[]
	 * 
	 * @param context
	 * @param dir
	 * @param fileName
	 * @return
	 */
	public static byte[] getAssetsBytes(Context context, String dir,
			String fileName) {
		byte[] result = null;
		try {
			// When the asset cannot be opened the stream is null; the byte reader catches the
			// resulting failure and returns null, and the close is skipped.
			InputStream inputStream = getAssetInputStream(context, dir,
					fileName);
			result = getBytesFromInputStream(inputStream);
			if (inputStream != null) inputStream.close();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return result;
	}

	/**
	 * 获取Assets资源目录下的String
	 * 
	 * @param context
	 * @param dir
	 * @param fileName
	 * @return
	 */
	public static String getAssetsText(Context context, String dir,
			String fileName) {
		String result = null;
		try {
			InputStream inputStream = getAssetInputStream(context, dir,
					fileName);
			result = getTextFromInputStream(inputStream);
			if (inputStream != null) inputStream.close();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return result;
	}

	/**
	 * 从InpuStream里读取byte[]
	 * 
	 * @param is
	 * @return
	 */
	private static byte[] getBytesFromInputStream(InputStream is) {
		byte[] result = null;
		try {
			// The buffer length comes from available(), and one read call fills it; the count that
			// read returns is not checked.
			result = new byte[is.available()];
			is.read(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 从InpuStream里读取String
	 * 
	 * @param is
	 * @return
	 */
	private static String getTextFromInputStream(InputStream is) {
		String result = null;
		if (is != null) {
			try {
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				// Bytes are decoded with EncodingUtils under the charset name "ANSI".
				result = EncodingUtils.getString(buffer, "ANSI");
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(TAG, e);
			}
		}
		return result;
	}

	/**
	 * 获取AssetInputStream
	 * 
	 * @param context
	 * @param dir
	 * @param fileName
	 * @return
	 */
	private static InputStream getAssetInputStream(Context context,
			String dir, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(
					dir != null ? dir + "/" + fileName : fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * 获得开发路径
	 * 
	 * @return
	 */
	public static String getDevFolderPath() {
		// Builds <external storage>/dict/digitize_html/wys_yysjchzjh/themes/ with a trailing
		// separator so callers can append relative names.
		return FileManagerTool.getExternalStoragePath() + File.separator
				+ LUA_DEV_FOLDER + File.separator + "wys_yysjchzjh"
				+ File.separator + LUA_DEFAULT_FOLDER + File.separator;
	}

	/**
	 * 往dev.html写入内容
	 * 
	 * @param data
	 */
	public static void saveHtml(String data) {
		String path = FileManagerTool.getExternalStoragePath() + File.separator
				+ LUA_DEV_FOLDER + File.separator + "wys_yysjchzjh"
				+ File.separator + LUA_DEV_FILE;
		// The old file is deleted first, so empty data leaves no dev.html at all.
		if (FileManagerTool.fileExists(path)) {
			// 删除文件
			FileManagerTool.deleteFileOrDir(path);
		}
		if (!StringUtils.isEmpty(data)) {
			// 将web使用的地址替换成安卓真机上可使用的
			String data_android = data.replace(ChunkTool.getResourceUrl(), "."
					+ File.separator + LUA_DEFAULT_FOLDER);
			FileManagerTool.writeTextFile(path, data_android);
		}

	}

	/**
	 * 获得复习详情字符串
	 * 
	 * @return 复习详情字符串
	 */
	public static String getReviewDetailPath() {
		String subPath = null;
		// The switch value is the constant 1, so the result is "themes/html/review_detail.html".
		switch (1) {
		case 0:
			subPath = "review_detail.chtml";
			break;
		case 1:
			subPath = "html/review_detail.html";
			break;
		}
		return LUA_DEFAULT_FOLDER + File.separator + subPath;
	}
}
