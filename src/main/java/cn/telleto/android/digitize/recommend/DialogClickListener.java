/*
 * Handles the two buttons of RecommendDownloadDialog. Yes records the item's name as a statistic,
 * opens its download URL with an ACTION_VIEW intent in a new task and closes the dialog; no only
 * closes it.
 */
package cn.telleto.android.digitize.recommend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class DialogClickListener implements View.OnClickListener {
	final RecommendDownloadDialog dialog;

	DialogClickListener(RecommendDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommend_download_dialog_yes:
			// The name is recorded only when non-empty; the URL is opened either way.
			if (!StringUtils.isEmpty(dialog.info.name)) {
				StatisticsManager.getInstance().record(dialog.info.name);
			}
			Uri uri = Uri.parse(dialog.info.downloadUrl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dialog.getContext().startActivity(it);
			dialog.dismiss();
			break;
		case R.id.recommend_download_dialog_no:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
