/*
 * Creates a full-screen, see-through RelativeLayout in a system-alert window above other views,
 * built from the application instance. Callers add children to the returned layout, and it stays
 * attached to the WindowManager until it is removed with removeView.
 */
package cn.telleto.android.digitize.layout;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 浮动视图组的工厂类
 *
 */
public class OverlayFactory {
    /**
     * 创建一个浮动的布局.浮动布局在其他所有视图之上.
     * @return 用于放置子视图修饰此图层的视图.
     */

    public static ViewGroup createOverlay() {
        DigitizeApplication application = DigitizeApplication.getInstance();
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // This assignment replaces the flags passed to the constructor. The window therefore ends
        // up neither touchable nor focusable, and touches pass to the windows below it.
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        RelativeLayout overlayView = new RelativeLayout(DigitizeApplication.getInstance());
        windowManager.addView(overlayView, layoutParams);
        return overlayView;
    }

}
