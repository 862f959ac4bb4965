/*
 * Handler that turns messages from the sharing callbacks into toasts on ShareEditActivity.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class ShareEditHandler extends Handler {
    final ShareEditActivity activity;

    ShareEditHandler(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // What 1 comes from ShareWeiboAuthListener on any sign-in failure. What 2 comes from
        // ShareWeiboUploadListener and carries the result text in obj, which must be a String.
        // Other codes are ignored.
        switch (msg.what) {
            case 1:
                DialogUtil.getInstance().showToastResource(activity, R.string.oauth_fail, 1000);
                break;
            case 2:
                activity.dismissLoading();
                String toast = (String) msg.obj;
                DialogUtil.getInstance().showToast(activity, toast, 1000);
                break;
        }
    }
}
