/*
 * Broadcast receiver that reacts to download updates on the study screen.
 */
package cn.telleto.android.digitize.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StudyDownloadReceiver extends BroadcastReceiver {
    final StudyActivity activity;

    StudyDownloadReceiver(StudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1. Only action 1 reloads the study fragment, and only when one
        // exists; every broadcast, whatever its action, refreshes the download count.
        int action = intent.getIntExtra("download_action_stat", -1);
        switch (action) {
            case 1:
                if (activity.studyFragment != null) {
                    activity.studyFragment.reload();
                }
                break;
        }
        activity.updateDownloadCount();
    }
}
