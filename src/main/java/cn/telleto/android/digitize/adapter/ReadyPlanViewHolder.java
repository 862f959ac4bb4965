/*
 * Caches the views of one ready-plan row so getView finds them once, when the row is inflated, and
 * reuses them through the row's tag; it also holds the adapter that created it.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.view.FontImageView;

class ReadyPlanViewHolder {
    public View headLayout;
    public TextView headText;
    public View bodyLayout;
    public FontImageView soundImage;
    public BaseTextView wordView;
    public ImageView levelView, familiarView;
    final ReadyPlanAdapter adapter;
    ReadyPlanViewHolder(ReadyPlanAdapter adapter) {
        this.adapter = adapter;
    }
}
