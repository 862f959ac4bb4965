/*
 * Switches the password field between shown and masked text when the check box toggles.
 */
package cn.telleto.android.digitize.activity;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final GetPwdActivity activity;
	
	PasswordVisibilityListener(GetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		}
		// Changing the input type can move the cursor, so it is put back after the last character;
		// an empty field needs no placement.
		String s = activity.passwordEdit.getText().toString();
		if (s.length() > 0) {
			activity.passwordEdit.setSelection(s.length());
		}
	}

}
