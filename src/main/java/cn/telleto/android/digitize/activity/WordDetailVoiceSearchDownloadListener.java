/*
 * Dialog button listener that opens a fixed download address for a voice search package through an
 * ACTION_VIEW intent, so the system chooses which app handles the address.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WordDetailVoiceSearchDownloadListener implements DialogInterface.OnClickListener {
    final WordDetailActivity activity;

    WordDetailVoiceSearchDownloadListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("http://downloads.example/phone/files/Voice_Search.apk");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }
}
