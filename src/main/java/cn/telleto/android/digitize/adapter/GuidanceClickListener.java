/*
 * Opens MainActivity from the adapter's activity and then finishes that activity, so going back
 * does not return to the guidance screen.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.activity.MainActivity;

/**
 * 点击后进入 MainActivity 并结束当前界面
 */
class GuidanceClickListener implements View.OnClickListener {

    final UserGuidanceAdapter adapter;

    GuidanceClickListener(UserGuidanceAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        // The intent is built from the adapter's activity field, so that activity must be set
        // before any click arrives.
        intent.setClass(adapter.activity, MainActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }

}
