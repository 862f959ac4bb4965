/*
 * Click listener that closes WordIndexActivity when the title view is clicked; clicks from any
 * other view id fall through the switch and are ignored.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class WordIndexTitleClickListener implements View.OnClickListener {
    final WordIndexActivity activity;

    WordIndexTitleClickListener(WordIndexActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view:
                activity.finish();
                break;
        }
    }
}
