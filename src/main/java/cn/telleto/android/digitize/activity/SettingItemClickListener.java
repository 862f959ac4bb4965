/*
 * Click dispatcher for the rows of the settings screen. Each known view id opens one screen or
 * runs one action. The review reminder, lesson reminder, offline dictionary and clear cache rows
 * first record a statistics id. The title bar closes the screen, and unknown ids do nothing.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class SettingItemClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_font_size:
                Intent fontIntent = new Intent();
                fontIntent.setClass(activity, FontSizeActivity.class);
                activity.startActivity(fontIntent);
                break;
            case R.id.setting_notify_study: // 复习提醒
                // The id is recorded before startActivity, so it is logged on each tap.
                StatisticsManager.getInstance().recordId("h22");
                Intent reviewIntent = new Intent(activity, SettingReviewNotifyActivity.class);
                activity.startActivity(reviewIntent);
                break;
            case R.id.setting_notify_lesson: // 课程提醒
                StatisticsManager.getInstance().recordId("h26");
                Intent lessonIntent = new Intent(activity, SettingLessonNotifyActivity.class);
                activity.startActivity(lessonIntent);
                break;
            case R.id.setting_offline_file_download: // 离线辞库
                // The download flag is reset to false before the offline dictionary screen opens.
                AppSettings.getInstance().setIsDownloadCiku(false);
                StatisticsManager.getInstance().recordId("h3");
                Intent cikuIntent = new Intent(activity, OffLineCikuDownLoadActivity.class);
                activity.startActivity(cikuIntent);
                break;
            case R.id.setting_offline_manager_download: // 课程管理
                // This row opens LessonDownLoadActivity with no extras, unlike the study screen,
                // which passes parent and item ids.
                Intent lessonDownloadIntent = new Intent(activity, LessonDownLoadActivity.class);
                activity.startActivity(lessonDownloadIntent);
                break;
            case R.id.setting_clear_cache: // 清空缓存
                // Recorded before the branch, so it is logged on both paths.
                StatisticsManager.getInstance().recordId("h4");
                // Only builds that support study get the clear cache dialog. Other builds call
                // showClearCacheOptions on the activity instead.
                if (AppConfig.isStudySupported()) {
                    DialogUtil.getInstance().showClearCacheDialog(activity,
                            3, R.string.clear_cache_all);
                } else {
                    activity.showClearCacheOptions();
                }
                break;
            // Matches the title bar behaviour of the reminder screens, which also finish on
            // title_view.
            case R.id.title_view:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
