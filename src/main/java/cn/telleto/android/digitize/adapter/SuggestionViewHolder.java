/*
 * Holds the three row sections of a suggestion item and their text views.
 * SuggestionAdapter.getView fills it once and keeps it in the row's tag for reuse.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;

import cn.telleto.android.digitize.view.BaseTextView;

/**
 * 提示词语视图缓存
 *
 */
public class SuggestionViewHolder {
    final SuggestionAdapter adapter;

    /** 辅助内容对应的视图 */
    public View assistItem;
    /** 辅助内容对应的文本视图 */
    public BaseTextView assistTextView;
    
    /** 分组对应的视图 */
    public View groupItem;
    /** 分组对应的文本视图 */
    public BaseTextView groupTextView;
    
    /** 默认内容对应的视图 */
    public View defaultItem;
    /** 默认内容对应的字 */
    public BaseTextView defaultWordTextView;
    /** 默认内容对应的解释 */
    public BaseTextView defaultDefTextView;

    /**
     * All view fields stay null until the adapter assigns them after inflation.
     */
    public SuggestionViewHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
