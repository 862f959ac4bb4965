/*
 * Receives the result callbacks of a QQ or Qzone share and logs whether that share type completed,
 * failed or was cancelled. The type is fixed at construction, and any other value is ignored.
 */
package cn.telleto.android.digitize.tools;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Share listening
 * 
 */
class QQShareListener implements IUiListener {

	// share type
	public static final int TYPE_QQ = 3;
	/**
	 * Only these two values produce log output in the callbacks below.
	 */
	public static final int TYPE_QZONE = 4;
	private int shareType;

	public QQShareListener(int shareType) {
		this.shareType = shareType;
	}

	@Override
	public void onComplete(Object object) {
		switch (shareType) {
		case TYPE_QQ:
			Logger.debug("QQSdkTool", "share_to_qq -- onComplete()");
			break;
		case TYPE_QZONE:
			Logger.debug("QQSdkTool", "share_to_qzone -- onComplete()");
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(UiError e) {
		// Only the share type is logged; the details in the UiError are dropped.
		switch (shareType) {
		case TYPE_QQ:
			Logger.debug("QQSdkTool", "share_to_qq -- onError()");
			break;
		case TYPE_QZONE:
			Logger.debug("QQSdkTool", "share_to_qzone -- onError()");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel() {
		switch (shareType) {
		case TYPE_QQ:
			Logger.debug("QQSdkTool", "share_to_qq -- onCancel()");
			break;
		case TYPE_QZONE:
			Logger.debug("QQSdkTool", "share_to_qzone -- onCancel()");
			break;
		default:
			break;
		}
	}
}
