/*
 * Custom on/off switch drawn from three bitmaps: two track images and a thumb that slides across
 * them. onTouch follows the finger in currentX and decides the checked state when the finger lifts
 * or the gesture is cancelled. The invalidate that follows makes onDraw pick the track image and
 * clamp the thumb from currentX, dragging, checked and toggleFlag. A registered
 * OnSwitchChangeListener hears only gesture changes, never setChecked.
 */
package cn.telleto.android.digitize.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * 类描述: 滑动按钮
 */
public class SlipButton extends View implements View.OnTouchListener {
	
	private boolean checked = false;
	/**
	 * When set to true by setChecked, the next onDraw draws the checked track and thumb once and
	 * then clears it.
	 */
	private boolean toggleFlag;
	private boolean dragging = false;
	/**
	 * Becomes true once a listener is given, so onTouch skips the callback while none has been
	 * registered.
	 */
	private boolean hasListener = false;
	private float downX;
	private float currentX;
	private OnSwitchChangeListener listener;
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private Bitmap thumbBitmap;
	/**
	 * leftRect spans the thumb's width from x 0, the unchecked spot. rightRect spans the thumb's
	 * width at the end of the right track; with a 100 px track and a 40 px thumb its left edge is
	 * 60, the checked spot.
	 */
	private Rect leftRect;
	private Rect rightRect;
	private Paint paint;
	
	public SlipButton(Context context) {
		super(context);
		init();
	}
	
	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		paint = new Paint();
		
		leftBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_setting_split_left);
		rightBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_setting_split_right);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_setting_split);
		
		leftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		rightRect = new Rect(rightBitmap.getWidth() - thumbBitmap.getWidth(), 0,
				rightBitmap.getWidth(), thumbBitmap.getHeight());
		
		setOnTouchListener(this);
	}
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = measureWidth(widthMeasureSpec);
        final int height = measureHeight(heightMeasureSpec);
        
        setMeasuredDimension(width, height);
	}
	
	/**
	 * An exact width is used as given. Otherwise the right track's width is used, capped under
	 * AT_MOST; AT_MOST 80 with a 100 px track gives 80.
	 */
	private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        if (specMode != MeasureSpec.EXACTLY) {
            result = rightBitmap.getWidth();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        
        return result;
    }
	
	/**
	 * The height follows the same rule, using the thumb's height.
	 */
	private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        if (specMode != MeasureSpec.EXACTLY) {
            result = thumbBitmap.getHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        
        return result;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		final Matrix matrix = new Matrix();
		float x = 0;
		
		// The track image depends on which half currentX is in. With a 100 px left track the split
		// is at x 50, using integer division.
		if (currentX < (leftBitmap.getWidth() / 2)) {
			x = currentX - thumbBitmap.getWidth() / 2;
			canvas.drawBitmap(rightBitmap, matrix, paint);
		} else {
			x = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			canvas.drawBitmap(leftBitmap, matrix, paint);
		}
		
		// While dragging, the thumb is centred on the finger: currentX 70 with a 40 px thumb gives
		// x 50. Past the track's right edge it is pinned to the end.
		if (dragging) {
			if (currentX >= leftBitmap.getWidth()) {
				x = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			} else if (currentX < 0) {
				x = 0;
			} else {
				x = currentX - thumbBitmap.getWidth() / 2;
			}
		} else {
			// At rest the thumb sits at rightRect.left when checked and at 0 when not; the checked
			// state also draws the left track over the first one.
			if (checked) {
				x = rightRect.left;
				canvas.drawBitmap(leftBitmap, matrix, paint);
			} else {
				x = leftRect.left;
			}
		}
		
		// 使滚动条可以互动
		if (toggleFlag) {
			canvas.drawBitmap(leftBitmap, matrix, paint);
			x = rightRect.left;
			// Cleared after one frame, so later draws follow checked and currentX again.
			toggleFlag = !toggleFlag;
		}
		
		// The final x is clamped to the range 0 to leftWidth − thumbWidth, which is 0 to 60 for a
		// 100 px track and a 40 px thumb, so the thumb stays on the track.
		if (x < 0) {
			x = 0;
		} else if (x > leftBitmap.getWidth() - thumbBitmap.getWidth()) {
			x = leftBitmap.getWidth() - thumbBitmap.getWidth();
		}
		
		canvas.drawBitmap(thumbBitmap, x, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press beyond the left track's width or height starts no drag and returns false, so
			// the listener does not consume it.
			if (event.getX() > leftBitmap.getWidth()
					|| event.getY() > leftBitmap.getHeight()) {
				return false;
			}
			dragging = true;
			downX = event.getX();
			currentX = downX;
			break;
			
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			break;
			
		case MotionEvent.ACTION_UP:
			dragging = false;
			final boolean lastChecked = checked;
			// Lifting at or right of the track's middle checks the switch and parks currentX near
			// the end. With 100 px and 40 px, lifting at 60 checks it and sets currentX to 80.
			if (event.getX() >= leftBitmap.getWidth() / 2) {
				currentX = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				checked = true;
			} else {
				currentX = currentX - thumbBitmap.getWidth() / 2;
				checked = false;
			}
			
			// The listener hears only real changes; lifting on the same side as before calls
			// nothing.
			if (hasListener && lastChecked != checked) {
				listener.onSwitchChanged(checked);
			}
			break;
			
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			final boolean lastCheck = checked;
			// Unlike ACTION_UP, a cancel decides from the last tracked currentX rather than from
			// the event's position.
			if (currentX >= leftBitmap.getWidth() / 2) {
				currentX = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				checked = true;
			} else {
				currentX = currentX - thumbBitmap.getWidth() / 2;
				checked = false;
			}
			
			if (hasListener && lastCheck != checked) {
				listener.onSwitchChanged(checked);
			}
			break;
		}
		
		// 更新重绘会导致onDraw执行
		invalidate();
		// Returning true consumes every event that reaches here, so after an accepted press the
		// moves and lifts keep arriving.
		return true;
	}
	
	public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
		hasListener = true;
		this.listener = listener;
	}
	
	/**
	 * Changes state without calling the listener; the new state appears on the next draw.
	 */
	public void setChecked(boolean flag) {
		toggleFlag = flag;
		checked = flag;
	}
}
