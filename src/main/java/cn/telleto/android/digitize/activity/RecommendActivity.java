/*
 * Lists recommended apps and opens a download dialog for a tapped item. On create it shows cached
 * recommendations from recommend.xml at once and then refreshes them in the background. With no
 * cache it resets the stored recommend version to "0" and makes a blocking request behind a
 * loading dialog. Request type 11 is answered by OnHttpResponse or OnHttpError, which dismiss the
 * loading dialog and drop the request; on success each download URL gets device parameters before
 * the list is filled. The loading flag limits failure toasts to the blocking request, and back
 * while loading cancels the request instead of closing the screen.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.parser.OperationRecommendParser;
import cn.telleto.android.digitize.recommend.RecommendAdapter;
import cn.telleto.android.digitize.recommend.RecommendDownloadDialog;
import cn.telleto.android.digitize.recommend.RecommendItem;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class RecommendActivity extends NavbarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpCallback {

    private ListView listView;
    private RecommendAdapter adapter;
    /**
     * Replaced on each item click, so it refers to the most recently shown download dialog.
     */
    public RecommendDownloadDialog downloadDialog;
    /**
     * Points to the most recently created screen; it is assigned in onCreate and cleared in onDestroy.
     */
    public static RecommendActivity instance;
    /**
     * The single outstanding recommendation request; null when none is pending.
     */
    private HttpRequestTask httpRequest;
    
    /**
     * True only while a blocking request made without cached data is pending; it gates the failure
     * toasts.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recommend);
        listView = (ListView) findViewById(R.id.recommend_list);
        adapter = new RecommendAdapter(this);

        setTitleResource(R.string.setting_app_recommend);
        setTitleViewClickListener(this);
        instance = this;
        this.loadRecommendations();
        StatisticsManager.getInstance().recordPageView("i");
    }

    @Override
    protected void onDestroy() {
        if(httpRequest != null){
            httpRequest.cancelRequest();
            httpRequest = null;
        }
        // Cleared only if it still points to this screen, so a newer screen's reference survives.
        if(instance == this){
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // dismiss the loading dialog and cancel the pending request
            if (this.isLoadingShown()) {
                this.dismissLoading();
                if(httpRequest != null){
                    httpRequest.cancelRequest();
                    httpRequest = null;
                }
            }else{
                this.finish();
            }
            
            retVal = true;
        } else {
            retVal = super.onKeyDown(keyCode, event);
        }
        return retVal;
    }

    @Override
    public void OnHttpResponse(int requestType, HttpResult result) {
        
        this.dismissLoading();
        // Cleared before handling, so a later requestRecommendations has nothing to cancel.
        this.httpRequest = null;
        switch (requestType) {
        case 11:
            if(result.status == AccountBusiness.okStatus){
                List<RecommendItem> items = (List<RecommendItem>) result.data;
                
                // rewrite the url of each item.
                appendDeviceParamsToUrls(items);
                
                // The adapter is attached here as well because, with no cache, loadRecommendations
                // never attached it.
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                
                adapter.setItems(items);
            }else{
                // A failure during a background refresh of cached data stays silent because
                // loading is false then.
                if(loading){
                    DialogUtil.getInstance().showToastResource(this, R.string.recommend_load_failed_tip, 1000);
                }
            }
            loading = false;
            break;
        }
        
    }

    @Override
    public void OnHttpError(int requestType) {
        this.dismissLoading();
        this.httpRequest = null;
        switch (requestType) {
        case 11:
            if(loading){
                DialogUtil.getInstance().showToastResource(this, R.string.recommend_load_failed_tip, 1000);
            }
            loading = false;
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        RecommendItem item = (RecommendItem) adapter.getItem(position);
        downloadDialog = new RecommendDownloadDialog(this);
        downloadDialog.bind(item);
        downloadDialog.show();
    }

    /**
     * Shows the cached recommendations and requests the recommendations from server.
     */
    private void loadRecommendations() {
        // A null path means there is no cached file, which leads to the blocking request below.
        String path = FileManagerTool.getFilePath("recommend.xml", 5);
        
        if (path != null) {
            String xmlContent = FileManagerTool.readFileText(path);
            
            List<RecommendItem> items = OperationRecommendParser.parseRecommendations(xmlContent);
            
            // rewrite the url of each item.
            appendDeviceParamsToUrls(items);
                
            // The list is attached only when the cache yields items; the background request runs
            // either way.
            if(!StringUtils.isEmpty(items)){
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                
                adapter.setItems(items);
            }
            
            requestRecommendations(false);
            
        }else{
            // The stored version is reset to "0" before requestRecommendations reads it into the
            // request URL.
            AppSettings.getInstance().setRecommendVer("0");
            requestRecommendations(true);
            
        }
        
        
    }
    
    /**
     * Rewrites each item's downloadUrl in place through DictUrls.appendDeviceParams; null items
     * and empty URLs are skipped.
     */
    private void appendDeviceParamsToUrls(List<RecommendItem> items){
        for(RecommendItem item : items){
            if(item != null && !StringUtils.isEmpty(item.downloadUrl)){
                item.downloadUrl = DictUrls.appendDeviceParams(item.downloadUrl);
            }
        }
    }
    
    /**
     * With block true the loading dialog and the no-network toast are shown; with false the
     * request runs quietly. Any pending request is cancelled first, so only the newest one can
     * answer.
     */
    private void requestRecommendations(boolean block){
        this.loading = block;
        if(!NetworkUtils.isAnyNetworkConnected()){
            if(block) {
                DialogUtil.getInstance().showToastResource(this, R.string.no_network, 1000);
            }
            
        }else{
            if(block) {
                this.showLoading(R.string.recommend_loading_tip);
            }
            
            if(httpRequest != null){
                httpRequest.cancelRequest();
                httpRequest = null;
            }
            
            httpRequest = new HttpRequestTask(11, this);
            
            // The URL carries the recommend version stored in AppSettings.
            String url = DictUrls.buildRecommendUrl(AppSettings.getInstance().getRecommendVer());
            
            httpRequest.start(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // back button
        case R.id.title_view:
            this.finish();
            break;
        }

    }
}
