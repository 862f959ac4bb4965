/*
 * Caches one clear-cache row's title and check views so ClearCacheAdapter can rebind recycled
 * rows.
 */
package cn.telleto.android.digitize.setting;

import android.widget.ImageView;
import android.widget.TextView;

/***
 * 清除缓存列表
 */
public class ViewHolder {
	public TextView title;
	public ImageView check;
    final ClearCacheAdapter adapter;

    public ViewHolder(ClearCacheAdapter adapter) {
        this.adapter = adapter;
    }
}
