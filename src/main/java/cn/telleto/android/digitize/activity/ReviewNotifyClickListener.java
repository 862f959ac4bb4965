package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Click handler for the review reminder screen, dispatched by view id.
 */
class ReviewNotifyClickListener implements View.OnClickListener {
    final SettingReviewNotifyActivity activity;

    ReviewNotifyClickListener(SettingReviewNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_time_view:
                // The time row calls showTimePicker. The title bar finishes the screen, and other
                // ids are ignored.
                activity.showTimePicker();
                break;
            case R.id.title_view:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
