package cn.telleto.android.digitize.activity;

import android.view.View;

/**
 * Delegates to shareToWeixinFriends. The clicked view is not used.
 */
class BaseActivitySecondaryListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivitySecondaryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeixinFriends();
    }
}
