package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Sharing the app from About: each button of the share dialog closes it and hands the link to its
 * channel (WeChat chat or moments, the Weibo composer, SMS; QQ and Qzone go to the QQ SDK, which
 * is not on this host and so starts nothing). Weibo sign-in is not on this host either, so the
 * composer's send reports that sign-in failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void eachButtonSharesThroughItsChannel() {
        FileManagerTool.initAppDirectories();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(about.getPackageManager()).installPackage(weChat);

        Intent chat = share(about, R.id.share_by_weixin);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra(Intent.EXTRA_TEXT).endsWith(about.getShareUrl()));
        Intent moments = share(about, R.id.share_by_friends);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());

        Intent weibo = share(about, R.id.share_by_sina);
        assertEquals(ShareEditActivity.class.getName(), weibo.getComponent().getClassName());
        assertTrue(weibo.getStringExtra("shareImageUrl").endsWith("share_picture.png"));
        ShareEditActivity composer = Robolectric.buildActivity(ShareEditActivity.class, weibo).setup().get();
        composer.findViewById(R.id.right_text_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(composer.getString(R.string.oauth_fail), ShadowToast.getTextOfLatestToast());

        Intent sms = share(about, R.id.share_by_sms);
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT).startsWith(about.getAppName()));

        assertNull(share(about, R.id.share_by_qq));
        assertNull(share(about, R.id.share_by_qzone));
    }

    private static Intent share(AboutActivity about, int button) {
        about.findViewById(R.id.about_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(about).getNextStartedActivity();
    }
}
