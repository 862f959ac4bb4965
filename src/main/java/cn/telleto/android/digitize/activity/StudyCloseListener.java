/*
 * Click handler that closes the study screen.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class StudyCloseListener implements View.OnClickListener {
    final StudyActivity activity;

    StudyCloseListener(StudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
