/*
 * Handler for the familiarity progress screen. Message 1 shows a loading view and starts
 * ProgressFamiliarLoadThread. Message 2 hands the activity's progressLoader to the adapter and
 * then hides the loading view.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class WordProgressFamiliarHandler extends Handler {
    final WordProgressFamiliarActivity activity;

    WordProgressFamiliarHandler(WordProgressFamiliarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler's handleMessage does nothing, so codes other than 1 and 2 have no
        // effect.
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.showLoading(R.string.default_load);
                ProgressFamiliarLoadThread thread = new ProgressFamiliarLoadThread(activity);
                thread.start();
                break;

            case 2:
                activity.adapter.setData(activity.progressLoader);
                activity.dismissLoading();
                break;
        }
    }
}
