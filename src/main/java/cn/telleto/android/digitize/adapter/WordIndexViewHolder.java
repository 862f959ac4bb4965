package cn.telleto.android.digitize.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telleto.android.digitize.view.BaseTextView;

/**
 * Index Item View Holder
 *
 */
class WordIndexViewHolder {

    /** 索引文字 */
    public BaseTextView textView;
    
    /** 背景图层 */
    public RelativeLayout layout;

    /** 单词指向图标 */
    public ImageView arrowView;
    
}
