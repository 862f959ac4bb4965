/*
 * Dialog key listener that uses the back key to dismiss the activity's longPressDialog when one
 * exists.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WordDetailBackKeyListener implements DialogInterface.OnKeyListener {
    final WordDetailActivity activity;

    WordDetailBackKeyListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        // Both key-down and key-up back events match, since the event action is not checked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.longPressDialog != null) {
                activity.longPressDialog.dismiss();
                // The key counts as consumed only when a dialog was dismissed; other keys, and
                // back with no long-press dialog, go to default handling.
                result = true;
            }
        }
        return result;
    }
}
