/*
 * Lists the user's word book categories, with navbar buttons to edit them, sync with the server or
 * log in. Each resume reloads the account from LocalDao into userName, userId2 and accountToken.
 * refreshCategoryList then reads either that user's categories or the defaults from MemoDao and
 * shows the list or an empty-state view. Sync sends request type 26 with uid and token through
 * HttpRequestTask, and the HttpCallback methods get the outcome, clearing syncRequest and the
 * loading dialog. Without a uid the sync button opens LoginActivity for request 27; a successful
 * login reloads the account, refreshes and syncs at once.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.memo.CategoryListAdapter;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

//单词本分类页面
public class MemoCategoryActivity extends NavbarActivity implements View.OnClickListener,
		HttpCallback {

	private ListView categoryListView;
	CategoryListAdapter categoryAdapter;
	/**
	 * An empty string means no logged-in user; refreshCategoryList and the sync button branch on
	 * it.
	 */
	String userId2 = "";
	private String userName = null;
	private View addCategoryButton;
	private View noCategoryView;
	private TextView noCategoryTitleView;
	private TextView noCategoryHintView;
	/**
	 * Never null after loadAccountInfo; empty when no user is stored.
	 */
	private String accountToken = "";
	/**
	 * Holds the one request in flight, or null; cleared in both HTTP callbacks and in onDestroy,
	 * and cancelled before a new sync starts.
	 */
	private HttpRequestTask syncRequest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memo_category);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatisticsManager.getInstance().recordEventId("d");

		loadAccountInfo();
		refreshCategoryList();
	}

	private void initViews() {
		setRightTextResource(R.string.memo_sync);
		setLeftTextResource(R.string.memo_edit);

		setTitleViewClickListener(this);
		setLeftClickListener(this);
		setRightClickListener(this);

		categoryListView = (ListView) findViewById(R.id.categoryListView);
		noCategoryView = findViewById(R.id.noCategoryView);
		noCategoryTitleView = (TextView) findViewById(R.id.noCategoryTV01);
		noCategoryHintView = (TextView) findViewById(R.id.noCategoryTV02);
		addCategoryButton = findViewById(R.id.addScbBtn01);
		categoryListView.setOnItemClickListener(new CategoryItemClickListener(MemoCategoryActivity.this));
		categoryAdapter = new CategoryListAdapter(this, this);
		categoryListView.setAdapter(categoryAdapter);

		// The hint text in the empty view acts as a link; onClick sends it down the same path as
		// the sync button.
		noCategoryHintView.setOnClickListener(this);
		addCategoryButton.setOnClickListener(this);
	}

	private void loadAccountInfo() {
		AccountInfo accountInfo = LocalDao.getUserInfo();
		if (accountInfo != null) {
			userName = accountInfo.userName;
			userId2 = accountInfo.uid;
			// Null uid and auth become empty strings, so the isEmpty checks and the request
			// parameters never see null.
			userId2 = userId2 == null ? "" : userId2;
			accountToken = accountInfo.auth;
			accountToken = accountToken == null ? "" : accountToken;
		} else {
			accountToken = "";
			userId2 = "";
			userName = null;
		}
	}


	final void refreshCategoryList() {
		if (!StringUtils.isEmpty(userName)) {
			setTitleText(userName);
		} else {
			setTitleResource(R.string.memo);
		}

		// A logged-in user sees their own categories, a guest sees the defaults. In each empty
		// case the middle of the hint is underlined blue text: tip07 for a user, tip04 for a
		// guest.
		if (!StringUtils.isEmpty(userId2)) {
			List categoryList = MemoDao.getCategories(userId2, false, false);
			if (!StringUtils.isEmpty(categoryList)) {
				categoryAdapter.setCategoryLsit(categoryList);
				categoryListView.setVisibility(View.VISIBLE);
				noCategoryView.setVisibility(View.GONE);
			} else {
				noCategoryTitleView.setText(R.string.no_category_tip02);
				String str1 = "<font color='#999999'>"
						+ getString(R.string.no_category_tip03) + "</font>"
						+ "&nbsp;<font color='#60b1f0'><u>"
						+ getString(R.string.no_category_tip07) + "</u></font>"
						+ "&nbsp;<font color='#999999'>"
						+ getString(R.string.no_category_tip06) + "</font>";
				noCategoryHintView.setText(Html.fromHtml(str1));

				// Clears the adapter so the edit button finds no list and shows its toast.
				categoryAdapter.setCategoryLsit(null);
				categoryListView.setVisibility(View.GONE);
				noCategoryView.setVisibility(View.VISIBLE);
			}
		} else {
			List categoryList = MemoDao.getDefaultCategories();
			if (!StringUtils.isEmpty(categoryList)) {
				categoryAdapter.setCategoryLsit(categoryList);
				categoryListView.setVisibility(View.VISIBLE);
				noCategoryView.setVisibility(View.GONE);
			} else {
				noCategoryTitleView.setText(R.string.no_category_tip01);
				String str1 = "<font color='#999999'>"
						+ getString(R.string.no_category_tip03) + "</font>"
						+ "&nbsp;<font color='#60b1f0'><u>"
						+ getString(R.string.no_category_tip04) + "</u></font>"
						+ "&nbsp;<font color='#999999'>"
						+ getString(R.string.no_category_tip06) + "</font>";
				noCategoryHintView.setText(Html.fromHtml(str1));

				categoryAdapter.setCategoryLsit(null);
				categoryListView.setVisibility(View.GONE);
				noCategoryView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void syncCategories() {
		// Offline, only a toast is shown; no loading dialog is opened and no request is made.
		if (!NetworkUtils.isAnyNetworkConnected()) {
			DialogUtil.getInstance().showToastResource(this,
					R.string.no_network, 1000);
			return;
		}

		if (syncRequest != null) {
			syncRequest.cancelRequest();
			syncRequest = null;
		}

		// The loading dialog opens before the request starts and is closed by OnHttpResponse or
		// OnHttpError.
		showLoading(R.string.syncing);
		syncRequest = new HttpRequestTask(
				26, 
				new Object[]{userId2, accountToken},
				this);
		syncRequest.start("");
	}

	private void showAddCategoryDialog() {
		StatisticsManager.getInstance().recordEventId("d3");
		
		final Dialog dialog = new Dialog(MemoCategoryActivity.this, R.style.MyDialog);
		View contentView = View.inflate(MemoCategoryActivity.this, R.layout.dialog_edittext, null);
		final EditText contentEditText = (EditText)contentView.findViewById(R.id.dialog_content_edittext);
		TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_title_text);

		contentEditText.setSelectAllOnFocus(true);
		contentEditText.setHint(R.string.create_word);
		tvTitle.setText(R.string.memo_category_add);
		((Button)contentView.findViewById(R.id.sureBtn)).setOnClickListener(new AddCategoryClickListener(MemoCategoryActivity.this, contentEditText, dialog));
		((Button)contentView.findViewById(R.id.cancelBtn)).setOnClickListener(new CategoryDialogDismissListener(MemoCategoryActivity.this, dialog));
		dialog.setContentView(contentView);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			finish();
			break;
			
		case R.id.left_text_btn: {
			StatisticsManager.getInstance().recordEventId("d2");
			List categoryList = categoryAdapter.getCategoryLsit();
			// Editing needs more than one category; with a null list or exactly one, a toast is
			// shown instead.
			if(categoryList != null && categoryList.size() > 1){
				Intent intent = new Intent(this, EditCategoryActivity.class);
				intent.putExtra("UID", userId2);
				intent.putExtra("USERNAME", userName);
				startActivity(intent);
			} else {
				DialogUtil.getInstance().showToastResource(this,
						R.string.no_category, 1000);
			}
		}
			break;
			
		case R.id.right_text_btn: {
			StatisticsManager.getInstance().recordEventId("d1");
			
			// A uid means logged in, so sync directly; otherwise log in first with request code
			// 27.
			if (!StringUtils.isEmpty(userId2)) {
				syncCategories();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("tipBindPhone", false);
				intent.putExtra("loginRequestFrom", 3);
				startActivityForResult(intent, 27);
			}
		}
			break;
			
		case R.id.noCategoryTV02:
			// Delegates to the navbar right button so the tap follows the same sync-or-login
			// logic.
			rightTextBtn.performClick();
			break;
			
		case R.id.addScbBtn01:
		case R.id.addScbBtn02:
			showAddCategoryDialog();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyBack = false;
		// While loading is shown, back never closes a type-26 sync, only toasts; other loading is
		// dismissed. The key is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && isLoadingShown()) {
			if(syncRequest != null && syncRequest.requestType == 26){
				DialogUtil.getInstance().showToastResource(this,
						R.string.sync_tip, 1000);
			} else {
				dismissLoading();
			}
			isKeyBack = true;
		} else {
			isKeyBack = super.onKeyDown(keyCode, event);
		}
		return isKeyBack;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login, the account and list are refreshed before the sync, so the
		// sync uses the new uid and token.
		if (requestCode==27 && resultCode == RESULT_OK) {
			loadAccountInfo();
			refreshCategoryList();

			syncCategories();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void OnHttpResponse(int requestType, HttpResult result) {
		syncRequest = null;
		dismissLoading();
		
		if (requestType == 26) {
			// The server's data is shown as a toast whatever the status; the list is reloaded only
			// on the ok status.
			DialogUtil.getInstance().showToast(this,
					String.valueOf(result.data), 1000);
			
			if (AccountBusiness.okStatus.equals(result.status)) {
				refreshCategoryList();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels any outstanding sync before the activity goes away.
		if (syncRequest != null) {
			syncRequest.cancelRequest();
			syncRequest = null;
		}
		super.onDestroy();
	}

	@Override
	public void OnHttpError(int requestType) {
		syncRequest = null;
		dismissLoading();

		// Only the category sync shows a failure toast; other request types just close the loading
		// dialog.
		if (requestType == 26) {
			DialogUtil.getInstance().showToastResource(this,
					R.string.sync_fail, 1000);
		}
	}
}
