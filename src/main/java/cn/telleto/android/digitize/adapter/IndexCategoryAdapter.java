/*
 * Lists category strings, showing each one through DictIndexUtils.getHomeText and marking with an
 * icon the one equal to the selected string. setItems and setSelected only store their values, so
 * the caller must call notifyDataSetChanged for the list to redraw.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class IndexCategoryAdapter extends BaseAdapter
{
    private Context context = null;

    private List items = null;

    /**
     * Compared with each item ignoring case. An empty item never matches, so it shows no icon even
     * when selected is also empty.
     */
    private String selected;

    public IndexCategoryAdapter(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * 设置数据
     * 
     * @param items
     */
    public void setItems(List items)
    {
        this.items = items;
    }

    public void setSelected(String selected)
    {
        this.selected = selected;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // The position must lie within the list; only a null list returns null.
        return items != null ? (String) items.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        IndexCategoryViewHolder holder = null;

        // The tag is cast without a check, so every recycled view must have come from this
        // adapter's own inflate.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_index_category, null);
            holder = new IndexCategoryViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.indexCategoryTextView);
            holder.icon = (ImageView) convertView.findViewById(R.id.indexCategoryImageView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (IndexCategoryViewHolder) convertView.getTag();
        }

        // Read through getItem, so every entry must be a String.
        String item = (String) getItem(position);

        holder.title.setText(DictIndexUtils.getHomeText(item));

        if (!StringUtils.isEmpty(item) && item.equalsIgnoreCase(selected))
        {
            holder.icon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
