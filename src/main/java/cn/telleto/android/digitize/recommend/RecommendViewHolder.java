/*
 * Holds one recommendation row's image, name, summary and download views, found once in
 * RecommendAdapter.getView and reused through the row's tag.
 */
package cn.telleto.android.digitize.recommend;

import android.widget.TextView;

import cn.telleto.android.digitize.imagecache.AsyncImageView;
import cn.telleto.android.digitize.view.FontTextView;

class RecommendViewHolder {
	public AsyncImageView image;
	public TextView name;
	public TextView summary;
	public FontTextView download;
	final RecommendAdapter adapter;

	RecommendViewHolder(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
