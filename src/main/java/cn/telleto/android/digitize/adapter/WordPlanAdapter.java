/*
 * Feeds a list from a MemoListController, drawing each item as a section header or as a word row
 * with its explanation, a plan checkbox and a familiarity icon. setData stores the controller,
 * reads its word map of familiarity levels and redraws the list. The checkable flag switches the
 * checkbox between a state that mirrors whether the word is in the memo and a fixed red look. Rows
 * are recycled through a WordPlanViewHolder kept in the tag. Each checkbox reports clicks to the
 * single listener given to the constructor, carrying its row position in its own tag.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memolist.MemoListController;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.view.FontCheckboxTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.Map;

public class WordPlanAdapter extends BaseAdapter {

    /**
     * Despite its name, this holds the Context used to inflate rows; the controller itself is kept
     * in planData2.
     */
    private Context planData = null;
    private MemoListController planData2 = null;
    private View.OnClickListener clickListener;
    /**
     * Raw map from wid to familiarity level, taken in setData; when it is null, every word gets
     * level 1.
     */
    private Map familiarMap = null;
    /**
     * Starts true, so checkboxes mirror memo membership until setCheckable(false) is called.
     */
    private boolean checkable = true;

    public WordPlanAdapter(Context context, View.OnClickListener clickListener) {
        this.planData = context;
        this.clickListener = clickListener;
    }

    /**
     * data must not be null, since its word map is read at once before the list is told to redraw.
     */
    public void setData(MemoListController data) {
        this.planData2 = data;
        this.familiarMap = planData2.getWordMap();
        this.notifyDataSetChanged();
    }

    public boolean isCheckable() {
        return checkable;
    }

    /**
     * No redraw is requested here, so rows already on screen keep their look until getView runs
     * for them again.
     */
    public void setCheckable(boolean value){
        this.checkable = value;
    }
    @Override
    public int getCount() {
        // Until setData runs, the list shows no rows.
        return planData2 != null ? planData2.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return planData2 != null ? planData2.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the current order of the data rather
        // than a particular word.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WordPlanViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(planData, R.layout.word_plan_item, null);
            viewHolder = new WordPlanViewHolder(this);
            viewHolder.headLayout = convertView.findViewById(R.id.word_plan_item_head);
            viewHolder.headText = (TextView) convertView.findViewById(R.id.word_plan_head_text);
            viewHolder.bodyLayout = convertView.findViewById(R.id.word_plan_item_body);
            viewHolder.wordView = (BaseTextView) convertView.findViewById(R.id.text_word);
            viewHolder.introView = (BaseTextView) convertView.findViewById(R.id.text_intro);
            viewHolder.levelView = (ImageView) convertView.findViewById(R.id.img_level);
            viewHolder.planCheckBox = (FontCheckboxTextView) convertView.findViewById(R.id.img_is_plan);
            viewHolder.familiarView = (ImageView) convertView.findViewById(R.id.text_familiar);
            // Keeping the holder in the row's tag lets a recycled row skip the findViewById
            // lookups above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WordPlanViewHolder) convertView.getTag();
        }
        MemoItem memo = (MemoItem) getItem(position);
        if (memo != null) {
            // Both layouts get their visibility on every pass because a recycled view may last
            // have shown the other kind of item.
            if (memo.isHeader()) {
                viewHolder.headLayout.setVisibility(View.VISIBLE);
                viewHolder.bodyLayout.setVisibility(View.GONE);
                viewHolder.headText.setText(memo.getHeadContent());
            } else {
                viewHolder.headLayout.setVisibility(View.GONE);
                viewHolder.bodyLayout.setVisibility(View.VISIBLE);
                // All checkboxes share one listener, and the position stored in the checkbox's own
                // tag tells it which row was tapped; the row view's tag still holds the holder.
                viewHolder.planCheckBox.setOnClickListener(clickListener);
                viewHolder.planCheckBox.setTag(position);
                if (checkable) {
                    // The color is looked up by name through ResourceIdCache, and the checked
                    // state comes from whether the controller counts this memo as in the memo.
                    viewHolder.planCheckBox.setTextColorRes(ResourceIdCache.getColorId("main_half_color"));
                    viewHolder.planCheckBox.setChecked(Boolean.valueOf(planData2.isInMemo(memo)));
                }else{
                    viewHolder.planCheckBox.setTextColor(Color.RED);
                    viewHolder.planCheckBox.setTextState(4);
                }
                viewHolder.wordView.setText(Html.fromHtml(DigitizeTool
                        .handlerTag(memo.getWord())));
                // The explanation gets the same tag handling and HTML parsing as the word.
                viewHolder.introView.setText(Html.fromHtml(DigitizeTool
                        .handlerTag(memo.getExplain())));
                // Example: a wid mapped to 4 gets level 4 and familiar04; a wid missing from the
                // map, or a null map, gets 1 and familiar01.
                if (familiarMap == null || !familiarMap.containsKey(memo.getWid())) { // 如果本地加熟悉度不存在，则设为默认值
                    memo.setFamiliar(1);
                } else {// 如果本地加熟悉度存在，读取本地数据
                    Integer famliar = (Integer) familiarMap.get(memo.getWid());
                    memo.setFamiliar(famliar);
                }
                // Only 1 to 5 show an icon. Any other value clears the background a recycled row
                // had before.
                switch (memo.getFamiliar()) {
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
                    default:
                        viewHolder.familiarView.setBackgroundResource(0);
                        break;
                }
                // The level icon is hidden on every word row in this list.
                viewHolder.levelView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
