package cn.telleto.android.digitize.fragment;

import android.view.MotionEvent;
import android.view.View;

class ScbDetailTouchListener implements View.OnTouchListener {
    final ScbDetailFragment fragment;

    ScbDetailTouchListener(ScbDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.viewHelper.prepare(fragment.shownView);
        fragment.shownView.setVisibility(View.VISIBLE);
        fragment.hiddenView.setVisibility(View.GONE);
        return true;
    }
}
