/*
 * Builds a PayConfig from trade.json. loadTradeInfo prefers the copy in the JSON directory and
 * falls back to the bundled asset when the file is missing or empty. Either way, the outer
 * object's "content" field holds a second JSON string, which parseTradeInfo decodes into
 * PayConfig's fields and lists. The result is null when no text or content is found.
 */
package cn.telleto.android.digitize.tools;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.model2.KeyValue;
import cn.telleto.android.digitize.model2.PayConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeInfoLoader {
    public static PayConfig loadTradeInfo() {
        PayConfig payConfig = null;
        String tradeInfo = null;
        if (FileManagerTool.fileExists(FileManagerTool.getJsonDir() + "trade.json")) {
            tradeInfo = FileManagerTool.readFileText(FileManagerTool.getJsonDir() + "trade.json");
        }
        if (StringUtils.isEmpty(tradeInfo)) {
            // This fallback also runs when the downloaded file exists but reads as empty.
            tradeInfo = StringUtils.readAssetFile(DigitizeApplication.getInstance().getApplicationContext(), "json/trade.json");
        }
        if (!StringUtils.isEmpty(tradeInfo)) {
            JSONObject tradeInfoObject = JsonHelper.parseJsonObject(tradeInfo);
            // "content" is itself a JSON string, so the payload is parsed twice.
            String tradeInfoContent = JsonHelper.getString(tradeInfoObject, "content");
            payConfig = parseTradeInfo(tradeInfoContent);
        }
        return payConfig;
    }

    /**
     * Maps fixed JSON keys onto PayConfig setters exactly as written; the key names differ from
     * the setter names, so keep the pairs in sync with the data. The list of all pay types is
     * always set, possibly empty. The enabled types and the channels are set only when their
     * arrays are present, so otherwise those fields keep whatever PayConfig starts with.
     */
    public static PayConfig parseTradeInfo(String tradeInfoContent) {
        PayConfig payConfig = null;
        if (!StringUtils.isEmpty(tradeInfoContent)) {
            JSONObject tradeInfoObject = JsonHelper.parseJsonObject(tradeInfoContent);
            payConfig = new PayConfig();
            payConfig.setMerchantId(JsonHelper.getString(tradeInfoObject, "title"));
            payConfig.setMerchantKey(JsonHelper.getString(tradeInfoObject, "soft_price"));
            payConfig.setNotifyUrl(JsonHelper.getString(tradeInfoObject, "chn_price"));
            payConfig.setReturnUrl(JsonHelper.getString(tradeInfoObject, "price"));
            payConfig.setSellerAccount(JsonHelper.getString(tradeInfoObject, "sm"));
            payConfig.setPublicKey(JsonHelper.getString(tradeInfoObject, "chn_price_sm"));

            List<String> payTypes = new ArrayList<String>();
            // Every pay type comes from the "banners" array, one string per element, in array
            // order.
            JSONArray banners = JsonHelper.getJsonArray(tradeInfoObject, "banners");
            if (banners != null) {
                for (int i = 0; i < banners.length(); i++) {
                    String banner = JsonHelper.getStringAt(banners, i);
                    payTypes.add(banner);
                }
            }
            payConfig.setAllPayTypes(payTypes);

            List<String> ctypes = new ArrayList<String>();
            JSONArray ctypesArray = JsonHelper.getJsonArray(tradeInfoObject, "ctypes");
            if (ctypesArray != null) {
                for (int i = 0; i < ctypesArray.length(); i++) {
                    String type = JsonHelper.getStringAt(ctypesArray, i);
                    ctypes.add(type);
                }

                payConfig.setEnabledPayTypes(ctypes);
            }

            JSONArray paytypesArray = JsonHelper.getJsonArray(tradeInfoObject, "paytypes");
            if (paytypesArray != null) {
                List<KeyValue> payChannels = new ArrayList<KeyValue>();
                for (int i = 0; i < paytypesArray.length(); i++) {
                    JSONObject typeObject  = JsonHelper.getJsonObjectAt(paytypesArray, i);
                    // Elements that are not objects are skipped, so the channel list can be
                    // shorter than the array.
                    if(typeObject != null){
                        KeyValue keyValue = new KeyValue();
                        // Each channel pairs the "ctype" value as its key with the "paytype"
                        // value.
                        keyValue.setKey(JsonHelper.getString(typeObject, "ctype"));
                        keyValue.setValue(JsonHelper.getString(typeObject, "paytype"));
                        payChannels.add(keyValue);
                    }
                }

                payConfig.setPayChannels(payChannels);
            }

        }
        return payConfig;
    }
}
