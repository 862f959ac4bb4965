package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Shows one text page. The extra "extra_help_type" is either the path of a page under the assets
 * (txt/help.html, txt/copyright.html, txt/about.html, txt/tradehelp.html) or "settings_system_msg"
 * for the last system message from the update data.
 */
public class HelpOrAboutActivity extends NavbarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_or_about);
		setTitleViewClickListener(this);

		String type = getIntent().getStringExtra("extra_help_type");
		WebView webView = (WebView) findViewById(R.id.help_web_view);
		if ("settings_system_msg".equals(type)) {
			setTitleResource(R.string.scr_about_system_msg);
			String message = AppSettings.getInstance().getNoticeMessage();
			if (StringUtils.isEmpty(message)) {
				message = getString(R.string.scr_system_msg_none);
			}
			webView.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
		} else {
			setTitleResource(titleOf(type));
			webView.loadUrl("file:///android_asset/" + type);
		}
	}

	private static int titleOf(String type) {
		if ("txt/copyright.html".equals(type)) {
			return R.string.scr_about_copyright;
		}
		if ("txt/about.html".equals(type)) {
			return R.string.scr_about_software;
		}
		// txt/help.html and txt/tradehelp.html
		return R.string.help;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_view) {
			finish();
		}
	}
}
