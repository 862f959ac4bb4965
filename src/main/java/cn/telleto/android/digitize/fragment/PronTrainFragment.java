/*
 * Shows one pronunciation training item in a web view, filling it with HTML fetched by an HTTP
 * request keyed on the item's word. The item arrives as a Parcelable argument set by newInstance.
 * onCreate builds the DictWebView and takes the host activity's SoundController, onCreateView
 * binds the layout's WebView, and onResume sets the current word, attaches the sound listener and
 * starts the request. resourceRequest doubles as the in-flight marker: requestResource starts a
 * task only when it is null, and both HTTP callbacks and onDestroyView set it back to null.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.activity.BaseActivity;
import cn.telleto.android.digitize.activity.NavbarActivity;
import cn.telleto.android.digitize.sound.SoundController;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.view.PronTrainItem;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.webview.DictWebView;

/**
 * 发音训练界面的Fragment
 */
public class PronTrainFragment extends BaseFragment implements HttpCallback {

    private static String TAG = PronTrainFragment.class.getSimpleName();

    private static final String EXTRA_MENU_ITEM = "extra_menu_item";

    /**
     * Read from the arguments in onCreate. Every log line and the request use it, so the fragment
     * needs the arguments newInstance sets.
     */
    private PronTrainItem item = null;
    private DictWebView webView = null;
    private SoundController soundController = null;
    private HttpRequestTask resourceRequest = null;

    @Override
    String getPageName() {
        return PronTrainFragment.class.getSimpleName();
    }

    //--------------------------------------------Fragment生命周期-----------------------------------------------------------------------------------
    public static PronTrainFragment newInstance(PronTrainItem item){
        PronTrainFragment f = new PronTrainFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_MENU_ITEM, item);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = getArguments().getParcelable(EXTRA_MENU_ITEM);
        // The host activity must be both a NavbarActivity and a BaseActivity; otherwise these
        // casts throw ClassCastException.
        webView = new DictWebView((NavbarActivity) getActivity());
        // 获得最新的soundController
        soundController = ((BaseActivity) getActivity()).getSoundController();
        Logger.info(TAG, item.getPhonetic() + "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, item.getPhonetic() + "onCreateView");
        View view = inflater.inflate(R.layout.fragment_menu_item, container, false);
        WebView wv = (WebView)view.findViewById(R.id.web_view);
        webView.bindWebView(wv);
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Passes the fragment's sessionId field as the current word.
        webView.setCurrentWord(sessionId);
        webView.setSoundListener(soundController);
        Logger.info(TAG, item.getPhonetic() + "onResume");
        // 请求资源，已有请求进行中时不重复请求
        requestResource();
    }

    @Override
    public void onDestroyView(){
        // A request still running is dropped with the view; the next resume asks again.
        if (resourceRequest != null) {
            resourceRequest.cancelRequest();
            resourceRequest = null;
        }
        webView.destroyWebView();
        super.onDestroyView();
    }

    //--------------------------------------HTTP请求和响应的回调------------------------------------------------------------------------------------

    @Override
    public void OnHttpResponse(int sessionId, HttpResult result) {
        // The switch reads the callback's sessionId parameter, the id given to HttpRequestTask,
        // which hides the field of the same name.
        switch (sessionId){
            case 32770:
                // Only an OK status renders. On any other status the web view keeps what it
                // showed, and nothing asks again until the next resume.
                if( result.status == AccountBusiness.okStatus ){
                    String htmlstring = (String) result.data;
                    Logger.info(TAG, item.getPhonetic() + "加载资源成功");
                    Logger.info(TAG, item.getPhonetic() + "渲染html = " + htmlstring);
                    webView.showWord(htmlstring);
                }
                break;
        }
        // Cleared for every id and status, so the next onResume can request again.
        resourceRequest = null;
    }

    @Override
    public void OnHttpError(int sessionId) {
        switch (sessionId){
            case 32770:
                Logger.info(TAG, item.getPhonetic() + "准备资源失败");
                break;
        }
        resourceRequest = null;
    }
    //--------------------------------------------其他私有方法-----------------------------------------------------------------------------------

    // 请求渲染需要的资源文件
    private void requestResource() {
        if(resourceRequest == null ) {
            Logger.info(TAG, item.getPhonetic() + "准备资源");
            // The task is built with the item's word as its only parameter and this fragment as
            // the callback that receives the response or error.
            resourceRequest = new HttpRequestTask(32770,
                    new Object[] { item.getWord() }, this);
            resourceRequest.start("");
        }
    }
}
