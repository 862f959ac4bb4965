/*
 * Dialog click handler that runs a search for the entry picked from a fixed list of suggestion
 * words.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;

class QuickSearchChoiceListener implements DialogInterface.OnClickListener {
    final QuickSearchActivity activity;
    final String[] choices;

    QuickSearchChoiceListener(QuickSearchActivity activity, String[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        // An index outside choices, such as a negative dialog button code, skips the search; the
        // dialog is dismissed either way.
        if (index >= 0 && index < choices.length) {
            String suggestionWord = choices[index];
            activity.search(suggestionWord);
        }
        dialogInterface.dismiss();
    }
}
