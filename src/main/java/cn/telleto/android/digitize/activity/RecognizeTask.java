/*
 * Runs OCR on one camera preview frame for CameraTessActivity. The background step crops the frame
 * to the on-screen selection box, encodes it as JPEG, rotates it by 90 degrees and passes it to
 * the activity's ocrEngine. Recognized text is turned into word suggestions rendered to bitmaps.
 * The UI-thread step shows those bitmaps or, when none came back, calls focusCamera. Results and
 * failure counts are written straight into activity fields from the worker thread.
 */
package cn.telleto.android.digitize.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.ocr.OcrHelper;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.ByteArrayOutputStream;

class RecognizeTask extends AsyncTask<byte[], Void, Bitmap[]> {

	final CameraTessActivity activity;

	public boolean cancelled = false;

	public RecognizeTask(CameraTessActivity activity) {
		this.activity = activity;
		cancelled = false;
		Logger.debug(CameraTessActivity.TAG, "开始识别任务");
	}

	@Override
	protected Bitmap[] doInBackground(byte[]... params) {
		return recognize(params);
	}

	protected Bitmap[] recognize(byte[]... params) {
		Bitmap[] bitmaps = null;
		String text = null;
		try {
			Bitmap bitmap = null;
			// params[0] must be an NV21 frame sized previewWidth by previewHeight.
			YuvImage yuvImage = new YuvImage(params[0], ImageFormat.NV21, activity.previewWidth, activity.previewHeight, null);
			if (yuvImage != null) {
				Rect downRect = new Rect();
				downRect.left = activity.cameraLeftView.getLeft() + activity.selectView.getLeft();
				downRect.top = activity.selectView.getTop();
				downRect.right = activity.cameraLeftView.getLeft() + activity.selectView.getRight();
				downRect.bottom = activity.selectView.getBottom();
				// 将选框从界面坐标换算到预览帧坐标
				downRect.left = Math.round((float) downRect.left * (float) activity.previewWidth / (float) activity.surfaceWidth);
				downRect.top = Math.round((float) downRect.top * (float) activity.previewHeight
						/ (float) activity.surfaceHeight);
				downRect.right = Math.round((float) downRect.right * (float) activity.previewWidth
						/ (float) activity.surfaceWidth);
				downRect.bottom = Math.round((float) downRect.bottom * (float) activity.previewHeight
						/ (float) activity.surfaceHeight);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Only the cropped region is encoded, at JPEG quality 80.
				yuvImage.compressToJpeg(downRect, 80, baos);
				byte[] rawImage = baos.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
				baos.close();
				bitmap = OcrHelper.rotateBitmap(bitmap, 90);
			}
			text = activity.ocrEngine.recognize(bitmap);
			Logger.debug(CameraTessActivity.TAG, "tesseract text = " + text);
			if (bitmap != null) {
				bitmap.recycle();
			}

			if (!StringUtils.isEmpty(text)) {
				activity.recognizedWords = OcrHelper.getSuggestions2(text);
				activity.currentWord = OcrHelper.searchWord(activity.recognizedWords);
				// A pending message 5, queued by an earlier empty read, is withdrawn once text is
				// found.
				activity.uiHandler.removeMessages(5);
				bitmaps = OcrHelper.wordToBitmaps(DigitizeApplication.getInstance().getApplicationContext(),
						activity.currentWord, activity.recognizedWords, activity.tipWidth);
			} else {
				// Empty text counts one more failed attempt and queues message 5 one second later;
				// bitmaps stays null.
				activity.focusAttempts++;
				activity.uiHandler.sendEmptyMessageDelayed(5, 1000);
				Logger.debug(CameraTessActivity.TAG, "tessFailedCount = " + activity.focusAttempts);
			}
		} catch (Exception e) {
			// Any exception leaves bitmaps null, which sends the UI step to focusCamera.
			e.printStackTrace();
		} finally {
			// The engine is cleared after every attempt, whether it succeeded or failed.
			if (activity.ocrEngine != null) {
				activity.ocrEngine.clear();
			}
		}
		return bitmaps;
	}

	@Override
	protected void onPostExecute(Bitmap[] result) {
		showResult(result);
	}

	protected void showResult(Bitmap[] result) {
		super.onPostExecute(result);
		if (result != null) {
			activity.showSuggestions(result);
		} else {
			activity.focusCamera();
		}
		Logger.debug(CameraTessActivity.TAG, "结束识别任务");
		// Set after results are shown as well as on cancel, so it is true once the task has ended
		// either way.
		cancelled = true;
	}

	public void cancel() {
		// Cancels the task held in activity.recognizeTask and allows its thread to be interrupted.
		activity.recognizeTask.cancel(true);
		cancelled = true;
		Logger.debug(CameraTessActivity.TAG, "取消识别任务");
	}
}
