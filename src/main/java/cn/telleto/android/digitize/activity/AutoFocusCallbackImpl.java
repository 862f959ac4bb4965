/*
 * Copies each autofocus result onto the activity's focusLocked flag, so a failed focus clears it
 * and a successful one sets it.
 */
package cn.telleto.android.digitize.activity;

import android.hardware.Camera;

class AutoFocusCallbackImpl implements Camera.AutoFocusCallback {
    final CameraTessActivity activity;

    AutoFocusCallbackImpl(CameraTessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.focusLocked = success;
    }
}
