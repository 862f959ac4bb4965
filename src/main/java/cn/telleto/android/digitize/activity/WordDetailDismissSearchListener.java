/*
 * Click handler that closes the long press dialog, then opens the detail for the word captured at
 * construction.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class WordDetailDismissSearchListener implements View.OnClickListener {
    final WordDetailActivity activity;
    final String word;

    WordDetailDismissSearchListener(WordDetailActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        // longPressDialog must still be set here; WordDetailDismissListener clears it after
        // dismissal.
        activity.longPressDialog.dismiss();
        activity.openWordDetail(word, false, false);
    }
}
