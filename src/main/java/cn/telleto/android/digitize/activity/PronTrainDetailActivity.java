/*
 * Shows the detail of one pronunciation entry in a web view. onCreate reads the type and key
 * extras and wraps the layout's WebView in a DictWebView. Each onResume wires the sound controller
 * and issues request 32770 with the argument type_key. On success the returned string is passed to
 * the DictWebView; a failed status or a request error shows a load-failure toast.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.webview.DictWebView;

/**
 * Main ui for displaying pron train detail.
 * 发音人物详情页面
 */
public class PronTrainDetailActivity extends NavbarActivity implements View.OnClickListener,
        HttpCallback {
    /**
     * Intent extras read in onCreate; together they form the request argument.
     */
    public static final String EXTRA_PRON_TYPE = "extra_pron_type";
    public static final String EXTRA_PRON_KEY = "extra_pron_key";
    
    private DictWebView dictWebView = null;
    private WebView webView = null;
    
    private HttpRequestTask httpRequest = null;
    
    private String pronType = null;
    private String pronKey = null;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pron_train_detail);

        pronType = getIntent().getStringExtra(EXTRA_PRON_TYPE);
        pronKey = getIntent().getStringExtra(EXTRA_PRON_KEY);
        
        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // soundController and userId are not declared in this class, so they come from a
        // superclass.
        dictWebView.setSoundListener(soundController);
        dictWebView.setCurrentWord(userId);
        // A new request is made on every resume, so returning to the screen reloads the detail;
        // with type "a" and key "b" the argument is "a_b". The URL passed to start is empty, and
        // the response is matched by its type code 32770.
        httpRequest = new HttpRequestTask(32770, new Object[]{pronType+"_"+pronKey}, this);
        httpRequest.start("");
        
    }

    @Override
    public void OnHttpResponse(int requestType, HttpResult result) {
        switch(requestType) {
        case 32770:
            if(result.status == AccountBusiness.okStatus){
                // For this request type a successful result carries the detail as a String.
                String detail = (String) result.data;
                dictWebView.showWord(detail);
            }else{
                
                DialogUtil.getInstance().showToastResource(this, R.string.study_pron_load_tip, 1000);
            }
            break;
        }
        
    }

    @Override
    public void OnHttpError(int requestType) {
        
        switch(requestType){
        case 32770:
            DialogUtil.getInstance().showToastResource(this, R.string.study_pron_load_tip, 1000);
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // back button
        case R.id.title_view:
            this.finish();
            break;
        }

    }

    /**
     * Initializes the title bar and the web view.
     */
    private void initViews() {
        initTitle();
        initWebView();
    }

    /**
     * Sets up the title bar.
     */
    private void initTitle() {
        setTitleResource(R.string.study_pron_text);
        setTitleViewClickListener(this);
    }

    /**
     * Runs in onCreate, so dictWebView exists before onResume uses it.
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        dictWebView = new DictWebView(this);
        dictWebView.bindWebView(webView);
    }
}
