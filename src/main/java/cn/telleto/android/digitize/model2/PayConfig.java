/*
 * Holds merchant payment settings together with three lists of pay methods, and cuts those lists
 * down to methods usable on the current device. filterEnabledPayTypes works on enabledPayTypes,
 * which holds String keys, and filterPayChannels works on payChannels, which holds KeyValue pairs.
 * Both remove entries in place through the iterator, so the stored list itself shrinks and that
 * same list is returned. An entry survives only when a drawable named "trade_" plus its key
 * exists, and for the keys "ydpay", "wxpay" and "googleplay" the matching service check must also
 * pass. allPayTypes is never filtered.
 */
package cn.telleto.android.digitize.model2;

import android.app.Activity;
import android.content.pm.PackageInfo;

import cn.telleto.android.digitize.setting.WeChatShare;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.purchase.YdPaySetting;

import java.util.Iterator;
import java.util.List;

/**
 * 封装支付配置。
 */
public class PayConfig {

    private String merchantId = null;

    private String merchantKey = null;

    private String notifyUrl = null;

    private String returnUrl = null;

    private String sellerAccount = null;

    private String publicKey = null;

    /**
     * 所有支付方式。
     */
    private List allPayTypes = null;

    /**
     * 可用支付方式。
     */
    private List enabledPayTypes = null;

    /**
     * 支付通道。
     */
    private List payChannels = null;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getSellerAccount() {
        return sellerAccount;
    }

    public void setSellerAccount(String sellerAccount) {
        this.sellerAccount = sellerAccount;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public List getAllPayTypes() {
        return allPayTypes;
    }

    public void setAllPayTypes(List allPayTypes) {
        this.allPayTypes = allPayTypes;
    }

    public List getEnabledPayTypes() {
        return enabledPayTypes;
    }

    public void setEnabledPayTypes(List enabledPayTypes) {
        this.enabledPayTypes = enabledPayTypes;
    }

    public List getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(List payChannels) {
        this.payChannels = payChannels;
    }

    /**
     * 从enabledPayTypes中移除当前不可用的支付方式。
     *
     * @param context 当前Activity。
     * @return 过滤后的enabledPayTypes。
     */
    public List filterEnabledPayTypes(Activity context) {
        boolean exist;
        // enabledPayTypes must be set before this call, because the method has no null check on
        // it.
        for (Iterator iterator = enabledPayTypes.iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            exist = true;
            // 有对应的资源吗
            if (0 == ResourceIdCache.getDrawableId(context, "trade_" + key)) {
                exist = false;
            } else if (exist) {
                // 服务可用吗
                if ("ydpay".equals(key)) {
                    // Only three keys get a service check; any other key that has a drawable
                    // stays.
                    exist = YdPaySetting.isAvailable(context);
                } else if ("wxpay".equals(key)) {
                    exist = WeChatShare.isInstalled(context);
                } else if ("googleplay".equals(key)) {
                    exist = hasGooglePlay(context);
                }
            }
            // 更新列表
            if (!exist) {
                // Removing through the iterator keeps the loop valid while the list shrinks, and
                // the list must support removal, otherwise UnsupportedOperationException is
                // thrown.
                iterator.remove();
            }
        }
        return enabledPayTypes;
    }

    /**
     * 从payChannels中移除当前不可用的支付通道。
     *
     * @param context 当前Activity。
     * @return 过滤后的payChannels。
     */
    public List filterPayChannels(Activity context) {
        boolean exist;
        // A null payChannels is returned unchanged as null.
        if (null != payChannels) {
            for (Iterator iterator = payChannels.iterator(); iterator.hasNext(); ) {
                KeyValue pair = (KeyValue) iterator.next();
                exist = true;
                // 有对应的资源吗
                if (0 == ResourceIdCache.getDrawableId(context, "trade_" + pair.getKey())) {
                    exist = false;
                } else if (exist) {
                    // 服务可用吗
                    if ("ydpay".equals(pair.getKey())) {
                        exist = YdPaySetting.isAvailable(context);
                    } else if ("wxpay".equals(pair.getKey())) {
                        exist = WeChatShare.isInstalled(context);
                    } else if ("googleplay".equals(pair.getKey())) {
                        exist = hasGooglePlay(context);
                    }
                }
                // 更新列表
                if (!exist) {
                    // This removes the KeyValue pair itself, so its value is dropped together with
                    // the key.
                    iterator.remove();
                }
            }
        }
        return payChannels;
    }

    /**
     * 判断当前设备是否安装了Google Play。
     *
     * @param context 当前Activity。
     * @return 已安装时为true。
     */
    private boolean hasGooglePlay(Activity context) {
        boolean result = false;
        // This scans every package the PackageManager reports as installed, with no extra flags.
        List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            PackageInfo pInfo = packageInfo.get(i);
            // The name is matched without regard to case, and the loop stops at the first match.
            if (pInfo.packageName.equalsIgnoreCase("com.android.vending")) {
                result = true;
                break;
            }
        }
        return result;
    }
}
