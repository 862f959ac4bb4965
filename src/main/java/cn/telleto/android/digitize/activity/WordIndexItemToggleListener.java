package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.AdapterView;

class WordIndexItemToggleListener implements AdapterView.OnItemClickListener {
    final WordIndexActivity activity;

    WordIndexItemToggleListener(WordIndexActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the child at the clicked position (opens it, or shows or hides its related
        // rows), then refreshes the list.
        activity.presenter.toggleChild(position);
        activity.refreshData();
    }
}
