/*
 * Handles clicks on the word plan screen by view id, after first closing any open popups. Branches
 * toggle a popup, apply a sort or source filter carried in the clicked view's tag, switch between
 * the two tabs, add or remove a single plan word, start a background WordPlanUpdateThread for bulk
 * adds, or drive the search bar. Direct model changes end in updateViews. Bulk tasks refresh
 * later, when the thread's messages reach the activity's handler.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.model.HistoryMode;
import cn.telleto.android.digitize.model.SortOrder;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class WordPlanClickListener implements android.view.View.OnClickListener {
    final WordPlanActivity activity;

    WordPlanClickListener(WordPlanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Popups are closed before any branch runs, including the branches that then toggle a
        // popup.
        activity.dismissPopups();
        switch (v.getId()) {
            case R.id.plan_filter_btn:
                activity.togglePopup(activity.filterPopup, activity.filterBtn);
                break;

            case R.id.sort_by_familiar:
            case R.id.sort_by_familiar_desc:
            case R.id.sort_by_key:
            case R.id.sort_by_key_desc:
            case R.id.sort_by_level:
            case R.id.sort_by_level_desc:
                // Each of the six sort views must carry its SortOrder as a tag; the tag is logged
                // and then set on planModel before the redraw.
                final SortOrder sortOrder = (SortOrder) v.getTag();
                activity.logSortEvent(sortOrder);
                activity.planModel.setSortMode(sortOrder);
                activity.updateViews();
                break;

            case R.id.left_selected:
                // The switch to the left tab happens only when isLeftSelected returns false; a true
                // result leaves the state untouched.
                if (!activity.isLeftSelected()) {
                    activity.setLeftSelected(true);
                    activity.setRightSelected(false);
                    StatisticsManager.getInstance().onEvent("j21");
                    activity.planModel.toggleGrouped();
                    // The left tab makes adapter rows checkable and the right tab turns that off,
                    // so checkable rows go with the left tab's grouping state.
                    activity.adapter.setCheckable(true);
                    activity.updateViews();
                }
                break;

            case R.id.right_selected:
                if (!activity.isRightSelected()) {
                    activity.setLeftSelected(false);
                    activity.setRightSelected(true);
                    StatisticsManager.getInstance().onEvent("j22");
                    activity.planModel.toggleGrouped();
                    activity.adapter.setCheckable(false);
                    activity.updateViews();
                }
                break;

            // The right text button and the title both leave through closeActivity rather than
            // finish.
            case R.id.right_text_btn:
                activity.closeActivity();
                break;

            case R.id.title_view:
                activity.closeActivity();
                break;

            case R.id.add_some_word:
                StatisticsManager.getInstance().onEvent("j25");
                // Bulk adds run on a new thread; the progress display and the later refresh arrive
                // as messages to the activity's handler.
                WordPlanUpdateThread thread1 = new WordPlanUpdateThread(activity,
                        WordPlanUpdateThread.TASK_ADD_SOME);
                thread1.start();
                break;

            case R.id.add_all_word:
                StatisticsManager.getInstance().onEvent("j26");
                WordPlanUpdateThread thread2 = new WordPlanUpdateThread(activity,
                        WordPlanUpdateThread.TASK_ADD_ALL);
                thread2.start();
                break;

            case R.id.img_is_plan:
                // The plan icon carries its row position as an Integer tag. Whether the item is
                // already in the memo decides between removing and adding, with event j24 or j23
                // logging which.
                final int pos = (Integer) v.getTag();
                if (activity.planModel.isItemInMemo(pos)) {
                    StatisticsManager.getInstance().onEvent("j24");
                    activity.planModel.removeItem(pos);
                } else {
                    StatisticsManager.getInstance().onEvent("j23");
                    MemoItem item = activity.planModel.getItem(pos);
                    // A null item at that position is skipped, but the grouped refresh and redraw
                    // still run.
                    if (item != null) {
                        activity.planModel.addToMemo(item);
                    }
                }
                activity.planModel.refreshIfGrouped();
                activity.updateViews();
                break;

            case R.id.plan_search_btn:
                StatisticsManager.getInstance().onEvent("j14");
                activity.enterSearchMode();
                break;

            case R.id.delete_search_btn:
                // Clearing the search box also hides the delete button in this branch.
                activity.searchText.setText("");
                activity.deleteSearchBtn.setVisibility(View.GONE);
                break;

            case R.id.cancel_search_btn:
                activity.exitSearchMode();
                break;

            case R.id.plan_source_filter_btn:
                activity.togglePopup(activity.sourcePopup, activity.sourceFilterBtn);
                break;

            case R.id.source_type_history:
            case R.id.source_type_scb:
            case R.id.source_type_ec:
            case R.id.source_type_ce:
                // Source filter views carry a HistoryMode tag, which is logged and applied to
                // planModel the same way sort tags are.
                final HistoryMode mode = (HistoryMode) v.getTag();
                activity.logSourceEvent(mode);
                activity.planModel.setSourceType(mode);
                activity.updateViews();
                break;

            case R.id.delete_words_btn:
                // This branch only shows a dialog; no words are removed here.
                activity.showNoWordPlanDialog();
                break;
        }
    }
}
