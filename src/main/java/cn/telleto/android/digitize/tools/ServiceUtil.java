/*
 * Reports whether a service with class name pkgname is running in the process named by
 * VersionUtil.getAppPackageName(), scanning ActivityManager's running-service list.
 */
package cn.telleto.android.digitize.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtil {
	
	public static boolean isServiceRunning(Context context,final String pkgname){
		boolean isRunning = false;
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

	    // Only the first 100 running services are checked, so a match beyond them is missed.
	    List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
	    String packagename = VersionUtil.getAppPackageName();
	    for (int i = 0; i < services.size(); i++) {
	        if (pkgname.equals(services.get(i).service.getClassName())&&packagename.equals(services.get(i).process)) {
	            isRunning = true;
	            break;
	        }
	    }
		return isRunning;
	}


}
