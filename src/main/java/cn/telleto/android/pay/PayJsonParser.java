/*
 * Turns server JSON replies for the payment flows into maps or JSON objects, keyed by the names
 * the response handlers later read. Each parser first records "status", and most also record
 * "msg". Content fields are copied only when status equals "succ" ignoring case, so callers must
 * check status before reading other keys. The org.json-based parsers create their map before
 * parsing, so on a JSONException they return a partly filled or empty map. The JsonHelper-based
 * parsers return null on any exception.
 */
package cn.telleto.android.pay;

import java.util.HashMap;
import java.util.Map;

import cn.telleto.android.digitize.parser.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJsonParser {
    /**
     * Joins content with quoted sign and sign_type fields. For content a=1, sign S and sign_type
     * RSA, the result is a=1&sign="S"&sign_type="RSA". A missing key or non-JSON text gives null.
     */
    public static String buildSignedPayData(String paydata) {
        String result = null;
        try {
            JSONObject obj = new JSONObject(paydata);
            StringBuilder sb = new StringBuilder();
            sb.append(obj.getString("content"));
            sb.append("&sign=\"").append(obj.getString("sign")).append("\"");
            sb.append("&sign_type=\"").append(obj.getString("sign_type")).append("\"");
            result = sb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads no msg. On success, orderNumber comes from a second JSON document stored as a string
     * under req. If req is not JSON text, the map is returned holding only status, respCode and
     * tn.
     */
    public static Map parseUnionPayResult(String response) {
        Map resultMap = null;
        try {
            resultMap = new HashMap();
            JSONObject resultObj = new JSONObject(response);
            String status = resultObj.getString("status");
            resultMap.put("status", status);
            if ("succ".equalsIgnoreCase(status)) {
                resultMap.put("respCode", resultObj.getString("respCode"));
                resultMap.put("tn", resultObj.getString("tn"));
                resultMap.put("orderNumber", new JSONObject(resultObj.getString("req")).getString("orderNumber"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * On success it copies six content fields. APPID, APPKEY, PayCode and APPDATA are stored under
     * lowercase keys, while PayCount keeps its case.
     */
    public static Map parseAppPayInfo(String response) {
        Map resultMap = null;
        try {
            resultMap = new HashMap();
            JSONObject resultObj = new JSONObject(response);
            String status = resultObj.getString("status");
            resultMap.put("status", status);
            resultMap.put("msg", resultObj.getString("msg"));
            if ("succ".equalsIgnoreCase(status)) {
                JSONObject contentObj = resultObj.getJSONObject("content");
                resultMap.put("appid", contentObj.getString("APPID"));
                resultMap.put("appkey", contentObj.getString("APPKEY"));
                resultMap.put("paycode", contentObj.getString("PayCode"));
                resultMap.put("orderid", contentObj.getString("orderid"));
                resultMap.put("PayCount", contentObj.getString("PayCount"));
                resultMap.put("appdata", contentObj.getString("APPDATA"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Any exception, whether from JsonHelper or from filling the map, gives null rather than a
     * partial map. On success it adds publicKey, productId and orderid.
     */
    public static Map parseOrderPublicKey(String response) {
        try {
            Map resultMap = new HashMap();
            JSONObject resultObj = JsonHelper.parseJsonObject(response);
            String status = JsonHelper.getString(resultObj, "status");
            resultMap.put("status", status);
            resultMap.put("msg", JsonHelper.getString(resultObj, "msg"));
            if ("succ".equalsIgnoreCase(status)) {
                JSONObject contentObj = JsonHelper.getJsonObject(resultObj, "content");
                resultMap.put("publicKey", JsonHelper.getString(contentObj, "publicKey"));
                resultMap.put("productId", JsonHelper.getString(contentObj, "productId"));
                resultMap.put("orderid", JsonHelper.getString(contentObj, "orderid"));
            }
            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The result is a JSONObject, which WeixinPayResponseHandler passes whole to wxPayHandler.pay.
     * Content fields keep their own names, and status and msg are copied whatever the status.
     */
    public static JSONObject parseWeixinPayRequest(String response) {
        try {
            JSONObject resultObj = new JSONObject();
            JSONObject requestObj = JsonHelper.parseJsonObject(response);
            String status = JsonHelper.getString(requestObj, "status");
            resultObj.put("status", status);
            resultObj.put("msg", JsonHelper.getString(requestObj, "msg"));
            if ("succ".equalsIgnoreCase(status)) {
                JSONObject contentObj = JsonHelper.getJsonObject(requestObj, "content");
                resultObj.put("appId", JsonHelper.getString(contentObj, "appId"));
                resultObj.put("partnerId", JsonHelper.getString(contentObj, "partnerId"));
                resultObj.put("prepayId", JsonHelper.getString(contentObj, "prepayId"));
                resultObj.put("nonceStr", JsonHelper.getString(contentObj, "nonceStr"));
                resultObj.put("timeStamp", JsonHelper.getString(contentObj, "timeStamp"));
                resultObj.put("packageValue", JsonHelper.getString(contentObj, "packageValue"));
                resultObj.put("sign", JsonHelper.getString(contentObj, "sign"));
                resultObj.put("orderid", JsonHelper.getString(contentObj, "orderid"));
            }
            return resultObj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On success it adds subject, orderid and paydata from content. UnionPayResponseHandler reads
     * paydata and orderid from this map.
     */
    public static Map parseUnionPayOrder(String response) {
        Map resultMap = null;
        try {
            resultMap = new HashMap();
            JSONObject resultObj = new JSONObject(response);
            String status = resultObj.getString("status");
            resultMap.put("status", status);
            resultMap.put("msg", resultObj.getString("msg"));
            if ("succ".equalsIgnoreCase(status)) {
                JSONObject contentObj = resultObj.getJSONObject("content");
                resultMap.put("subject", contentObj.getString("subject"));
                resultMap.put("orderid", contentObj.getString("orderid"));
                resultMap.put("paydata", contentObj.getString("paydata"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Returns false both for a non-succ status and for text that is not JSON or lacks status, so a
     * false result does not tell these cases apart.
     */
    public static boolean isSuccessResponse(String response) {
        try {
            return "succ".equalsIgnoreCase(new JSONObject(response).getString("status"));
        } catch (JSONException e) {
            return false;
        }
    }
}
