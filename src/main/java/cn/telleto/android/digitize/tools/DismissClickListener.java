/*
 * Dismisses the given dialog on any click of the view it is attached to, with no other effect.
 */
package cn.telleto.android.digitize.tools;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
