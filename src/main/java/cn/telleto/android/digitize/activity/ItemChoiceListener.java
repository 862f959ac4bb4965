/*
 * Looks up the word picked from a list dialog, then closes the dialog in every case.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;

class ItemChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String[] items;

    ItemChoiceListener(MainActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        // Negative values, such as the dialog button constants, and any index past the array skip
        // the lookup and only close.
        if (index >= 0 && index < items.length) {
            String word = items[index];
            activity.lookUpWord(word);
        }
        dialogInterface.dismiss();
    }
}
