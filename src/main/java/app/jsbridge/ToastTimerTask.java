/*
 * Builds a "callback" command whose params hold toastCallBack set to the string "true" for the
 * toast command's client id. It hands the command directly to the bridge's ResultCallback on
 * whatever thread runs the task, the Timer thread in JsBridge.showToast.
 */
package app.jsbridge;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

class ToastTimerTask extends TimerTask {
    final JsBridge bridge;
    final JsCommand command;

    ToastTimerTask(JsBridge bridge, JsCommand command) {
        this.bridge = bridge;
        this.command = command;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            params.put("toastCallBack", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsCommand cmd = new JsCommand("callback");
        cmd.setClientId(this.command.getClientId());
        cmd.setParams(params);
        this.bridge.callback.onResult(cmd);
    }
}
