package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Click handler for the lesson reminder screen, dispatched by view id.
 */
class LessonNotifyClickListener implements View.OnClickListener {
    final SettingLessonNotifyActivity activity;

    LessonNotifyClickListener(SettingLessonNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lesson_notify_time_view:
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
