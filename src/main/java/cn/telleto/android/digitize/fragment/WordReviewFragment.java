/*
 * Review screen that shows one plan word in three stacked web views: front, back and a single HTML
 * view. The plan wid from newInstance is read in onCreate, and loading starts at once by sending
 * message 0 to ReviewMessageHandler, which runs HtmlReviewRunnable on a new thread. A message 1
 * carrying an HtmlObject leads to showHtml, which loads all three views. showWord either switches
 * views for the same wid or starts a new load. Each visibility change is reported to the host
 * activity through ReviewModeListener.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.telleto.android.digitize.activity.NavbarActivity;
import cn.telleto.android.digitize.html.ChunkTool;
import cn.telleto.android.digitize.html.HtmlObject;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class WordReviewFragment extends BaseWebFragment {
	public static final String TAG = WordReviewFragment.class.getSimpleName();

	private static final String ARG_PLAN_WID = "extra_plan_wid";
	private boolean showingBack = false;
	private ReviewModeListener listener;
	private WebView frontWebView;
	private WebView backWebView;
	private WebView htmlWebView;
	private boolean loading = false;
	HtmlObject htmlObject = null;
	String planWid = null;
	/**
	 * Built with the fragment, so it binds to the Looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new ReviewMessageHandler(this);

	public static WordReviewFragment newInstance(String sessionId) {
		WordReviewFragment fragment = new WordReviewFragment();
		Bundle args = new Bundle();
		// onCreate reads this back with getString under the same key.
		args.putSerializable(ARG_PLAN_WID, sessionId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	String getPageName() {
		return TAG;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement ReviewModeListener, or attaching fails with a
			// ClassCastException.
			listener = (ReviewModeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnReviewListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and casts the activity to NavbarActivity, which throws for
		// any other host.
		homeCallback = ((NavbarActivity) getActivity()).getSoundController();
		planWid = getArguments().getString(ARG_PLAN_WID);
		super.onCreate(savedInstanceState);
		// Starts the first load right away, before the view has been created.
		handler.sendEmptyMessage(0);
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so root layout attributes are not applied from a container.
		View view = inflater.inflate(R.layout.fragment_word_review, null);
		bindViews(view);
		return view;
	}

	/**
	 * Calls are ignored while loading is true. pendingFlag picks back over front. For the wid
	 * already held, swipeMode shows the HTML view instead of front/back. A different wid replaces
	 * planWid and reloads, and showHtml then always ends in front/back view, even when swipeMode
	 * was true.
	 */
	public void showWord(String sessionID, boolean pendingFlag, boolean swipeMode) {
		if (loading) return;
		showingBack = pendingFlag;
		if (planWid != null && planWid.equals(sessionID)) {
			if (swipeMode) {
				showHtmlView();
			} else {
				updateWebViewVisibility();
			}
		} else {
			planWid = sessionID;
			handler.sendEmptyMessage(0);
		}
	}

	void showHtml(HtmlObject htmlObject) {
		// Each bindWebView call picks the target for the loadHtml that follows it, so each pair
		// must stay in this order.
		webView.bindWebView(backWebView);
		webView.loadHtml(ChunkTool.getBaseUrl(), htmlObject.getBackHtml());
		webView.bindWebView(frontWebView);
		webView.loadHtml(ChunkTool.getBaseUrl(), htmlObject.getForeHtml());
		webView.bindWebView(htmlWebView);
		webView.loadHtml(ChunkTool.getBaseUrl(), htmlObject.getHtml());
		// Always ends in front/back mode, whatever view showWord asked for.
		updateWebViewVisibility();
	}

	private void bindViews(View rootView) {
		frontWebView = (WebView) rootView.findViewById(R.id.frontWebView);
		backWebView = (WebView) rootView.findViewById(R.id.backWebView);
		htmlWebView = (WebView) rootView.findViewById(R.id.htmlWebView);
		// Only the HTML view starts hidden. Front and back keep their layout visibility until
		// updateWebViewVisibility runs.
		htmlWebView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the HTML view and shows exactly one of front and back, chosen by showingBack, then
	 * reports false to the host.
	 */
	private void updateWebViewVisibility() {
		htmlWebView.setVisibility(View.INVISIBLE);
		if (showingBack) {
			frontWebView.setVisibility(View.INVISIBLE);
			backWebView.setVisibility(View.VISIBLE);
		} else {
			frontWebView.setVisibility(View.VISIBLE);
			backWebView.setVisibility(View.INVISIBLE);
		}
		if (listener != null) {
			listener.onReviewModeChanged(false);
		}
	}

	/**
	 * Shows only the HTML view and reports true to the host.
	 */
	private void showHtmlView() {
		htmlWebView.setVisibility(View.VISIBLE);
		frontWebView.setVisibility(View.INVISIBLE);
		backWebView.setVisibility(View.INVISIBLE);
		if (listener != null) {
			listener.onReviewModeChanged(true);
		}
	}

	public boolean isLoading() {
		return loading;
	}
}
