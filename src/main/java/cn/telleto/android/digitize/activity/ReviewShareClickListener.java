/*
 * Handles clicks on the review share screen by view id. Both the right text button and the title
 * close the activity. The review info view records statistic j34 and then opens the share dialog,
 * and other ids are ignored.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class ReviewShareClickListener implements View.OnClickListener {
    final WordReviewShareActivity activity;

    ReviewShareClickListener(WordReviewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text_btn:
            case R.id.title_view:
                activity.finish();
                break;
            case R.id.review_share_info:
                StatisticsManager.getInstance().recordClick("j34");
                activity.showShareDialog();
                break;
        }
    }
}
