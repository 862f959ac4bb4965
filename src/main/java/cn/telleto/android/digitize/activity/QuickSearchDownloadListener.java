/*
 * Dialog button handler that opens a fixed download address for a voice search package.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class QuickSearchDownloadListener implements DialogInterface.OnClickListener {
    final QuickSearchActivity activity;

    QuickSearchDownloadListener(QuickSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Uri uri = Uri.parse("http://vendor.example/phone/files/Voice_Search.apk");
        // ACTION_VIEW hands the address to whichever app the system picks to view it, usually a
        // browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
