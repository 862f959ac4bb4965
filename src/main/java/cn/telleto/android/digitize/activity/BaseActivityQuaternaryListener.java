package cn.telleto.android.digitize.activity;

import android.view.View;

/**
 * Delegates to shareToQQ. The clicked view is not used.
 */
class BaseActivityQuaternaryListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityQuaternaryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToQQ();
    }
}
