/*
 * Shows the launch screen and decides where the app goes next. onCreate loads the start image,
 * reads the stored and the installed version codes, and posts CODE_ZERO to StartHandler, which
 * receives this activity. prepareStart fires the application's background requests and statistics,
 * with two requests only when the version is unchanged. startBottomTab then opens the user guide
 * after an upgrade, or the main screen otherwise, and finishes. The start image is a downloaded
 * file used only inside a stored time window and scaled to fit the display.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.setting.QuickSearchNotification;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.BitmapUtil;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.tools.VersionUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Welcome Activity.
 *
 */

public class StartActivity extends Activity {

	private static final int CODE_ZERO = 0;
	private static final int CODE_ONE = 1;
	public static final String TAG = StartActivity.class.getSimpleName();
	private ImageView startImage;

	private int lastVersion = 0;
	private int currentVersion = 0;

	/**
	 * Millisecond time taken just after the first message is posted. The field is package-visible.
	 */
	long startTime = 0;
	Handler handler = new StartHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		ButterKnife.inject(this);
		com.umeng.a.b.a_2.g(this);
		AppSettings appSettings = AppSettings.getInstance();
		initStartImage();
		// Comparing these two versions decides both which requests prepareStart sends and which
		// screen startBottomTab opens.
		lastVersion = appSettings.getVersionCode();
		currentVersion = VersionUtil.getVersionCode();
		handler.sendEmptyMessage(CODE_ZERO);
		startTime = TimeUtils.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the application's current-activity reference while the launch screen is in front.
		DigitizeApplication.getInstance().setCurrentActivity(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back presses are not passed to the superclass, so the launch screen ignores them; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// do not.
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 初始化开机画面
	 */
	private void initStartImage() {
		startImage = (ImageView) findViewById(R.id.startImageView);
		Bitmap bitmap = loadStartBitmap();
		if (bitmap != null) {
			startImage.setImageBitmap(bitmap);
		} else {
			startImage.setImageResource(R.drawable.image_start);
		}
	}

	private Bitmap loadStartBitmap() {
		Bitmap bitmap = null;
		try {
			String dataUrl = AppSettings.getInstance().getStartImageUrl();
			String dataTime = AppSettings.getInstance().getStartImageTime();
			// The file name comes from the last part of the stored image URL. Any exception in
			// this method, including a null time string reaching indexOf, is logged and yields
			// null, so the built-in image is used.
			String fileName = FileManagerTool.getFilePath(StringUtils.getFileNameFromUrl(dataUrl), 2);

			long startTime = -1;
			long endTime = -1;
			// The stored time is "start:end" in seconds. For "1000:2000", start is 1000 and end is
			// 2000; a string without a colon leaves both at -1, and the method returns null.
			int index = dataTime.indexOf(":");
			if (!StringUtils.isBlank(dataTime) && index != -1) {
				startTime = Long.parseLong(dataTime.substring(0, index));
				endTime = Long.parseLong(dataTime.substring(index + 1));
			}
			if (StringUtils.isBlank(fileName) || startTime == -1 || endTime == -1) {
				return null;
			}

			// Seconds, to match the stored window. An image outside the window has its file
			// deleted, so it cannot show again.
			long currTime = TimeUtils.currentTimeMillis() / 1000;
			if (startTime > currTime || currTime > endTime) {
				FileManagerTool.deleteFileOrDir(fileName);
				return null;
			}
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			Pair<Integer, Integer> size = BitmapUtil.getImageSize(fileName);
			float nw = Float.valueOf(dm.widthPixels) / Float.valueOf(size.first);
			float nh = Float.valueOf(dm.heightPixels) / Float.valueOf(size.second);
			// The smaller of the width and height ratios is passed as the scale factor. On a
			// 1080x1920 screen, a 540x1280 image gives 2.0 and 1.5, so 1.5 is used and the image
			// still fits.
			float ratio = nw > nh ? nh : nw;
			bitmap = BitmapUtil.decodeBitmapFile(fileName);
			bitmap = BitmapUtil.scaleBitmap(bitmap, ratio);
		} catch (Exception e) {
			Logger.error(TAG, e);
			return null;
		}
		return bitmap;
	}

	final void prepareStart() {
		Logger.info(TAG, "prepareStart");
		// Feedback and word requests run only when the version is unchanged; the other requests
		// and the statistics calls run on every start.
		if (lastVersion == currentVersion) {
			DigitizeApplication.getInstance().startFeedbackRequest();
			DigitizeApplication.getInstance().startWordRequest();
		}
		DigitizeApplication.getInstance().startPageRequest();
		DigitizeApplication.getInstance().startDataRequest();
		DigitizeApplication.getInstance().startSyncRequest();
		DigitizeApplication.getInstance().startSettingRequest();
		StatisticsManager.getInstance().recordPoint("app_start");
		StatisticsManager.getInstance().handleBreak(null);
		StatisticsManager.getInstance().tryUploadEvents(true);
		// Start QuickSearchNotification.
		QuickSearchNotification.show(getApplicationContext(), AppSettings.getInstance().getShowQuickSearch());
	}

	final void startBottomTab() {
		Logger.info(TAG, "startBottomTab");
		Intent intent = new Intent();
		// Only an upgrade (stored version below installed) opens the guide with showImage. An
		// equal or higher stored version goes to MainActivity with CLEAR_TOP, and finish() keeps
		// the launch screen out of the back stack.
		if (lastVersion < currentVersion) {
			intent.putExtra("showImage", true);
			intent.setClass(StartActivity.this, UserGuidanceActivity.class);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("extra_for_home", true);
			intent.setClass(StartActivity.this, MainActivity.class);
		}
		startActivity(intent);
		finish();
	}

}
