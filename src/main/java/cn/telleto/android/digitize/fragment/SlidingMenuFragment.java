/*
 * Drives the slide-out menu: it finds nine SlidingMenuItemView rows, registers itself as their
 * click listener, and routes each click by view id to an activity. Row visibility and titles are
 * set once in initViews from AppConfig. Badges and the account label are recomputed by
 * updateItemStates on resume, when the menu is shown again, and through refresh(). It reads
 * session state inherited from BaseFragment (hasSession, session, sessionId, isVip), so that state
 * must be current before updateItemStates runs. The item fields are assigned only in onCreateView,
 * so state updates need the view to exist first.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.activity.AboutActivity;
import cn.telleto.android.digitize.activity.AccountManagerActivity;
import cn.telleto.android.digitize.activity.LessonDownLoadActivity;
import cn.telleto.android.digitize.activity.LoginActivity;
import cn.telleto.android.digitize.activity.MemoCategoryActivity;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.activity.RecommendActivity;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.activity.UserMessageActivity;
import cn.telleto.android.digitize.activity.WordPlanBriefActivity;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.SlidingMenuItemView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class SlidingMenuFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = SlidingMenuFragment.class.getSimpleName();

	private SlidingMenuItemView accountItem;
	private SlidingMenuItemView scbItem;
	private SlidingMenuItemView downloadManagerItem;
	private SlidingMenuItemView planItem;
	private SlidingMenuItemView feedbackItem;
	private SlidingMenuItemView activeItem;
	private SlidingMenuItemView recommendItem;
	private SlidingMenuItemView settingItem;
	private SlidingMenuItemView aboutItem;

	/**
	 * The arguments Bundle is empty, and this class reads nothing from it.
	 */
	public static SlidingMenuFragment newInstance() {
		SlidingMenuFragment fragment = new SlidingMenuFragment();

		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	private HttpRequestTask httpTask = null;

	@Override
	String getPageName() {
		return SlidingMenuFragment.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Badges are recomputed on every resume, which includes coming back from any activity the menu
	 * opened.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateItemStates();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Hide and show transactions do not call onResume, so badges are refreshed here when the menu
	 * becomes visible again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			updateItemStates();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so its root layout params are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.fragment_sliding_menu, null);
		initViews(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		// 处理跳转
		Intent intent = null;
		switch (v.getId()) {
		case R.id.sliding_menu_account: {
			// Signed-in users go to account management and everyone else gets the login screen.
			// The login is started through the host activity with request code 27, so the result
			// reaches the activity's onActivityResult, not this fragment's.
			if (hasSession) {
				intent = new Intent();
				intent.setClass(getActivity(), AccountManagerActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				getActivity().startActivityForResult(intent, 27);
			}
			break;
		}
		case R.id.sliding_menu_scb: {
			intent = new Intent();
			intent.setClass(getActivity(), MemoCategoryActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.sliding_menu_plan: {
			intent = new Intent();
			intent.setClass(getActivity(), WordPlanBriefActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.sliding_menu_active: {
			openProductTrade();
			break;
		}
		case R.id.sliding_menu_feedback: {
			intent = new Intent();
			intent.setClass(getActivity(), UserMessageActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.sliding_menu_recommend: {
			intent = new Intent();
			intent.setClass(getActivity(), RecommendActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.sliding_menu_setting: {
			intent = new Intent();
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.sliding_menu_about: {
			intent = new Intent();
			intent.setClass(getActivity(), AboutActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.sliding_menu_download_manager: {
			intent = new Intent();
			intent.setClass(getActivity(), LessonDownLoadActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The session is re-read before redrawing, so a login or logout that refreshSession detects
	 * changes the account label and badges in the same call.
	 */
	public void refresh() {
		refreshSession();
		updateItemStates();
	}

	private void initViews(View view) {
		accountItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_account);
		scbItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_scb);
		downloadManagerItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_download_manager);
		planItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_plan);
		feedbackItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_feedback);
		activeItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_active);
		recommendItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_recommend);
		settingItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_setting);
		aboutItem = (SlidingMenuItemView) view.findViewById(R.id.sliding_menu_about);

		accountItem.setOnClickListener(this);
		scbItem.setOnClickListener(this);
		downloadManagerItem.setOnClickListener(this);
		planItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		activeItem.setOnClickListener(this);
		recommendItem.setOnClickListener(this);
		settingItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		// Row layout depends on build configuration. Example: with plans disabled and version type
		// "2", the plan row is hidden, the scb row's large gap is set and then cleared, the
		// download manager row is shown and the settings row is hidden. Any other version type
		// hides the download manager row. The item's initViews() is called again after each change
		// to its gap or title.
		if(AppConfig.isPlanEnabled()) {
			planItem.setVisibility(View.VISIBLE);
		}else{
			planItem.setVisibility(View.GONE);
			scbItem.setBottomGapLarge(true);
			scbItem.initViews();
		}
		if(AppConfig.isFavoriteMode()){
			scbItem.setTitleRes(R.string.sliding_favorite);
			scbItem.initViews();
		}
		if(AppConfig.getVersionType().equals("2")) {
			scbItem.setBottomGapLarge(false);
			scbItem.initViews();
			downloadManagerItem.setVisibility(View.VISIBLE);
			settingItem.setVisibility(View.GONE);
		}else{
			downloadManagerItem.setVisibility(View.GONE);
		}
	}

	/**
	 * The account row shows the session's user name, or the default label when signed out. A count
	 * of zero or less hides a badge. The scb badge tracks added entries for the session, the plan
	 * badge tracks entries due for review on the current date, the feedback badge tracks unread
	 * messages, and the about badge shows for a new version or a notice. The settings badge is
	 * always cleared.
	 */
	private void updateItemStates() {
		if (hasSession) {
			accountItem.setText(session.userName);
		} else {
			accountItem.setTextRes(R.string.sliding_menu_account);
		}
		// 收藏本
		int addCount = MemoDao.getAddCount(sessionId);
		scbItem.setFlagShown(addCount > 0);
		// 计划
		int reviewCount = MemoDao.countNeededToReview(sessionId, StringUtils.getCurrentDate());
		planItem.setFlagShown(reviewCount > 0);

		// 显示消息通知
		int messageCount = LocalDao.getUnreadMessageCount();
		feedbackItem.setFlagShown(messageCount > 0 ? true : false);
		// 是否有新版本和是否有公告如果有都显示关键
		aboutItem.setFlagShown(AppSettings.getInstance().getIsNewVersion() || AppSettings.getInstance().getIsNoticeMessage());
		settingItem.setFlagShown(false);
	}

	/**
	 * 打开推广页面
	 */
	private void openProductTrade() {
		Intent intent = new Intent();
		// VIP users are sent to account management instead of the product trade page.
		if (isVip) {
			intent.setClass(getActivity(), AccountManagerActivity.class);
			startActivity(intent);
		} else {
			intent.setClass(getActivity(), ProductTradeActivity.class);
			startActivity(intent);
		}
	}

}
