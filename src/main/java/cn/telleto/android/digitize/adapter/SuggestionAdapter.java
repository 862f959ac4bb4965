/*
 * Feeds a list of WordState suggestions into a list view and picks one of three row sections for
 * each item. setSuggestions replaces the list and refreshes the view. getView inflates
 * suggestionitem once for each new row and keeps its parts in a SuggestionViewHolder. It then
 * hides all three sections and lets the item's state choose which bind method shows one of them.
 * The keyword from setKeyword goes along with each definition when default rows are bound.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.telleto.android.digitize.suggestion.WordState;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 * 提示词语 Adapter 
 *
 */
public class SuggestionAdapter extends BaseAdapter {
   
    /**
     * 词条 keyword
     */
    private String keyword = null;

    /**
     * Used to inflate row layouts.
     */
    private Context context;

    /**
     * suggestions
     */
    private List suggestions;

    @Override
    public Object getItem(int position) {
        // Returns the same typed WordState as getSuggestion, or null for positions outside the
        // list.
        return getSuggestion(position);
    }

    public SuggestionAdapter(Context context) {
        this.context = context;
        this.suggestions = null;
    }

    @Override
    public int getCount() {
        // With no list set there are zero rows, so getView is not asked for any position.
        return suggestions != null ? suggestions.size() : 0;
    }

    public WordState getSuggestion(int position) {
        // Returns null when no list is set or the position is at or past the end. Items are cast
        // to WordState, so the list must hold only WordState objects.
        if (suggestions != null && position < suggestions.size()) {
            return (WordState) suggestions.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        // A new row is inflated and its child views are looked up once. Recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new SuggestionViewHolder(this);
            convertView = View.inflate(context, R.layout.suggestionitem, null);

            holder.groupItem = convertView.findViewById(R.id.groupItem);
            holder.groupTextView = (BaseTextView) convertView.findViewById(R.id.groupTextView);
            
            holder.defaultItem = convertView.findViewById(R.id.defaultItem);
            holder.defaultWordTextView = (BaseTextView) convertView.findViewById(R.id.defaultWordTextView);
            holder.defaultDefTextView = (BaseTextView) convertView.findViewById(R.id.defaultDefTextView);
            
            holder.assistItem = convertView.findViewById(R.id.assistItem);
            holder.assistTextView = (BaseTextView) convertView.findViewById(R.id.assistTextView);
            
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        // hide all layout
        holder.groupItem.setVisibility(View.GONE);
        holder.defaultItem.setVisibility(View.GONE);
        holder.assistItem.setVisibility(View.GONE);

        WordState wordState = getSuggestion(position);
        // State 0 binds a definition row, 1 an assist row and 2 a group header. Any other value
        // falls to default, and the row stays blank because all sections were hidden just above.
        switch (wordState.getState()) {
        case 0:
            bindDefaultItem(holder, wordState);
            break;
        case 1:
            bindAssistItem(holder, wordState);
            break;
        case 2:
            bindGroupItem(holder, wordState);
            break;
        default:
            break;
        }
        return convertView;
    }

    /**
     * 填充提示词语建议
     * 
     * @param holder
     * @param wordState
     */
    private void bindDefaultItem(SuggestionViewHolder holder, WordState wordState) {
        holder.defaultItem.setVisibility(View.VISIBLE);
        // The definition view is made visible on every bind, so a recycled row always shows its
        // definition.
        holder.defaultDefTextView.setVisibility(View.VISIBLE);
        String word = DigitizeTool.handlerTag(wordState.getWord());
        holder.defaultWordTextView.setText(Html.fromHtml(word));
        // The current keyword goes with the definition into DigitizeTool.getSuggDefineHtml, and
        // Html.fromHtml turns the returned markup into styled text. The keyword is still null if
        // setKeyword was never called.
        String define = DigitizeTool.getSuggDefineHtml(keyword, wordState.getDefinition());
        holder.defaultDefTextView.setText(Html.fromHtml(define));
    }

    /**
     * 填充分组
     * 
     * @param holder
     * @param wordState
     */
    private void bindGroupItem(SuggestionViewHolder holder, WordState wordState) {
        holder.groupItem.setVisibility(View.VISIBLE);
        String word = DigitizeTool.handlerTag(wordState.getWord());
        holder.groupTextView.setText(Html.fromHtml(word));
    }

    /**
     * 填充辅助内容
     * 
     * @param holder
     * @param wordState
     */
    private void bindAssistItem(SuggestionViewHolder holder, WordState wordState) {
        holder.assistItem.setVisibility(View.VISIBLE);
        String text = DigitizeTool.handlerTag(wordState.getWord());
        holder.assistTextView.setText(Html.fromHtml(text));
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Does not refresh the list. The new keyword appears only in rows bound afterwards, such as
     * after the next setSuggestions.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 设置 suggestions
     * 
     * @param suggestions 新的 suggestions
     */
    public void setSuggestions(List suggestions) {
        // The list is kept as given, not copied, and notifyDataSetChanged redraws the visible
        // rows.
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

}
