/*
 * Long-press handler for the detail fragment that starts the parent view's magnifier when one is
 * attached.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

class DetailLongClickListener implements View.OnLongClickListener {
    final BaseDetailFragment fragment;

    DetailLongClickListener(BaseDetailFragment detailFragment) {
        super();
        fragment = detailFragment;
    }

    public boolean onLongClick(View view) {
        if(fragment.parentView != null) {
            fragment.parentView.startMagnifier();
        }
        // Returning true consumes the long press, so no click follows it, even when no parent view
        // is set.
        return true;
    }
}
