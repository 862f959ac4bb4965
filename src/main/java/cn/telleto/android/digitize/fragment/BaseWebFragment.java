/*
 * Base for fragments that show dictionary content in a DictWebView. The web view is built in
 * onCreate, and each time the fragment resumes it is pointed back at this fragment, the inherited
 * session id and the home callback. The web view is destroyed with the fragment's view. The host
 * activity must implement DetailHost, and favorite toggles from the page reach it through
 * notifyHost. A back press first closes a showing loading indicator or resets a finished home
 * callback; all other keys go to the parent class.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.telleto.android.digitize.activity.NavbarActivity;
import cn.telleto.android.digitize.dictionary.WordStroke;
import cn.telleto.android.webview.DictWebView;
import cn.telleto.android.webview.WebViewCallbacks;

/**
 * 本类继承BaseFragment。
 */
public abstract class BaseWebFragment extends BaseFragment
	implements WebViewCallbacks{

	private static final String TAG=BaseWebFragment.class.getSimpleName();

	public static final int MODE_1=0;
	public static final int MODE_2=1;
	public static final int MODE_3=2;

	public DictWebView webView;

	public DetailHost detailHost=null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// Casting here makes a host without DetailHost fail when the fragment attaches, not
			// later on the first favorite toggle.
			detailHost=(DetailHost)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString()+" must implement OnWebWordListener");
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		webView=new DictWebView((NavbarActivity)getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listeners are set again on every resume, so the page reports to this fragment and uses
		// the current session id and home callback.
		webView.setPopupListener(this);
		webView.setCurrentWord(sessionId);
		webView.setSoundListener(homeCallback);
	}

	@Override
	public void onDestroyView() {
		webView.destroyWebView();
		super.onDestroyView();
	}

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
    	boolean handled=false;
        // Back returns true if either step ran, and both can run on one press. If neither applies
        // it returns false, so the activity handles it.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(isLoadingShowing()){
                dismissLoading();
                handled=true;
            }
            if(null!=homeCallback&&homeCallback.isFinished()){
                //当上一个界面功能可关闭，则执行
                homeCallback.reset();
                handled=true;
            }
        }else{
            handled=super.handleKeyEvent(keyCode,event);
        }
        return handled;
    }
	
	@Override
	public void searchWord(String word,boolean popped) {
	}

	@Override
	public void onRefresh() {}
	
	@Override
	public void toggleFavorite(String word) {
		notifyHost(word);
	}
	
	protected void notifyHost(String word){
		if(detailHost!=null) detailHost.hasWord(word);
	}
	
	@Override
	public void showWord(String word) {
		
	}
	
	@Override
	public void showStroke(WordStroke stroke) {}
	
	@Override
	public void onBack() {}

	@Override
	public void onDismiss() {}

	@Override
	public void hideKeyboard() {}
	
}
