package cn.normevel.android.circlestateview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round state badge: an inner disc, filled from the bottom with "water" up to the progress, a
 * ring around it with an arc over the ring for the progress, and a text in the middle. Colors are
 * given as color resource ids. The setters only store; a() redraws.
 */
public class CircleStateView extends View {

    private static final float STROKE_DP = 2f;
    /** Text height as a part of the inner diameter. */
    private static final float TEXT_SCALE = 0.4f;

    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;

    private int progress = 0;
    private String text = null;

    public CircleStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = STROKE_DP * context.getResources().getDisplayMetrics().density;
        innerPaint.setColor(Color.WHITE);
        waterPaint.setColor(Color.TRANSPARENT);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.TRANSPARENT);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int color(int colorResId) {
        return getResources().getColor(colorResId);
    }

    /**
     * Color of the progress arc over the ring.
     */
    public void a(int colorResId) {
        arcPaint.setColor(color(colorResId));
    }

    /**
     * Color of the inner disc.
     */
    public void b(int colorResId) {
        innerPaint.setColor(color(colorResId));
    }

    /**
     * Color of the text.
     */
    public void c(int colorResId) {
        textPaint.setColor(color(colorResId));
    }

    /**
     * Color of the water that fills the disc up to the progress.
     */
    public void d(int colorResId) {
        waterPaint.setColor(color(colorResId));
    }

    /**
     * Color of the ring.
     */
    public void e(int colorResId) {
        strokePaint.setColor(color(colorResId));
    }

    /**
     * Progress in percent; values outside 0..100 are held at the nearer end.
     */
    public void g(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
    }

    public void a(String text) {
        this.text = text;
    }

    public void a(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /**
     * Redraws with what the setters stored.
     */
    public void a() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outer = Math.min(width, height) / 2f - strokeWidth / 2f;
        if (outer <= 0) {
            return;
        }
        float inner = outer - strokeWidth / 2f;

        canvas.drawCircle(cx, cy, inner, innerPaint);

        if (progress > 0) {
            // The water is the part of the disc below a level that rises with the progress.
            float level = cy + inner - 2 * inner * progress / 100f;
            canvas.save();
            canvas.clipRect(cx - inner, level, cx + inner, cy + inner);
            canvas.drawCircle(cx, cy, inner, waterPaint);
            canvas.restore();
        }

        canvas.drawCircle(cx, cy, outer, strokePaint);
        if (progress > 0) {
            arcRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
            canvas.drawArc(arcRect, -90f, 360f * progress / 100f, false, arcPaint);
        }

        if (text != null) {
            textPaint.setTextSize(2 * inner * TEXT_SCALE);
            // a text wider than the disc (a word such as "Locked") shrinks to fit inside it
            float textWidth = textPaint.measureText(text);
            if (textWidth > 1.6f * inner) {
                textPaint.setTextSize(textPaint.getTextSize() * 1.6f * inner / textWidth);
            }
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }
}
