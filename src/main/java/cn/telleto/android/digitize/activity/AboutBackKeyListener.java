/*
 * Dialog key listener that consumes every key event the dialog receives, so back and other keys
 * never reach the dialog's default handling.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AboutBackKeyListener implements DialogInterface.OnKeyListener {

    final AboutActivity activity;

    AboutBackKeyListener(AboutActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
