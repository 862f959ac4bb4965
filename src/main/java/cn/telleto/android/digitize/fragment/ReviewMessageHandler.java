/*
 * Message loop for the review fragment. What 0 starts HtmlReviewRunnable on a new thread for the
 * fragment's current planWid. What 1 stores the HtmlObject it carries on the fragment and displays
 * it.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.html.HtmlObject;
import cn.telleto.android.digitize.html.HtmlReviewRunnable;

class ReviewMessageHandler extends Handler {
    final WordReviewFragment fragment;

    ReviewMessageHandler(WordReviewFragment reviewFragment) {
        super();
        fragment = reviewFragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // planWid is read when the message is handled, so the value set last before then
                // is the one loaded.
                new Thread(new HtmlReviewRunnable(fragment.planWid, fragment.handler)).start();
                break;
            case 1:
                fragment.htmlObject = (HtmlObject) message.obj;
                fragment.showHtml(fragment.htmlObject);
                break;
        }
        super.handleMessage(message);
    }
}
