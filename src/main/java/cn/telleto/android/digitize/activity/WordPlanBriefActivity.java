/*
 * Shows a summary of the user's word review plan. Without a plan it shows a no-plan prompt with a
 * create button. With a plan it shows the vocabulary total, five familiarity counts, the plan word
 * count, the last sync time, a pie chart and one action button. Views are looked up once in
 * onCreate. On each onResume and each finished sync, message 1 goes to refreshHandler, and
 * updateViews redraws from the package-visible count fields. updateStartButton picks the button's
 * label and tag, and handleAction turns an action constant into a move to the review, share or
 * plan screens.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.DigitSync.SyncType;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.FamiliarityResources;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.PlanFamiliarView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import com.github.mikephil.charting.a.l;
import com.github.mikephil.charting.a.p;
import com.github.mikephil.charting.a.q;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.f.a_2;
import com.github.mikephil.charting.f.c_2;

import java.util.ArrayList;
import java.util.List;

public class WordPlanBriefActivity extends NavbarActivity {
	/**
	 * Plan states used only by openPlanPage; STATE_NOT_STARTED and STATE_FINISHED both open
	 * WordReadyPlanActivity.
	 */
	private final static int STATE_IN_PROGRESS = 0;
	private final static int STATE_NOT_STARTED = 1;
	private final static int STATE_FINISHED = 2;

	/**
	 * Action codes chosen by updatePlanView and stored as the start button's tag; handleAction has
	 * a case for every one except ACTION_NONE, which does nothing there.
	 */
	private final static int ACTION_START_REVIEW = 0;
	private final static int ACTION_NONE = 1;
	private final static int ACTION_SHARE_RESULT = 2;
	private final static int ACTION_CREATE_PLAN = 3;
	private final static int ACTION_RENEW_PLAN = 4;

	private static final String TAG = WordPlanBriefActivity.class.getSimpleName();

	private View noPlanView = null;
	private TextView noPlanText = null;
	private Button createPlanButton = null;

	private View planView = null;
	private TextView vocabularyCountText = null;
	private PlanFamiliarView familiarView1;
	private PlanFamiliarView familiarView2;
	private PlanFamiliarView familiarView3;
	private PlanFamiliarView familiarView4;
	private PlanFamiliarView familiarView5;
	private TextView numberOfWordsText = null;
	private Button startReviewButton;
	private TextView editPlanText;
	private TextView syncTimeText = null;
	private PieChart pieChart;

	/**
	 * Plan data read by updateViews and updatePlanView. These fields are package-visible rather
	 * than private, so code elsewhere in this package can set them before a redraw. familiarCounts
	 * holds one count per familiarity level, indexed from 0 for level 1.
	 */
	String syncTime = null;
	List<Integer> familiarCounts = null;
	int vocabularyCount = 0;
	int readyCount = 0;
	int reviewCount = 0;
	int planWordCount = 0;
	boolean isPlanOver = false;

	private WordPlanBriefClickListener clickListener = null;
	/**
	 * Built with a reference to this activity; message 1 is sent to it on resume and when a sync
	 * finishes.
	 */
	Handler refreshHandler = new WordPlanBriefHandler(this);

	/**
	 * Creates the click listener before initViews, because initTitle, initNoPlanView and
	 * setupPlanView all attach this one listener to their views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_plan_brief);
		clickListener = new WordPlanBriefClickListener(this);

		initViews();
	}

	/**
	 * On each return to the screen: records the page, makes sure the plan category exists for this
	 * user, rewrites the hint for the current login state, then asks for a data refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().recordPage("ja");
		MemoDao.ensurePlanCategory(userId);
		updateHintText();
		refreshHandler.sendEmptyMessage(1);
	}

	/**
	 * Hides the no-plan prompt while away; updateViews sets it to VISIBLE or GONE again once data
	 * is refreshed.
	 */
	@Override
	protected void onPause() {
		noPlanView.setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request code 27 starts a plan sync; other codes and
		// unsuccessful results are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 27:
			sync(SyncType.SYNC_PLAN);
			break;
		default:
		}
	}

	private void initViews() {
		findViewById(R.id.word_ready_plan_layout)
		.setBackgroundColor(getResources().getColor(R.color.default_background));

		findViewById(R.id.word_ready_plan_layout)
		.setBackgroundColor(getResources().getColor(R.color.default_background));

		// Each of these looks up its views once and keeps the references for later updates, so the
		// layout must already be set when initViews runs.
		initTitle();
		initNoPlanView();
		setupPlanView();

		syncTimeText = (TextView) findViewById(R.id.plan_sync_time);
	}

	/**
	 * Counts as having no plan only when both the vocabulary count and the plan word count are
	 * zero; for example vocabularyCount 0 with planWordCount 20 still shows the plan view.
	 */
	final void updateViews() {
		if (vocabularyCount == 0 && planWordCount == 0) {
			noPlanView.setVisibility(View.VISIBLE);
			planView.setVisibility(View.GONE);
		} else {
			noPlanView.setVisibility(View.GONE);
			planView.setVisibility(View.VISIBLE);
			updatePlanView();
		}
	}

	/**
	 * familiarCounts must hold at least five entries, one for each level 1 to 5, since each is
	 * read by index here.
	 */
	private void updatePlanView() {
		vocabularyCountText.setText(String.format(getString(R.string.home_vocabulary_familiarity), vocabularyCount));
		familiarView1.setData(1, (Integer) familiarCounts.get(0));
		familiarView2.setData(2, (Integer) familiarCounts.get(1));
		familiarView3.setData(3, (Integer) familiarCounts.get(2));
		familiarView4.setData(4, (Integer) familiarCounts.get(3));
		familiarView5.setData(5, (Integer) familiarCounts.get(4));
		numberOfWordsText.setText(StringUtils.formatNumber(planWordCount));
		// Picks one action: no plan words means create. Otherwise a finished plan means renew,
		// then pending reviews, then ready words. E.g. planWordCount 40, isPlanOver false,
		// reviewCount 0, readyCount 12 gives ACTION_SHARE_RESULT; with readyCount also 0 it gives
		// ACTION_NONE.
		if (planWordCount == 0) {
			updateStartButton(ACTION_CREATE_PLAN);
		} else {
			if (isPlanOver) {
				updateStartButton(ACTION_RENEW_PLAN);
			} else if (reviewCount != 0) {
				updateStartButton(ACTION_START_REVIEW);
			} else if (readyCount != 0) {
				updateStartButton(ACTION_SHARE_RESULT);
			} else {
				updateStartButton(ACTION_NONE);
			}
		}

		// An empty sync time shows the word_plan_sync_none_tip text instead of the synctime prefix
		// followed by the time.
		if (StringUtils.isEmpty(syncTime)) {
			syncTimeText.setText(R.string.word_plan_sync_none_tip);
		} else {
			syncTimeText.setText(getString(R.string.synctime) + syncTime);
		}

		updatePieChartData();
	}

	private void initTitle() {
		setTitleResource(R.string.word_plan_title);
		setRightTextResource(R.string.memo_sync);
		setRightClickListener(clickListener);

		setTitleViewClickListener(clickListener);
	}

	private void initNoPlanView() {
		noPlanView = findViewById(R.id.no_word_ready_plan_view);
		noPlanText = (TextView) findViewById(R.id.no_word_plan_text);
		createPlanButton = (Button) findViewById(R.id.create_new_plan);

		noPlanText.setOnClickListener(clickListener);
		createPlanButton.setOnClickListener(clickListener);
	}

	private void setupPlanView() {
		planView = (View) findViewById(R.id.word_plan_view);
		vocabularyCountText = (TextView) findViewById(R.id.home_vocabulary_count);
		familiarView1 = (PlanFamiliarView) findViewById(R.id.planFamiliarView1);
		familiarView2 = (PlanFamiliarView) findViewById(R.id.planFamiliarView2);
		familiarView3 = (PlanFamiliarView) findViewById(R.id.planFamiliarView3);
		familiarView4 = (PlanFamiliarView) findViewById(R.id.planFamiliarView4);
		familiarView5 = (PlanFamiliarView) findViewById(R.id.planFamiliarView5);
		numberOfWordsText = (TextView) findViewById(R.id.numberOfWordsInPlan);
		startReviewButton = (Button) findViewById(R.id.start_word_plan_review);
		editPlanText = (TextView) findViewById(R.id.edit_plan);
		editPlanText.setText(StringUtils.formatText(getString(R.string.edit)));

		familiarView1.setOnClickListener(clickListener);
		familiarView2.setOnClickListener(clickListener);
		familiarView3.setOnClickListener(clickListener);
		familiarView4.setOnClickListener(clickListener);
		familiarView5.setOnClickListener(clickListener);
		numberOfWordsText.setOnClickListener(clickListener);
		startReviewButton.setOnClickListener(clickListener);
		editPlanText.setOnClickListener(clickListener);

		setupPieChart();
	}

	/**
	 * Sets the chart up once with fixed numeric settings, flags and empty strings;
	 * updatePieChartData only replaces its data afterwards.
	 */
	private void setupPieChart() {
		pieChart = (PieChart) findViewById(R.id.plan_pie_chart);

		pieChart.c(48f);
		pieChart.d(48f);
		pieChart.b(5f, 5f, 5f, 5f);

		pieChart.b("");

		pieChart.x(false);
		pieChart.c(false);
		pieChart.b(true);
		pieChart.e(0f);

		pieChart.e(true);
		pieChart.f(true);
		pieChart.d(true);
		pieChart.w(false);
		pieChart.c("");
	}

	/**
	 * When StringUtils.isEmpty reports familiarCounts as empty, nothing is rebuilt and the chart
	 * keeps what it last showed.
	 */
	private void updatePieChartData() {
		if (StringUtils.isEmpty(familiarCounts)) {
			return;
		}

		int counts = familiarCounts.size();
		int[] colors = null;
		ArrayList yVals1 = new ArrayList(5);

		// With a vocabulary, adds one entry per familiarity level from its count and position. For
		// example counts [3, 0, 5, 2, 1] give five entries at positions 0 to 4, drawn in the
		// familiarity colors. With no vocabulary, a single entry of 1 at position 0 is drawn in
		// the default colors.
		if (vocabularyCount != 0) {
			colors = FamiliarityResources.getFamiliarColors();
			int unfamiliar = 0;

			for (int i = 0; i < counts; i++) {
				if ((Integer) familiarCounts.get(i) == 0) {
					unfamiliar++;
				}
				yVals1.add(new l((Integer) familiarCounts.get(i), i));
			}
		} else {
			colors = FamiliarityResources.getDefaultColors();
			yVals1.add(new l(1f, 0));
		}

		// The labels are all empty strings, one per familiarity level.
		ArrayList xVals = new ArrayList();
		for (int i = 0; i < counts; i++) {
			xVals.add("");
		}

		q set1 = new q(yVals1, "复习计划");
		set1.a(0f);
		set1.a(a_2.a(getApplicationContext(), colors));

		p data = new p(xVals, set1);

		// The null array is set before the new data, and invalidate asks for a redraw with it.
		pieChart.a((c_2[]) null);
		pieChart.a(data);

		pieChart.invalidate();

		pieChart.b(1500, 1500);
	}

	/**
	 * Builds HTML with grey text around a blue underlined middle phrase; logged-in users get
	 * no_category_tip07 in place of no_category_tip04. Html.fromHtml turns the font and u tags
	 * into styled text.
	 */
	private void updateHintText() {
		String hint = "<font color='#999999'>" + getString(R.string.no_category_tip03)
				+ "</font>&nbsp;<font color='#60b1f0'><u>" + getString(R.string.no_category_tip04)
				+ "</u></font>&nbsp;<font color='#999999'>" + getString(R.string.no_word_plan7);
		if (loggedIn) {
			hint = "<font color='#999999'>" + getString(R.string.no_category_tip03)
					+ "</font>&nbsp;<font color='#60b1f0'><u>" + getString(R.string.no_category_tip07)
					+ "</u></font>&nbsp;<font color='#999999'>" + getString(R.string.no_word_plan7);
		}
		noPlanText.setText(Html.fromHtml(hint));
	}

	/**
	 * Stores the action as the button's tag along with its label and background, so the chosen
	 * action stays attached to the view. ACTION_START_REVIEW formats reviewCount into its label,
	 * e.g. 8 pending reviews. Any other value still sets the tag but leaves the text and
	 * background unchanged.
	 */
	private void updateStartButton(int action) {
		startReviewButton.setTag(action);
		switch (action) {
		case ACTION_START_REVIEW:
			startReviewButton.setText(String.format(getString(R.string.home_review_plan_tip), reviewCount));
			startReviewButton.setBackgroundResource(R.drawable.plan_start_bg);
			break;
		case ACTION_NONE:
			startReviewButton.setText(R.string.word_plan_review_none);
			startReviewButton.setBackgroundResource(R.drawable.plan_stop_bg);
			break;
		case ACTION_SHARE_RESULT:
			startReviewButton.setText(R.string.home_review_plan_over);
			startReviewButton.setBackgroundResource(R.drawable.plan_finish_bg);
			break;
		case ACTION_CREATE_PLAN:
			startReviewButton.setText(R.string.home_review_new_plan);
			startReviewButton.setBackgroundResource(R.drawable.main_drawable);
			break;
		case ACTION_RENEW_PLAN:
			startReviewButton.setText(R.string.home_review_renew_plan);
			startReviewButton.setBackgroundResource(R.drawable.main_drawable);
			break;
		}
	}

	/**
	 * Opens the plan page for a plan state; an unknown state opens nothing.
	 */
	private void openPlanPage(int state) {
		switch (state) {
		case STATE_IN_PROGRESS:
		{
			Intent intent = new Intent();
			intent.setClass(this, WordPlanActivity.class);
			startActivity(intent);
		}
		break;
		case STATE_NOT_STARTED:
		{
			Intent intent = new Intent();
			intent.setClass(this, WordReadyPlanActivity.class);
			startActivity(intent);
		}
		break;
		case STATE_FINISHED:
		{
			Intent intent = new Intent();
			intent.setClass(this, WordReadyPlanActivity.class);
			startActivity(intent);
		}
		break;
		}
	}

	/**
	 * Records a page code before review, create and renew; sharing passes extra_review_over as
	 * true to the share screen.
	 */
	void handleAction(int action) {
		switch (action) {
		case ACTION_START_REVIEW:
		{
			StatisticsManager.getInstance().recordPage("j18");
			Intent intent = new Intent();
			intent.setClass(this, WordReviewActivity.class);
			startActivity(intent);
		}
		break;
		case ACTION_SHARE_RESULT:
		{
			Intent intent2 = new Intent();
			intent2.putExtra("extra_review_over", true);
			intent2.setClass(this, WordReviewShareActivity.class);
			startActivity(intent2);
		}
		break;
		case ACTION_CREATE_PLAN:
			StatisticsManager.getInstance().recordPage("j19");
			startPlanActivity(false);
			break;
		case ACTION_RENEW_PLAN:
			StatisticsManager.getInstance().recordPage("j20");
			startPlanActivity(true);
			break;
		}
	}

	/**
	 * Renewal first shows a dialog with yes and no buttons, and both listeners receive the same
	 * WordPlanActivity intent and the dialog itself. Creation starts the plan screen straight
	 * away.
	 */
	private void startPlanActivity(boolean showTips) {
		Intent intent = new Intent();
		intent.setClass(this, WordPlanActivity.class);

		if (showTips) {
			final Dialog infoDialog = new Dialog(this, R.style.MyDialog);
			View view = View.inflate(this, R.layout.dialog_text, null);
			TextView hintMsg = (TextView) view.findViewById(R.id.dialog_content_text);
			hintMsg.setText(R.string.word_plan_create_new_tip);

			Button saveBtn = (Button) view.findViewById(R.id.sureBtn);
			saveBtn.setText(R.string.yes);
			saveBtn.setOnClickListener(new WordPlanBriefSaveListener(this, intent, infoDialog));

			Button cancleBtn = (Button) view.findViewById(R.id.cancelBtn);
			cancleBtn.setText(R.string.no);
			cancleBtn.setOnClickListener(new WordPlanBriefStartListener(this, intent, infoDialog));
			infoDialog.show();
			infoDialog.setContentView(view);
		} else {
			startActivity(intent);
		}
	}

	/**
	 * familiar is 1-based, so level 3 checks familiarCounts.get(2). Nothing opens when the counts
	 * are missing or that level has zero words; otherwise the level is passed as EXTRA_FAMILIAR.
	 */
	void openFamiliarProgress(int familiar) {
		if (familiarCounts == null || familiarCounts.size() <= 0 || (Integer) familiarCounts.get(familiar - 1) == 0) {
			return;
		}

		Intent intent = new Intent();
		intent.setClass(this, WordProgressFamiliarActivity.class);
		intent.putExtra(WordProgressFamiliarActivity.EXTRA_FAMILIAR, familiar);
		startActivity(intent);
	}

	/**
	 * Refreshes the plan data after a sync completes, using the same handler message as onResume.
	 */
	@Override
	public void onSyncDone() {
		refreshHandler.sendEmptyMessage(1);
	}
}
