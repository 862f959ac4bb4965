/*
 * Builds a lesson page's HTML on a worker thread through LessonHtmlBuilder and reports success or
 * failure to a Handler.
 */
package cn.telleto.android.digitize.html;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.lesson.LessonHtmlBuilder;
import cn.telleto.android.digitize.tools.StringUtils;

public class HtmlLessonRunnable implements Runnable {
    private static final String TAG = HtmlLessonRunnable.class.getSimpleName();

    /**
     * Reply codes, placed in message.what.
     */
    public static final int MSG_LESSON_SUCCESS = 0;
    public static final int MSG_LESSON_FAILED = 1;

    private String uid;
    private String lessonKey;
    private String learnLessonKey;
    private boolean authorization;
    private Handler handler;

    public HtmlLessonRunnable(String uid, boolean authorization, String learnLessonKey, String lessonKey,
            Handler handler) {
        this.uid = uid;
        this.authorization = authorization;
        this.learnLessonKey = learnLessonKey;
        this.lessonKey = lessonKey;
        this.handler = handler;
    }

    @Override
    public void run() {
        // html
        String html = LessonHtmlBuilder.buildHtml(uid, authorization, lessonKey, learnLessonKey);

        // message
        Message message = handler.obtainMessage();
        // A null or empty result counts as failure: the reply then carries MSG_LESSON_FAILED and
        // no obj, while a success carries the HTML string as obj.
        if (!StringUtils.isEmpty(html)) {
            // success
            message.what = MSG_LESSON_SUCCESS;
            message.obj = html;
        } else {
            message.what = MSG_LESSON_FAILED;
        }
        handler.sendMessage(message);
    }

}
