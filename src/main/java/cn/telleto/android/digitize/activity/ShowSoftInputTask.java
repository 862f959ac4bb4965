/*
 * Timer task that, when run, forces the soft keyboard open for whichever view holds focus in the
 * given activity; it does nothing if the input method service or the focused view is null.
 */
package cn.telleto.android.digitize.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputTask extends java.util.TimerTask {
    final BaseActivity activity;

    ShowSoftInputTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                inputManager.showSoftInput(currentFocus,
                        InputMethodManager.SHOW_FORCED);
            }
        }
    }
}
