package cn.telleto.android.digitize.activity;

import android.view.View;

/**
 * Delegates to shareToSina. The clicked view is not used.
 */
class BaseActivityTertiaryListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityTertiaryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToSina();
    }
}
