/*
 * Builds the app's toasts and two confirmation dialogs through one shared instance, and runs the
 * quit sequence. Both dialogs inflate the same dialog_text layout and give their buttons small
 * listener classes that hold the Dialog and dismiss it. The clear-cache dialog passes its type on,
 * so the confirm handler knows which cache to clear. quitApp records and flushes statistics on the
 * caller's thread, then hands resource release to a background thread.
 */
package cn.telleto.android.digitize.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.account.DnsManager;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * 有关对话框的封装
 */
public class DialogUtil {

	private static DialogUtil instance = null;

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static DialogUtil getInstance() {
		if (instance == null) {
			instance = new DialogUtil();
		}
		return instance;
	}

	/**
	 * 显示toast
	 */
	public void showToast(Context context, String tip, int duration) {
		Toast.makeText(context, tip, duration).show();
	}

	/**
	 * Unlike showToast, this ignores a null context instead of passing it to Toast.makeText, and
	 * looks the text up from the resource id.
	 */
	public void showToastResource(Context context, int resid, int duration) {
		if (context != null) {
			Toast.makeText(context, context.getString(resid), duration).show();
		}
	}

	public void showRatingDialog(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		View editView = View.inflate(context, R.layout.dialog_text, null);
		TextView dialogtext = (TextView) editView.findViewById(R.id.dialog_content_text);
		ImageView dialogimage = (ImageView) editView.findViewById(R.id.dialog_content_image);

		dialogtext.setText(context.getString(R.string.market_tip_text));
		dialogimage.setVisibility(View.VISIBLE);
		dialogimage.setImageResource(R.drawable.app_icon);

		Button sure = (Button) editView.findViewById(R.id.sureBtn);
		sure.setText(R.string.market_sure);
		Button cancle = (Button) editView.findViewById(R.id.cancelBtn);
		cancle.setText(R.string.market_cancel);
		sure.setOnClickListener(new RateDialogListener(this, dialog, context));
		cancle.setOnClickListener(new ShareCancelListener(this, dialog));
		// Not cancelable, so the back key and outside touches leave it open; only the two buttons
		// close it, and the cancel button only dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setContentView(editView);
	}

	/**
	 * 提供清除缓存时的确认对话框
	 * 
	 * @param context
	 * @param type
	 *            用户点击的按钮类型，其对应的取值分别为： 0:清理声音文件 1:清理图片文件 2:清理查询历史 3:全部清理
	 */
	public void showClearCacheDialog(final Context context, final int type, final int contentResId) {
		
		Dialog dialog = new Dialog(context, R.style.RecommendDialogTheme);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View editView = inflater.inflate(R.layout.dialog_text, null);

		TextView dialogTitleText = (TextView) editView.findViewById(R.id.dialog_title_text);
		dialogTitleText.setText(R.string.clear_cache);
		TextView dialogMsgText = (TextView) editView.findViewById(R.id.dialog_content_text);
		dialogMsgText.setText(context.getString(contentResId));

		Button sure = (Button) editView.findViewById(R.id.sureBtn);
		Button cancel = (Button) editView.findViewById(R.id.cancelBtn);

		// type is passed through unchecked; ClearCacheListener acts only on the values 0 to 3.
		sure.setOnClickListener(new ClearCacheListener(this, dialog, type, context));
		cancel.setOnClickListener(new ClearCacheCancelListener(this, dialog));

		dialog.show();
		dialog.setContentView(editView);
	}
	
	public void quitApp() {
		// The quit event is recorded, saved and an upload attempted on the calling thread before
		// the background cleanup thread is started.
		StatisticsManager.getInstance().recordAppQuit("app_quit");
		StatisticsManager.getInstance().savePendingEvents();
		StatisticsManager.getInstance().tryUploadEvents(true);
		DnsManager.getInstance().startSpeedTest();
		// 后台调用其它需要清理或释放的资源
		new CloseResourcesThread(this).start();
	}

}
