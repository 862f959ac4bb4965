/*
 * Tells whether the calling thread is the Android main thread by comparing its Looper with the
 * main Looper.
 */
package cn.telleto.android.digitize.tools;

import android.os.Looper;

public class ThreadUtils {
	
	public static boolean isMainThread(){
		boolean isMainThread = false;
		try {
			// A thread without a Looper gets null here, so the result is false.
			Looper looper = Looper.myLooper();
			Looper mainLooper = Looper.getMainLooper();
			if (looper == mainLooper) {
				isMainThread = true;
			}
		} catch (Exception e) {
			Logger.error("ThreadTool",e);
		}
		
		return isMainThread;
	}
	
}
