/*
 * Shows one study, taking its id and name from the intent extras. A StudyFragment created for the
 * id fills the container, and the title shows the name. The right button opens lesson downloads,
 * and a badge shows CikuDownloadManager's task count. A receiver registered in onCreate and
 * unregistered in onDestroy listens for the download broadcast and is given the activity.
 */
package cn.telleto.android.digitize.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.fragment.StudyFragment;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class StudyActivity extends NavbarActivity {

	public static final String EXTRA_STUDY_ID = "extra_study_id";
	public static final String EXTRA_STUDY_NAME = "extra_study_name";
	private static final String TAG = "StudyActivity";

	private String studyName;
	String studyId;
	StudyFragment studyFragment;
	private StudyDownloadReceiver downloadReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study);
		// 1 Retrieve study info.
		studyId = getIntent().getStringExtra(EXTRA_STUDY_ID);
		studyName = getIntent().getStringExtra(EXTRA_STUDY_NAME);
		// 2 Add fragment.
		studyFragment = createStudyFragment();
		// replace puts the fragment into fragment_container; the id must already be read because
		// createStudyFragment passes it to newInstance.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, studyFragment).commit();
		initViews();
		// 6 Listen download broadcast.
		downloadReceiver = new StudyDownloadReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.dict.android.pro.download_ciku");
		// With a data scheme added, only broadcasts that carry a data URI with the "package"
		// scheme match this filter.
		intentFilter.addDataScheme("package");
		registerReceiver(downloadReceiver, intentFilter);
	}

	private void initViews() {
		// 3 Set title.
		setTitleText(studyName);
		// 4 Add entry to download lesson.
		setRightTextResource(R.string.lesson_to_download);
		// 5 Add back button.
		setTitleViewClickListener(new StudyCloseListener(this));
		// 6 Set listeners.
		rightTextBtn.setOnClickListener(new StudyLessonClickListener(this));
		// 7 Setup components.
		updateDownloadCount();
	}

	private StudyFragment createStudyFragment() {
		return StudyFragment.newInstance(studyId);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate. The null check and reset
		// keep a second call from unregistering twice.
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Three queued tasks show "3" on the badge; zero or fewer hide the badge with GONE.
	 */
	final void updateDownloadCount() {
		// Add download number.
		int count = CikuDownloadManager.getInstance().getTaskCount();
		if (count > 0) {
			setNumRightTopText(String.valueOf(count));
		} else {
			numRightTopText.setVisibility(View.GONE);
		}
	}

}
