/*
 * Lists the groups of a MemoExpandList as index rows, one row per group. setIndexData swaps the
 * data and refreshes the view. getView inflates word_index_item once for each new row and keeps
 * its layout, text and arrow in a WordIndexViewHolder. bindLetter then writes the group's last
 * segment in upper case. Three further bind methods set the background, selection, typeface, text
 * and text colour from the entry.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.memolist.MemoExpandList;
import cn.telleto.android.digitize.memolist.MemoIndexEntry;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Word List Adapter
 *
 */
public class WordIndexAdapter extends BaseAdapter {

    private MemoExpandList indexData = null;
    private Context context;

    public WordIndexAdapter(Context context) {
        this.context = context;
    }

    public void setIndexData(MemoExpandList indexData) {
        this.indexData = indexData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the group count, or zero before any data is set.
        return indexData != null ? indexData.getGroupCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Relies on being asked only for positions below getCount, which is zero while indexData
        // is null.
        return indexData.getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        WordIndexViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.word_index_item, null);
            holder = new WordIndexViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.index_text_layout);
            holder.textView = (BaseTextView) convertView.findViewById(R.id.index_text);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.index_vertical_arrow);
            convertView.setTag(holder);
        } else {
            holder = (WordIndexViewHolder) convertView.getTag();
        }

        // Every group must be a MemoIndexEntry for this cast to succeed.
        MemoIndexEntry entry = (MemoIndexEntry) getItem(position);
        bindLetter(entry, holder);
        return convertView;
    }

    /**
     * 绑定拉丁字母
     * 
     * @param entry
     * @param holder
     */
    private void bindLetter(MemoIndexEntry entry, WordIndexViewHolder holder) {
        // Only the text changes here, so the arrow, background and colour keep whatever the layout
        // or a recycled row set. For example, a last segment of "b" is shown as "B". toUpperCase
        // without a locale uses the default locale.
        holder.textView.setText(entry.getLastSegment().toUpperCase());
    }

    /**
     * 绑定分类项
     * 
     * @param entry
     * @param holder
     */
    private void bindWordItem(MemoIndexEntry entry, WordIndexViewHolder holder) {
        // Hides the arrow, applies the default background and mirrors the entry's selected flag on
        // the layout. It then looks up the label through ResourceIdCache from the last segment and
        // draws it in the symbol typeface.
        holder.arrowView.setVisibility(View.GONE);
        holder.layout.setBackgroundResource(R.drawable.word_index_default_style);
        holder.layout.setSelected(entry.isSelected());
        holder.textView.setText(ResourceIdCache.getStringResource(context, entry.getLastSegment()));
        holder.textView.setTypeface(DigitizeApplication.getInstance().getSymbolTypeface());
        // Selected entries use white text and others the 444444 colour, so the text colour follows
        // the same flag as the layout's selected state.
        if (entry.isSelected()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.base_white));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_font_444444));
        }
    }

    /**
     * 绑定分类项
     * 
     * @param entry
     * @param holder
     */
    private void bindWordItemCopy(MemoIndexEntry entry, WordIndexViewHolder holder) {
        // Performs the same steps as bindWordItem, line for line.
        holder.arrowView.setVisibility(View.GONE);
        holder.layout.setBackgroundResource(R.drawable.word_index_default_style);
        holder.layout.setSelected(entry.isSelected());
        holder.textView.setText(ResourceIdCache.getStringResource(context, entry.getLastSegment()));
        holder.textView.setTypeface(DigitizeApplication.getInstance().getSymbolTypeface());
        if (entry.isSelected()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.base_white));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_font_444444));
        }
    }

    /**
     * 绑定分类项
     * 
     * @param entry
     * @param holder
     */
    private void bindWordItemAlt(MemoIndexEntry entry, WordIndexViewHolder holder) {
        // Performs the same steps as bindWordItem, line for line.
        holder.arrowView.setVisibility(View.GONE);
        holder.layout.setBackgroundResource(R.drawable.word_index_default_style);
        holder.layout.setSelected(entry.isSelected());
        holder.textView.setText(ResourceIdCache.getStringResource(context, entry.getLastSegment()));
        holder.textView.setTypeface(DigitizeApplication.getInstance().getSymbolTypeface());
        if (entry.isSelected()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.base_white));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_font_444444));
        }
    }

}
