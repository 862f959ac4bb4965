/*
 * Holds the views of one history row so HistoryAdapter can rebind a recycled row without looking
 * its views up again; the header and content parts are toggled per item.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.view.SymbolTextView;

public class HistoryViewHolder {
	public View headerView;

	public TextView deleteAllButton;

	public View contentView;

	public BaseTextView paraphraseView;

	public BaseTextView wordView;

	public SymbolTextView symbolView;

	public ImageView deleteSingleButton;
	final HistoryAdapter adapter;

	public HistoryViewHolder(HistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
