package cn.telleto.android.digitize.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps the parents of the column strip (a pager, a list) from taking over a horizontal swipe
 * while a finger is on the strip, and hands touches back to them once it lifts. The touch itself
 * is left to the scroll view.
 */
class ScrollTouchListener implements View.OnTouchListener {
    final ColumnItemView owner;

    ScrollTouchListener(ColumnItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = owner.getParent();
        if (parent != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
