/*
 * Choice-list listener that searches for the word at the picked index and then closes the dialog.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;

class WordDetailChoiceListener implements DialogInterface.OnClickListener {
    final WordDetailActivity activity;
    final String[] items;

    WordDetailChoiceListener(WordDetailActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any index outside items skips the search, but the dialog is still dismissed.
        if (which >= 0 && which < items.length) {
            String currentWord = items[which];
            activity.search(currentWord);
        }
        dialog.dismiss();
    }
}
