/*
 * Click handler that adds the captured word to the memo list through addWordToMemo.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class WordDetailSearchListener implements View.OnClickListener {
    final WordDetailActivity activity;
    final String word;

    WordDetailSearchListener(WordDetailActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        // wordType is written first, so it already holds 2 while addWordToMemo runs.
        activity.wordType = 2;
        activity.addWordToMemo(word);
    }
}
