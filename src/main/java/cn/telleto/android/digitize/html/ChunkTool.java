/*
 * Chooses where the Chunk template engine and page resources come from, based on the AppSettings
 * dev-web flag. In dev mode templates, config and resource URLs point into the external developer
 * folder, and the Theme uses FileLoader. Otherwise they point into the APK's themes assets, and
 * the Theme uses AndroidTemplates. Each method reads the flag on every call, so a change takes
 * effect on the next call. getResourceUrl falls back to getBaseUrl outside dev mode.
 */
package cn.telleto.android.digitize.html;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.StringUtils;

import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;
import com.x5.template.providers.TemplateProvider;

import java.io.File;

/**
 * 释义切片工具类
 * 
 * 
 */
public class ChunkTool {

	private static final String TAG = ChunkTool.class.getSimpleName();

	/**
	 * 获得Chunk服务根据data/themes中的资源
	 * 
	 * @return
	 */
	public static Theme getHtmlTheme() {
		Theme chunk = null;
		// 如果是开发者模式
		boolean isDev = AppSettings.getInstance().getIsDevWeb();

		if (isDev) {
			// Dev mode reads templates straight from external storage through FileLoader, so
			// edited files take effect without rebuilding the app.
			chunk = new Theme(new FileLoader());
		} else {
			AndroidTemplates loader = new AndroidTemplates(
					DigitizeApplication.getInstance());
			chunk = new Theme(loader);
		}
		return chunk;
	}

	/**
	 * 获得Chunk中资源文件的根目录
	 * 
	 * @return
	 */
	public static String getResourceUrl() {
		String baseUrl = null;
		// 如果是开发者模式
		boolean isDev = AppSettings.getInstance().getIsDevWeb();

		if (isDev) {
			baseUrl = "file://" + AndroidLuaTool.getDevFolderPath();
			// 基准地址不要带有File.separator，否则css中url引用的图片会出现多重目录的问题
			if (baseUrl.endsWith(File.separator)) {
				baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
			}
		} else {
			baseUrl = getBaseUrl();
		}
		return baseUrl;
	}

	/**
	 * 获得Chunk模板内容
	 * 
	 * @return 模板文件内容
	 */
	public static String getHtmlTemplate(String template) {
		String html = null;
		// 如果是开发者模式，读取开发的网页文件，否则获取assets里面的文件内容
		boolean isDev = AppSettings.getInstance().getIsDevWeb();
		// A bare name gets the suffix, e.g. "word" becomes "word.chtml"; a null or empty name is
		// left as it is.
		if (!StringUtils.isEmpty(template) && !template.endsWith(".chtml")) {
			template += ".chtml";
		}

		if (isDev) {
			html = FileManagerTool.readFileText(AndroidLuaTool
					.getDevFolderPath() + template);
		} else {
			html = StringUtils.getAssetText(
					DigitizeApplication.getInstance(),
					AndroidLuaTool.LUA_DEFAULT_FOLDER + File.separator
							+ template);
		}
		return html;
	}

	/**
	 * 获得Chunk对应主题底下模板文件的基础路径
	 * 
	 * @return 模板文件基础路径
	 */
	public static String getBaseUrl() {
		String baseUrl = null;
		// 如果是开发者模式，返回则是null
		boolean isDev = AppSettings.getInstance().getIsDevWeb();
		if (!isDev) {
			baseUrl = "file:///android_asset/"
					+ AndroidLuaTool.LUA_DEFAULT_FOLDER;
		}
		return baseUrl;
	}

	/**
	 * 获得配置文件内容
	 * 
	 * @return 配置文件内容
	 */
	public static String getConfigContent() {
		String json = null;
		boolean isDev = AppSettings.getInstance().getIsDevWeb();
		if (isDev) {
			json = FileManagerTool.readFileText(AndroidLuaTool
					.getDevFolderPath() + "config.json");
		} else {
			json = StringUtils.getAssetText(
					DigitizeApplication.getInstance(),
					AndroidLuaTool.LUA_DEFAULT_FOLDER + "/config.json");
		}
		return json;
	}

	/**
	 * A template provider that resolves Chunk template paths against the developer folder and
	 * reports the "filesystem" protocol.
	 */
	static public class FileLoader extends TemplateProvider {

		public FileLoader() {
			super();
		}

		@Override
		public String loadContainerDoc(String path) {
			String fullPath = AndroidLuaTool.getDevFolderPath() + path;
			return FileManagerTool.readFileText(fullPath);
		}

		@Override
		public String getProtocol() {
			return "filesystem";
		}
	}
}
