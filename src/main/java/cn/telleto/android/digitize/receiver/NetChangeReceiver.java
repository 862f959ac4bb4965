/*
 * On each connectivity broadcast, resets DnsManager and stops all download tasks through
 * CikuDownloadManager. The one exception is an active network while the broadcast reports no
 * connectivity and no mobile connection.
 */
package cn.telleto.android.digitize.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.telleto.android.digitize.account.DnsManager;
import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.tools.NetworkUtils;

public class NetChangeReceiver extends BroadcastReceiver {

    /*
     * (non-Javadoc)
     * 
     * 网络改变的广播接收器
     * 
     * @see
     * android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first on every broadcast, whatever the network state.
        DnsManager.getInstance().reset();
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, the tasks are stopped at once.
        if (network == null) {
            notifyNetworkChange();
        } else {
            boolean nointernet = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            // EXTRA_NO_CONNECTIVITY defaults to false when absent, so a broadcast without it takes
            // the else branch.
            if (nointernet) {
                if (NetworkUtils.isMobileConnected()) {
                    notifyNetworkChange();
                }
            } else {
                // Both branches stop the tasks, so any state reaching this point leads to the same
                // call.
                if (NetworkUtils.isMobileConnected()
                        || NetworkUtils.isWifiConnected()) {
                    notifyNetworkChange();
                } else {
                    notifyNetworkChange();
                }
            }
        }
    }

    private void notifyNetworkChange() {
        CikuDownloadManager.getInstance().stopAllTasks(false);
    }
}
