/*
 * A custom View that draws text or icon glyphs centered in its bounds. Its typeface is loaded from
 * an assets path or, failing that, taken from the application's icon typeface. initAttributes
 * reads size, text, color, glyph-array and color-array resource names and an interval from custom
 * attributes, then resolves the arrays by name. onDraw paints the plain text, then either layers
 * every glyph at once (interval -1) or shows one glyph at a time. The one-at-a-time cycle is
 * driven by start, stop and scheduleNext through currentIndex, where -1 means not running, and a
 * Timer scheduled with an InvalidateTask.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.CustomAttrs;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 字体库
 */
public class FontTextView extends View {
    private static final String TAG = FontTextView.class.getSimpleName();

    /**
     * 字体样本数组
     */
    private String[] segments;

    /**
     * 颜色数组
     */
    private List<Integer> segmentColors;

    /**
     * 字体大小
     */
    private float textSize;

    private String fontPath = null;

    private int textColor;

    /**
     * Milliseconds between glyph changes; -1, the default when the attribute is absent, draws all
     * glyphs at once instead of cycling.
     */
    private int interval;
    private String text;

    /**
     * 定时器
     */
    private Timer timer = null;
    /**
     * Task handed to the current timer; scheduleNext replaces it with a new InvalidateTask each
     * time it runs.
     */
    private TimerTask timerTask = null;

    /**
     * Time in milliseconds from which a draw may advance to the next segment.
     */
    private long nextStepTime = 0;

    /**
     * 当前字样（图标）索引
     */
    private int currentIndex = -1;

    /**
     * One paint reused for all drawing; onDraw resets its size, alignment and color before
     * drawing.
     */
    private Paint paint;

    /**
     * Set in onLayout to the view's own size at origin 0,0; onDraw centers everything in it, so
     * drawing depends on layout having run.
     */
    private Rect bounds;

    /**
     * TextView 构造函数
     */
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * TextView 构造函数
     */
    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        Typeface typeface = null;

        TypedArray a = context.obtainStyledAttributes(attrs, CustomAttrs.fontTextViewAttrs);

        // Defaults to 30 when the attribute is absent; a size that rounds to 0 is replaced by the
        // view width at draw time.
        textSize = a.getDimension(6, 30);
        // 字体库路径
        fontPath = a.getString(0);
        text = a.getString(4);
        // 字体颜色
        textColor = a.getColor(5, getResources().getColor(R.color.base_black));

        // 字样数组
        String segmentArray = a.getString(1);
        // 颜色
        String segmentColorArray = a.getString(2);
        interval = a.getInteger(3, -1);
        // All attribute reads happen above, because the typed array cannot be read after recycle.
        a.recycle();

        // Glyphs and colors load only when both array names are given. Each name becomes a
        // resource id through ResourceIdCache, and each entry of the color array is itself a color
        // resource name.
        if (!StringUtils.isEmpty(segmentArray) && !StringUtils.isEmpty(segmentColorArray)) {
            int segmentArrayId = ResourceIdCache.getArrayId(context, segmentArray);
            int segmentColorArrayId = ResourceIdCache.getArrayId(context, segmentColorArray);

            segments = getResources().getStringArray(segmentArrayId);
            String[] colorArray = getResources().getStringArray(segmentColorArrayId);
            if (colorArray != null) {
                segmentColors = new ArrayList<Integer>();
                for (int j = 0; j < colorArray.length; j++) {
                    int color = getResources().getColor(ResourceIdCache.getColorId(context, colorArray[j]));
                    segmentColors.add(Integer.valueOf(color));
                }
            }
        }

        paint = new TextPaint();
        // Starts out transparent; onDraw sets the real color before each drawText.
        paint.setColor(getResources().getColor(R.color.base_transparent));
        paint.setAntiAlias(true);
        //存在 字体路径时且创建成功，字体=字体库字体，否则为缺省字体
        if (!StringUtils.isEmpty(fontPath)) {
            // If the asset cannot be loaded, the error is logged and the icon typeface is used,
            // just as when no path is given.
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (Exception e) {
                Logger.error(TAG, e);
                typeface = DigitizeApplication.getInstance().getIconTypeface();
            }
        } else {
            typeface = DigitizeApplication.getInstance().getIconTypeface();
        }
        paint.setTypeface(typeface);
    }

    /**
     *
     * @param widthMeasureSpec 所属父类 View 的width mode + width size 的组合值
     * @param heightMeasureSpec 所属父类 View 的height mode + height siz 的组合值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 确定字体 宽度
     *
     * @param measureSpec 所属父类 View 的width mode + width size 的组合值
     */
    private int measureWidth(int measureSpec) {
        int size = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            // Unless the parent fixes the size, the view asks for textSize pixels, capped at the
            // parent's limit under AT_MOST; textSize 30 with an AT_MOST of 20 gives 20.
            size = (int) textSize;
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return size;
    }

    /**
     * 确定字体高度
     *
     * @param measureSpec 所属父类 View 的mode + height size 的组合值
     */
    private int measureHeight(int measureSpec) {
        int size = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            // Same rule as measureWidth, so without EXACTLY specs the view is square.
            size = (int) textSize;
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds are relative to the view itself, so r - l and b - t are its width and height.
        bounds = new Rect(0, 0, r - l, b - t);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running cycle continues on the next draw after the view is attached again.
        if (timer != null) {
            // Cancelling stops any pending step. Clearing nextStepTime lets the first draw after
            // reattachment schedule the next step at once, because currentIndex is left as it was.
            timer.cancel();
        }
        nextStepTime = 0;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Math.round(textSize) == 0) {
            textSize = bounds.width();
        }
        paint.setTextSize(textSize);

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Centers the font's box vertically. With a height of 60, a font top of -24 and a bottom
        // of 6: (60 - 6 - 24) / 2 = 15, and 15 + 24 = 39, so the glyph spans 15 to 45.
        int baseline = bounds.top + (bounds.bottom - bounds.top - fm.bottom + fm.top) / 2 - fm.top;
        // Center alignment makes the x passed to drawText the horizontal center, so
        // bounds.centerX() centers each string.
        paint.setTextAlign(Paint.Align.CENTER);

        if (!StringUtils.isEmpty(text)) {
            paint.setColor(textColor);
            canvas.drawText(text, bounds.centerX(), baseline, paint);
        }

        // segmentCount returns -1 when glyphs or colors are missing or their counts differ, and in
        // that case no glyph is drawn.
        if (segmentCount() != -1) {
            if (interval == -1) {
                // With no interval, every non-empty glyph is drawn at the same spot in its own
                // color, layering them into one icon.
                for (int i = 0; i < segments.length; i++) {
                    if (!StringUtils.isEmpty(segments[i])) {
                        paint.setColor(segmentColors.get(i));
                        canvas.drawText(segments[i], bounds.centerX(), baseline, paint);
                    }
                }
            } else {
                // 选最后一个
                if (currentSegment() == -1) {
                    // currentSegment is -1 only while the cycle is not running, so a stopped view
                    // shows the last glyph.
                    paint.setColor(segmentColors.get(lastSegmentIndex()));
                    canvas.drawText(segments[lastSegmentIndex()], bounds.centerX(), baseline, paint);
                } else {
                    // 取当前字样
                    paint.setColor(segmentColors.get(currentSegment()));
                    canvas.drawText(segments[currentSegment()], bounds.centerX(), baseline, paint);
                    // 定时器启动
                    if (System.currentTimeMillis() >= nextStepTime) {
                        // A draw reaching this point after nextStepTime schedules the next step,
                        // so the cycle goes on as a chain of timer steps and draws; draws before
                        // that time leave the timer alone.
                        scheduleNext(true);
                    }
                }
            }
        }
    }

    /**
     * 获取 最后一个图标 的 索引号
     */
    private int lastSegmentIndex() {
        return segmentCount() - 1;
    }

    /**
     * 获取 字体样本 个数
     */
    private int segmentCount() {
        if (segments == null || segmentColors == null || segments.length != segmentColors.size()) {
            return -1;
        }else {
            return segments.length;
        }
    }

    /**
     * 获取当前字样（图标）索引
     */
    private int currentSegment() {
        // An index past the current count, for example after a shorter array is set through
        // setSegments, falls back to 0.
        return currentIndex >= segmentCount() ? 0 : currentIndex;
    }

    /**
     * 判断定时器是否在运行
     */
    public boolean isRunning() {
        return currentIndex > -1;
    }

    public void start() {
        // Cycling needs at least two glyphs, and start only begins a cycle that is not already
        // running.
        if (segmentCount() > 1 && !isRunning()) {
            scheduleNext(true);
        }
    }

    public void stop() {
        if (segmentCount() > 1 && isRunning()) {
            timer.cancel();
            // Passing false cancels the newly created timer at once, resets currentIndex to -1 and
            // requests a redraw, which then shows the last glyph.
            scheduleNext(false);
        }
    }

    private void scheduleNext(boolean enable) {
        // Steps through 0, 1, … up to count - 1 and then back to 0; -1 (not running) also restarts
        // at 0.
        if (currentIndex >= 0 && currentIndex < segmentCount() - 1) {
            ++currentIndex;
        } else {
            currentIndex = 0;
        }

        // Only one timer is live at a time: the previous one is cancelled before a new one is
        // created.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new InvalidateTask(this);
        if (enable) {
            // With an interval of 500 scheduled at time T, the next step cannot happen before T +
            // 500.
            nextStepTime = System.currentTimeMillis() + interval;
            timer.schedule(timerTask, interval);
        } else {
            timer.cancel();
            currentIndex = -1;
            postInvalidate();
        }
    }

    /* Getter And Setter, you can add when you need it */


    public void setText(String text) {
        // These setters only store values; none of them requests a redraw or restarts the cycle.
        this.text = text;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * segments and segmentColors must end up the same length; otherwise segmentCount reports -1
     * and no glyph is drawn.
     */
    public void setSegments(String[] segments) {
        this.segments = segments;
    }

    public void setSegmentColors(List<Integer> segmentColors) {
        this.segmentColors = segmentColors;
    }
}
