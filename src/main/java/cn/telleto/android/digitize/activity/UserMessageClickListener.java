/*
 * Click handler for the user message screen, shared by the submit button and the title bar.
 * Dispatch is by view id, so one listener instance can serve both views.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class UserMessageClickListener implements View.OnClickListener {
    final UserMessageActivity activity;

    UserMessageClickListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Submit calls sendUserMessage, the title bar closes the screen, and other ids are
        // ignored.
        switch (view.getId()) {
            case R.id.msgSubmitBtn:
                activity.sendUserMessage();
                break;
            case R.id.title_view:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
