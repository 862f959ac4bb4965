/*
 * Shows the password clear control while the password field holds text and hides it when the field
 * becomes empty, checking on every text change.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordClearWatcher implements TextWatcher {
	final GetPwdActivity activity;
	
	PasswordClearWatcher(GetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only an INVISIBLE control is made visible, so one set to GONE stays hidden.
		if (s.length() > 0 && activity.passwordClearView.getVisibility() == View.INVISIBLE) {
			activity.passwordClearView.setVisibility(View.VISIBLE);
		}
		if (s.length() == 0) {
			activity.passwordClearView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
