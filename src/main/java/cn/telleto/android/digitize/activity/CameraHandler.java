/*
 * Runs CameraTessActivity's UI requests on the handler's thread: code 3 hides the tip, 4 finishes
 * the activity, and 5 shows the camera usage tip unless the activity is frozen.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CameraHandler extends Handler {
    final CameraTessActivity activity;

    CameraHandler(CameraTessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Any exception from the activity calls is logged under the activity's tag rather than
        // escaping handleMessage; other codes are ignored.
        try {
            switch (message.what) {
            case 3:
                activity.hideTip();
                break;
            case 4:
                activity.finish();
                break;
            // 更新状态
            case 5:
                if (!activity.frozen) {
                    activity.showStatus(activity.getString(R.string.camera_use_tip));
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
            Logger.error(CameraTessActivity.TAG, e);
        }
    }
}
