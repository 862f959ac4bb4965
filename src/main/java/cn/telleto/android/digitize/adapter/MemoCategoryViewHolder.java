/*
 * Keeps the name, existing-tag and select views of one memo category row for MemoCategoryAdapter
 * to rebind.
 */
package cn.telleto.android.digitize.adapter;

import android.widget.TextView;

import cn.telleto.android.digitize.view.FontTextView;

public class MemoCategoryViewHolder {
	public TextView name;

	public TextView existTag;

	public FontTextView select;
	final MemoCategoryAdapter adapter;

	public MemoCategoryViewHolder(MemoCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
