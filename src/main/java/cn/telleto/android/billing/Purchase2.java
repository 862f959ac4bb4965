/*
 * Parses one purchase record from its JSON string and keeps that string together with its
 * signature and an optional public key. toBase64Json bundles those three values into one Base64
 * string; Inventory stores purchases keyed by getProductId.
 */
package cn.telleto.android.billing;

import android.util.Base64;

import cn.telleto.android.digitize.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public class Purchase2 {
    String orderId;
    String packageName;
    String productId;
    long purchaseTime;
    int purchaseState;
    String developerPayload;
    String token;
    String originalJson;
    String signature;
    /**
     * Not set by the constructor; stays null until setBase64PublicKey is called.
     */
    private String base64PublicKey;

    public String getBase64PublicKey() {
        return base64PublicKey;
    }

    public void setBase64PublicKey(String base64PublicKey) {
        this.base64PublicKey = base64PublicKey;
    }

    /**
     * Throws JSONException when originalJson is not a JSON object. Missing keys give empty strings
     * for the text fields and 0 for purchaseTime and purchaseState.
     */
    public Purchase2(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        JSONObject object = new JSONObject(this.originalJson);
        orderId = object.optString("orderId");
        packageName = object.optString("packageName");
        productId = object.optString("productId");
        purchaseTime = object.optLong("purchaseTime");
        purchaseState = object.optInt("purchaseState");
        developerPayload = object.optString("developerPayload");
        // Falls back to purchaseToken when token is absent: for {"purchaseToken":"abc"} the token
        // is "abc", and with neither key it is empty.
        token = object.optString("token", object.optString("purchaseToken"));
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() { return signature; }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson;
    }

    /**
     * The setters change only the parsed fields, while toString and toBase64Json still use
     * originalJson. After setProductId("x"), getProductId returns "x" but the JSON keeps the old
     * id.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String toBase64Json() {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so an unset public key is left out
            // of the bundle.
            object.put("base64_public_key", base64PublicKey);
            object.put("signed_data", originalJson);
            object.put("signature", signature);
        } catch (Exception e) {
            Logger.logException("Purchase", e);
        }
        // Base64.DEFAULT inserts line breaks, so long output spans several lines.
        return Base64.encodeToString(object.toString().getBytes(), Base64.DEFAULT);
    }
}
