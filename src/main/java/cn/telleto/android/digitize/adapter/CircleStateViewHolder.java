package cn.telleto.android.digitize.adapter;

import android.widget.TextView;

import cn.normevel.android.circlestateview.CircleStateView;

/**
 * 带 CircleStateView 的视图缓存
 */
class CircleStateViewHolder {
    /** 文本视图 */
    TextView textView;
    /** 组件视图 */
    CircleStateView circleStateView;
}
