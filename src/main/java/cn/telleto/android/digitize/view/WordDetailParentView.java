/*
 * Layout that, when enabled, tracks touches and feeds a magnifier view with zoomed strips of its
 * own drawing. A press records the touch point and hides the magnifier. startMagnifier, called
 * while a finger is down, marks a session pending and shows the first strip. Moves while the
 * session is pending refresh the strip, and any other action ends it. The pending, busy, stopped
 * and capturedBitmap fields are shared with the capture thread, which reads them from another
 * thread.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.webview.WebViewCallbacks;

public class WordDetailParentView extends LinearLayout {
	private static final String TAG = "WordDetialParentView";
	private WordDetailMagnifierView magnifier = null;
	/**
	 * stopMagnifier sets both coordinates to -1 to mark that there is no touch, and startMagnifier
	 * and updateMagnifier then do nothing.
	 */
	private int touchX;
	private int touchY;
	private boolean magnifierEnabled = false;
	/**
	 * True from startMagnifier until the gesture ends; move events update the lens only while this
	 * is set.
	 */
	boolean pending = false;
	boolean busy = false;
	boolean stopped = false;
	Bitmap capturedBitmap = null;
	private WebViewCallbacks callbacks = null;

	public WordDetailParentView(Context context) {
		super(context);
	}

	public WordDetailParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMagnifier(WordDetailMagnifierView magnifier) {
		this.magnifier = magnifier;
	}

	public void setCallbacks(WebViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void setMagnifierEnabled(boolean enabled) {
		magnifierEnabled = enabled;
	}

	public boolean isMagnifierEnabled() {
		return magnifierEnabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the magnifier is disabled, touches pass straight through with no magnifier work.
		if (!magnifierEnabled) {
			return super.dispatchTouchEvent(ev);
		}
		// Failures in magnifier handling are logged so the event still reaches the children.
		try {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				touchX = (int) ev.getX();
				touchY = (int) ev.getY();
				pending = false;
				hideMagnifier();
				clearMagnifierBitmap();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (pending == true) {
					touchX = (int) ev.getX();
					touchY = (int) ev.getY();
					updateMagnifier();
				}
			} else {
				// UP, CANCEL and every other action, including secondary-pointer events whose
				// action carries a pointer index, end the session.
				stopMagnifier();
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void startMagnifier() {
		// A recorded touch is required; after stopMagnifier both coordinates are -1 and nothing
		// starts.
		if (touchX != -1 && touchY != -1) {
			if (callbacks != null) {
				callbacks.onDismiss();
			}
			pending = true;
			// A full snapshot is kept in capturedBitmap, but the strip that is shown comes from
			// captureRegion.
			capturedBitmap = captureView(this);
			updateMagnifier();
		}
	}

	public void stopMagnifier() {
		touchX = -1;
		touchY = -1;
		if (callbacks != null) {
			// The keyboard is hidden only when a magnifier session was actually running.
			if (pending == true) {
				callbacks.hideKeyboard();
			}
		}
		pending = false;
		capturedBitmap = null;
		hideMagnifier();
	}

	private void clearMagnifierBitmap() {
		if (magnifier != null) {
			magnifier.sourceBitmap = null;
		}
	}

	private void updateMagnifier() {
		if (magnifier != null) {
			int width = getWidth();
			int height = getHeight();
			if (touchX != -1 && touchY != -1) {
				// The strip is one eighth of the view's height, and moveY is the touch's offset
				// inside it. For height 800 and size 100: touchY 30 gives moveY 30 and a strip
				// from 0, touchY 780 gives moveY 80 and a strip from 700 to 800, and otherwise
				// moveY is 50.
				int size = height / 8;
				int x = touchX;
				int y = touchY;
				int moveY = touchY;
				if (touchY - size / 2 < 0) {
					moveY = touchY;
				} else if (touchY + size / 2 > height) {
					moveY = size - (height - touchY);
				} else {
					moveY = size / 2;
				}
				Bitmap captured = captureRegion(0, touchY - moveY, width, size);
				if (captured != null) {
					// moveY is passed as the point's y inside the strip so the lens centers on the
					// touched spot, while y places the lens on screen.
					magnifier.show(captured, x, y, width, touchX, moveY);
				}
			}
		}
	}

	private void hideMagnifier() {
		if (magnifier != null) {
			magnifier.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the drawing cache and copies out the requested rectangle. The cache is destroyed on
	 * every path, and any exception or Error, such as a rectangle outside the cache, gives null.
	 */
	private Bitmap captureRegion(int x, int y, int width, int height) {
		Bitmap captured = null;
		try {
			buildDrawingCache();
			Bitmap bitmap = this.getDrawingCache();
			captured = Bitmap.createBitmap(bitmap, x, y, width, height);
		} catch (Exception e) {
			Logger.error(TAG, e);
			destroyDrawingCache();
			captured = null;
		} catch (Error e) {
			Logger.error(TAG, e);
			destroyDrawingCache();
			captured = null;
		} finally {
			destroyDrawingCache();
		}
		return captured;
	}

	/**
	 * Like captureRegion, but copies the whole cache of the given view; it is package-private so
	 * the capture thread can call it.
	 */
	Bitmap captureView(View view) {
		Bitmap captured = null;
		if (view != null) {
			try {
				view.buildDrawingCache();
				Bitmap bitmap = view.getDrawingCache();

				Bitmap source = bitmap;
				captured = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
						source.getHeight());
			} catch (Exception e) {
				Logger.error(TAG, e);
				view.destroyDrawingCache();
				captured = null;
			} catch (Error e) {
				Logger.error(TAG, e);
				view.destroyDrawingCache();
				captured = null;
			} finally {
				view.destroyDrawingCache();
			}
		}
		return captured;
	}

	private void stopThread() {
		stopped = true;
	}

	/**
	 * stopped is cleared before the thread starts, because the thread's loop exits as soon as it
	 * sees stopped set.
	 */
	private void startThread() {
		stopped = false;
		new MagnifierCaptureThread(this).start();
	}
}
