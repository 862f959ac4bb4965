/*
 * Click listener tied to one word: it sets the activity's wordType to 1 first, so addWordToMemo
 * sees that value when it adds the word.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class WordDetailSearchClickListener implements View.OnClickListener {
    final WordDetailActivity activity;
    final String word;

    WordDetailSearchClickListener(WordDetailActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    public void onClick(View v) {
        activity.wordType = 1;
        activity.addWordToMemo(word);
    }
}
