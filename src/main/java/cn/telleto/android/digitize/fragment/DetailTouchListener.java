/*
 * Touch handler that hides the detail fragment's stroke view on any touch.
 */
package cn.telleto.android.digitize.fragment;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
    final BaseDetailFragment fragment;

    DetailTouchListener(BaseDetailFragment detailFragment) {
        super();
        fragment = detailFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.hideStrokeView();
        // Returning true consumes every event, so the touched view's own touch handling does not
        // run.
        return true;
    }
}
