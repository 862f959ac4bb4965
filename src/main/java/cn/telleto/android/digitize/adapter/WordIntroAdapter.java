/*
 * Shows the children of a MemoExpandList as detail rows whose layout depends on each MemoDetail.
 * getView inflates word_intro_item once for each new row, and bindViews stores its parts in a
 * WordIntroViewHolder. resetViews hides every part, then bindIntroItem reveals the right one. That
 * is a head row for details with audio, a two-column row for details with an example, and a
 * one-column row otherwise. setData replaces the data and refreshes the view.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.memolist.MemoDetail;
import cn.telleto.android.digitize.memolist.MemoExpandList;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/** 词语介绍 */
public class WordIntroAdapter extends BaseAdapter {

    /**
     * Tag for the debug logs written on each getView call.
     */
    static final private String TAG = WordIntroAdapter.class.getSimpleName();

    private Context context = null;
    private MemoExpandList data = null;
    private View.OnClickListener clickListener = null;

    public WordIntroAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * The data is stored as given and followed by a refresh; passing null empties the list.
     */
    public void setData(MemoExpandList data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the child count, not the group count, and is zero when no data is set.
        return data != null ? data.getChildCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no data. resetViews then gets a null detail and leaves the
        // row fully hidden.
        return data != null ? data.getChild(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs each call and whether the row is new or recycled.
        Logger.debug(TAG, "getView()");
        WordIntroViewHolder holder;
        if (convertView == null) {
            Logger.debug(TAG, "convertView == null");

            convertView = View.inflate(context, R.layout.word_intro_item, null);

            holder = new WordIntroViewHolder();
            bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            Logger.debug(TAG, "convertView != null");
            holder = (WordIntroViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so every part is set again from the row's own
        // detail.
        resetViews(holder, position);

        return convertView;
    }

    /**
     * 绑定视图
     * @param holder
     * @param convertView
     */
    private void bindViews(WordIntroViewHolder holder, View convertView) {
        // The whole row is kept so the bind code can change its background colour.
        holder.root = convertView;
        
        holder.headView = convertView.findViewById(R.id.intro_head_view);
        holder.headText = (BaseTextView) convertView.findViewById(R.id.intro_head_text_view);

        holder.bodyView = convertView.findViewById(R.id.intro_body_view);
        holder.horizontalView = convertView.findViewById(R.id.intro_horizontal_view);
        holder.leftText = (BaseTextView) convertView.findViewById(R.id.intro_left_text_view);
        holder.rightText = (BaseTextView) convertView.findViewById(R.id.intro_right_text_view);
        
        holder.verticalView = convertView.findViewById(R.id.intro_vertical_view);
        holder.topText = (BaseTextView) convertView.findViewById(R.id.intro_top_text_view);
        holder.middleText = (BaseTextView) convertView.findViewById(R.id.intro_middle_text_view);
        holder.bottomText = (BaseTextView) convertView.findViewById(R.id.intro_bottom_text_view);
        
        // Every part must exist in word_intro_item, because resetViews calls setVisibility on each
        // one without a check.
        holder.arrow = (ImageView) convertView.findViewById(R.id.intro_arrow);
    }

    /**
     * 重置视图
     * @param holder
     * @param position
     */
    private void resetViews(WordIntroViewHolder holder, int position) {
        // Everything is hidden first, then bindIntroItem shows the parts this row's detail uses.
        MemoDetail detail = (MemoDetail) getItem(position);
        holder.headView.setVisibility(View.GONE);
        holder.bodyView.setVisibility(View.GONE);
        holder.horizontalView.setVisibility(View.GONE);
        holder.leftText.setVisibility(View.GONE);
        holder.rightText.setVisibility(View.GONE);
        // No branch of bindIntroItem makes the vertical group or its three texts visible, so they
        // stay hidden on every row.
        holder.verticalView.setVisibility(View.GONE);
        holder.topText.setVisibility(View.GONE);
        holder.middleText.setVisibility(View.GONE);
        holder.bottomText.setVisibility(View.GONE);
        holder.arrow.setVisibility(View.GONE);
        bindIntroItem(detail, holder);
    }

    /**
     * 绑定布局
     * 
     * @param detail
     * @param holder
     */
    private void bindIntroItem(MemoDetail detail, WordIntroViewHolder holder) {
        // A null detail leaves every part hidden by resetViews.
        if (detail != null) {

            // Audio is tested first, so a detail that has both audio and an example is shown as a
            // head row.
            if (detail.hasAudio()) {
                holder.headView.setVisibility(View.VISIBLE);
                holder.bodyView.setVisibility(View.GONE);

                // The background is set in every branch because a recycled row keeps the last
                // colour it was given.
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.base_white));

                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.word_index_vertical_arrow);
                // The arrow's selected state follows the starred flag.
                holder.arrow.setSelected(detail.isStarred());

                // The head label is a string resource looked up through ResourceIdCache by the
                // detail's last key segment.
                holder.headText.setText(ResourceIdCache.getStringResource(context, detail.getLastKeySegment()));

            } else if (detail.hasExample()) {

                // Example rows use the body with its horizontal group on an f0f0f0 background.
                // They show the word on the left and its pronunciation on the right.
                holder.headView.setVisibility(View.GONE);
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.horizontalView.setVisibility(View.VISIBLE);

                holder.root.setBackgroundColor(context.getResources().getColor(R.color.text_font_f0f0f0));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.image_arrow);

                holder.leftText.setVisibility(View.VISIBLE);
                holder.rightText.setVisibility(View.VISIBLE);
                // The word text passes through DigitizeTool.handlerTag and is parsed with
                // Html.fromHtml, so its markup becomes styled text.
                holder.leftText.setText(Html.fromHtml(DigitizeTool.handlerTag(detail.getWordText())));
                holder.rightText.setText(detail.getPronounceText());
                // The symbol typeface is set on every bind. rightText is hidden in the other
                // branches, so its typeface is not seen there.
                holder.rightText.setTypeface(DigitizeApplication.getInstance().getSymbolTypeface());

            } else {
                // Plain rows show only the left text on white, and rightText stays hidden from
                // resetViews.
                holder.headView.setVisibility(View.GONE);
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.horizontalView.setVisibility(View.VISIBLE);
                
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.base_white));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.image_arrow);

                holder.leftText.setVisibility(View.VISIBLE);
                holder.leftText.setText(Html.fromHtml(DigitizeTool.handlerTag(detail.getWordText())));
            }
        }
    }
    
    /**
     * 绑定布局
     * 
     * @param detail
     * @param holder
     */
    private void bindIntroItemSecond(MemoDetail detail, WordIntroViewHolder holder) {
        // Repeats the branches of bindIntroItem step for step: audio first, then example, then
        // plain.
        if (detail != null) {

            if (detail.hasAudio()) {
                holder.headView.setVisibility(View.VISIBLE);
                holder.bodyView.setVisibility(View.GONE);

                holder.root.setBackgroundColor(context.getResources().getColor(R.color.base_white));

                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.word_index_vertical_arrow);
                holder.arrow.setSelected(detail.isStarred());

                holder.headText.setText(ResourceIdCache.getStringResource(context, detail.getLastKeySegment()));

            } else if (detail.hasExample()) {

                holder.headView.setVisibility(View.GONE);
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.horizontalView.setVisibility(View.VISIBLE);

                holder.root.setBackgroundColor(context.getResources().getColor(R.color.text_font_f0f0f0));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.image_arrow);

                holder.leftText.setVisibility(View.VISIBLE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.leftText.setText(Html.fromHtml(DigitizeTool.handlerTag(detail.getWordText())));
                holder.rightText.setText(detail.getPronounceText());
                holder.rightText.setTypeface(DigitizeApplication.getInstance().getSymbolTypeface());

            } else {
                holder.headView.setVisibility(View.GONE);
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.horizontalView.setVisibility(View.VISIBLE);
                
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.base_white));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.image_arrow);

                holder.leftText.setVisibility(View.VISIBLE);
                holder.leftText.setText(Html.fromHtml(DigitizeTool.handlerTag(detail.getWordText())));
            }
        }
    }
    
    /**
     * 绑定布局
     * 
     * @param detail
     * @param holder
     */
    private void bindIntroItemThird(MemoDetail detail, WordIntroViewHolder holder) {
        // Uses the same three branches and steps as bindIntroItem.
        if (detail != null) {

            if (detail.hasAudio()) {
                holder.headView.setVisibility(View.VISIBLE);
                holder.bodyView.setVisibility(View.GONE);

                holder.root.setBackgroundColor(context.getResources().getColor(R.color.base_white));

                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.word_index_vertical_arrow);
                holder.arrow.setSelected(detail.isStarred());

                holder.headText.setText(ResourceIdCache.getStringResource(context, detail.getLastKeySegment()));

            } else if (detail.hasExample()) {

                holder.headView.setVisibility(View.GONE);
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.horizontalView.setVisibility(View.VISIBLE);

                holder.root.setBackgroundColor(context.getResources().getColor(R.color.text_font_f0f0f0));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.image_arrow);

                holder.leftText.setVisibility(View.VISIBLE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.leftText.setText(Html.fromHtml(DigitizeTool.handlerTag(detail.getWordText())));
                holder.rightText.setText(detail.getPronounceText());
                holder.rightText.setTypeface(DigitizeApplication.getInstance().getSymbolTypeface());

            } else {
                holder.headView.setVisibility(View.GONE);
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.horizontalView.setVisibility(View.VISIBLE);
                
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.base_white));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.image_arrow);

                holder.leftText.setVisibility(View.VISIBLE);
                holder.leftText.setText(Html.fromHtml(DigitizeTool.handlerTag(detail.getWordText())));
            }
        }
    }
}
