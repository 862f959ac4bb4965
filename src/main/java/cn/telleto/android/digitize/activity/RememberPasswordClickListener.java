/*
 * Lets a tap on a view flip the remember-password checkbox on the login screen, setting it to the
 * opposite of its current checked state.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class RememberPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RememberPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.rememberPasswordBox.isChecked()) { // 取消选中
            this.activity.rememberPasswordBox.setChecked(Boolean.valueOf(false));
        } else { // 选中
            this.activity.rememberPasswordBox.setChecked(Boolean.valueOf(true));
        }
    }

}
