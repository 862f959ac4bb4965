/*
 * Dispatches clicks on the familiarity-progress screen by view id. The title closes the activity,
 * and the right text button records statistic j17 and starts a plan sync. A plan image toggles the
 * selection of the row whose index is in the view's tag, then hands the loader back to the
 * adapter.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.memo.DigitSync.SyncType;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class ProgressFamiliarClickListener implements View.OnClickListener {
    final WordProgressFamiliarActivity activity;

    ProgressFamiliarClickListener(WordProgressFamiliarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view:
                activity.finish();
                break;
            case R.id.right_text_btn:
                StatisticsManager.getInstance().recordClick("j17");
                activity.sync(SyncType.SYNC_PLAN);
                break;
            case R.id.img_is_plan:
                // The tag must be an Integer row index; unboxing throws if it is missing.
                int postion = (Integer) v.getTag();
                if (activity.progressLoader != null) {
                    activity.progressLoader.toggleSelected(postion);
                    activity.adapter.setData(activity.progressLoader);
                }
                break;
            default:
                break;
        }
    }
}
