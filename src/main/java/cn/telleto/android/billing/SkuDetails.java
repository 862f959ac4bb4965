/*
 * Parses one product listing from its JSON string into text fields and keeps the string for
 * toString; Inventory stores these keyed by getProductId.
 */
package cn.telleto.android.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
    String productId;
    String type;
    String price;
    String title;
    String description;
    String originalJson;

    /**
     * Throws JSONException for text that is not a JSON object. Each missing key leaves its field
     * as an empty string, and price is kept as the text given, not as a number.
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        originalJson = jsonSkuDetails;
        JSONObject object = new JSONObject(originalJson);
        productId = object.optString("productId");
        type = object.optString("type");
        price = object.optString("price");
        title = object.optString("title");
        description = object.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + originalJson;
    }
}
