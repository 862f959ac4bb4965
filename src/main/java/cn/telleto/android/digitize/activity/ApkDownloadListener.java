/*
 * Handles a click on the download dialog's button by starting DictService with the APK URL as an
 * Intent extra, then dismissing the dialog it was built with.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.service.DictService;

class ApkDownloadListener implements View.OnClickListener {

	final AboutActivity activity;
	final String apkUrl;
	final Dialog dialog;
	
	ApkDownloadListener(AboutActivity activity, String apkUrl, Dialog dialog) {
		this.activity = activity;
		this.apkUrl = apkUrl;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent startService = new Intent(activity.getApplicationContext(), DictService.class);
		// The extra is keyed by a plain string literal, so the service must read the same key.
		startService.putExtra("extra_apk_url", apkUrl);
		activity.startService(startService);
		dialog.dismiss();
	}
	
}
