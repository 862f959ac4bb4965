/*
 * Caches the header and word-row views of one word-plan row, including the plan checkbox, so
 * WordPlanAdapter finds them once at inflation and reuses them through the row's tag.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.view.FontCheckboxTextView;

class WordPlanViewHolder {

    View headLayout, bodyLayout;
    TextView headText;

    public BaseTextView wordView, introView;
    public ImageView levelView, familiarView;
    public FontCheckboxTextView planCheckBox;

    final WordPlanAdapter adapter;

    WordPlanViewHolder(WordPlanAdapter adapter) {
        this.adapter = adapter;
    }
}
