/*
 * Caches the views of one simple word row, filled once at inflation and reused through the row's
 * tag, together with the adapter that created it.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.telleto.android.digitize.view.BaseTextView;

class WordPlanSimpleViewHolder {

    View headLayout, bodyLayout;
    public BaseTextView wordView, introView;
    public ImageView levelView, familiarView;
    public View planImageView;

    final WordPlanSimpleAdapter adapter;

    WordPlanSimpleViewHolder(WordPlanSimpleAdapter adapter) {
        this.adapter = adapter;
    }
}
