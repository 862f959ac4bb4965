/*
 * Runs one JsCommand through JsBridge.handleCommand and sends any code other than NONE_ERROR
 * straight back to the command's client id through sendCallback.
 */
package app.jsbridge;

import org.json.JSONException;

class CommandRunner implements Runnable {
    final JsBridge bridge;
    final JsCommand command;

    CommandRunner(JsBridge bridge, JsCommand command) {
        this.bridge = bridge;
        this.command = command;
    }

    @Override
    public void run() {
        ErrorCode errorCode = this.bridge.handleCommand(this.command);
        if (errorCode != ErrorCode.NONE_ERROR) {
            try {
                this.bridge.sendCallback(this.command.getClientId(), errorCode, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
