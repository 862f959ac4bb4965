/*
 * Keeps the password clear button on the login screen matched to the password text, showing it
 * when text is entered and hiding it when the field is empty.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordInputWatcher implements TextWatcher {

    final LoginActivity activity;

    PasswordInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Entering a first character turns an INVISIBLE button VISIBLE; a field that becomes empty
        // always sets the button INVISIBLE.
        if (s.length() > 0 && this.activity.passwordClearBtn.getVisibility() == View.INVISIBLE) {
            this.activity.passwordClearBtn.setVisibility(View.VISIBLE);
        }
        if (s.length() == 0) {
            this.activity.passwordClearBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing
    }

}
