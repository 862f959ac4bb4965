/*
 * Draws a magnifier lens: a shape drawable painted with an enlarged copy of a captured bitmap,
 * surrounded by a nine-patch frame. show takes a bitmap and touch point, scales the bitmap by 1.2,
 * and shifts the shader so the chosen point sits at the lens center. It then places the lens three
 * half-heights above the touch. onDraw paints the lens and a frame bitmap, which is rebuilt only
 * when the width passed to show changes.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class WordDetailMagnifierView extends View {

	public static final String TAG = "WordDetailMagnifierView";
	/**
	 * Frame margins in pixels around the lens: 14 on the left, top and right, and 35 at the
	 * bottom.
	 */
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private static final float DEFAULT_SCALE = 1.2f;
	/**
	 * Lens width: three fifths of the width passed to show.
	 */
	private int drawWidth;
	private Bitmap frameBitmap;
	private int backgroundRes;

	/**
	 * Lens height: 60 dp converted to pixels.
	 */
	private int sizePx;
	public Bitmap sourceBitmap;
	public Bitmap scaledBitmap;
	private Matrix matrix = new Matrix();
	private Paint paint = null;
	private ShapeDrawable drawable;
	private float scale;
	/**
	 * Width from the last show call; when it changes, frameBitmap is dropped so onDraw rebuilds
	 * the frame at the new size.
	 */
	private int lastSize;

	public WordDetailMagnifierView(Context context) {
		super(context);
		init();
	}

	public WordDetailMagnifierView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WordDetailMagnifierView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// At density 2.0, 60 dp gives 120 px.
		sizePx = dpToPx(getContext(), 60);
		paddingLeft = 14;
		paddingTop = 14;
		paddingRight = 14;
		paddingBottom = 35;
		backgroundRes = R.drawable.magnifier_bg;
	}

	public void show(Bitmap sourceBitmap, int touchX, int touchY, int width,
									 int clippedX, int clippedY) {
		// With no new bitmap and no drawable yet there is nothing to draw, so the call is ignored.
		// A null bitmap with an existing drawable only moves the lens over the old image.
		if (sourceBitmap != null || drawable != null) {
			if (getVisibility() != View.VISIBLE) {
				setVisibility(View.VISIBLE);
			}
			if (lastSize != width) {
				// 重新生成Frame Bitmap
				frameBitmap = null;
				lastSize = width;
			}
			// Uses integer math: a width of 1080 gives a 648 px lens.
			this.drawWidth = width * 3 / 5;
			if (sourceBitmap != null) {
				// The previous source and scaled bitmaps are recycled before being replaced, so a
				// bitmap passed to an earlier call must not be used after a newer one arrives.
				recycleBitmap(this.sourceBitmap);
				this.sourceBitmap = sourceBitmap;
				BitmapShader bs = null;
				scale = DEFAULT_SCALE;
				recycleBitmap(this.scaledBitmap);
				this.scaledBitmap = scaleBitmap(this.sourceBitmap, this.scale);
				// If scaling fails, the unscaled source is used and scale drops to 1.0 so the
				// offsets below still match.
				if (this.scaledBitmap == null) {
					this.scaledBitmap = this.sourceBitmap;
					this.scale = 1.0f;
				}
				if (this.drawable == null) {
					this.drawable = new ShapeDrawable(new RoundRectShape(new float[]{0, 0, 0, 0, 0, 0, 0, 0}, null, null));
				}
				// CLAMP repeats edge pixels wherever the lens reaches past the bitmap's edges.
				bs = new BitmapShader(this.scaledBitmap, Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP);
				this.drawable.getPaint().setShader(bs);
			}
			// Shifts the scaled image so the clipped point lands at the lens center. With
			// drawWidth 648, sizePx 120, clippedX 300, clippedY 60 and scale 1.2, this gives
			// 324-360 = -36 and 60-72 = -12.
			float translateX = drawWidth / 2 - clippedX * this.scale;
			float translateY = sizePx / 2 - clippedY * this.scale;
			// 指定图片摆放位置
			matrix.setTranslate(translateX, translateY);
			drawable.getPaint().getShader().setLocalMatrix(matrix);
			// 指定ShapeDrawable在Canvas上摆放的位置
			int centerY = touchY - (sizePx / 2) * 3;
			drawable.setBounds(touchX - drawWidth / 2, centerY - sizePx / 2,
					touchX + drawWidth / 2, centerY + sizePx / 2);
			invalidate();
		}
	}

	/**
	 * This variant recycles nothing, keeps no scaled bitmap, and offsets by the touch point
	 * itself. That means the source is read in the same coordinates as the touch.
	 */
	public void show(Bitmap sourceBitmap, int touchX, int touchY, int width) {
		if (sourceBitmap != null || drawable != null) {
			if (getVisibility() != View.VISIBLE) {
				setVisibility(View.VISIBLE);
			}
			if (lastSize != width) {
				// 重新生成Frame Bitmap
				frameBitmap = null;
				lastSize = width;
			}
			this.drawWidth = width * 3 / 5;
			if (sourceBitmap != null) {
				this.scale = DEFAULT_SCALE;
				this.sourceBitmap = sourceBitmap;
				Bitmap tmp = scaleBitmap(this.sourceBitmap, this.scale);
				if (tmp == null) {
					tmp = this.sourceBitmap;
					this.scale = 1.0f;
				}
				BitmapShader bs = new BitmapShader(tmp, Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP);
				if (this.drawable == null) {
					this.drawable = new ShapeDrawable(new RoundRectShape(null, null, null));
				}
				this.drawable.getPaint().setShader(bs);
			}
			float translateX = drawWidth / 2 - touchX * this.scale;
			float translateY = sizePx / 2 - touchY * this.scale;
			// 指定图片摆放位置
			matrix.setTranslate(translateX, translateY);
			drawable.getPaint().getShader().setLocalMatrix(matrix);
			// 指定ShapeDrawable在Canvas上摆放的位置
			int centerY = (touchY) - (sizePx / 2) * 3;
			drawable.setBounds(touchX - drawWidth / 2, centerY - sizePx / 2,
					touchX + drawWidth / 2, centerY + sizePx / 2);
			invalidate();
		}
	}

	/**
	 * Reports whether a source bitmap is held; the parent view clears sourceBitmap on each new
	 * press.
	 */
	public boolean isEmpty() {
		return (sourceBitmap == null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Requires an earlier show call that created the drawable.
		drawable.draw(canvas);
		Rect bounds = drawable.getBounds();
		// The frame is built once per lens size and reused. Its size is the lens bounds plus
		// padding, for example 648+28 by 120+49.
		if (frameBitmap == null) {
			int width = bounds.width() + paddingLeft + paddingRight;
			int height = bounds.height() + paddingTop + paddingBottom;
			frameBitmap = createFrame(getContext(), backgroundRes, width, height);
		}
		// Moving back by the left and top padding lines the frame's inner area up with the lens.
		int left = bounds.left - paddingLeft;
		int top = bounds.top - paddingTop;
		canvas.drawBitmap(frameBitmap, left, top, null);
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 60 dp at density 1.5 is 90.5,
		// which becomes 90.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	public static Bitmap createFrame(Context context, int frameId, int width,
																	 int height) {
		Bitmap frame = BitmapFactory.decodeResource(context.getResources(),
				frameId);
		// The nine-patch chunk lets the background stretch to any size without distorting its
		// borders. The frame is then drawn once into an ARGB_8888 bitmap.
		byte[] data = frame.getNinePatchChunk();
		NinePatchDrawable np = new NinePatchDrawable(frame,
				data, new Rect(), null);
		np.setBounds(0, 0, width, height);
		Bitmap target = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		np.draw(canvas);
		return target;
	}

	public static Bitmap scaleBitmap(Bitmap source, float scale) {
		Bitmap bitmap = null;
		if (source != null) {
			int width = source.getWidth();
			int height = source.getHeight();
			// Sizes truncate toward zero: a 100x50 bitmap at 1.2 becomes 120x60.
			int newWidth = (int) (width * scale);
			int newHeight = (int) (height * scale);
			try {
				bitmap = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static void recycleBitmap(Bitmap bitmap) {
		// Errors are caught as well as exceptions, so a failed recycle is only logged.
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} catch (Error error) {
			Logger.error(TAG, error);
		}
	}
}
