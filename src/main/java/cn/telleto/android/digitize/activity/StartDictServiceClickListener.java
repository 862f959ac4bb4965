/*
 * Confirm listener on the main screen that starts DictService with the given APK URL under the
 * extra_apk_url key, then closes the dialog.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.service.DictService;

class StartDictServiceClickListener implements View.OnClickListener {

    final String url;
    final Dialog dialog;

    final MainActivity activity;

    StartDictServiceClickListener(MainActivity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent bindIntent = new Intent(this.activity.getApplicationContext(),
                DictService.class);
        bindIntent.putExtra("extra_apk_url", this.url);
        this.activity.startService(bindIntent);
        // The dialog is closed only after the service start has been requested.
        this.dialog.dismiss();
    }
}
