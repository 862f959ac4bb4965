package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telleto.android.digitize.setting.ClearCacheAdapter;

/**
 * Records which option is picked in the clear cache list.
 */
class SettingOptionSelectListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;
    final ClearCacheAdapter adapter;

    SettingOptionSelectListener(SettingActivity activity, ClearCacheAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position becomes the cache type that confirmClearCache receives on confirm. The
        // adapter is then refreshed to show the choice.
        activity.selectedCacheType = i;
        adapter.notifyDataSetChanged();
    }
}
