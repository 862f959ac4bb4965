/*
 * WebView that watches two-finger gestures when callbacks are set. It records the finger spacing
 * when a second pointer lands and compares it when a pointer lifts: a spread of at least 100 px
 * calls onBack, and a pinch of at least 100 px calls onRefresh. Every touch still goes on to
 * WebView's own handling.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.webkit.WebView;

import cn.telleto.android.webview.WebViewCallbacks;

public class WordDetailWebView extends WebView {
	private static final String TAG = "WordDetailWebView";
	private int startDistance;
	private int endDistance;
	private WebViewCallbacks callbacks = null;

	public WordDetailWebView(Context context, AttributeSet attrs,
													 int defStyle) {
		super(context, attrs, defStyle);
	}

	public WordDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordDetailWebView(Context context) {
		super(context);
	}

	public void setCallbacks(WebViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (callbacks == null) {
			return super.onTouchEvent(event);
		}
		// ACTION_MASK removes the pointer index, so a secondary finger going down or up is
		// recognized whichever pointer it is.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				onPointerDown(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				onPointerUp(event);
				break;
		}
		return super.onTouchEvent(event);
	}

	private void onPointerDown(MotionEvent event) {
		startDistance = -1;
		// Spacing is recorded only when exactly two fingers are down; otherwise the -1 blocks the
		// later comparison.
		if (event.getPointerCount() == 2) {
			startDistance = (int) spacing(event);
		}
	}

	private void onPointerUp(MotionEvent event) {
		endDistance = -1;
		if (event.getPointerCount() == 2) {
			endDistance = (int) spacing(event);
		}
		// For example, a start of 200 and an end of 350 differ by 150 and call onBack; an end of
		// 120 differs by 80, so nothing happens.
		if (endDistance > 0 && startDistance > 0) {
			int distance = Math.abs(endDistance - startDistance);
			if (distance >= 100) {
				if (callbacks != null) {
					if (endDistance > startDistance) {
						callbacks.onBack();
					} else {
						callbacks.onRefresh();
					}
				}
			}
		}
	}

	private float spacing(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		// Euclidean distance between the first two pointers.
		return FloatMath.sqrt(x * x + y * y);
	}
}
