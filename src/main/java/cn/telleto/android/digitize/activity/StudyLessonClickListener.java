/*
 * Click handler that opens the lesson download screen for the activity's current study item.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.model2.ItemInfo;

class StudyLessonClickListener implements View.OnClickListener {
    final StudyActivity activity;

    StudyLessonClickListener(StudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ItemInfo entity = LocalDictSearch.getInstance().searchStudyEntityById(activity.studyId);
        Intent lessonIntent = new Intent(activity, LessonDownLoadActivity.class);
        lessonIntent.putExtra("extra_parent_id", activity.studyId);
        // The looked-up entity must exist and have at least one tag. The first tag's icon value is
        // sent as extra_id, alongside studyId as extra_parent_id.
        lessonIntent.putExtra("extra_id", ((ItemInfo) entity.getTags().get(0)).getIcon());
        activity.startActivity(lessonIntent);
    }
}
