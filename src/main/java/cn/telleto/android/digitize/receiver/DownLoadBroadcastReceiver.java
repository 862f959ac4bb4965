/*
 * Stops DictService when a broadcast's EXTRA_ID extra holds the expected service id.
 */
package cn.telleto.android.digitize.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.service.DictService;
import cn.telleto.android.digitize.tools.AppSettings;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    public static final String EXTRA_ID = "wys_yysjchzjh_ID";

    /*
     * 收到服务的广播时停止 DictService
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getStringExtra(EXTRA_ID);
        // Calling equals on the constant keeps a missing extra from throwing; the stop flag is set
        // before the service is stopped.
        if ("wys_yysjchzjh_service_id".equals(str)) {
            Intent intent1 = new Intent(context, DictService.class);
            AppSettings.getInstance().setDictStopFlag(true);
            context.stopService(intent1);
        }
    }
}
