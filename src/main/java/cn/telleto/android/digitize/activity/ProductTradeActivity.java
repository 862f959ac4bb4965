/*
 * Screen for buying or restoring a product license through a chosen payment channel. On create it
 * renders any pay config cached by TradeInfoLoader at once, then requests a fresh one with request
 * id 31 and renders again when the response arrives. Each render fills in the account name,
 * prices, an image pager with auto-scroll, and a grid of pay-channel items. Tapping an item stores
 * its position in selectedPayIndex, and the buy and restore buttons pass the KeyValue at that
 * index to a PayManager created once per activity. Listener classes call back into package-visible
 * methods such as handleOrder, showTradeResultDialog, showErrorDialog and selectPayType.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.adapter.ProductTradePagerAdapter;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.imagecache.AsyncImageView;
import cn.telleto.android.digitize.imagecache.ImageLoader;
import cn.telleto.android.digitize.model2.KeyValue;
import cn.telleto.android.digitize.model2.PayConfig;
import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DensityUtils;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TradeInfoLoader;
import cn.telleto.android.digitize.view.FlowLayout;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.pay.PayManager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ProductTradeActivity extends NavbarActivity implements HttpCallback {

    static final String TAG = ProductTradeActivity.class.getSimpleName();

    /**
     * The injected fields are assigned directly by ProductTradeActivity$$ViewInjector during
     * ButterKnife.inject in onCreate, so they must not be private. They are null before that call.
     */
    @InjectView(R.id.trade_layout)
    View tradeLayout;
    @InjectView(R.id.trade_viewpager_layout)
    View tradeViewpagerLayout;
    @InjectView(R.id.product_trade_pager)
    ViewPager mPager;
    @InjectView(R.id.product_trade_indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.account_detail)
    View mAccountView;
    @InjectView(R.id.trade_method_choose)
    FlowLayout tradeChooseView;
    @InjectView(R.id.trade_title)
    TextView tradeTitleText;
    @InjectView(R.id.account_name)
    TextView mAccountNameText;
    @InjectView(R.id.trade_soft_price)
    TextView softPriceText;
    @InjectView(R.id.trade_chn_price)
    TextView chnPriceText;
    @InjectView(R.id.trade_sm)
    TextView tradeSmText;
    @InjectView(R.id.to_call)
    TextView phoneText;
    @InjectView(R.id.service_time)
    TextView timeText;

    @InjectView(R.id.bug_unlock)
    Button mBuyBtn;
    @InjectView(R.id.license_unlock)
    TextView mLicenseBtn;
    @InjectView(R.id.trade_restore_order)
    TextView mRestoreBtn;

    /**
     * The adapter is created in onScrollIdle before any render, because onPrevious hands it the
     * image list.
     */
    ProductTradePagerAdapter pagerAdapter = null;
    /**
     * This one dialog is shared by showTradeResultDialog and showErrorDialog. Nothing in this
     * class clears it, so once either has built it, later calls to both methods do nothing.
     */
    Dialog errorDialog = null;
    Dialog bindPhoneDialog = null;
    String productName = null;
    private String softPrice = null;
    private String chnPrice = null;
    private String productTitle = null;
    private String buyNotice = null;
    private String promoNote = null;
    /**
     * Current pay config. It is first set from the cache and then replaced by a successful id-31
     * response, and each rendering method reads it as non-null.
     */
    private PayConfig licenseInfo = null;

    /**
     * Holds KeyValue entries from filterPayChannels. Each entry's position is also the view id
     * given to its item in tradeChooseView.
     */
    private List payTypes = null;
    private List imageUrls = null;
    /**
     * This is the position into payTypes of the highlighted channel. It is kept across re-renders
     * and changed only by selectPayType.
     */
    private int selectedPayIndex = 0;

    private int screenWidth = 0;
    private int screenHeight = 0;

    private PayManager payHelper;
    private HttpRequestTask httpRequest;
    private AccountInfo productInfo;
    boolean restoreOrder = false;    //购买、恢复的标志
    int currentPage = 0;
    /**
     * startAutoScroll sets this to false and stopAutoScroll sets it to true.
     */
    boolean pagerPaused = false;

    /**
     * The thread is created at most once. stopAutoScroll leaves the field set, so a later
     * startAutoScroll only clears pagerPaused.
     */
    private Thread autoScrollThread = null;

    Handler handler = new ProductTradeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_trade);
        // Views must be injected before onScrollIdle, which writes to tradeLayout and the other
        // bound views.
        ButterKnife.inject(this);
        onScrollIdle();
        Logger.info(TAG, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onEvent("h6");
        Logger.info(TAG, "onResume");
        // Each time the screen resumes while a PayManager exists, cancelWxPay is called on it.
        if (payHelper != null) {
            payHelper.cancelWxPay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult");
        // Results are forwarded to the pay helper first, so that payment channels started through
        // other activities can finish. This happens only if a payment was attempted.
        if (payHelper != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        // Stopping only raises pagerPaused; the scroll thread object is kept.
        stopAutoScroll();
        super.onStop();
        Logger.info(TAG, "onStop");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // While the loading indicator is up, Back cancels the pending request and releases the pay
        // helper. It returns true, so the activity is not closed by that press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoadingShown()) {
                dismissLoading();
                //取消请求
                if (httpRequest != null) {
                    httpRequest.cancelRequest();
                    httpRequest = null;
                }
                payHelper.release();
                return true;
            }
        }
        ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    @Override
    public void OnHttpResponse(int httpRequestId, HttpResult data) {
        // Id 31 is the pay-config request started in requestLicenseInfo. On ok status, data.data
        // is a PayConfig that replaces the cached one and triggers a full re-render.
        if (httpRequestId == 31) {
            if (AccountBusiness.okStatus.equalsIgnoreCase(data.status)) {
                licenseInfo = (PayConfig) data.data;
                if (licenseInfo != null) {
                    onSuggestionScrolled();
                }
            } else if (AccountBusiness.failStatus.equalsIgnoreCase(data.status)) {
                // On fail status, data.data is read as an Integer. Only the value 1 shows a
                // non-cancelable dialog whose confirm button is handled by
                // ProductTradeHomeClickListener. Other values are ignored.
                if ((Integer) data.data == 1) {
                    final Dialog dialog = new Dialog(this, R.style.MyDialog);
                    final View view = View.inflate(this, R.layout.dialog_trade_error, null);

                    dialog.setContentView(view);
                    dialog.setCancelable(false);

                    TextView title = (TextView) view.findViewById(R.id.dialog_title_text);
                    TextView dialogBody = (TextView) view.findViewById(R.id.trade_result);

                    title.setText(R.string.category_item_tip04);
                    dialogBody.setText(getString(R.string.trade_license_active_fail2));
                    view.findViewById(R.id.sureBtn).setOnClickListener(new ProductTradeHomeClickListener(this, dialog));

                    dialog.show();
                }
            }
        }
        // The request is cleared for every response, so that the next requestLicenseInfo or Back
        // press finds no request to cancel.
        httpRequest = null;
    }

    @Override
    public void OnHttpError(int httpRequestId) {
        // On a network error the loading indicator is dismissed for any request id, but the toast
        // appears only for the pay-config request.
        httpRequest = null;
        dismissLoading();
        if (httpRequestId == 31) {
            DialogUtil.getInstance().showToastResource(this, R.string.net_requesting_error, 1000);
        }
    }

    @OnClick({R.id.bug_unlock, R.id.trade_restore_order, R.id.title_view, R.id.right_text_btn, R.id.license_unlock})
    public void onClick(View v) {
        // restoreOrder is reset on every click and set to true only in the restore branch. Buy and
        // restore therefore call startPay with the same channel and differ only in this flag.
        restoreOrder = false;
        switch (v.getId()) {
            case R.id.title_view: //返回
                finish();
                break;
            case R.id.right_text_btn: //获取帮助
                StatisticsManager.getInstance().onEvent("g3");
                Intent intent = new Intent(this, HelpOrAboutActivity.class);
                intent.putExtra("extra_help_type", "txt/tradehelp.html");
                startActivity(intent);
                break;
            case R.id.bug_unlock: //买断
                StatisticsManager.getInstance().onEvent("g1");

                // getSelectedPayType returns the KeyValue at selectedPayIndex, or null when no
                // channels are loaded.
                startPay(getSelectedPayType());
                break;
            case R.id.trade_restore_order: //恢复
                restoreOrder = true;
                StatisticsManager.getInstance().onEvent("g1");

                startPay(getSelectedPayType());
                break;
            case R.id.license_unlock: //解锁码
                StatisticsManager.getInstance().onEvent("g2");

                Intent i = new Intent(this, LicenseActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    // ===========================内部方法================================//

    private void onScrollIdle() {

        // The screen size is measured first, because buildPayTypeViews and adjustPagerLayout size
        // their views from screenWidth.
        measureScreen();

        setTitleResource(R.string.trade_title);
        setRightTextResource(R.string.help);

        pagerAdapter = new ProductTradePagerAdapter(this);

        // The account is loaded before the cached render, because showAccountName and startPay
        // read productInfo.
        productInfo = LocalDao.getUserInfo();

        // The trade area stays hidden until some pay config is available. If there is no cache and
        // the request fails, it never appears.
        tradeLayout.setVisibility(View.GONE);

        licenseInfo = TradeInfoLoader.loadTradeInfo();
        if (licenseInfo != null) {
            // Cached data is rendered right away. requestLicenseInfo then fetches fresh data, and
            // that fetch may render the same views a second time.
            onSuggestionScrolled();
        }

        requestLicenseInfo();
    }

    /**
     * Requires licenseInfo to be non-null. It can run twice, once from cache and once from the
     * network, so each step overwrites or clears what the previous run set.
     */
    private void onSuggestionScrolled() {
        tradeLayout.setVisibility(View.VISIBLE);
        showAccountName();
        fillPriceInfo();

        // The text from getMerchantId becomes the title only when non-empty, so an empty value
        // keeps whatever the title view already shows.
        productTitle = licenseInfo.getMerchantId();
        if (!StringUtils.isEmpty(productTitle)) {
            tradeTitleText.setText(productTitle);
        }

        onPrevious();
        // onNext fills payTypes, so it must come before buildPayTypeViews and selectPayType, which
        // both iterate it.
        onNext();
        buildPayTypeViews();
        // This re-applies the previous selection, which is 0 the first time. If a refreshed list
        // is shorter than that index, no item ends up selected.
        selectPayType(selectedPayIndex);
    }

    private void onPrevious() {
        // The list from getAllPayTypes feeds the image pager. When it is empty the pager keeps its
        // earlier adapter, or has none.
        imageUrls = licenseInfo.getAllPayTypes();
        if (!StringUtils.isEmpty(imageUrls)) {
            adjustPagerLayout();
            pagerAdapter.setImages(imageUrls);
            mPager.setAdapter(pagerAdapter);
            mIndicator.setViewPager(mPager);
            // Auto-scroll is only attempted after the adapter holds the images, because
            // startAutoScroll checks the page count.
            startAutoScroll();
        }
    }

    private void onNext() {
        payTypes = licenseInfo.filterPayChannels(this);
    }

    private void buildPayTypeViews() {
        // Old items are removed first, because a second render would otherwise add a duplicate set
        // with the same ids 0..n-1.
        tradeChooseView.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Two items fit per row. For example, with screenWidth 1080 and dip2px returning 60 for 20
        // dip, each item is 540 - 60 = 480 px wide.
        lp.width = screenWidth / 2 - DensityUtils.dip2px(this, 20.0F);
        lp.height = DensityUtils.dip2px(this, 60.0F);

        if (payTypes != null) {
            for (int i = 0; i < payTypes.size(); i++) {
                View v = View.inflate(this, R.layout.trade_type_item, null);
                v.findViewById(R.id.trade_pay_image).setBackgroundResource(
                        ResourceIdCache.getDrawableId(this, "trade_" + ((KeyValue) payTypes.get(i)).getKey()));
                // The item's position becomes its view id. selectPayType later finds the item by
                // that id, and the click listener can use it as the index.
                v.setId(i);
                v.setOnClickListener(new ProductTradeRestoreClickListener(this));
                tradeChooseView.addView(v, lp);
            }
        }
    }

    void selectPayType(int selectIndex) {
        View v;
        if (payTypes != null) {
            for (int i = 0; i < payTypes.size(); i++) {
                // This lookup depends on buildPayTypeViews having created an item with id i for
                // every index in payTypes.
                v = tradeChooseView.findViewById(i).findViewById(R.id.trade_pay_radiobtn);
                if (i == selectIndex) {
                    v.setSelected(true);
                    selectedPayIndex = i;
                } else {
                    v.setSelected(false);
                }
            }
        }
    }

    private void showAccountName() {
        if (productInfo != null) {
            // Long names are cut to 25 characters plus "...". For example, a 30-character name is
            // shown as its first 25 characters followed by the ellipsis, 28 characters in all.
            if (productInfo.userName.length() > 25) {
                String s = productInfo.userName.substring(0, 25);
                mAccountNameText.setText(s + "...");
            } else {
                mAccountNameText.setText(productInfo.userName);
            }
            mAccountView.setVisibility(View.VISIBLE);
        } else {
            // Without a logged-in account the whole account row is hidden.
            mAccountView.setVisibility(View.GONE);
        }
    }

    private void startPay(KeyValue keyValue) {
        if (!NetworkUtils.isAnyNetworkConnected()) {
            DialogUtil.getInstance().showToastResource(this, R.string.no_network, 1000);
        } else {
            // The pay helper is created on the first payment attempt and reused afterwards. It
            // receives productInfo.uid, or null when no account is loaded.
            if (payHelper == null) {
                String payUrl = productInfo != null ? productInfo.uid : null;
                payHelper = new PayManager(payUrl);
                payHelper.setListener(new ProductTradeListener(this));
            }
            // A statistics event is logged for each known channel key. Other keys log nothing but
            // are still paid through.
            if ("ydpay".equals(keyValue.getKey())) {
                StatisticsManager.getInstance().onEvent("p18");

            } else if ("alipay".equals(keyValue.getKey())) {
                StatisticsManager.getInstance().onEvent("p5");

            } else if ("upay".equals(keyValue.getKey())) {
                StatisticsManager.getInstance().onEvent("p6");

            } else if ("googleplay".equals(keyValue.getKey())) {
                StatisticsManager.getInstance().onEvent("p7");

            } else if ("wxpay".equals(keyValue.getKey())) {
                StatisticsManager.getInstance().onEvent("p17");

            }
            // The parameters must be set before pay, which starts the flow for the chosen channel.
            payHelper.setPayParams(keyValue);
            payHelper.pay(this);
        }
    }

    void handleOrder(String orderId) {
        // Without an account the order id is stored locally under "order_id". With one, isBuy 1
        // is saved, and a missing phone leads to the bind dialog.
        if (productInfo == null) {
            LocalDao.saveOrderInfo(orderId, "order_id");
            goToMainActivity(false);
        } else {
            productInfo.isBuy = 1;
            // The purchase flag is persisted before deciding where to go, so it is stored whether
            // or not a phone is bound.
            LocalDao.replaceUserInfo(productInfo);
            if (!StringUtils.isEmpty(productInfo.bindPhone)) {
                goToMainActivity(false);
            } else { //绑定手机
                showBindPhoneDialog();
            }
        }
    }

    /**
     * The dialog is built only when errorDialog is null. Codes 0–3 keep the layout's default
     * title, codes 4–9 use tip01, and other codes leave the body text unset.
     */
    void showTradeResultDialog(int code) {
        if (errorDialog == null) {
            errorDialog = new Dialog(this, R.style.MyDialog);
            final View view = View.inflate(this, R.layout.dialog_trade_error, null);
            TextView dialogBody = (TextView) view.findViewById(R.id.trade_result);
            TextView title = (TextView) view.findViewById(R.id.dialog_title_text);
            errorDialog.setContentView(view);
            errorDialog.setCancelable(false);

            // The code is passed on to the confirm-button listener, so the listener can react to
            // the outcome that was shown.
            view.findViewById(R.id.sureBtn).setOnClickListener(new ProductTradeDialogClickListener(this, code));

            switch (code) {
                case 0:
                    dialogBody.setText(R.string.trade_result0);
                    break;
                case 1:
                    dialogBody.setText(R.string.trade_result1);
                    break;
                case 2:
                    dialogBody.setText(R.string.trade_result2);
                    break;
                case 3:
                    dialogBody.setText(R.string.trade_result3);
                    break;
                case 4:
                    title.setText(R.string.category_item_tip01);
                    dialogBody.setText(R.string.trade_result4);
                    break;
                case 5:
                    title.setText(R.string.category_item_tip01);
                    dialogBody.setText(R.string.trade_result5);
                    break;
                case 6:
                    title.setText(R.string.category_item_tip01);
                    dialogBody.setText(R.string.trade_result6);
                    break;
                case 7:
                    title.setText(R.string.category_item_tip01);
                    dialogBody.setText(R.string.trade_result7);
                    break;
                case 8:
                    title.setText(R.string.category_item_tip01);
                    dialogBody.setText(R.string.trade_result8);
                    break;
                case 9:
                    title.setText(R.string.category_item_tip01);
                    dialogBody.setText(R.string.trade_result9);
                    break;
            }
            errorDialog.show();
        }
    }

    void showErrorDialog(String error) {
        if (errorDialog == null) {
            errorDialog = new Dialog(this, R.style.MyDialog);
            final View view = View.inflate(this, R.layout.dialog_trade_error, null);
            TextView dialogBody = (TextView) view.findViewById(R.id.trade_result);
            TextView title = (TextView) view.findViewById(R.id.dialog_title_text);
            errorDialog.setContentView(view);
            errorDialog.setCancelable(false);

            view.findViewById(R.id.sureBtn).setOnClickListener(new ProductTradeLoginClickListener(this));

            title.setText(R.string.category_item_tip01);
            String defaultMsg = getString(R.string.trade_result11);
            // An empty error shows the generic trade_result11 text. Otherwise the error is
            // inserted into the trade_result10 format string.
            dialogBody.setText(StringUtils.isEmpty(error) ? defaultMsg : getString(R.string.trade_result10, error));
            errorDialog.show();
        }
    }

    private void showBindPhoneDialog() {
        // Unlike errorDialog, a new bind-phone dialog is built on every call. The sure and cancel
        // buttons are given to separate listeners.
        bindPhoneDialog = new Dialog(this, R.style.MyDialog);
        View view = View.inflate(this, R.layout.dialog_bindphone, null);
        bindPhoneDialog.setContentView(view);
        bindPhoneDialog.setCancelable(false);
        bindPhoneDialog.show();

        ((Button) view.findViewById(R.id.sureBtn)).setOnClickListener(new ProductTradeConfirmClickListener(this));

        ((Button) view.findViewById(R.id.cancelBtn)).setOnClickListener(new ProductTradeCancelClickListener(this));
    }

    void goToMainActivity(boolean isPay) {
        Intent i = new Intent();
        i.putExtra("extra_for_home", false);
        i.setClass(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity. finish() then makes sure
        // this screen is gone too.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The bindPhone extra carries the isPay argument. handleOrder passes false on both of its
        // paths.
        i.putExtra("bindPhone", isPay);
        startActivity(i);
        finish();
    }

    private void requestLicenseInfo() {
        if (!NetworkUtils.isAnyNetworkConnected()) {
            DialogUtil.getInstance().showToastResource(this, R.string.no_network, 1000);
        } else {
            // Any request still in flight is cancelled, so that only the newest id-31 response
            // updates the screen.
            if (httpRequest != null) {
                httpRequest.cancelRequest();
                httpRequest = null;
            }
            // The id 31 given here is the one OnHttpResponse and OnHttpError test for.
            httpRequest = new HttpRequestTask(31, this);
            httpRequest.start("");
        }
    }

    final KeyValue getSelectedPayType() {
        KeyValue kv = null;
        if (payTypes != null) {
            for (int i = 0; i < payTypes.size(); i++) {
                // Every pass reads the same element, so the result is the entry at
                // selectedPayIndex. It is null when payTypes is null or empty.
                kv = (KeyValue) payTypes.get(selectedPayIndex);
            }
        }
        return kv;
    }

    private void fillPriceInfo() {

        productName = licenseInfo.getReturnUrl();
        softPrice = licenseInfo.getMerchantKey();
        chnPrice = licenseInfo.getNotifyUrl();
        buyNotice = licenseInfo.getSellerAccount();
        buyNotice = licenseInfo.getSellerAccount();
        promoNote = licenseInfo.getPublicKey();

        tradeSmText.setText("购买说明：\n" + buyNotice);
        // Both price views are hidden first, and each branch shows only the ones it fills. This
        // keeps a re-render from leaving a stale promo price visible.
        softPriceText.setVisibility(View.GONE);
        chnPriceText.setVisibility(View.GONE);

        // With no promo price, only the software price is shown, in red. setFlags(0) clears any
        // strike-through left by an earlier render that had a promo price.
        if (StringUtils.isEmpty(chnPrice)) {
            softPriceText.clearComposingText();
            softPriceText.setVisibility(View.VISIBLE);
            softPriceText.setText(Html.fromHtml("软件价：<b><font color=#f03c3c>￥" + softPrice + "</font></b>"));
            softPriceText.getPaint().setFlags(0);
        } else {
            softPriceText.setVisibility(View.VISIBLE);
            chnPriceText.setVisibility(View.VISIBLE);
            softPriceText.setText(Html.fromHtml("原软件价：<b><font color=#aaaaaa>￥" + softPrice + "</font></b>"));
            // With a promo price, the software price turns grey and struck through, and the promo
            // price appears in red with promoNote in parentheses.
            softPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            chnPriceText.setText(Html.fromHtml("促销价：<h4><b><font color=#f03c3c>￥" + chnPrice + "</font></b></h4><font color=#aaaaaa>" + "(" + promoNote + ")</font>"));
        }
        phoneText.setText(AppSettings.getInstance().getServicePhone());
        timeText.setText(AppSettings.getInstance().getServiceTime());
    }

    private void adjustPagerLayout() {
        AsyncImageView image = new AsyncImageView(this);
        // The pager height comes from the first image's proportions, using the cached bitmap or a
        // bundled default when it is not yet loaded.
        image.imageUrl = (String) imageUrls.get(0);
        image.targetWidth = -1;
        image.targetHeight = -1;
        Bitmap bitmap = ImageLoader.getInstance().getBitmap(image);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trade_viewpager_default);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scrrenWidth = screenWidth - DensityUtils.dip2px(this, 8.0F);
        // The height is scaled to the screen width minus 8 dip. For example, a 640x320 bitmap with
        // an available width of 1056 gives 320 * 1056 / 640 = 528. Multiplying before dividing
        // keeps integer precision.
        height = height * scrrenWidth / width;
        tradeViewpagerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }


    private void measureScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private void startAutoScroll() {
        // Auto-scroll needs at least two pages. Otherwise only the flag is left untouched and no
        // thread is created.
        if (mPager != null && pagerAdapter.getCount() >= 2) {
            pagerPaused = false;
            if (autoScrollThread == null) {
                autoScrollThread = new Thread(new PagerAutoScrollRunnable(this));
                autoScrollThread.start();
            }
        }
    }

    private void stopAutoScroll() {
        pagerPaused = true;
    }


}
