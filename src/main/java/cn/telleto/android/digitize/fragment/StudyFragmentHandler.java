/*
 * Handles message 100 for the study fragment. It places the tip view at the stored location, runs
 * a 500 ms transform animation on it, and starts downloading the tag chosen by arg1.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.layout.AnimationHelper;
import cn.telleto.android.digitize.model2.ItemInfo;

class StudyFragmentHandler extends Handler {
    final StudyFragment fragment;

    StudyFragmentHandler(StudyFragment studyFragment) {
        super();
        fragment = studyFragment;
    }

    public void handleMessage( Message message) {
        ItemInfo itemInfo;
        switch (message.what) {
            case 100:
                // location holds x at index 0 and y at index 1, and must be filled before this
                // message arrives. The margins are set before the animation so it starts from that
                // point.
                fragment.tipLayoutParams.topMargin = fragment.location[1];
                fragment.tipLayoutParams.leftMargin = fragment.location[0];
                fragment.tipView.setLayoutParams(fragment.tipLayoutParams);
                AnimationHelper.animateTransform(500L, fragment.tipView, 80f, fragment.screenWidth - fragment.location[0] - 85f, 45f, 20f - fragment.location[1], 1f, 0.4f, 1f, 0.4f);
                // arg1 must be a valid index into the study entity's tag list.
                itemInfo = (ItemInfo) fragment.studyEntity.getTags().get(message.arg1);
                fragment.downloadLesson(itemInfo);
                break;
        }
        
    }
}
