/*
 * Watches the phone number field and shows its clear button when the text becomes non-empty,
 * hiding it again when the last character is removed.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneInputWatcher implements TextWatcher {

    final LoginActivity activity;

    PhoneInputWatcher(LoginActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A button that is already VISIBLE or GONE is not changed here; only an INVISIBLE one is
        // revealed.
        if (s.length() > 0 && this.activity.phoneClearBtn.getVisibility() == View.INVISIBLE) {
            this.activity.phoneClearBtn.setVisibility(View.VISIBLE);
        }
        if (s.length() == 0) {
            this.activity.phoneClearBtn.setVisibility(View.INVISIBLE);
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
