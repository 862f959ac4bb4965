/*
 * Shows or masks the current-password field as the check box changes, then puts the cursor back at
 * the end of the text.
 */
package cn.telleto.android.digitize.activity;

import android.text.InputType;
import android.widget.CompoundButton;

 class FirstPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ModifyPasswordActivity activity;

     FirstPasswordToggleListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The visible variation is set without TYPE_CLASS_TEXT, while masking sets the class
            // and the password variation together.
            activity.currentPasswordEt
                    .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.currentPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        String pwdStr = activity.currentPasswordEt.getText().toString();
        // Changing the input type can move the cursor, so it is placed after the last character
        // whenever there is text.
        if (pwdStr.length() > 0) {
            activity.currentPasswordEt.setSelection(pwdStr.length());
        }
    }
}
