/*
 * Draws a download-state icon centred in the view and, while a download runs, a progress arc
 * around it. setTask copies status and progress from a DownloadItem and asks for a redraw. onDraw
 * picks the icon from the status and swaps in a waiting icon when CikuDownloadManager reports the
 * task's key as pending. Nothing is drawn until a non-null task has been set.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * 用于下载每课课程中的子课
 *
 */
public class LessonDownLoadChildBtn extends View {
    /**
     * -1 means no task yet, and onDraw draws nothing while it is negative; only setTask makes it
     * non-negative, so task is non-null whenever onDraw reads task.key.
     */
    private int status = -1;        // 下载状态
    private int progress;           // 下载进度
    private DownloadItem task;

    public LessonDownLoadChildBtn(Context context) {
        super(context);
    }

    public LessonDownLoadChildBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonDownLoadChildBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DownloadItem getTask() {
        return task;
    }

    /**
     * Null is ignored and the previous task stays shown. Status and progress are copied at call
     * time, so later changes to the item appear only after setTask is called again.
     */
    public void setTask(DownloadItem task) {
        if (task != null) {
            this.task = task;
            this.status = task.status;
            this.progress = task.progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (status >= 0) {
            Resources resources = getContext().getResources();
            int icon = R.drawable.lesson_download_no;

            // Status values outside 0 to 4 keep the default not-downloaded icon.
            switch (status) {
                case 0:
                    icon = R.drawable.lesson_download_no;
                    break;
                case 1:
                    icon = R.drawable.lesson_download_ing;
                    break;
                case 2:
                    icon = R.drawable.lesson_download_pause;
                    break;
                case 3:
                    icon = R.drawable.lesson_download_complete;
                    break;
                case 4:
                    icon = R.drawable.lesson_download_install;
                    break;
            }

            // 首先加等待(代表这是在队列中)
            if ((status == 0 || status == 2)
                    && CikuDownloadManager.getInstance().isPending(task.key)) {
                icon = R.drawable.lesson_download_wait;
            }

            // The bitmap is decoded again on every draw; if decoding fails the view stays blank.
            Bitmap image = BitmapFactory.decodeResource(resources, icon);

            if (image == null) return;

            // 进度颜色
            int progressColor = Color.parseColor("#ff6699");
            // 边框宽度
            int borderWidth = resources.getDimensionPixelSize(R.dimen.gap_size_3);

            int w = getWidth();
            int h = getHeight();

            int iw = image.getWidth();
            int ih = image.getHeight();

            // Integer division centres the icon, so with w 101 and iw 50 left is 25 and the odd
            // pixel falls on the right.
            float left = (w - image.getWidth()) / 2;
            float top = (h - image.getHeight()) / 2;

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // 加图标
            canvas.drawBitmap(image, left, top, paint);

            // 画进度
            if (status == 1) {
                paint.setColor(progressColor);
                paint.setStyle(Paint.Style.STROKE);

                // Integer arithmetic: progress 37 gives 13320 / 100 = 133 degrees, swept clockwise
                // from -90, the top of the icon.
                float angle = 360 * progress / 100;
                float r = left + iw;
                float b = top + ih;
                // Each pass grows the rectangle by one pixel on every side, starting at the icon's
                // edge, so borderWidth passes build a ring borderWidth pixels thick.
                for (int i = 0; i < borderWidth; i++) {
                    canvas.drawArc(new RectF(left - i, top - i, r + i, b + i), -90, angle, false, paint);
                }
            }
        }

    }
}
