package cn.telleto.android.digitize.activity;

import android.view.View;

/**
 * Delegates to shareToQzone. The clicked view is not used.
 */
class BaseActivityQuinaryListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityQuinaryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToQzone();
    }
}
