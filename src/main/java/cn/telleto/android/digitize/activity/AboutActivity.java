/*
 * Sets up the about screen and runs its update check. One AboutClickListener serves the title and
 * every row, and showShare and checkUpdate are the package-visible entry points. checkUpdate
 * starts one HttpRequestTask whose answer arrives at OnHttpResponse or OnHttpError. Both clear
 * updateTask and the loading view, so updateTask is non-null only while a check is pending. A
 * newer server version sets the new-version flag in AppSettings and opens the update dialog; any
 * other answer clears the flag and a toast says the app is current.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.parser.DictHomeParser;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.VersionUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 * The about screen: the version, sharing, the guide, help, copyright, support, the system message
 * and an update check that, unlike the one at start, always answers.
 */
public class AboutActivity extends NavbarActivity implements HttpCallback {

	/**
	 * The pending update request, or null; it is kept so that a new check or the back key can
	 * cancel it.
	 */
	private HttpRequestTask updateTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleResource(R.string.scr_about_title);
		// A single listener instance is shared by the title view and all eight rows set below.
		AboutClickListener clickListener = new AboutClickListener(this);
		setTitleViewClickListener(clickListener);

		((TextView) findViewById(R.id.about_version_text))
				.setText(getString(R.string.scr_about_version, VersionUtil.getVersionName()));
		findViewById(R.id.about_share).setOnClickListener(clickListener);
		findViewById(R.id.about_app_intro).setOnClickListener(clickListener);
		findViewById(R.id.about_using_help).setOnClickListener(clickListener);
		findViewById(R.id.about_software_update).setOnClickListener(clickListener);
		findViewById(R.id.about_copyright).setOnClickListener(clickListener);
		findViewById(R.id.about_support).setOnClickListener(clickListener);
		findViewById(R.id.about_system_msg).setOnClickListener(clickListener);
		findViewById(R.id.about_software).setOnClickListener(clickListener);
	}

	void showShare() {
		showShareDialog();
	}

	void checkUpdate() {
		// Without a connection no request is made, and the toast is the only answer.
		if (!NetworkUtils.isAnyNetworkConnected()) {
			DialogUtil.getInstance().showToastResource(this, R.string.no_network, 1000);
			return;
		}
		// A check started while an earlier one is still pending cancels that one first, so
		// updateTask always refers to the latest request.
		if (updateTask != null) {
			updateTask.cancelRequest();
		}
		showLoading(R.string.scr_about_checking_update);
		// The current time in milliseconds is the request's only parameter.
		updateTask = new HttpRequestTask(HttpRequestTask.REQUEST_TYPE_10,
				new Object[] { System.currentTimeMillis() }, this);
		updateTask.start(DictUrls.buildUpdateUrl());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the check is loading cancels it instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && isLoadingShown()) {
			dismissLoading();
			// Cancelling and nulling the task leaves the next checkUpdate nothing to cancel.
			if (updateTask != null) {
				updateTask.cancelRequest();
				updateTask = null;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void OnHttpResponse(int type, HttpResult result) {
		// Clearing the task first marks the check as finished, whatever the outcome.
		updateTask = null;
		dismissLoading();
		// A fail status, or data of any other type, counts as a request error; the instanceof test
		// also guards the cast below.
		if (AccountBusiness.failStatus.equals(result.status) || !(result.data instanceof DictHomeParser)) {
			DialogUtil.getInstance().showToastResource(this, R.string.net_requesting_error, 1000);
			return;
		}
		DictHomeParser data = (DictHomeParser) result.data;
		String newVersion = data.getVersion();
		AppSettings appSettings = AppSettings.getInstance();
		// Only a strictly newer version counts, meaning compareVersions is above zero. An equal
		// version, or a missing one (null), takes the else branch and clears the flag.
		if (newVersion != null && VersionUtil.compareVersions(newVersion, VersionUtil.getVersionName()) > 0) {
			appSettings.setIsNewVersion(true);
			String apkUrl = data.getUrl();
			// When the server gives no download URL, the fixed package URL below is used instead.
			if (StringUtils.isEmpty(apkUrl)) {
				apkUrl = "http://downloads.example/phone/files/wys_yysjchzjh.apk";
			}
			showUpdateDialog(data.isForce(), newVersion, apkUrl, data.getDescs());
		} else {
			appSettings.setIsNewVersion(false);
			DialogUtil.getInstance().showToastResource(this, R.string.scr_about_newest_version, 1000);
		}
	}

	@Override
	public void OnHttpError(int type) {
		updateTask = null;
		dismissLoading();
		DialogUtil.getInstance().showToastResource(this, R.string.net_requesting_error, 1000);
	}

	/**
	 * The same dialog as the update check at start. A forced update has no cancel button and
	 * ignores the back key.
	 */
	private void showUpdateDialog(boolean enforce, String newVersion, String apkUrl, List updateContent) {
		// The text is HTML with a line break after each line. With the two entries a and b, it
		// reads the version line, then the content heading, then 1:a and 2:b. An empty or null
		// list adds no heading.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getString(R.string.update_find_new_version)).append(newVersion).append("<br>");
		if (updateContent != null && updateContent.size() > 0) {
			buffer.append(getString(R.string.update_content)).append("<br>");
			for (int i = 0; i < updateContent.size(); i++) {
				buffer.append((i + 1) + ":").append(updateContent.get(i)).append("<br>");
			}
		}

		Dialog dialog = new Dialog(this, R.style.MyDialog);
		View root = View.inflate(this, R.layout.update_dialog, null);
		TextView contentText = (TextView) root.findViewById(R.id.update_dialog_content_text);
		contentText.setGravity(Gravity.LEFT);
		contentText.setText(Html.fromHtml(StringUtils.normalizeHtml(buffer.toString())));
		// LinkMovementMethod makes links inside the HTML text tappable.
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		((Button) root.findViewById(R.id.update_dialog_sure))
				.setOnClickListener(new ApkDownloadListener(this, apkUrl, dialog));
		Button cancelButton = (Button) root.findViewById(R.id.update_dialog_cancel);
		if (enforce) {
			cancelButton.setVisibility(View.GONE);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new AboutBackKeyListener(this));
		} else {
			cancelButton.setOnClickListener(new AboutDialogDismissListener(this, dialog));
		}
		dialog.setContentView(root);
		dialog.show();
	}
}
