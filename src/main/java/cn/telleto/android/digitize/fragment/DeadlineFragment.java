/*
 * Shows the trial-expiry page. onCreateView inflates and wires the layout, and every resume
 * rebuilds the message from the inherited session, VIP and online flags. The host activity must
 * implement PageNavigationListener. The two buttons route to it: trade_now calls onNext and
 * login_now calls onPrevious, each after logging an analytics event.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class DeadlineFragment extends BaseFragment implements View.OnClickListener{

	public final static String TAG = DeadlineFragment.class.getSimpleName();

	private View detailView;
	private TextView loginNowView;
	private TextView tradeNowView;
	private TextView titleTextView;

    private PageNavigationListener listener = null;

    @Override
    String getPageName() {
        return  DeadlineFragment.class.getSimpleName();
    }

    public static DeadlineFragment newInstance() {

        DeadlineFragment deadlineFragment = new DeadlineFragment();
        Bundle args = new Bundle();
        deadlineFragment.setArguments(args);
        return deadlineFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // A host without PageNavigationListener fails at attach time with a ClassCastException
            // that names the activity.
            listener = (PageNavigationListener)activity;
        }catch(ClassCastException e){
            throw new ClassCastException(activity.toString()+" must implement OnDeadlineListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// updateView reads the views found in initViews, so it relies on onCreateView having run
		// before this resume.
		updateView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_deadline, container ,false);
		initViews(view);
		return view;
	}

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.trade_now:
                // The analytics event is recorded even when no listener is set.
                StatisticsManager.getInstance().onEvent("g8");
                if(null != listener){
                    listener.onNext();
                }
                break;
            case R.id.login_now:
                StatisticsManager.getInstance().onEvent("g9");
                if(null != listener){
                    listener.onPrevious();
                }
                break;
            default:
                break;
        }
    }


	private void initViews(View view) {
		detailView = view.findViewById(R.id.word_detail_deadline);
		loginNowView = (TextView)view.findViewById(R.id.login_now);
		tradeNowView = (TextView)view.findViewById(R.id.trade_now);
		titleTextView = (TextView)view.findViewById(R.id.deadLineTitleTV);
		loginNowView.setOnClickListener(this);
		tradeNowView.setOnClickListener(this);
	}

	private void updateView(){

		detailView.setVisibility(View.VISIBLE);

		// The login button hides once a session exists, so only signed-out users see it.
		if(hasSession){
            loginNowView.setVisibility(View.GONE);
		}else{
			loginNowView.setVisibility(View.VISIBLE);
		}

		// 到期试用提示语: 包括到期状态，当前用户状态，是否在线
		String deadlineHtml = "";
		// VIP users get no message: deadlineHtml stays empty and the title is cleared. Otherwise
		// the online flag picks the third argument; for example, a non-VIP offline user with a
		// session gets buildDeadlineHtml(activity, true, false).
		if(!isVip) {
			if(isOnline) {
				deadlineHtml = DeadlineDialogUtil.buildDeadlineHtml(getActivity(), hasSession, true);
			} else {
				deadlineHtml = DeadlineDialogUtil.buildDeadlineHtml(getActivity(), hasSession, false);
			}
		}
		// Html.fromHtml is used only on non-empty text; the empty case sets the empty string on
		// the title directly.
		if(!StringUtils.isEmpty(deadlineHtml)){
			titleTextView.setText(Html.fromHtml(deadlineHtml));
		} else {
			titleTextView.setText(deadlineHtml);
		}
	}
}
