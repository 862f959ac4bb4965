/*
 * Handles the update button. It starts DictService with the APK address under the extra_apk_url
 * key, then closes the dialog, so whatever reads the address must use that same key.
 */
package cn.telleto.android.digitize.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.service.DictService;

class UpdateClickListener implements View.OnClickListener {
	final DigitizeApplication application;
	final String apkUrl;
	final Dialog dialog;

	UpdateClickListener(DigitizeApplication application, String apkUrl,
			Dialog dialog) {
		this.application = application;
		this.apkUrl = apkUrl;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent downloadService = new Intent(
				application.getApplicationContext(),
				DictService.class);
		downloadService.putExtra("extra_apk_url", apkUrl);
		application.startService(downloadService);
		dialog.dismiss();
	}
}
