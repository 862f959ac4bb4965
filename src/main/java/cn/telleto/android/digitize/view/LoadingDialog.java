/*
 * Loading dialog that shows a message and is sized to half the screen. Its back key goes to the
 * hosting activity, and show and dismiss are skipped once that activity is finishing. The
 * constructor inflates the layout and sets the text; onCreate only installs the prepared view.
 */
package cn.telleto.android.digitize.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class LoadingDialog extends Dialog {

	private View contentView;
	private TextView tipView;
	private Context context;

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_loading, null);
		tipView = (TextView)contentView.findViewById(R.id.tip);
		// When StringUtils reports the message empty, the default loading string is shown instead.
		if (!StringUtils.isEmpty(message)) {
			this.tipView.setText(message);
		}else {
			this.tipView.setText(context.getString(R.string.default_load));
		}
		// The context must be an Activity, because the cast throws for any other Context.
		Activity activity = (Activity) context;
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.x = 0;
		p.y = 0;
		// On a 1080x1920 display this gives a dialog 960 high and 540 wide.
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		p.width = (int) (d.getWidth() * 0.5); // 宽度设置为屏幕的0.5
		getWindow().setAttributes(p);     //设置生效
	}


	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to the activity's own onKeyDown, so the activity decides what back does
		// while loading is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Activity activity = (Activity) context;
			return activity.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showSafely() {
		// Nothing is shown over a finishing activity, and the isShowing check prevents a second
		// show.
		if (!isShowing()&&context!=null&&(!((Activity)context).isFinishing())) {
			show();
		}
	}
	public void dismissSafely() {
		// Dismissal is likewise skipped when the dialog is not showing or the activity is
		// finishing.
		if (isShowing()&&context!=null&&(!((Activity)context).isFinishing())) {
			dismiss();
		}
	}

}
