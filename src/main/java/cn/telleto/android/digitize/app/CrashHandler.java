/*
 * Catches any uncaught exception in the process once init has made it the default handler. It
 * builds a text report of channel, device and package details plus the stack traces, then passes
 * it to the statistics manager along with a crash action and saves pending events. It shows a
 * toast on a separate thread and then kills the process. The single instance is created lazily in
 * getInstance and shares its context with CrashToastThread.
 */
package cn.telleto.android.digitize.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.DefaultDbConfig;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.MetaDataReader;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @ClassName: CrashHandler
 * @Description: 应用程序crash类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final int FLAG_CRASH = 1;

	/**
	 * 单例
	 */
	private static CrashHandler instance;

	/**
	 * @Title: getInstance
	 * @Description: 获取实例
	 * @return CrashHandler
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 系统默认的UncaughtException处理类
	 */
	public Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * 构造方法私有，保证单例模式
	 */
	private CrashHandler() {

	}

	/**
	 * @Title: init
	 * @Description: 初始化
	 * @param ctx
	 *            上下文
	 */
	public void init(Context ctx) {
		context = ctx;
		// init must run before any crash is handled, because uncaughtException and
		// CrashToastThread both read context.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 记录崩溃日志，提示用户后结束进程
	 * 
	 * @param thread
	 * @param ex
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			String log = buildCrashReport(context, ex);
			// An empty report is not forwarded, but the crash action is still recorded and pending
			// events are still saved.
			if (!StringUtils.isEmpty(log)) {
				StatisticsManager.getInstance().handleBreak(log);
			}
			StatisticsManager.getInstance().recordAction("app_break");
			
			StatisticsManager.getInstance().savePendingEvents();
			CrashToastThread crashToastThread = new CrashToastThread(this);
			crashToastThread.start();
			// The two-second sleep gives the toast thread time to show its message before the
			// process is killed; the exit with code 10 follows the kill call.
			Thread.sleep(2000);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		} catch (Exception e) {
			Logger.error("CrashHandler", e);
		}
	}

	/**
	 * 产生crash日志.
	 * 
	 * @param context
	 *            the context
	 * @param e
	 *            the e
	 * @return the string
	 */
	private String buildCrashReport(Context context, Throwable e) {
		// Each field is appended as NAME:value plus a newline, e.g. a channel value X gives
		// CLIENT:X and CHANNEL:C-D-X. If any step throws, the error is logged and whatever was
		// appended so far is returned.
		StringBuffer stringBuffer = new StringBuffer();
		try {
			// 客户端
			String client = MetaDataReader.getChannel();
			stringBuffer.append("CLIENT:" + client + "\n");
			// 渠道
			String channel = "C-D-" + client;
			stringBuffer.append("CHANNEL:" + channel + "\n");

			DefaultDbConfig dbConfig = DefaultDbConfig.getInstance();

			stringBuffer.append("MODEL:" + dbConfig.getModel() + "\n");
			stringBuffer.append("ANDROID_SYSTEM_VERSION:"
					+ dbConfig.getSystemVersion() + "\n");
			stringBuffer.append("IMEI:" + dbConfig.getImei() + "\n");
			// App包名
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String packageName = pi.packageName;
				stringBuffer.append("PACKAGE_NAME:" + packageName + "\n");
				// app的版本名
				String verName = pi.versionName;
				stringBuffer.append("DICT_VERSION:" + verName + "\n");
				String mark = this.context.getString(R.string.app_name);
				stringBuffer.append("FLAG:").append(mark).append("\n");
			}
			StringWriter bufferWriter = new StringWriter();
			PrintWriter writer = new PrintWriter(bufferWriter);
			e.printStackTrace(writer);
			// Each nested cause is printed in turn into the same writer until getCause returns
			// null, so the whole chain ends up in the report.
			Throwable cause = e.getCause();
			// 循环输出cause错误log
			while (cause != null) {
				cause.printStackTrace(writer);
				cause = cause.getCause();
			}
			stringBuffer.append(bufferWriter.toString());
			writer.close();
		} catch (Exception e1) {
			Logger.error("CrashHandler", e1);
		}
		return stringBuffer.toString();

	}

}
