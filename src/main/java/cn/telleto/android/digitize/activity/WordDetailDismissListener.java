/*
 * Dismiss handler that clears the activity's longPressDialog reference once that dialog closes, so
 * the field no longer points at it.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;

class WordDetailDismissListener implements DialogInterface.OnDismissListener {
    final WordDetailActivity activity;

    WordDetailDismissListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.longPressDialog = null;
    }
}
