/*
 * Shows the lessons of one study entry as a grid and queues lesson package downloads. onResume
 * calls loadStudyData, which reloads the entry from LocalDictSearch and recomputes each lesson
 * tag's count and its enabled, selected and visible flags. On the first run it also sends request
 * 39 with the lessons that are selected but not yet downloaded. OnHttpResponse stores the returned
 * download list in lessonList, queues downloads through CikuDownloadManager and reloads. A grid
 * tap opens a word detail, shows a download dialog or toast, or shares, depending on the tag's
 * flags.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.activity.BaseActivity;
import cn.telleto.android.digitize.adapter.StudyLevelAdapter;
import cn.telleto.android.digitize.dao.StudyDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.download.OfflineLessonInstaller;
import cn.telleto.android.digitize.layout.OverlayFactory;
import cn.telleto.android.digitize.model2.ItemInfo;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DownloadDialogs;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.OfflineLessonUtils;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程界面.课程下载逻辑在这里
 */
public class StudyFragment extends BaseFragment implements AdapterView.OnItemClickListener,HttpCallback {
  public static final String TAG = StudyFragment.class.getSimpleName();
	@InjectView(R.id.gridView)
	GridView gridView;

	StudyLevelAdapter gridAdapter;

	ItemInfo studyEntity;
	FontTextView tipView;
	RelativeLayout.LayoutParams tipLayoutParams;
	int screenWidth;
	int[] location = new int[2];
	private String studyId;
	private List lessonList;

	/**
	 * The study id is passed under "extra_study_id" and read back in onCreate.
	 */
	public static StudyFragment newInstance(String studyId) {
		StudyFragment fragment = new StudyFragment();

		Bundle args = new Bundle();
		args.putString("extra_study_id", studyId);
		fragment.setArguments(args);

		return fragment;
	}

	public void reload() {
		loadStudyData();
	}

	@Override
	String getPageName() {
		return StudyFragment.class.getName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The id has to be set before onResume, where loadStudyData looks the entry up by it.
		studyId = getArguments().getString("extra_study_id");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadStudyData();
	}


	private HttpRequestTask httpTask;

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		boolean processed = false;

		// Back is consumed whenever the progress dialog is showing. A running request is cancelled
		// and dropped and the dialog is closed; if no request is held, the dialog stays open and
		// the key is still consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProgressShowing()) {
				if (httpTask != null) {
					httpTask.cancelRequest();
					httpTask = null;
					dismissProgress();
				}

				processed = true;
			}
		}

		if (!processed) {
			processed = super.handleKeyEvent(keyCode, event);
		}

		return processed;
	}

	/**
	 * This flag is set once the first lesson request is sent and is not cleared in this class, so
	 * each fragment instance sends one request. It also keeps the reload in OnHttpResponse from
	 * starting another request.
	 */
	private boolean requesting = false;

	@Override
	public void OnHttpResponse(int action, HttpResult result) {
		httpTask = null;

		if (action == 39) {

			List lessons = (List) result.params[0];
			List packages = (List) result.data;
			// params[1] of the result becomes lessonList, the DownloadItem list that onItemClick
			// reads by position and downloadLesson searches by id.
			lessonList = (List) result.params[1];

			// The emptiness test covers the whole packages list, not each lesson. Either every
			// pending lesson is queued (packages empty) or none is.
			for (int i = 0; i < lessons.size(); i++) {
				if (StringUtils.isEmpty(packages)) {
					/*
					 * 下载课程离线包
					 */
					downloadLesson((ItemInfo) lessons.get(i));
				}
			}
		}

		dismissProgress();
		loadStudyData();

	}

	@Override
	public void OnHttpError(int action) {
		httpTask = null;

		if (action == 39) {
			dismissProgress();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_study, null);
		initViews(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> gridView, View view, int position, long arg3) {
		// The tap position is used directly as an index into getTags().
		ItemInfo tag = (ItemInfo) studyEntity.getTags().get(position);

		view.getLocationInWindow(location);

		// Unselected tags trigger sharing. Selected tags open the word detail for a non-empty
		// author key, except when they are enabled but not visible. In that case a download dialog
		// appears only if no lesson asset is found and the item is neither downloading nor
		// pending; otherwise a toast says the lesson is already downloading.
		if (tag.isSelected()) {
			String key = tag.getAuthor();
			if (tag.isEnabled()) {
				if (tag.isVisible()) {
					if (!StringUtils.isEmpty(key)) {
						((BaseActivity) getActivity()).openWordDetail(key, false, false, false);
					}
				} else {
					String path = OfflineLessonInstaller.findLessonAsset(tag.getIcon());
					if(StringUtils.isEmpty(path)) {
							// The download manager keys tasks by package name followed by package
							// type. lessonList is indexed with the same position as the tags.
							String itmeId=lessonList == null ? null : ((DownloadItem)lessonList.get(position)).packageName+((DownloadItem)lessonList.get(position)).packageType;
							if (itmeId != null && (CikuDownloadManager.getInstance().isDownloading(itmeId) || CikuDownloadManager
								.getInstance().isPending(itmeId))) {
							DialogUtil.getInstance().showToastResource(getActivity(), R.string.lesson_in_download_info, Toast.LENGTH_SHORT);
						}else{
								DownloadDialogs.showDownloadDialog(getActivity(), downloadHandler, position);
						}
					}else{
						DialogUtil.getInstance().showToastResource(getActivity(), R.string.lesson_in_download_info, Toast.LENGTH_SHORT);
					}
				}
			} else {
				if (!StringUtils.isEmpty(key)) {
					((BaseActivity) getActivity()).openWordDetail(key, false, false, false);
				}
			}

			return;
		}

		((BaseActivity) getActivity()).shareByMode(10);

	}

	/**
	 * Finds the first lessonList item whose id equals the tag's icon value, builds its download
	 * URL from its package name and userId, and queues it. A null tag, an empty lessonList or no
	 * match queues nothing.
	 */
	void downloadLesson(ItemInfo tag) {
		if (tag != null) {
			DownloadItem downloadItem = null;
			CikuDownloadManager downloadManager = CikuDownloadManager.getInstance();
			if (!StringUtils.isEmpty(lessonList)) {
				for (int i = 0; i < lessonList.size(); i++) {
					if (((DownloadItem) lessonList.get(i)).id.equals(tag.getIcon())) {
						downloadItem = (DownloadItem) lessonList.get(i);
						break;
					}
				}
			}
			if (null != downloadItem) {
				downloadItem.url = DictUrls.buildPackageDownloadUrl(downloadItem.packageName, userId, true);
				downloadManager.addTask(downloadItem);
				Logger.info(TAG, "getDownLoadTaskCount" + downloadManager.getTaskCount());
			}
		}
	}

	private void initViews(View view) {
		ButterKnife.inject(this, view);

		// A result of 0 leaves the layout's own background unchanged.
		int resId = ResourceIdCache.getDrawableId(getActivity(), "main_background");
		if (resId != 0) {
			view.setBackgroundResource(resId);
		}

		ViewGroup overlay = OverlayFactory.createOverlay();

		// The tip text starts invisible and is attached to a separate overlay rather than to this
		// fragment's layout.
		tipView = new FontTextView(getActivity(), null);
		tipView.setText(getString(R.string.csv_download));
		tipView.setTextColor(getResources().getColor(R.color.main_color));
		tipView.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.font_size_45));
		tipView.setVisibility(View.INVISIBLE);

		tipLayoutParams = new RelativeLayout.LayoutParams(80, 80);
		overlay.addView(tipView);

		screenWidth = ((WindowManager) getActivity().getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		gridAdapter = new StudyLevelAdapter();
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Each call re-queries the entry by studyId and recomputes flags before notifying the adapter,
	 * so the grid reflects the current lesson state.
	 */
	private void loadStudyData() {
		studyEntity = LocalDictSearch.getInstance().searchStudyEntityById(studyId);
		updateLessonStates();

		gridAdapter.setRoot(studyEntity);
		if (gridAdapter == null) {
			gridAdapter = new StudyLevelAdapter();
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}

	}

	private Handler downloadHandler= new StudyFragmentHandler(this);


	


	/**
	 * For each tag, the count comes from StudyDao. A tag is enabled when its lesson version is
	 * current and selected for VIP users or indexed lessons; visible is set only for enabled tags,
	 * to whether the lesson is downloaded. Example: for a non-VIP user, a tag that is current and
	 * indexed but not downloaded is enabled, selected and not visible, so it goes into pending.
	 */
	private void updateLessonStates() {
		if (studyEntity != null) {
			studyEntity.setCount(StudyDao.countStudy(sessionId, studyEntity.getIcon()));

			if (!StringUtils.isEmpty(studyEntity.getTags())) {

				List pending = new ArrayList();
				for (ItemInfo levelTag : (List<ItemInfo>) studyEntity.getTags()) {
					// 本章课数
					int chapterCount = StudyDao.countStudy(sessionId, levelTag.getIcon());
					// 设置本章课数
					levelTag.setCount(chapterCount);

					levelTag.setEnabled(OfflineLessonUtils.isLessonVersionCurrent(levelTag));
					levelTag.setSelected(isVip || OfflineLessonUtils.isLessonIndexed(levelTag));

					if (levelTag.isEnabled()) {
						levelTag.setVisible(OfflineLessonUtils.isLessonDownloaded(levelTag));

						if (levelTag.isSelected() && !levelTag.isVisible()) {
							pending.add(levelTag);
						}
					}
				}

				// The request is sent once even when pending is empty.
				if (!requesting) {
                  Logger.info(TAG,"正在安装免费包");
					showProgress(getActivity().getString(R.string.lesson_loading));
					httpTask = new HttpRequestTask(39, new Object[] {pending, studyId}, this);
					httpTask.start(new String[0]);

					requesting = true;
				}
			}
		}
	}
}
