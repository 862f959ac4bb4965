package cn.telleto.android.digitize.activity;

import android.view.View;

/**
 * Delegates to shareToWeixin. The clicked view is not used.
 */
class BaseActivityPrimaryListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityPrimaryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeixin();
    }
}
