/*
 * Hides whichever view was clicked using GONE, so it stops taking layout space until it is made
 * visible again.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

class ViewHideClickListener implements View.OnClickListener {
    final BaseDetailFragment fragment;

    ViewHideClickListener(BaseDetailFragment detailFragment) {
        super();
        fragment = detailFragment;
    }

    public void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
