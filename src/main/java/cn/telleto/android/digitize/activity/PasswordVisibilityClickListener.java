/*
 * Uses the clicked view's selected state as a toggle for the login password field, flipping it on
 * each click, switching the field between visible and masked input, then moving the cursor to the
 * end of the text.
 */
package cn.telleto.android.digitize.activity;

import android.text.InputType;
import android.view.View;

/** 密码可见性按钮监听器 */
class PasswordVisibilityClickListener implements View.OnClickListener {

    final LoginActivity activity;

    PasswordVisibilityClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The selected flag is the only record of the current mode, so the view's state and the
        // field's input type must change together.
        if (!v.isSelected()) { // 显示密码
            v.setSelected(true);
            this.activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else { // 隐藏密码
            v.setSelected(false);
            this.activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        String mString = this.activity.passwordEdit.getText().toString();
        if (mString.length() > 0) {
            this.activity.passwordEdit.setSelection(mString.length());
        }
    }
}
