/*
 * Keeps a root study row's name and state view for StudyRootAdapter to reuse.
 */
package cn.telleto.android.digitize.adapter;

import android.widget.TextView;

import cn.normevel.android.circlestateview.CircleStateView;

class StudyRootViewHolder {
    TextView name;

    CircleStateView stateView;
}
