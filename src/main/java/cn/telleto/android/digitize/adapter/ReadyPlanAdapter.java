/*
 * Feeds a list with rows from a MemoFilterController. Each item is drawn either as a section
 * header or as a word row with a sound button and a familiarity icon. setData must run before any
 * rows appear: it stores the controller, takes its word map of local familiarity levels and asks
 * the list to redraw. getView reuses recycled rows through a ReadyPlanViewHolder kept in the row's
 * tag. For each word row it writes the level found in the map onto the item before choosing the
 * icon, and sound clicks go to the listener given to the constructor.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memolist.MemoFilterController;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.view.FontImageView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.Map;

public class ReadyPlanAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to read the strings and colors set on the sound button.
     */
    private Context context = null;
    private MemoFilterController planData = null;
    /**
     * One listener serves the sound button of every row that has a default scode.
     */
    private View.OnClickListener clickListener;
    /**
     * Raw map from wid to familiarity level, taken from the controller in setData; when it is
     * null, every word falls back to level 1.
     */
    private Map familiarMap = null;

    public ReadyPlanAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * data must not be null, since its word map is read at once; notifyDataSetChanged then makes
     * the list call getCount and getView again against the new controller.
     */
    public void setData(MemoFilterController data) {
        this.planData = data;
        this.familiarMap = planData.getWordMap();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until setData runs, the list shows no rows.
        return planData != null ? planData.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return planData != null ? planData.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the current order of the data rather
        // than a particular word.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReadyPlanViewHolder viewHolder = null;

        // A fresh row is inflated and its views are looked up once; keeping the holder in the tag
        // lets a recycled row skip these findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.word_ready_plan_item, null);
            viewHolder = new ReadyPlanViewHolder(this);
            viewHolder.headLayout = convertView.findViewById(R.id.word_plan_item_head);
            viewHolder.headText = (TextView) convertView.findViewById(R.id.word_plan_head_text);
            viewHolder.bodyLayout = convertView.findViewById(R.id.word_plan_item_body);
            viewHolder.soundImage = (FontImageView) convertView.findViewById(R.id.sound_image);
            viewHolder.wordView = (BaseTextView) convertView.findViewById(R.id.text_word);
            viewHolder.levelView = (ImageView) convertView.findViewById(R.id.img_level);
            viewHolder.familiarView = (ImageView) convertView.findViewById(R.id.text_familiar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReadyPlanViewHolder) convertView.getTag();
        }
        MemoItem memo = (MemoItem) getItem(position);
        InsideData data = memo.getInsideData();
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
                // The word passes through handlerTag and is parsed as HTML, so markup in it is
                // styled rather than shown as text.
                viewHolder.wordView.setText(Html.fromHtml(DigitizeTool
                        .handlerTag(memo.getWord())));
                // Sound is active only when the inside data has a non-empty default scode.
                // Otherwise the same glyph is drawn grey and its listener is cleared, so a
                // recycled row does not keep the click handling of the word it showed before.
                if (data != null && !StringUtils.isEmpty(data.getDefaultScode())) {
                    viewHolder.soundImage.setVisibility(View.VISIBLE);
                    viewHolder.soundImage.setText(context.getString(R.string.voice_background));
                    viewHolder.soundImage.setTextColor(context.getResources().getColor(R.color.main_half_color));
                    viewHolder.soundImage.setSelectedIcon(memo.getWid());
                    viewHolder.soundImage.setOnClickListener(clickListener);
                } else {
                    viewHolder.soundImage.setText(context.getString(R.string.voice_background));
                    viewHolder.soundImage.setTextColor(context.getResources().getColor(R.color.text_font_c8c8c8));
                    viewHolder.soundImage.setOnClickListener(null);
                    viewHolder.soundImage.setVisibility(View.VISIBLE);
                }
                // Example: a wid mapped to 3 gets level 3 and familiar03; a wid missing from the
                // map, or a null map, gets 1 and familiar01. The level is written onto the
                // MemoItem returned by getItem.
                if(familiarMap == null || !familiarMap.containsKey(memo.getWid())){ // 如果本地加熟悉度不存在，则设为默认值
                    memo.setFamiliar(1);
                }else{// 如果本地加熟悉度存在，读取本地数据
                    Integer famliar = (Integer)familiarMap.get(memo.getWid());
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
