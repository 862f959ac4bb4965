/*
 * Shows a word list backed by a MemoListController and lets the user switch between an add tab and
 * a delete tab, pick a source and a sort order from two drop-down popups, search, and add or
 * remove words. onCreate binds every view once and registers the single shared
 * WordPlanClickListener on each clickable part, while updateViews later re-derives all visible
 * state from planModel in one pass. Helper classes (click listener, handler, search watcher,
 * scroll listener, update thread, dialog listeners) are each handed this activity. onResume may
 * start a background update, and onDestroy cancels two handler message codes before releasing the
 * model.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.telleto.android.digitize.adapter.WordPlanAdapter;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.memolist.MemoListController;
import cn.telleto.android.digitize.model.HistoryMode;
import cn.telleto.android.digitize.model.SortOrder;
import cn.telleto.android.digitize.tools.DensityUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Screen for building a word plan. It has two tabs, chosen by planModel.isGrouped(): the ungrouped
 * tab adds words from a source, and the grouped tab deletes words. The source and sort popups and
 * the search bar all redraw through updateViews().
 */
public class WordPlanActivity extends BaseWordActivity {
	/**
	 * Entries inside the source popup, each tagged with its HistoryMode so the click listener and
	 * findViewWithTag can tell them apart.
	 */
	private View historyTypeView, scbTypeView, ecTypeView, ceTypeView;
	private View planFilterView = null;
	/**
	 * Non-private fields such as this one can be reached by other classes in this package,
	 * including the helpers built with this activity.
	 */
	View sourceFilterBtn = null;
	private TextView sourceFilterText = null;
	View filterBtn = null;
	private TextView filterText = null;
	private View searchBtn = null;
	/**
	 * Both popups are built once during setup and reused; togglePopup and dismissPopups still
	 * null-check them before use.
	 */
	PopupWindow filterPopup = null;
	PopupWindow sourcePopup = null;
	private View sourceFilterView = null;
	private View filterView = null;
	/**
	 * Entries inside the sort popup, each tagged with the SortOrder it selects.
	 */
	private View sortByKeyView = null;
	private View sortByKeyDescView = null;
	private View sortByLevelView = null;
	private View sortByLevelDescView = null;
	private View sortByFamiliarView = null;
	private View sortByFamiliarDescView = null;
	private View searchLayout = null;
	EditText searchText = null;
	private View cancelSearchBtn = null;
	View deleteSearchBtn = null;
	private View bottomLayout = null;
	private View addWordLayout = null;
	private View addAllWordBtn = null;
	private View addSomeWordBtn = null;
	private View deleteWordLayout = null;
	private View deleteWordsBtn = null;
	private View emptyView = null;
	private TextView emptyTextView01 = null;
	private TextView emptyTextView02 = null;
	private ListView wordListView = null;
	/**
	 * Built with the shared click listener and refilled from planModel at the end of every
	 * updateViews().
	 */
	WordPlanAdapter adapter = null;
	private WordPlanClickListener clickListener = null;
	/**
	 * Null until the end of onCreate and again after onDestroy, which is why onKeyDown,
	 * onActivityResult and onDestroy test it before use.
	 */
	MemoListController planModel = null;
	WordPlanHandler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// clickListener must exist before initViews(), because every setup step registers it.
		// planModel is created only after the views are set up, so nothing here may read it during
		// setup.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_plan);
		clickListener = new WordPlanClickListener(this);
		handler = new WordPlanHandler(this);
		initViews();
		planModel = new MemoListController();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An analytics event is recorded on every resume, not only the first.
		StatisticsManager.getInstance().record("jb");
		// userId comes from the base class; a background update starts only when the model's key
		// differs from it, so resuming for the same key leaves the loaded list untouched.
		if (!userId.equals(planModel.getKey())) {
			new WordPlanUpdateThread(this, 3).start();
		}
	}

	@Override
	protected void onDestroy() {
		// Popups are closed first so none stays attached to the window while the activity is torn
		// down.
		dismissPopups();
		if (planModel != null) {
			// Pending messages of codes 4 and 3 are dropped before the model is released and
			// nulled, so none of them is handled against a dead model.
			handler.removeMessages(4);
			handler.removeMessages(3);
			planModel.release();
			planModel = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while searching leaves search mode and stays on this screen; a second Back then
			// goes to the base class.
			if (planModel != null && planModel.isFiltering()) {
				exitSearchMode();
				consumed = true;
			} else {
				consumed = super.onKeyDown(keyCode, event);
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 27 is acted on: it shows the wait indicator
		// and releases the model.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 27:
				if (planModel != null) {
					showLoading(R.string.wait);
					planModel.release();
				}
				break;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any press anywhere in the window closes open popups before the touch reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			dismissPopups();
		}
		return super.dispatchTouchEvent(ev);
	}

	private void initViews() {
		// The order is fixed only by what each step finds in the layout; none of these steps reads
		// planModel, which does not exist yet.
		initTitle();
		initSourceFilter();
		initSortFilter();
		setupSearch();
		setupBottomBar();
		setupList();
	}

	final void updateViews() {
		updateEditMode();
		updateSourceType();
		updateSortType();
		updateBottomVisibility();
		updateEmptyView();

		// The sort bar and the search bar swap places, so exactly one of them is visible after
		// each redraw.
		if (planModel.isFiltering()) {
			planFilterView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			planFilterView.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
		}

		// Requires planModel to be non-null, as does every update method called above.
		adapter.setData(planModel);
	}

	private void initTitle() {
		setTitleTextOrHide("");
		setRightText("完成");
		setRightClickListener(clickListener);
		setTitleViewClickListener(clickListener);
		setLeftSelectedResource(R.string.plan_mode_left);
		setRightSelectedResource(R.string.plan_mode_rigt);
		setLeftSelectedClickListener(clickListener);
		setRightSelectedClickListener(clickListener);
	}

	private void initSourceFilter() {
		sourceFilterBtn = findViewById(R.id.plan_source_filter_btn);
		sourceFilterText = (TextView) findViewById(R.id.plan_source_filter_text);
		sourceFilterView = getLayoutInflater().inflate(
				R.layout.word_plan_source_filter_view, null);

		// 120 dp is converted to pixels for the current screen density; height wraps the entries.
		sourcePopup = new PopupWindow(sourceFilterView,
				DensityUtils.dip2px(this, 120.0f), ViewGroup.LayoutParams.WRAP_CONTENT);

		historyTypeView = sourceFilterView
				.findViewById(R.id.source_type_history);
		scbTypeView = sourceFilterView.findViewById(R.id.source_type_scb);
		ecTypeView = sourceFilterView.findViewById(R.id.source_type_ec);
		ceTypeView = sourceFilterView.findViewById(R.id.source_type_ce);
		sourceFilterBtn.setOnClickListener(clickListener);

		historyTypeView.setTag(HistoryMode.HISTORY);
		scbTypeView.setTag(HistoryMode.SCB);
		ecTypeView.setTag(HistoryMode.SC_EC);
		ceTypeView.setTag(HistoryMode.SC_CE);

		historyTypeView.setOnClickListener(clickListener);
		scbTypeView.setOnClickListener(clickListener);
		ecTypeView.setOnClickListener(clickListener);
		ceTypeView.setOnClickListener(clickListener);
	}

	private void initSortFilter() {
		planFilterView = findViewById(R.id.plan_filter_view);
		// INVISIBLE keeps the bar's space until the first updateViews() sets it to VISIBLE or
		// GONE.
		planFilterView.setVisibility(View.INVISIBLE);
		filterBtn = findViewById(R.id.plan_filter_btn);
		filterText = (TextView) findViewById(R.id.plan_filter_text);
		searchBtn = findViewById(R.id.plan_search_btn);
		filterView = getLayoutInflater().inflate(R.layout.word_plan_filter_view,
				null);

		// The sort popup is slightly wider, 140 dp, converted the same way.
		filterPopup = new PopupWindow(filterView,
				DensityUtils.dip2px(this, 140.0f),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		sortByKeyView = filterView.findViewById(R.id.sort_by_key);
		sortByKeyDescView = filterView.findViewById(R.id.sort_by_key_desc);
		sortByLevelView = filterView.findViewById(R.id.sort_by_level);
		sortByLevelDescView = filterView.findViewById(R.id.sort_by_level_desc);
		sortByFamiliarView = filterView.findViewById(R.id.sort_by_familiar);
		sortByFamiliarDescView = filterView
				.findViewById(R.id.sort_by_familiar_desc);

		sortByKeyView.setTag(SortOrder.SORT_BY_KEY);
		sortByKeyDescView.setTag(SortOrder.SORT_BY_KEY_DESC);
		sortByLevelView.setTag(SortOrder.SORT_BY_LEVEL);
		sortByLevelDescView.setTag(SortOrder.SORT_BY_LEVEL_DESC);
		sortByFamiliarView.setTag(SortOrder.SORT_BY_FAMILIAR);
		sortByFamiliarDescView.setTag(SortOrder.SORT_BY_FAMILIAR_DESC);

		filterBtn.setOnClickListener(clickListener);
		searchBtn.setOnClickListener(clickListener);

		sortByKeyView.setOnClickListener(clickListener);
		sortByKeyDescView.setOnClickListener(clickListener);
		sortByLevelView.setOnClickListener(clickListener);
		sortByLevelDescView.setOnClickListener(clickListener);
		sortByFamiliarView.setOnClickListener(clickListener);
		sortByFamiliarDescView.setOnClickListener(clickListener);
	}

	private void setupSearch() {
		searchLayout = findViewById(R.id.plan_search_layout);
		searchText = (EditText) findViewById(R.id.search_text);
		cancelSearchBtn = findViewById(R.id.cancel_search_btn);
		deleteSearchBtn = findViewById(R.id.delete_search_btn);
		cancelSearchBtn.setOnClickListener(clickListener);
		deleteSearchBtn.setOnClickListener(clickListener);
		// The watcher is given this activity, and typing in the field notifies it on each change.
		searchText.addTextChangedListener(new WordPlanSearchWatcher(this));
		searchLayout.setVisibility(View.GONE);
	}

	private void setupBottomBar() {
		bottomLayout = findViewById(R.id.plan_bottom_layout);
		addWordLayout = findViewById(R.id.add_word_layout);
		addAllWordBtn = findViewById(R.id.add_all_word);
		addSomeWordBtn = findViewById(R.id.add_some_word);
		deleteWordLayout = findViewById(R.id.delete_word_layout);
		deleteWordsBtn = findViewById(R.id.delete_words_btn);

		addAllWordBtn.setOnClickListener(clickListener);
		addSomeWordBtn.setOnClickListener(clickListener);
		deleteWordsBtn.setOnClickListener(clickListener);
	}

	private void setupList() {
		emptyView = findViewById(R.id.empty_view);
		emptyTextView01 = (TextView) findViewById(R.id.empty_text_view_01);
		emptyTextView02 = (TextView) findViewById(R.id.empty_text_view_02);

		wordListView = (ListView) findViewById(R.id.word_plan_list);
		// The application context is passed rather than the activity, while clicks on rows still
		// go to the shared listener.
		adapter = new WordPlanAdapter(getApplicationContext(), clickListener);
		wordListView.setAdapter(adapter);
		wordListView.setOnScrollListener(new WordPlanScrollListener(this));
	}

	void togglePopup(PopupWindow popup, View anchor) {
		// A null popup is ignored; otherwise a shown popup is dismissed and a hidden one opens
		// below the anchor.
		if (popup == null) {
			return;
		}

		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.showAsDropDown(anchor);
		}
	}

	final void dismissPopups() {
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
		if (sourcePopup != null && sourcePopup.isShowing()) {
			sourcePopup.dismiss();
		}
	}

	final void closeActivity() {
		finish();
	}

	final void updateEditMode() {
		// The grouped tab selects the right title segment, shows the delete bar and hides both the
		// add bar and the source button.
		if (planModel.isGrouped()) {
			setLeftSelected(false);
			setRightSelected(true);

			deleteWordLayout.setVisibility(View.VISIBLE);
			// The delete button appears selected only when countNotMastered() is non-zero; for
			// example 5 selects it and 0 leaves it unselected.
			deleteWordsBtn.setSelected(planModel.countNotMastered() == 0 ? false
					: true);

			addWordLayout.setVisibility(View.GONE);
			sourceFilterBtn.setVisibility(View.GONE);
		} else {
			setLeftSelected(true);
			setRightSelected(false);

			deleteWordLayout.setVisibility(View.GONE);
			addWordLayout.setVisibility(View.VISIBLE);
			sourceFilterBtn.setVisibility(View.VISIBLE);
		}

		// The number badge follows the same count on both tabs: with 0 it is hidden but keeps its
		// space, with 5 it shows 5.
		if (planModel.countNotMastered() == 0) {
			setNumRightTextVisibility(View.INVISIBLE);
		} else {
			setNumRightTextVisibility(View.VISIBLE);
			setNumRightTextCount(planModel.countNotMastered());
		}
	}

	private void updateSourceType() {
		int textId = 0;
		HistoryMode sourceType = planModel.getSourceType();
		boolean addAllWordSelected = false;

		// HISTORY and SCB mark the add-all image as selected, while SC_EC and SC_CE leave it
		// unselected; each case also picks the source label.
		switch (sourceType) {
		case HISTORY:
			addAllWordBtn.setClickable(true);
			addAllWordSelected = true;
			textId = R.string.source_type_history;
			break;
		case SCB:
			addAllWordBtn.setClickable(true);
			addAllWordSelected = true;
			textId = R.string.source_type_scb;
			break;
		case SC_EC:
			addAllWordBtn.setClickable(false);
			addAllWordSelected = false;
			textId = R.string.source_type_ec;
			break;
		case SC_CE:
			addAllWordBtn.setClickable(false);
			addAllWordSelected = false;
			textId = R.string.source_type_ce;
			break;
		}

		addAllWordBtn.setClickable(true);
		((ImageView) (addAllWordBtn.findViewById(R.id.plan_add_all_img)))
				.setSelected(addAllWordSelected);
		// A textId of 0 means no case matched, and the previous label is kept.
		if (textId != 0) {
			sourceFilterText.setText(textId);
		}

		// The EC and CE entries are hidden on every redraw, so the popup offers at most history
		// and scb; with SCB current, only history remains.
		historyTypeView.setVisibility(View.VISIBLE);
		scbTypeView.setVisibility(View.VISIBLE);
		ecTypeView.setVisibility(View.GONE);
		ceTypeView.setVisibility(View.GONE);
		// The currently selected source is not offered again in the popup
		sourceFilterView.findViewWithTag(planModel.getSourceType())
				.setVisibility(View.GONE);
	}

	private void updateSortType() {
		int textId = 0;
		switch (planModel.getSortMode()) {
		case SORT_BY_KEY:
			textId = R.string.plan_filter_key;
			break;
		case SORT_BY_KEY_DESC:
			textId = R.string.plan_filter_key_desc;
			break;
		case SORT_BY_FAMILIAR:
			textId = R.string.plan_filter_familiar;
			break;
		case SORT_BY_FAMILIAR_DESC:
			textId = R.string.plan_filter_familiar_desc;
			break;
		case SORT_BY_LEVEL:
			textId = R.string.plan_filter_level;
			break;
		case SORT_BY_LEVEL_DESC:
			textId = R.string.plan_filter_level_desc;
			break;
		}
		if (textId != 0) {
			filterText.setText(textId);
		}

		// Level entries are always hidden; with SORT_BY_KEY current, the popup shows familiar,
		// familiar descending and key descending.
		sortByFamiliarView.setVisibility(View.VISIBLE);
		sortByFamiliarDescView.setVisibility(View.VISIBLE);
		sortByKeyView.setVisibility(View.VISIBLE);
		sortByKeyDescView.setVisibility(View.VISIBLE);
		sortByLevelView.setVisibility(View.GONE);
		sortByLevelDescView.setVisibility(View.GONE);
		// The currently selected sort order is not offered again in the popup
		filterView.findViewWithTag(planModel.getSortMode()).setVisibility(
				View.GONE);
	}

	private void updateBottomVisibility() {
		if (planModel.isGrouped()) {
			deleteWordLayout.setVisibility(View.VISIBLE);
			addWordLayout.setVisibility(View.GONE);
		} else {
			deleteWordLayout.setVisibility(View.GONE);
			addWordLayout.setVisibility(View.VISIBLE);
		}
	}

	private void updateEmptyView() {
		wordListView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		// A search with no matches keeps showing the list instead of the empty view, because
		// filtering returns before any empty state is applied.
		if (planModel.getCount() != 0 || planModel.isFiltering()) {
			return;
		}

		// An empty grouped tab shows the unselected-words text pair regardless of source.
		if (planModel.isGrouped()) {
			wordListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyTextView01.setText(R.string.word_plan_empty_unselected);
			emptyTextView02
					.setText(R.string.word_plan_empty_unselected_tip);
		} else {
			wordListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			// Only HISTORY and SCB have their own empty text; with SC_EC or SC_CE both the list
			// and the empty view end up hidden.
			if (planModel.getSourceType() == HistoryMode.HISTORY) {
				emptyTextView01.setText(R.string.word_plan_empty_history);
				emptyTextView02
						.setText(R.string.word_plan_empty_other_source);
			} else if (planModel.getSourceType() == HistoryMode.SCB) {
				emptyTextView01.setText(R.string.word_plan_empty_scb);
				emptyTextView02
						.setText(R.string.word_plan_empty_other_source);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	final void enterSearchMode() {
		// The flag must be set before updateViews(), which reads it to swap in the search bar.
		planModel.setFiltering(true);
		// The cursor is placed at the start and the field made focusable in both modes before
		// focus is requested for the keyboard.
		searchText.setSelection(0);
		searchText.setFocusable(true);
		searchText.setFocusableInTouchMode(true);
		searchText.requestFocus();
		scheduleShowKeyboard();
		updateViews();
	}

	final void exitSearchMode() {
		planModel.setFiltering(false);
		// Setting null empties the field, which also notifies WordPlanSearchWatcher of the change.
		searchText.setText(null);
		updateViews();
	}

	final void showNoWordPlanDialog() {
		// Both buttons receive the dialog itself so their listeners can close it; Back or an
		// outside touch can also cancel it.
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_text, null);
		TextView content = (TextView) view
				.findViewById(R.id.dialog_content_text);
		content.setText(R.string.no_word_plan8);
		Button surebtn = (Button) view.findViewById(R.id.sureBtn);
		surebtn.setText(R.string.sure);
		surebtn.setOnClickListener(new WordPlanConfirmListener(this, dialog));
		Button cancelbtn = (Button) view.findViewById(R.id.cancelBtn);
		cancelbtn.setText(R.string.cancle);
		cancelbtn.setOnClickListener(new WordPlanDismissListener(this, dialog));
		dialog.setCancelable(true);
		dialog.show();
		dialog.setContentView(view);
	}

	void logSortEvent(SortOrder sortMode) {
		// Each of the six sort orders is recorded under its own event code; an order not listed
		// records nothing.
		switch (sortMode) {
		case SORT_BY_KEY:
			StatisticsManager.getInstance().record("j8");
			break;
		case SORT_BY_KEY_DESC:
			StatisticsManager.getInstance().record("j9");
			break;
		case SORT_BY_FAMILIAR:
			StatisticsManager.getInstance().record("j12");
			break;
		case SORT_BY_FAMILIAR_DESC:
			StatisticsManager.getInstance().record("j13");
			break;
		case SORT_BY_LEVEL:
			StatisticsManager.getInstance().record("j10");
			break;
		case SORT_BY_LEVEL_DESC:
			StatisticsManager.getInstance().record("j11");
			break;
		}
	}

	void logSourceEvent(HistoryMode newSource) {
		// Each of the four sources is recorded under its own event code when the user picks a new
		// one.
		switch (newSource) {
		case HISTORY:
			StatisticsManager.getInstance().record("j4");
			break;
		case SCB:
			StatisticsManager.getInstance().record("j5");
			break;
		case SC_EC:
			StatisticsManager.getInstance().record("j6");
			break;
		case SC_CE:
			StatisticsManager.getInstance().record("j7");
			break;
		}
	}
}
