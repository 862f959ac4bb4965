/*
 * Unlocks a product license. The user enters a code, which is sent with the stored account's auth
 * token as HTTP request 21. The reply arrives through the HttpCallback methods. On success, the
 * screen opens MainActivity, or shows a bind-phone dialog first when the account has no bound
 * phone. A login result reloads the account and refreshes the account row. While the loading
 * indicator shows, the back key cancels the request in flight.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class LicenseActivity extends NavbarActivity implements HttpCallback{
    
    /**
     * A login returning RESULT_OK with this code reloads the account from LocalDao.
     */
    private static final int REQUEST_LOGIN = 1;
    
    private TextView accountName;
    private View accountDetail;
    private EditText licenseInput;
    private Button unlockButton;
    private TextView licenseIntro;
    private LicenseClickListener clickListener;
    /**
     * Null when no user is stored; then the account row is hidden and the request is sent with a
     * null auth.
     */
    private AccountInfo account;
    Dialog bindPhoneDialog = null;
    
    /**
     * Kept so the back key can cancel the request; both callbacks clear it.
     */
    private HttpRequestTask licenseRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license);
        account = LocalDao.getUserInfo();
        // onDetailLoaded must run first because onScrollIdle uses the views and clickListener it
        // assigns.
        onDetailLoaded();
        onScrollIdle();
        StatisticsManager.getInstance().recordPage("p10");
    }
    
    private void onDetailLoaded() {
        setTitleResource(R.string.product_license_unlock);
        accountName = (TextView) findViewById(R.id.account_name);
        accountDetail = findViewById(R.id.account_detail);
        licenseInput = (EditText) findViewById(R.id.license);
        unlockButton = (Button) findViewById(R.id.license_unlock);
        
        clickListener = new LicenseClickListener(this);
        
        if(account != null) {
            accountName.setText(account.userName);
            accountDetail.setOnClickListener(null);
            accountDetail.setVisibility(View.VISIBLE);
        } else {
            accountDetail.setVisibility(View.GONE);
        }
        licenseIntro = (TextView) findViewById(R.id.license_intro);
        // Set whether or not an account exists, replacing the null listener set above; when
        // account is null the row is hidden anyway.
        accountDetail.setOnClickListener(clickListener);
        unlockButton.setOnClickListener(clickListener);
        setTitleViewClickListener(clickListener);
    }
    
    /**
     * 数据源组装
     */
    private void onScrollIdle() {
        if(account != null) {
            accountName.setText(account.userName);
            accountDetail.setOnClickListener(clickListener);
            accountDetail.setVisibility(View.VISIBLE);
        } else {
            accountDetail.setVisibility(View.GONE);
        }
    }
    
    /**
     * The checks run in order: empty input shows the license tip, no network shows a warning, and
     * only then are the loader and request started.
     */
    final void onSuggestionScrolled() {
        String input = licenseInput.getText().toString();
        if(TextUtils.isEmpty(input)) {
            DialogUtil.getInstance().showToastResource(this, R.string.trade_license_tip, 1000);
        } else if(!NetworkUtils.isAnyNetworkConnected()) {
            DialogUtil.getInstance().showToastResource(this, R.string.no_network, 1000);
        } else {
            showLoading(R.string.wait);
            String auth = null;
            if(account != null) {
                auth = account.auth;
            }
            // ID 21 matches the case handled in both callbacks; the input is sent as typed,
            // without trimming.
            licenseRequest = new HttpRequestTask(21, new Object[]{auth, input}, this);
            licenseRequest.start("");
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; super is called in every case.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUEST_LOGIN:
                    account = LocalDao.getUserInfo();
                    onScrollIdle();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stored in a package-visible field, and its buttons share clickListener, so the listener can
     * tell them apart and reach the dialog.
     */
    private void onPrevious() {
        bindPhoneDialog = new Dialog(LicenseActivity.this , R.style.MyDialog);
        View dialog_content = View.inflate(LicenseActivity.this, R.layout.dialog_bindphone, null);
        bindPhoneDialog.setContentView(dialog_content);
        bindPhoneDialog.setCancelable(false);//不能按返回关闭
        bindPhoneDialog.show();
        Button sure = (Button) dialog_content.findViewById(R.id.sureBtn);
        Button cancel = (Button) dialog_content.findViewById(R.id.cancelBtn);
        sure.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    void openMainActivity(boolean bindPhone) {
        Intent the_intent = new Intent();
        the_intent.setClass(this, MainActivity.class);
        the_intent.putExtra("extra_for_home", false);
        // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities above
        // it; finish then closes this screen too.
        the_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        the_intent.putExtra("bindPhone", bindPhone);//是否绑定手机号码
        startActivity(the_intent);
        finish();//关闭此页面
    }

    @Override
    public void OnHttpResponse(int httpID, HttpResult result) {
        // Cleared first, so a later back press does not cancel a request that has already
        // finished.
        licenseRequest = null;
        switch(httpID) {
            case 21:
                dismissLoading();
                // result.data is read as a String and shown on success and failure alike.
                DialogUtil.getInstance().showToast(getApplicationContext(), (String)result.data, 1000);
                if(AccountBusiness.okStatus.equals(result.status)) {
                    StatisticsManager.getInstance().recordPage("p11");
                    if (account == null) {
                        openMainActivity(false);
                    } else {
                        //未绑定手机号码
                        if(StringUtils.isEmpty(account.bindPhone)) {
                            onPrevious();
                        } else {
                            openMainActivity(false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void OnHttpError(int httpID) {
        licenseRequest = null;
        // The loader is dismissed for every ID, but the failure page and toast apply only to
        // request 21.
        dismissLoading();
        switch(httpID) {
            case 21:
                StatisticsManager.getInstance().recordPage("p12");
                DialogUtil.getInstance().showToastResource(getApplicationContext(), R.string.trade_license_active_fail1, 1000);
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is always consumed here. While loading, it only dismisses the loader and cancels
        // the request, leaving the screen open.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(isLoadingShown()) {
                dismissLoading();
                if(licenseRequest != null) {
                    licenseRequest.cancelRequest();
                    licenseRequest = null;
                }
            } else {
                finish();
            }
            handled = true;
        }
        if(!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
