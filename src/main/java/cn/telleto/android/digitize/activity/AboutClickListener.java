/*
 * Handles taps on the rows of AboutActivity's screen. Each case first logs its own analytics event
 * through StatisticsManager, then either calls back into the activity (share, update check,
 * finish) or starts another activity. Three rows open HelpOrAboutActivity with an extra_help_type
 * that is a txt/ page path, and the system message row passes settings_system_msg instead.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class AboutClickListener implements View.OnClickListener {
    /**
     * Owning activity; it is the Intent context and the target of the share, update-check and
     * finish calls.
     */
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Ids with no matching case reach default and do nothing.
        switch (v.getId()) {

        // 点击分享
        case R.id.about_share:
            StatisticsManager.getInstance().onEvent("h1");
            activity.showShare();
            break;

        // 应用介绍
        case R.id.about_app_intro:
            StatisticsManager.getInstance().onEvent("h23");
            i = new Intent(activity, UserGuidanceActivity.class);
            i.putExtra("showImage", false);
            activity.startActivity(i);

            break;

        // 使用说明
        case R.id.about_using_help:
            StatisticsManager.getInstance().onEvent("h8");
            i = new Intent(activity, HelpOrAboutActivity.class);
            i.putExtra("extra_help_type", "txt/help.html");
            activity.startActivity(i);

            break;

        // 版本更新
        case R.id.about_software_update:
            StatisticsManager.getInstance().onEvent("h5");
            activity.checkUpdate();
            break;

        // 版权
        case R.id.about_copyright:
            StatisticsManager.getInstance().onEvent("h9");
            i = new Intent(activity, HelpOrAboutActivity.class);
            i.putExtra("extra_help_type", "txt/copyright.html");
            activity.startActivity(i);
            break;

        // 联系我们
        case R.id.about_support:
            StatisticsManager.getInstance().onEvent("h20");
            i = new Intent(activity, SupportActivity.class);
            activity.startActivity(i);
            break;

        // 系统消息
        case R.id.about_system_msg:
            StatisticsManager.getInstance().onEvent("h24");
            i = new Intent(activity, HelpOrAboutActivity.class);
            i.putExtra("extra_help_type", "settings_system_msg");
            activity.startActivity(i);

            // The notice flag is cleared right after the message screen is started, so opening
            // system messages once is enough to turn it off.
            AppSettings.getInstance().setIsNoticeMessage(false);
            break;

        // 关于软件
        case R.id.about_software:
            StatisticsManager.getInstance().onEvent("h25");
            i = new Intent(activity, HelpOrAboutActivity.class);
            i.putExtra("extra_help_type", "txt/about.html");
            activity.startActivity(i);

            break;

        // Tapping the title bar closes the about screen instead of opening anything.
        case R.id.title_view:
            activity.finish();
            break;

        default:
            break;
        }
    }
}
