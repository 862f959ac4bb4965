/*
 * Dialog button listener whose click takes no action; it keeps a reference to the activity but
 * never uses it.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;

class VoiceSearchDeclineListener implements DialogInterface.OnClickListener {
    final WordDetailActivity activity;

    VoiceSearchDeclineListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {}
}
