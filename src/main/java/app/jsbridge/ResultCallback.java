/*
 * Receives outgoing "callback" commands from JsBridge and ToastTimerTask.
 */
package app.jsbridge;

public interface ResultCallback {
    void onResult(JsCommand jsCommand);
}
