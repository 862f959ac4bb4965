/*
 * Lists the words at one familiarity level, read from the "familiar" intent extra with level 1 as
 * the default. The level sets the screen title and feeds a MemoPage loader that is created in
 * onCreate and released in onDestroy. Each resume and each finished sync sends message 1 to
 * refreshHandler, and the list is shown through a WordPlanSimpleAdapter.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.telleto.android.digitize.adapter.WordPlanSimpleAdapter;
import cn.telleto.android.digitize.memo.DigitSync.SyncType;
import cn.telleto.android.digitize.memolist.MemoPage;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.FamiliarityResources;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class WordProgressFamiliarActivity extends BaseWordActivity {
	/**
	 * Intent extra key for the familiarity level; WordPlanBriefActivity passes a level from 1 to
	 * 5.
	 */
	public static final String EXTRA_FAMILIAR = "familiar";

	private ListView listView = null;
	WordPlanSimpleAdapter adapter = null;
	private ProgressFamiliarClickListener syncListener = null;
	
	private int familiarLevel = 1;

	MemoPage progressLoader = null;
	Handler refreshHandler = new WordProgressFamiliarHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_progress_familiar);

		// The level is read before the loader is built and before initViews sets the title from
		// it.
		Intent intent = getIntent();
		familiarLevel = intent.getIntExtra(EXTRA_FAMILIAR, 1);
		syncListener = new ProgressFamiliarClickListener(this);
		progressLoader = new MemoPage(familiarLevel);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().recordPage("je");
		refreshHandler.sendEmptyMessage(1);
	}

	/**
	 * Releases the loader and clears the field before the base class tears down, so later code
	 * finds null rather than a released loader.
	 */
	@Override
	protected void onDestroy() {
		if (progressLoader != null) {
			progressLoader.release();
			progressLoader = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request code 27 starts a plan sync; everything else is
		// ignored.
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
		initTitle();

		listView = (ListView) findViewById(R.id.word_progress_list);
		adapter = new WordPlanSimpleAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initTitle() {
		setTitleViewClickListener(syncListener);
		setTitleResource(FamiliarityResources.getFamiliarTitle(familiarLevel));
	}

	/**
	 * Runs the base sync handling first, then asks the handler to refresh the list.
	 */
	@Override
	public void onSyncDone() {
		super.onSyncDone();

		refreshHandler.sendEmptyMessage(1);
	}
}
