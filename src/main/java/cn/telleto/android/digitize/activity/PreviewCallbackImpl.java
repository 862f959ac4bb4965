/*
 * Hands each preview frame's raw byte buffer to the activity's startRecognize; the camera argument
 * is not used.
 */
package cn.telleto.android.digitize.activity;

import android.hardware.Camera;

class PreviewCallbackImpl implements Camera.PreviewCallback {
    final CameraTessActivity activity;

    PreviewCallbackImpl(CameraTessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        activity.startRecognize(data);
    }
}
