/*
 * Turns JSON messages into JsCommand objects, runs them on the main thread and answers through a
 * ResultCallback. dispatch reads clientId, param, func and bundleName and builds a "call" command
 * for execute. execute rejects an empty func with INVALID_PARAMETER or runs a CommandRunner, which
 * calls handleCommand and reports non-NONE_ERROR codes. sendCallback builds a "callback" command
 * carrying the error ordinal. Only the "toast" function does anything; it shows a Toast and then
 * reports back through ToastTimerTask.
 */
package app.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    ResultCallback callback;
    private Context context;

    public JsBridge(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void dispatch(String json) {
        String clientId = null;
        try {
            JSONObject root = new JSONObject(json);
            clientId = root.getString("clientId");
            // An empty clientId drops the message without any reply, since no callback could be
            // addressed.
            if (!TextUtils.isEmpty(clientId)) {
                // A missing or non-object param makes getJSONObject throw, which the catch below
                // turns into RUNTIME_ERROR for the already read clientId.
                Object paramObject = root.getJSONObject("param");
                JSONObject param = paramObject instanceof JSONObject ? (JSONObject) paramObject : null;
                String func = root.getString("func");
                String bundleName = root.getString("bundleName");
                JsCommand command = new JsCommand("call");
                command.setBundleName(bundleName);
                command.setFunc(func);
                command.setParams(param);
                command.setClientId(clientId);
                execute(command);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // RUNTIME_ERROR is sent only when clientId was read before the failure; a message
            // without a readable clientId gets no reply.
            if (!TextUtils.isEmpty(clientId)) {
                try {
                    sendCallback(clientId, ErrorCode.RUNTIME_ERROR, true);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public void execute(JsCommand jsCommand) throws JSONException {
        if (jsCommand != null) {
            if (TextUtils.isEmpty(jsCommand.getFunc())) {
                sendCallback(jsCommand.getClientId(), ErrorCode.INVALID_PARAMETER, true);
            } else {
                runOnMainThread(new CommandRunner(this, jsCommand));
            }
        }
    }

    final void sendCallback(String clientId, ErrorCode errorCode, boolean callbackImmediately) throws JSONException {
        if (!TextUtils.isEmpty(clientId)) {
            JSONObject params = new JSONObject();
            // The code travels as its ordinal: INVALID_PARAMETER, for example, becomes
            // {"error":2}.
            params.put("error", errorCode.ordinal());
            JsCommand command = new JsCommand("callback");
            command.setParams(params);
            command.setClientId(clientId);
            // Immediate callbacks go to onResult on the calling thread; otherwise the command
            // passes through execute like any other.
            if (callbackImmediately) {
                this.callback.onResult(command);
            } else {
                execute(command);
            }
        }
    }

    private static void runOnMainThread(Runnable runnable) {
        if (runnable != null) {
            // On the main thread the runnable runs inline; from any other thread it is posted to a
            // main-looper Handler and runs later.
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }

    final ErrorCode handleCommand(JsCommand command) {
        if (command == null) {
            // A null command and every func other than "toast" yield NONE_ERROR, so CommandRunner
            // sends no callback for them.
            return ErrorCode.NONE_ERROR;
        }
        if ("toast".equals(command.getFunc())) {
            showToast(command);
        }
        return ErrorCode.NONE_ERROR;
    }

    private void showToast(JsCommand command) {
        JSONObject params = command.getParams();
        // optString and optInt give "" and 0 for missing keys, so a toast without params shows
        // empty text for the short duration.
        String content = params.optString("content");
        int duration = params.optInt("duration");
        int len = 0;
        // A duration of 2500 or more picks 1 (Toast.LENGTH_LONG) and anything less picks 0
        // (LENGTH_SHORT); for example, 3000 gives 1 and 2000 gives 0.
        if (duration >= 2500) {
            len = 1;
        }
        Toast.makeText(this.context, content, len).show();
        // Reports the toast back to the page through a callback command.
        final TimerTask toastCallBackTask = new ToastTimerTask(this, command);
        final Timer timer = new Timer();
        // The wrapper runs ToastTimerTask on the Timer's own thread and cancels the Timer
        // afterwards so that thread ends; the delay is len, so 0 or 1 millisecond.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    toastCallBackTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, len);
    }
}
