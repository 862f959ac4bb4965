package cn.telleto.android.billing;

import android.util.Base64;

import cn.telleto.android.digitize.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents an in-app billing store. After being filled in the object
 * can be queried for the availability of products and their purchase status.
 */
public class Inventory {
    /** Logger tag */
    private static final String TAG = Inventory.class.getSimpleName();

    /** Map of SKU information */
    Map skuDetails = new HashMap();

    /** Map of purchase information */
    Map purchases = new HashMap();

    ArrayList ownedSkus = null;
    ArrayList signatures = null;
    ArrayList signedData = null;

    private String base64PublicKey;

    Inventory() {
    }


    /**
     * Gets the details for the given SKU.
     *
     * @param sku The SKU of the item to get the information about.
     * @return The information regarding the SKU if it exists, otherwise null.
     */
    public SkuDetails getSkuDetails(String sku) {
        return (SkuDetails) skuDetails.get(sku);
    }


    /**
     * Gets the purchase information for the given SKU.
     *
     * @param sku The SKU of the item to get the information about.
     * @return The information regarding the SKU if it exists, otherwise null.
     */
    public Purchase2 getPurchase(String sku) {
        return (Purchase2) purchases.get(sku);
    }


    /**
     * Checks whether the given SKU is purchased.
     *
     * @param sku The SKU of the item to get the information about.
     * @return If the sku has been purchased.
     */
    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }


    /**
     * Checks whether the given SKU has details, in other words whether fetching details
     * was successful.
     *
     * @param sku The SKU of the item to get the information about.
     * @return If the sku has details.
     */
    public boolean hasSkuDetails(String sku) {
        return skuDetails.containsKey(sku);
    }


    /**
     * Erase a purchase from the inventory. If the sku is not purchased, does nothing.
     *
     * @param sku The SKU of the item to erase.
     */
    public void erasePurchase(String sku) {
        if (purchases.containsKey(sku))
            purchases.remove(sku);
    }

    // we don't expose the raw details;  you can get that through SkuDetails

    /**
     * Get a list of SKUs that have been purchased.
     *
     * @return the List of purchased product SKUs.
     */
    List getPurchasedSkus() {
        return new ArrayList(purchases.keySet());
    }

    /**
     * Gets a list of purchases.
     *
     * @return the List of purchased product.
     */
    List getAllPurchases() {
        return new ArrayList(purchases.values());
    }

    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getProductId(), details);
    }

    void addPurchase(Purchase2 purchase) {
        purchases.put(purchase.getProductId(), purchase);
    }

    public void setOwnedSkus(ArrayList ownedSkus) {
        this.ownedSkus = ownedSkus;
    }

    public void setSignatures(ArrayList signatures) {
        this.signatures = signatures;
    }

    public void setSignedData(ArrayList signedData) {
        this.signedData = signedData;
    }

    public ArrayList getSignedData() {
        return signedData;
    }

    public ArrayList getOwnedSkus() {
        return ownedSkus;
    }

    public ArrayList getSignatures() {
        return signatures;
    }

    public boolean isSkuOwned(String sku) {
        if (ownedSkus != null && sku!= null) {
            for (Object ownedSku: ownedSkus) {
                if (sku.equals((String) ownedSku))
                    return true;
            }
        }
        return false;
    }

    public String getBase64PublicKey() {
        return base64PublicKey;
    }

    public void setBase64PublicKey(String base64PublicKey) {
        this.base64PublicKey = base64PublicKey;
    }

    public String toBase64Json() {
        JSONObject object = new JSONObject();
        try {
            JSONArray signedDataArray = new JSONArray(signedData);
            JSONArray signaturesArray = new JSONArray(signatures);
            JSONArray ownedSkuArray = new JSONArray(ownedSkus);

            object.put("base64_public_key", base64PublicKey);
            object.put("signed_data_array", signedDataArray);
            object.put("signature_array", signaturesArray);
            object.put("owned_data_array", ownedSkuArray);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }

        return Base64.encodeToString(object.toString().getBytes(), Base64.DEFAULT);
    }

}
