package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.pay.PayView;

/**
 * Receives callbacks from the payment flow and turns each into changes on the trade activity:
 * hiding or showing the loading prompt, passing order data on, and opening result or error
 * dialogs. Most callbacks hide the current prompt first and record a page event with an empty
 * name.
 */
class ProductTradeListener implements PayView{

    final ProductTradeActivity activity;

    ProductTradeListener(ProductTradeActivity var1) {
        this.activity = var1;
    }

    @Override
    public void onPayStart() {
        Logger.log(ProductTradeActivity.TAG, "onPrepareStart");
        activity.dismissLoading();
        // restoreOrder selects the restore tip instead of the normal tip. It is cleared below, so
        // it affects only one start.
        if(activity.restoreOrder) {
            activity.showLoading(R.string.trade_restore_tip);
        } else {
            activity.showLoading(R.string.trade_tip);
        }

        activity.restoreOrder = false;
        StatisticsManager.getInstance().recordPage("");
    }

    @Override
    public void onPayCancel() {
        Logger.log(ProductTradeActivity.TAG, "onPrepareEnd");
        activity.dismissLoading();
    }

    @Override
    public void onPayData(String data) {
        Logger.log(ProductTradeActivity.TAG, "onTradeSucceed");
        activity.dismissLoading();
        // The raw order string is passed to handleOrder after the prompt has been hidden.
        activity.handleOrder(data);
        StatisticsManager.getInstance().recordPage("");
    }

    @Override
    public void onPayRetry() {
        Logger.log(ProductTradeActivity.TAG, "onTradeSignFailed");
        activity.dismissLoading();
        StatisticsManager.getInstance().recordPage("");
    }

    @Override
    public void onPayVerify() {
        Logger.log(ProductTradeActivity.TAG, "onTradeFailed");
        activity.dismissLoading();
        StatisticsManager.getInstance().recordPage("");
    }

    @Override
    public void onPayFinish() {
        Logger.log(ProductTradeActivity.TAG, "onTradeCancel");
        StatisticsManager.getInstance().recordPage("");
        activity.dismissLoading();
    }

    @Override
    public void onPayCode(int code) {
        StatisticsManager.getInstance().recordPage("");
        int type;
        // Codes map to dialog types as 1→3, 2→5, 3→4, 4→6, 5→7, 7→8 and 8→9. For example, code 3
        // hides the prompt and calls showTradeResultDialog(4). Code 6 and unlisted codes show
        // nothing and leave the loading prompt visible.
        switch(code) {
            case 1:
                type = 3;
                activity.dismissLoading();
                activity.showTradeResultDialog(type);
                break;
            case 2:
                type = 5;
                activity.dismissLoading();
                activity.showTradeResultDialog(type);
                break;
            case 3:
                type = 4;
                activity.dismissLoading();
                activity.showTradeResultDialog(type);
                break;
            case 4:
                type = 6;
                activity.dismissLoading();
                activity.showTradeResultDialog(type);
                break;
            case 5:
                type = 7;
                activity.dismissLoading();
                activity.showTradeResultDialog(type);
                break;
            case 6:
            default:
                break;
            case 7:
                type = 8;
                activity.dismissLoading();
                activity.showTradeResultDialog(type);
                break;
            case 8:
                type = 9;
                activity.dismissLoading();
                activity.showTradeResultDialog(type);
        }

    }

    @Override
    public void onPayError(int code) {
        activity.dismissLoading();
        // productName is parsed with Double.valueOf, so it must hold a numeric string. Otherwise a
        // NumberFormatException leaves the method before the wait prompt appears.
        com.umeng.a.b.a_2.a(Double.valueOf(activity.productName).doubleValue(), "", 1, Double.valueOf(activity.productName).doubleValue(), code);
        StatisticsManager.getInstance().recordPage("");
        // After an error, the loading prompt is shown again with the wait text instead of staying
        // hidden.
        activity.showLoading(R.string.trade_wait);
    }

    @Override
    public void onPayMessage(String msg) {
        // Unlike the other callbacks, this one does not hide the loading prompt before showing the
        // error.
        activity.showErrorDialog(msg);
        StatisticsManager.getInstance().recordPage("");
    }
}
