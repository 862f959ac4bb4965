/*
 * Switches the registration form's confirm-password field between visible and masked input when
 * its toggle changes, then keeps the cursor at the end of the text.
 */
package cn.telleto.android.digitize.activity;

import android.text.InputType;
import android.widget.CompoundButton;

class RegisterConfirmPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    RegisterConfirmPasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg1) { // 显示密码
            this.activity.confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else { // 隐藏密码
            this.activity.confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type changes, the cursor is put back after the last character so typing
        // continues at the end; an empty field needs no selection and is skipped.
        String mString = this.activity.confirmPasswordEdit.getText().toString();
        if (mString.length() > 0) {
            this.activity.confirmPasswordEdit.setSelection(mString.length());
        }

    }
}
