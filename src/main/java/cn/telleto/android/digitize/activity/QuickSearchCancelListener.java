/*
 * Dialog button handler for QuickSearchActivity that takes no action of its own on click.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;

class QuickSearchCancelListener implements DialogInterface.OnClickListener {
    final QuickSearchActivity activity;

    QuickSearchCancelListener(QuickSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
