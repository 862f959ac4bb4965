/*
 * Holds the parts of one word intro row. WordIntroAdapter.bindViews fills it, and the row's tag
 * keeps it for reuse.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.telleto.android.digitize.view.BaseTextView;

class WordIntroViewHolder {

    /** 根视图 */
    public View root;
    
    /** 头部视图 */
    public View headView;
    /**
     * Label of the head row, set from a string resource.
     */
    public BaseTextView headText;
    /**
     * The adapter shows this for rows without audio and hides it for audio rows.
     */
    public View bodyView;
    public View horizontalView; // 水平分组视图
    public BaseTextView leftText; // 左侧文本
    public BaseTextView rightText;// 右侧文本
    public View verticalView; // 垂直分组视图
    public BaseTextView topText; // 顶部文本
    public BaseTextView middleText;// 中部文本
    public BaseTextView bottomText;// 底部文本
    
    /** 单词指向图标 */
    public ImageView arrow;

}
