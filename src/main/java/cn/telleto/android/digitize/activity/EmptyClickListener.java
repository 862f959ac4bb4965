/*
 * A dialog click listener that ignores both the dialog and the clicked index, so a click triggers
 * no extra action.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    EmptyClickListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
