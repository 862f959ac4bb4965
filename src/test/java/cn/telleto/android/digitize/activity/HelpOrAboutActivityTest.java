package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

@RunWith(RobolectricTestRunner.class)
public class HelpOrAboutActivityTest {

    @Test
    public void helpTypeLoadsTheHelpPageFromTheAssets() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpOrAboutActivity.class);
        intent.putExtra("extra_help_type", "txt/help.html");
        HelpOrAboutActivity activity = Robolectric.buildActivity(HelpOrAboutActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.help_web_view);
        assertEquals("file:///android_asset/txt/help.html", shadowOf(webView).getLastLoadedUrl());
    }
}
