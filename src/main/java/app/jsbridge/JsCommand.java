package app.jsbridge;

import org.json.JSONObject;

/**
 * One bridge message: a "call" from the page (func of bundleName with params) or a "callback"
 * answer (params only), matched to its request by clientId.
 */
public class JsCommand {
    private final String type;
    private String clientId;
    private String func;
    private String bundleName;
    private JSONObject params;

    public JsCommand(String type) {
        this.type = type;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }
}
