/*
 * Shows the confirm-password clear control while the field holds text and hides it when the field
 * becomes empty, checking on every text change.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConfirmPasswordClearWatcher implements TextWatcher {

	final GetPwdActivity activity;
	
	ConfirmPasswordClearWatcher(GetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only an INVISIBLE control is made visible, so one set to GONE stays hidden.
		if (s.length() > 0 && activity.confirmPasswordClearView.getVisibility() == View.INVISIBLE) {
			activity.confirmPasswordClearView.setVisibility(View.VISIBLE);
		}
		if (s.length() == 0) {
			activity.confirmPasswordClearView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
