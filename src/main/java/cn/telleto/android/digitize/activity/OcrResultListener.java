/*
 * Handles the reply to an HTTP check for the activity's OCR engine, and writes the result straight
 * into the activity's ocrEngine and engineReady fields. A reply with AccountBusiness.okStatus
 * builds and initializes the engine before the ready flag is raised. Any other status, or a
 * transport error, only shows the tess_error message and leaves the flag as it was.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.ocr.OcrHelper;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * OCR引擎验证回调：验证通过后初始化本地识别引擎，否则提示错误。
 */
class OcrResultListener implements HttpCallback {
    final CameraTessActivity activity;

    OcrResultListener(CameraTessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnHttpResponse(int eventId, HttpResult result) {
        if (AccountBusiness.okStatus.equals(result.status)) {
            activity.ocrEngine = new OcrHelper();
            activity.ocrEngine.init(FileManagerTool.getAppDataDir(), "eng");
            activity.showStatus(activity.getString(R.string.camera_use_tip));
            activity.engineReady = true;
        } else {
            activity.showStatus(activity.getString(R.string.tess_error));
        }
    }

    @Override
    public void OnHttpError(int eventId) {
        activity.showStatus(activity.getString(R.string.tess_error));
    }
}
