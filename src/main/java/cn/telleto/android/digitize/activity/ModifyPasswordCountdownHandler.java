/*
 * Sets the code button text on the modify-password screen from messages whose what is 0, taking
 * the text from obj and any change to clickability from arg1.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

class ModifyPasswordCountdownHandler extends Handler {
    final ModifyPasswordActivity activity;

    ModifyPasswordCountdownHandler(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case 0:
                // For what 0, obj must be a String, or this cast throws ClassCastException.
                String tip = (String) msg.obj;
                activity.codeButton.setText(tip);
                // arg1 -1 disables the button during the countdown and 1 re-enables it. Other
                // values only change the text.
                if (msg.arg1 == -1) {
                    activity.codeButton.setClickable(false);
                } else if (msg.arg1 == 1) {
                    activity.codeButton.setClickable(true);
                }
                break;
        }
    }
}
