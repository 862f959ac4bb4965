/*
 * Dispatches the detail fragment's messages by their what code. Codes 0, 2, 4 and 6 each start
 * HtmlDetailRunnable on a new thread with the same code, the payload, the fragment's sessionId and
 * the fragment's handler. Codes 1, 3, 5 and 7 expect an HtmlObject in obj and hand its HTML to a
 * fragment display method. Code 8 decides how a word id is opened.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.html.HtmlDetailRunnable;
import cn.telleto.android.digitize.html.HtmlObject;
import cn.telleto.android.digitize.tools.StringUtils;

class DetailMessageHandler extends Handler {
    final BaseDetailFragment fragment;

    DetailMessageHandler(BaseDetailFragment detailFragment) {
        super();
        fragment = detailFragment;
    }

    /**
     * Runs on the Looper the handler was built on, because the no-argument Handler constructor
     * binds to the constructing thread.
     */
    public void handleMessage(Message message) {
        Word word;
        HtmlObject htmlObject;
        switch (message.what) {
            case 0:
                word = (Word) message.obj;
                new Thread(new HtmlDetailRunnable(message.what, word, fragment.sessionId, fragment.handler)).start();
                break;
            case 1:
                htmlObject = (HtmlObject) message.obj;
                fragment.showEmptyWord(htmlObject.getHtml());
                // An empty autoWid loads the current detail next. Otherwise the pending wid queue
                // is cleared.
                if(StringUtils.isEmpty(htmlObject.getAutoWid())) {
                    fragment.loadCurrentDetail();
                } else {
                    fragment.clearWidQueue();
                }
                break;
            case 2:
                word = (Word) message.obj;
                new Thread(new HtmlDetailRunnable(message.what, word, fragment.sessionId, fragment.handler)).start();
                break;
            case 3:
                htmlObject = (HtmlObject) message.obj;
                fragment.showWordFromQueue(htmlObject.getHtml());
                break;
            case 4:
                // obj is passed on uncast, so whatever payload was sent reaches the runnable as
                // is.
                new Thread(new HtmlDetailRunnable(message.what, message.obj, fragment.sessionId, fragment.handler)).start();
                break;
            case 5:
                htmlObject = (HtmlObject) message.obj;
                fragment.showStrokeWord(htmlObject.getHtml());
                break;
            case 6:
                word = (Word) message.obj;
                new Thread(new HtmlDetailRunnable(message.what, word, fragment.sessionId, fragment.handler)).start();
                break;
            case 7:
                htmlObject = (HtmlObject) message.obj;
                fragment.showEmptyWord(htmlObject.getHtml());
                break;
            case 8:
                // An arg1 of 1 means look the word up first. String.valueOf turns a null obj into
                // the text "null".
                boolean withHint = message.arg1 == 1;
                String wid = String.valueOf(message.obj);
                if(withHint) {
                    if(fragment.findWord(wid) != null) {
                        fragment.setWebText(wid);
                    } else {
                        word = new Word();
                        // A wid with no matching word is reported as a Word with status 4.
                        word.setStatus("4");
                        fragment.handleWordStatus(word);
                    }
                } else {
                    fragment.loadWordData(wid, withHint);
                }
                break;
        }
        super.handleMessage(message);
    }
}
