package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.AdapterView;

class WordIndexItemClickListener implements AdapterView.OnItemClickListener {
    final WordIndexActivity activity;

    WordIndexItemClickListener(WordIndexActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // refreshData runs before the selected position is read. The list scrolls only when
        // toggleGroup returns something other than -1.
        int index = activity.presenter.toggleGroup(position);
        activity.refreshData();
        if (index != -1) {
            int sele = activity.presenter.getExpandedIndex();
            activity.indexList.setSelection(sele);
        }
    }
}
