/*
 * Keeps the login screen's account clear button in step with the account text: shown once the
 * field holds any characters, hidden again when it is emptied. Only onTextChanged does work,
 * reading and writing accountClearBtn on the LoginActivity.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountInputWatcher implements TextWatcher {

    final LoginActivity activity;

    AccountInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an INVISIBLE button is switched on, so a button set to GONE elsewhere stays GONE
        // while the user types.
        if (s.length() > 0 && this.activity.accountClearBtn.getVisibility() == View.INVISIBLE) {
            this.activity.accountClearBtn.setVisibility(View.VISIBLE);
        }
        if (s.length() == 0) {
            this.activity.accountClearBtn.setVisibility(View.INVISIBLE);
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
