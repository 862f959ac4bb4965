package cn.telleto.android.webview;

/**
 * Lesson pages open lessons and their words through this; each call takes the page's JSON text.
 */
public interface LessonOpener {

    void openLesson(String params);

    void openLessonWordDetailInLesson(String params);

    void openLessonWordDetailInLessonByParentKey(String params);

    void openLessonWordDetail(String params);
}
