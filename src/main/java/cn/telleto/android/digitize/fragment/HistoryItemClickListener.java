/*
 * Records a statistics event for each history row tap and forwards the tapped item's uwid to the
 * history fragment's listener.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.dictionary.HistoryItem;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryFragment fragment;

    HistoryItemClickListener(HistoryFragment TAG2) {
        super();
        fragment = TAG2;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Recorded before the checks below, so the event is counted even when nothing is
        // forwarded.
        StatisticsManager.getInstance().record("a18");
        HistoryItem item = (HistoryItem) fragment.historyAdapter.getItem(position);
        // Nothing is forwarded when the adapter returns null or no listener is set.
        if (item != null && fragment.listener != null) {
            fragment.listener.onHistoryItemSelected(item.getUwid());
        }
    }
}
