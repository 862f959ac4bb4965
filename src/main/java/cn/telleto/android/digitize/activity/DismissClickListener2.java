package cn.telleto.android.digitize.activity;

import android.view.View;

/**
 * Closes the activity's share dialog. shareDialog must already be set.
 */
class DismissClickListener2 implements View.OnClickListener {
    final BaseActivity activity;

    DismissClickListener2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
