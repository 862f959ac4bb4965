/*
 * Runs the startup sequence under a class-wide lock. It compares the stored version code with the
 * installed one and resets update-related settings on an upgrade, installs the crash handler only
 * when logging is off, and records the start and server times. It then decides whether to rebuild
 * directories and tables, removes files left by old versions, marks both init flags done, loads
 * the local dictionaries and schedules reminders. It reads DigitizeApplication.getInstance(), so
 * it must run after that application's onCreate.
 */
package cn.telleto.android.digitize.app;

import android.content.Context;
import android.os.SystemClock;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.reflect.ReflectiveCleaner;
import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.LocalFileSearch;
import cn.telleto.android.digitize.wheel.ReminderScheduler;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.StrokePreferences;
import cn.telleto.android.digitize.tools.VersionUtil;

public class AppInitializer {

	private static final String TAG = AppInitializer.class.getSimpleName();

	/*
	 * 功  能: 程序启动任务及相应的更新项
	 * 参  数: releaseFile 是否强制执行初始化
	 * 返回值: void 
	 */
	public synchronized static void initApplication(Context context,
			boolean releaseFile) {
		Logger.info(TAG, "initApplication\u5f00\u59cb");
		long initStart = System.currentTimeMillis();
		// 应用升级
		AppSettings settings = AppSettings.getInstance();
		int oldVersionCode = settings.getVersionCode();
		int newVersionCode = VersionUtil.getVersionCode();
		// An upgrade is any rise in version code, e.g. stored 30 and installed 31; an equal or
		// lower code skips these resets.
		if (oldVersionCode < newVersionCode) {
			settings.setSendLogVer("");
			settings.setIsSendLog(true);
			settings.setIsNewVersion(false);
			settings.setCikuMd5("");
			StatisticsManager.getInstance().recordAction("app_update");
		}
		if (!Logger.enabled) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(context);
		}
		settings.setAppStartTime(SystemClock.elapsedRealtime());
		long wallclock = System.currentTimeMillis();
		// Keeps the stored server time at least the current wall clock: stored 1000 with now 5000
		// becomes 5000, while a stored 9000 is left as is.
		if (settings.getServerTime() < wallclock) {
			settings.setServerTime(wallclock);
		}
		// 是否强制执行初始化动作
		boolean forceInit = releaseFile || oldVersionCode < newVersionCode
				|| !settings.getHasSdkDetailInit()
				|| !settings.getHasSdkStart();
		// On a first run both flags are false, so this work runs. The flags are set true only
		// further down, so if a step throws before then, the next start runs this work again.
		if (forceInit) {
			FileManagerTool.initAppDirectories();
			DataBaseTool.initAllTables();
			StrokePreferences.getInstance().removeExpired();
		}
		// 旧版本文件清理
		if (oldVersionCode != 0 && oldVersionCode < 31) {
			// Only stored codes 1 to 30 reach this cleanup; a stored 0 never does.
			String dbPath = DigitizeApplication.getInstance().getFilesDir()
					.getAbsolutePath()
					+ "/database/download.db";
			if (FileManagerTool.fileExists(dbPath)) {
				FileManagerTool.deleteFileOrDir(dbPath);
			}
			if (!StringUtils.isEmpty("")) {
				String rdfPath = FileManagerTool.getDownloadDir() + ".dict";
				if (FileManagerTool.fileExists(rdfPath)) {
					FileManagerTool.deleteFileOrDir(rdfPath);
				}
			}
			if (!StringUtils.isEmpty("wys_yysjchzjh")) {
				String rdfPath = FileManagerTool.getDownloadDir() + ".dict";
				if (FileManagerTool.fileExists(rdfPath)) {
					FileManagerTool.deleteFileOrDir(rdfPath);
				}
			}
		}
		ReflectiveCleaner.cleanInvalidFiles();

		// 升级状态
		settings.setHasSdkDetailInit(true);
		settings.setHasSdkStart(true);
		// 加载本地词典
		LocalDictSearch.getInstance().isLoadedLocalDict(true);
		LocalFileSearch.getInstance().loadLocalFile();
		ReminderScheduler.scheduleReminders(context);
		Logger.info(TAG,
				"initApplication\u7ed3\u675f" + (System.currentTimeMillis() - initStart));
	}

}
