/*
 * Chrome client for the detail web view that raises the storage quota whenever a web database runs
 * out of space.
 */
package cn.telleto.android.digitize.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

class QuotaWebChromeClient extends WebChromeClient {
    final BaseDetailFragment fragment;

    QuotaWebChromeClient(BaseDetailFragment detailFragment) {
        super();
        fragment = detailFragment;
    }

    public void onExceededDatabaseQuota(String sourceUrl, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated size. For example, a 1 MB estimate yields a 2 MB quota.
        quotaUpdater.updateQuota(estimatedSize * 2L);
    }
}
