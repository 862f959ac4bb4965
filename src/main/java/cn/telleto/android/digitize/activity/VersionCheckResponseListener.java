/*
 * Reacts to the version check reply. Only a failure status with data code 1 turns off the
 * sync-order setting; successes and HTTP errors change nothing.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.AppSettings;

class VersionCheckResponseListener implements HttpCallback {
    final MainActivity activity;

    VersionCheckResponseListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void OnHttpResponse(int requestId, HttpResult result) {
        if (AccountBusiness.failStatus.equalsIgnoreCase(result.status)){
            // On failure, data must be a non-null Integer. The status comparison ignores letter
            // case.
            int code = (Integer)result.data;
            if (code == 1){
                AppSettings.getInstance().setSyncOrder(false);
            }
        }

    }

    @Override
    public void OnHttpError(int requestId) {

    }
}
