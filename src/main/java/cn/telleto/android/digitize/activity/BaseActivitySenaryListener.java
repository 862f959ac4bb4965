package cn.telleto.android.digitize.activity;

import android.view.View;

/**
 * Delegates to shareToSms. The clicked view is not used.
 */
class BaseActivitySenaryListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivitySenaryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToSms();
    }
}
