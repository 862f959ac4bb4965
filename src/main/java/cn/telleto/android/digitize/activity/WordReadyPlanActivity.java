package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.adapter.ReadyPlanAdapter;
import cn.telleto.android.digitize.memo.DigitSync.SyncType;
import cn.telleto.android.digitize.memolist.MemoFilterController;
import cn.telleto.android.digitize.model.FilterFlag;
import cn.telleto.android.digitize.model.SortOrder;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The words of the study plan before it starts or after it ends, filtered by whether they are
 * remembered (familiarity 5), sorted and searchable, with the way to a new plan. A logged-in user
 * is first asked whether to sync the current plan to the account.
 */
public class WordReadyPlanActivity extends NavbarActivity {

	/**
	 * Visibility of the filter rows and of the sort rows in the filter dialog: the sort button
	 * shows only the sort rows, the remembered button only the filter rows.
	 */
	final int planFilterState = View.GONE;
	final int planSortState = View.VISIBLE;
	final int rememberFilterState = View.VISIBLE;
	final int rememberSortState = View.GONE;

	private View filterView;
	private TextView rememberFilterBtn;
	private TextView sortBtn;
	private View searchLayout;
	EditText searchEdit;
	View deleteSearchBtn;
	private Dialog filterDialog = null;

	ReadyPlanAdapter planAdapter;
	MemoFilterController planHelper;
	ReadyPlanHandler handler;
	private ReadyPlanClickListener clickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_ready_plan);
		clickListener = new ReadyPlanClickListener(this);
		handler = new ReadyPlanHandler(this);
		planHelper = new MemoFilterController();

		setTitleResource(R.string.scr_ready_plan_title);
		setTitleViewClickListener(clickListener);
		setRightTextResource(R.string.scr_ready_plan_new);
		setRightClickListener(clickListener);

		filterView = findViewById(R.id.plan_filter_view);
		rememberFilterBtn = (TextView) findViewById(R.id.plan_remember_filter_btn);
		sortBtn = (TextView) findViewById(R.id.plan_filter_btn);
		searchLayout = findViewById(R.id.plan_search_layout);
		searchEdit = (EditText) findViewById(R.id.search_text);
		deleteSearchBtn = findViewById(R.id.delete_search_btn);
		rememberFilterBtn.setOnClickListener(clickListener);
		sortBtn.setOnClickListener(clickListener);
		findViewById(R.id.plan_search_btn).setOnClickListener(clickListener);
		findViewById(R.id.cancel_search_btn).setOnClickListener(clickListener);
		deleteSearchBtn.setOnClickListener(clickListener);
		findViewById(R.id.new_plan_text).setOnClickListener(clickListener);
		searchEdit.addTextChangedListener(new ReadyPlanSearchWatcher(this));
		applyFilter(planHelper.getFilterMode());
		applySort(planHelper.getSortMode());

		ListView listView = (ListView) findViewById(R.id.word_plan_list);
		listView.setEmptyView(findViewById(R.id.empty_view));
		planAdapter = new ReadyPlanAdapter(this, clickListener);
		listView.setAdapter(planAdapter);
		listView.setOnScrollListener(new ReadyPlanScrollListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The plan is loaded again whenever it belongs to another user than the current one.
		if (planHelper != null && !userId.equals(planHelper.getKey())) {
			new ReadyPlanLoadThread(this, ReadyPlanLoadThread.TASK_LOAD_DICT).start();
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(ReadyPlanHandler.MSG_REFRESH);
		if (planHelper != null) {
			planHelper.release();
			planHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While searching, back only leaves the search.
		if (keyCode == KeyEvent.KEYCODE_BACK && planHelper != null && planHelper.isSearching()) {
			cancelSearch();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void refreshList() {
		if (planHelper != null) {
			planAdapter.setData(planHelper);
		}
	}

	final void collapseInput() {
		hideKeyboard();
	}

	/** Opens the filter dialog with the given visibility of its filter rows and sort rows. */
	final void showFilterDialog(int filterVisibility, int sortVisibility) {
		filterDialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_ready_plan_filter, null);
		view.findViewById(R.id.ready_plan_filter_rows).setVisibility(filterVisibility);
		view.findViewById(R.id.ready_plan_sort_rows).setVisibility(sortVisibility);
		bindChoice(view, R.id.select_all_layout, FilterFlag.ALL);
		bindChoice(view, R.id.select_memeber_yes_layout, FilterFlag.YES);
		bindChoice(view, R.id.select_memeber_no_layout, FilterFlag.NO);
		bindChoice(view, R.id.sort_by_key, SortOrder.SORT_BY_KEY);
		bindChoice(view, R.id.sort_by_key_desc, SortOrder.SORT_BY_KEY_DESC);
		bindChoice(view, R.id.sort_by_level, SortOrder.SORT_BY_LEVEL);
		bindChoice(view, R.id.sort_by_level_desc, SortOrder.SORT_BY_LEVEL_DESC);
		bindChoice(view, R.id.sort_by_familiar, SortOrder.SORT_BY_FAMILIAR);
		bindChoice(view, R.id.sort_by_familiar_desc, SortOrder.SORT_BY_FAMILIAR_DESC);
		// The current choices are not offered again.
		view.findViewWithTag(planHelper.getFilterMode()).setVisibility(View.GONE);
		view.findViewWithTag(planHelper.getSortMode()).setVisibility(View.GONE);
		filterDialog.setCanceledOnTouchOutside(true);
		filterDialog.setContentView(view);
		filterDialog.show();
	}

	/** ReadyPlanClickListener reads the choice back from the tag. */
	private void bindChoice(View parent, int id, Object choice) {
		View row = parent.findViewById(id);
		row.setTag(choice);
		row.setOnClickListener(clickListener);
	}

	private void dismissFilterDialog() {
		if (filterDialog != null && filterDialog.isShowing()) {
			filterDialog.dismiss();
		}
		filterDialog = null;
	}

	final void applyFilter(FilterFlag flag) {
		dismissFilterDialog();
		switch (flag) {
		case ALL:
			rememberFilterBtn.setText(R.string.scr_ready_plan_filter_all);
			break;
		case YES:
			rememberFilterBtn.setText(R.string.scr_ready_plan_filter_yes);
			break;
		case NO:
			rememberFilterBtn.setText(R.string.scr_ready_plan_filter_no);
			break;
		}
	}

	final void applySort(SortOrder order) {
		dismissFilterDialog();
		switch (order) {
		case SORT_BY_KEY:
			sortBtn.setText(R.string.plan_filter_key);
			break;
		case SORT_BY_KEY_DESC:
			sortBtn.setText(R.string.plan_filter_key_desc);
			break;
		case SORT_BY_LEVEL:
			sortBtn.setText(R.string.plan_filter_level);
			break;
		case SORT_BY_LEVEL_DESC:
			sortBtn.setText(R.string.plan_filter_level_desc);
			break;
		case SORT_BY_FAMILIAR:
			sortBtn.setText(R.string.plan_filter_familiar);
			break;
		case SORT_BY_FAMILIAR_DESC:
			sortBtn.setText(R.string.plan_filter_familiar_desc);
			break;
		}
	}

	/** Swaps the filter bar for the search bar; the list then shows only the matches. */
	final void searchPlan() {
		planHelper.setSearching(true);
		planHelper.search(searchEdit.getText().toString());
		filterView.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);
		searchEdit.requestFocus();
		showInputMethod(searchEdit);
		planAdapter.notifyDataSetChanged();
	}

	final void cancelSearch() {
		planHelper.setSearching(false);
		searchEdit.setText("");
		searchLayout.setVisibility(View.GONE);
		filterView.setVisibility(View.VISIBLE);
		hideKeyboard();
		refreshList();
	}

	/** A logged-in user is first asked whether to sync the current plan to the account. */
	final void createNewPlan() {
		if (!loggedIn) {
			setSyncChoice(false);
			return;
		}
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_text, null);
		((TextView) view.findViewById(R.id.dialog_content_text)).setText(R.string.scr_ready_plan_sync_tip);
		Button yesBtn = (Button) view.findViewById(R.id.sureBtn);
		yesBtn.setText(R.string.yes);
		yesBtn.setOnClickListener(new ReadyPlanSyncYesListener(this, dialog));
		Button noBtn = (Button) view.findViewById(R.id.cancelBtn);
		noBtn.setText(R.string.no);
		noBtn.setOnClickListener(new ReadyPlanSyncNoListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	/** Yes syncs the plan first and opens the new plan once the sync is done; no opens it at once. */
	final void setSyncChoice(boolean sync) {
		if (sync) {
			sync(SyncType.SYNC_PLAN);
		} else {
			openNewPlan();
		}
	}

	@Override
	public void onSyncDone() {
		openNewPlan();
	}

	private void openNewPlan() {
		startActivity(new Intent(this, WordPlanActivity.class));
		finish();
	}
}
