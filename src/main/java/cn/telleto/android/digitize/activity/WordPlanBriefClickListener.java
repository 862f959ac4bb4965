/*
 * Routes clicks on the plan summary screen by view id. Familiarity rows open a progress view for
 * their level, the review button hands its tagged count to the activity, and the sync buttons log
 * an event before starting a plan sync. The other buttons open the plan editor or the ready-word
 * list, or close the screen. Ids not listed are ignored.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.memo.DigitSync.SyncType;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class WordPlanBriefClickListener implements android.view.View.OnClickListener {
    final WordPlanBriefActivity activity;

    WordPlanBriefClickListener(WordPlanBriefActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Each familiarity row maps to its level number, from planFamiliarView5 for level 5
            // down to planFamiliarView1 for level 1.
            case R.id.planFamiliarView5:
                activity.openFamiliarProgress(5);
                break;
            case R.id.planFamiliarView4:
                activity.openFamiliarProgress(4);
                break;
            case R.id.planFamiliarView3:
                activity.openFamiliarProgress(3);
                break;
            case R.id.planFamiliarView2:
                activity.openFamiliarProgress(2);
                break;
            case R.id.planFamiliarView1:
                activity.openFamiliarProgress(1);
                break;
            case R.id.start_word_plan_review:
                // The review button must carry its action as an Integer tag; a null tag
                // throws on unboxing.
                int readyCount = (Integer) v.getTag();
                activity.handleAction(readyCount);
                break;
            case R.id.title_view:
                activity.finish();
                break;
            // edit_plan and create_new_plan both start WordPlanActivity with an empty intent, so
            // that screen cannot tell from the intent which button opened it.
            case R.id.edit_plan:
                Intent editIntent = new Intent();
                editIntent.setClass(activity, WordPlanActivity.class);
                activity.startActivity(editIntent);
                break;
            // The empty-plan text and the right text button share one path: log event j17, then
            // ask the activity for a plan sync.
            case R.id.no_word_plan_text:
            case R.id.right_text_btn:
                StatisticsManager.getInstance().onEvent("j17");
                activity.sync(SyncType.SYNC_PLAN);
                break;
            // Tapping the word count opens the list of words ready in the plan.
            case R.id.numberOfWordsInPlan:
                Intent intent = new Intent();
                intent.setClass(activity, WordReadyPlanActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.create_new_plan:
                Intent newIntent = new Intent();
                newIntent.setClass(activity, WordPlanActivity.class);
                activity.startActivity(newIntent);
                break;
        }
    }
}
