/*
 * Returning true for every key marks it handled, so back and other keys cannot close the forced
 * update dialog.
 */
package cn.telleto.android.digitize.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBlockListener implements DialogInterface.OnKeyListener {

	final DigitizeApplication application;

	KeyBlockListener(DigitizeApplication application) {
		this.application = application;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
