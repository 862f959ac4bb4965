/*
 * List adapter that shows the cache-clearing choices from a string-array resource, one row per
 * entry. It marks the row whose position equals the hosting SettingActivity's selectedCacheType.
 * Rows are recycled, and their views are looked up once and kept in a ViewHolder tag.
 */
package cn.telleto.android.digitize.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * 清除缓存列表的适配器
 */
public class ClearCacheAdapter  extends BaseAdapter {

	/**
	 * Must be a SettingActivity, because getView casts it to read selectedCacheType.
	 */
	private Context context;
	
	private String[] entries;
	

    public ClearCacheAdapter(Context context) {
        this.context = context;
        entries = this.context.getResources().getStringArray(R.array.setting_clear_cashe_entry);
    }

    @Override
    public int getCount() {
        return entries != null ? entries.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns a new placeholder Object instead of throwing.
        return entries != null && position < entries.length ? entries[position] : new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // For a position past the end, the view passed in is returned untouched, which can be
        // null.
        if (entries != null && position < entries.length) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(this);
                convertView = View.inflate(context, R.layout.clear_cache_list_item, null);
                holder.title  = (TextView) convertView.findViewById(R.id.clear_cache_list_item_text);
                holder.check  = (ImageView) convertView.findViewById(R.id.clear_cache_list_item_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The selected state is set on every bind, because a recycled row keeps whatever state
            // its previous position had.
            if(((SettingActivity)context).selectedCacheType == position){
            	holder.check.setSelected(true);
            }else{
            	holder.check.setSelected(false);
            }
            
            holder.title.setText(entries[position]);
        }

        return convertView;
    }
}
