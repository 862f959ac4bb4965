/*
 * Shared click listener for the lesson download screen that dispatches on the clicked view's id:
 * the title finishes the activity, a child button goes to onChildButtonClick, and a group button
 * either removes or downloads all of its items.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.view.LessonDownLoadGroupBtn;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/** 课程列表按钮监听器 */
class LessonClickListener implements View.OnClickListener {

    final LessonDownLoadActivity activity;

    LessonClickListener(LessonDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.title_view: // 返回
                activity.finish();
                break;

            case R.id.childBtn: // 子条目操作
                activity.onChildButtonClick(v);
                break;

            case R.id.groupBtn:
                final LessonDownLoadGroupBtn btn = (LessonDownLoadGroupBtn) v;
                // The group button's index picks the action: 1 removes the button's items, 0
                // starts downloading all of them, and any other index does nothing.
                if (btn.getIndex() == 1) {
                    activity.removeLessons(btn.getItems());

                } else if (btn.getIndex() == 0) {
                    activity.startDownloadAll(btn.getItems());
                }
                break;
        }

    }

}
