/*
 * Click listener that opens IndexCategoryActivity for a result, so its reply returns to
 * WordIndexActivity tagged with request code 1.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

class WordIndexCategoryClickListener implements View.OnClickListener {
    final WordIndexActivity activity;

    WordIndexCategoryClickListener(WordIndexActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, IndexCategoryActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
