/*
 * Upload callback for the share screen that reports the result as message 2 on the activity
 * handler. Its text is the share_sina label followed by share_success or share_fail.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import com.weibo.sdk.android.net.g;
import com.weibo.sdk.android.o;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.IOException;

class ShareWeiboUploadListener implements g {
    final ShareEditActivity activity;

    ShareWeiboUploadListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = activity.getString(R.string.share_sina) + activity.getString(R.string.share_success);
        activity.handler.sendMessage(message);
        // Only the success path closes the share screen; on failure the screen stays open and
        // shows the toast.
        activity.finish();
    }

    @Override
    public void a(o error) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = activity.getString(R.string.share_sina) + activity.getString(R.string.share_fail);
        activity.handler.sendMessage(message);
    }

    @Override
    public void a(IOException error) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = activity.getString(R.string.share_sina) + activity.getString(R.string.share_fail);
        activity.handler.sendMessage(message);
    }
}
