/*
 * Lets a touch on the view first close the familiar panel. A press while the panel is visible
 * hides it and consumes the event; otherwise the touch passes through.
 */
package cn.telleto.android.digitize.activity;

import android.view.MotionEvent;
import android.view.View;

class MemoWordTouchListener implements View.OnTouchListener {
    final MemoWordActivity activity;

    MemoWordTouchListener(MemoWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.familiarBtnView.getVisibility() == View.VISIBLE) {
            activity.hideFamiliarPanel();
            return true;
        }
        return false;
    }
}
