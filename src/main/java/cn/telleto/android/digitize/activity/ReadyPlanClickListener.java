package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.model.FilterFlag;
import cn.telleto.android.digitize.model.SortOrder;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.view.FontImageView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Routes every click on the ready-plan screen by view id, after collapsing the input. Sort and
 * filter items carry their SortOrder or FilterFlag in the view tag; each is applied to both the
 * activity and planHelper, and then the list is refreshed. Other ids close the screen, open the
 * filter dialog for the plan or remember list, search, play a word sound, create a plan, decline
 * sync, cancel the search, or clear the search box.
 */
class ReadyPlanClickListener implements View.OnClickListener {
    final WordReadyPlanActivity activity;

    ReadyPlanClickListener(WordReadyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The collapse runs before the switch, so it happens on every click, including ids the
        // switch does not handle.
        activity.collapseInput();
        switch (v.getId()) {
            case R.id.title_view:
                activity.finish();
                break;
            case R.id.plan_filter_btn: {
                // The plan and remember filter buttons open the same dialog, each with its own
                // filter and sort state objects.
                activity.showFilterDialog(activity.planFilterState, activity.planSortState);
                break;
            }
            case R.id.plan_search_btn:
                StatisticsManager.getInstance().recordClick("j14");
                activity.searchPlan();
                break;
            case R.id.plan_remember_filter_btn: {
                activity.showFilterDialog(activity.rememberFilterState, activity.rememberSortState);
                break;
            }
            case R.id.sound_image: {
                FontImageView imageview = (FontImageView) v;
                StatisticsManager.getInstance().recordClick("j15");
                activity.playWordSound(imageview.getSelectedIcon(), imageview);
                break;
            }
            case R.id.new_plan_text: {
                activity.createNewPlan();
                break;
            }
            case R.id.right_text_btn: {
                // The right text button records a "no" sync choice, the same as the sync dialog's
                // no button.
                activity.setSyncChoice(false);
                break;
            }
            case R.id.sort_by_key:
            case R.id.sort_by_key_desc:
            case R.id.sort_by_level:
            case R.id.sort_by_level_desc:
            case R.id.sort_by_familiar:
            case R.id.sort_by_familiar_desc: {
                // The tag must hold a SortOrder; a tag of another type fails the cast, and a
                // missing tag passes null on.
                SortOrder order = (SortOrder) v.getTag();
                activity.applySort(order);
                activity.planHelper.setSortMode(order);
                activity.refreshList();
                break;
            }
            case R.id.select_all_layout:
            case R.id.select_memeber_yes_layout:
            case R.id.select_memeber_no_layout: {
                FilterFlag flag = (FilterFlag) v.getTag();
                activity.applyFilter(flag);
                activity.planHelper.setFilterMode(flag);
                activity.refreshList();
                break;
            }
            case R.id.cancel_search_btn:
                activity.cancelSearch();
                break;
            case R.id.delete_search_btn:
                activity.searchEdit.setText("");
                activity.deleteSearchBtn.setVisibility(View.GONE);
                break;
        }
    }
}
