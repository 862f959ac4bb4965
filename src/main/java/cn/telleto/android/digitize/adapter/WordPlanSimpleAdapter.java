/*
 * Shows the words of one MemoPage as plain word rows, each with its word, explanation and a
 * familiarity icon, and no header, checkbox or click handling. The icon comes from the page's
 * level rather than from each word, so every row of a page shows the same one. setData swaps the
 * page and redraws. Rows reuse the word_plan_item layout and are recycled through a
 * WordPlanSimpleViewHolder kept in the tag.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memolist.MemoPage;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class WordPlanSimpleAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Null until setData runs; getCount then reports zero rows.
     */
    private MemoPage planData = null;

    public WordPlanSimpleAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null page is accepted here, since getCount and getItem both check for it.
     */
    public void setData(MemoPage data) {
        this.planData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return planData != null ? planData.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return planData != null ? planData.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the current order of the page.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordPlanSimpleViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.word_plan_item, null);
            viewHolder = new WordPlanSimpleViewHolder(this);
            viewHolder.headLayout = convertView.findViewById(R.id.word_plan_item_head);
            viewHolder.bodyLayout = convertView.findViewById(R.id.word_plan_item_body);
            viewHolder.wordView = (BaseTextView) convertView.findViewById(R.id.text_word);
            viewHolder.introView = (BaseTextView) convertView.findViewById(R.id.text_intro);
            viewHolder.levelView = (ImageView) convertView.findViewById(R.id.img_level);
            // Kept as a plain View because only its visibility is changed here.
            viewHolder.planImageView = convertView.findViewById(R.id.img_is_plan);
            viewHolder.familiarView = (ImageView) convertView.findViewById(R.id.text_familiar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WordPlanSimpleViewHolder) convertView.getTag();
        }
        MemoItem memo = (MemoItem) getItem(position);
        if (memo != null) {
            // isHeader is not checked, so every item is drawn as a word row, and the header and
            // plan views are hidden on each pass.
            viewHolder.headLayout.setVisibility(View.GONE);
            viewHolder.bodyLayout.setVisibility(View.VISIBLE);
            viewHolder.planImageView.setVisibility(View.GONE);
            viewHolder.wordView.setText(Html.fromHtml(DigitizeTool
                        .handlerTag(memo.getWord())));
            viewHolder.introView.setText(Html.fromHtml(DigitizeTool
                        .handlerTag(memo.getExplain())));
            // One level for the whole page: for example, page level 2 gives every row the
            // familiar02 icon.
            switch (planData.getPageLevel()) {
                case 1:
                    viewHolder.familiarView.setBackgroundResource(R.drawable.familiar01);
                    break;
                case 2:
                    viewHolder.familiarView.setBackgroundResource(R.drawable.familiar02);
                    break;
                case 3:
                    viewHolder.familiarView.setBackgroundResource(R.drawable.familiar03);
                    break;
                case 4:
                    viewHolder.familiarView.setBackgroundResource(R.drawable.familiar04);
                    break;
                case 5:
                    viewHolder.familiarView.setBackgroundResource(R.drawable.familiar05);
                    break;
            }
            // The level icon is hidden on every row.
            viewHolder.levelView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
