/*
 * Hands a fixed download address to the system with ACTION_VIEW, so whichever app handles that
 * link, usually a browser, fetches the voice search package.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class VoiceSearchDownloadListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    VoiceSearchDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int arg1) {
        Uri uri = Uri.parse("http://downloads.example/phone/files/Voice_Search.apk");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }
}
