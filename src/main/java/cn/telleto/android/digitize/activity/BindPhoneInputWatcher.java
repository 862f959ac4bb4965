/*
 * Shows the activity's clear button once the watched field holds any text and hides it when the
 * field becomes empty. It reveals the button only from INVISIBLE, so other hidden states are left
 * as they are.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BindPhoneInputWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    BindPhoneInputWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0 && activity.clearBtn.getVisibility() == View.INVISIBLE) {
            activity.clearBtn.setVisibility(View.VISIBLE);
        }
        if (s.length() == 0) {
            activity.clearBtn.setVisibility(View.INVISIBLE);
        }
    }
}
