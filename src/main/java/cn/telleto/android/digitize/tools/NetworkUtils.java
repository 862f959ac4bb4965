/*
 * Reports whether the device has a connected network, checked through the application's
 * ConnectivityManager. Each check returns false when the service or the network info is
 * unavailable.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * Network utils
 * 
 */
public class NetworkUtils {
	public static boolean isAnyNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) DigitizeApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// True as soon as any reported network, of any type, is in CONNECTED state; a network
			// that is still CONNECTING counts as not connected.
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) DigitizeApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// Checks only the Wi-Fi network's own state, whichever network is currently the default.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}

	public static boolean isMobileConnected() {
		ConnectivityManager cm = (ConnectivityManager) DigitizeApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}
}
