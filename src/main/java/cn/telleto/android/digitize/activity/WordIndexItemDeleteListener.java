package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.AdapterView;

class WordIndexItemDeleteListener implements AdapterView.OnItemClickListener {
    final WordIndexActivity activity;

    WordIndexItemDeleteListener(WordIndexActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes the item at the clicked position, then refreshes so the list no longer shows the
        // removed row.
        activity.presenter.toggleChild(position);
        activity.refreshData();
    }
}
