/*
 * Drives the review share screen in three steps. Message 0 shows a wait indicator and starts the
 * loader thread. Message 1, sent by that thread, updates the views and schedules message 2, which
 * hides the indicator.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class ReviewShareHandler extends Handler {
    final WordReviewShareActivity activity;

    ReviewShareHandler(WordReviewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                activity.showLoading(R.string.wait);
                new ReviewShareLoadThread(activity).start();
                break;
            case 1:
                activity.updateViews();
                // Loading is dismissed 20 ms after updateViews runs.
                sendEmptyMessageDelayed(2, 20);
                break;
            case 2:
                activity.dismissLoading();
                break;
        }
    }
}
