/*
 * Word detail screen built on BaseDetailFragment. After each word loads, it fills an optional
 * footer strip of related words and, for lesson lists, a progress bar. The four newInstance values
 * go into the arguments bundle and are read back in onCreate into inherited fields. initViews
 * hides the footer and progress bar before the base setup runs. onWordLoaded takes the footer
 * words either from the lesson category list through updateNoticeVisibility, which also moves
 * progress and records learning in LessonDao, or from the dictionary index. A footer tap is
 * remembered in navigator and reloads the tapped word.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.telleto.android.digitize.dao.LessonDao;
import cn.telleto.android.digitize.model2.CategoryNode;
import cn.telleto.android.digitize.tools.DensityUtils;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FooterItem;
import cn.telleto.android.digitize.view.FooterItemListener;
import cn.telleto.android.digitize.view.WordDetailFooterView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class WordDetailFragment extends BaseDetailFragment implements FooterItemListener {
	public static final String TAG3 = WordDetailFragment.class.getSimpleName();
	private ProgressBar progressBar;
	private LinearLayout footerLayout;

	private FooterItem navigator;
	private WordDetailFooterView footerView;

	/**
	 * Stores the values under the bundle keys onCreate reads, so a key changed in one place must
	 * change in the other.
	 */
	public static WordDetailFragment newInstance(String sessionID, boolean isSpecial, boolean firstRun,
	                                             boolean pendingFlag) {
		WordDetailFragment fragment = new WordDetailFragment();
		Bundle args = new Bundle();
		args.putString("text", sessionID);
		args.putBoolean("titleMode", isSpecial);
		args.putBoolean("isSdk", firstRun);
		args.putBoolean("showFoot", pendingFlag);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	String getPageName() {
		return TAG3;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentWord = getArguments().getString("text");
		isSpecialMode = getArguments().getBoolean("titleMode");
		firstRun = getArguments().getBoolean("isSdk");
		pendingFlag = getArguments().getBoolean("showFoot");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout attributes on the layout's root are not applied
		// from a container.
		View view = inflater.inflate(R.layout.fragment_word_detail, null);
		initViews(view);
		return view;
	}

	@Override
	public void onFooterItemClick(FooterItem item) {
		// Kept so that updateNoticeVisibility can step wordIndex by this item's type on the next
		// footer fill.
		navigator = item;
		loadWordData(item.getText(), true);
	}

	@Override
	protected void initViews(View rootView) {
		// Both views start hidden. onWordLoaded shows them only when a footer or lesson list
		// applies.
		footerLayout = (LinearLayout) rootView.findViewById(R.id.word_detail_footer);
		footerLayout.setVisibility(View.GONE);
		progressBar = (ProgressBar) rootView.findViewById(R.id.lessonProgressBar);
		progressBar.setVisibility(View.GONE);
		super.initViews(rootView);
	}

	@Override
	protected void onWordLoaded() {
		// Returns early when detached, before initViews has run, or when there is no current wid.
		if (getActivity() == null) return;
		if (footerLayout == null) return;
		if (StringUtils.isEmpty(currentWid)) return;
		// pendingFlag, read from the showFoot argument, decides whether the footer shows at all.
		if (!pendingFlag) {
			footerLayout.setVisibility(View.GONE);
		} else {
			footerLayout.setVisibility(View.VISIBLE);
			// Single-character wids get 5 footer cells and all others get 2. For example, a
			// one-character wid gets 5.
			int cells = StringUtils.isSingleChar(currentWid) ? 5 : 2;
			// The footer view is created once and added at a height of 48 dp. Later loads clear
			// its children instead of adding a second footer.
			if (footerView == null) {
				footerView = new WordDetailFooterView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), 48.0F));
				footerLayout.addView(footerView, params);
			} else {
				footerView.removeAllViews();
			}
			footerView.setItemCount(cells);
			String wid = getCurrentWordKey();
			if (!StringUtils.isEmpty(wid)) {
				List<String> words;
				// isLocalLoaded picks the lesson category list. Otherwise the entries come from
				// the dictionary index for this key.
				if (isLocalLoaded) {
					words = updateNoticeVisibility();
					// An item is selected only when wordIndex is set and the list is non-empty.
					// wordIndex is -1 when there is no lesson list.
					if (wordIndex != -1 && !StringUtils.isEmpty(words)) {
						footerView.setSelectedIndex(wordIndex);
					}
				} else {
					words = DictIndexUtils.collectEntries(wid);
					if (!StringUtils.isEmpty(words)) {
						// Linear search for currentWord. If it is absent, index ends at
						// words.size(). For example, with [x, y, z], y gives 1 and w gives 3.
						int index = 0;
						for (String item : words) {
							if (currentWord.equals(item)) {
								break;
							}
							index++;
						}
						footerView.setItems(words);
						footerView.setSelectedIndex(index);
						// Records currentWord against the word key for this session.
						LessonDao.recordWordLearned(sessionId, wid, currentWord);
					} else {
						// An empty index result hides the footer that was just made visible.
						footerLayout.setVisibility(View.GONE);
					}
				}
			} else {
				// With no current word key, the footer gets only currentWid and no item list.
				footerView.setWid(currentWid);
			}
			footerView.setListener(this);
			footerView.setBackgroundColor(getResources().getColor(R.color.base_white));
		}
	}

	/**
	 * Fills the footer from the lesson category list and sets the progress bar from saved
	 * progress. It then steps wordIndex by the last footer item's type, saving progress when a
	 * step lands on the saved position. With no list, it sets wordIndex to -1 and returns null.
	 */
	private List updateNoticeVisibility() {
		List wordItems = null;
		CategoryNode node = getWordList();
		if (node != null) {
			wordItems = node.collectItems();
			footerView.setItems(wordItems);
			// The wid at the head of the queue, when present, is recorded as learned under its
			// resolved category.
			if (!StringUtils.isEmpty(peekWid())) {
				String category = node.resolve(peekWid());
				LessonDao.recordWordLearned(sessionId, category, peekWid());
			}
			// The maximum is the item count minus 1. For example, 10 items give a maximum of 9.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setMax(wordItems.size() - 1);
			// The saved index is clamped to the last position, and 0 is shown as 1. For example,
			// with 10 items a saved 12 becomes 9 and a saved 0 shows 1.
			int progress = LessonDao.getProgressIndex(sessionId, getCurrentWordKey());
			if (progress >= node.collectItems().size() - 1) {
				progress = node.collectItems().size() - 1;
			}
			if (progress == 0) {
				progressBar.setProgress(1);
			} else {
				progressBar.setProgress(progress);
			}
			// The saved index taken modulo the list size. For example, 12 with 10 items gives 2.
			int index = LessonDao.getProgressIndex(sessionId, getCurrentWordKey()) % node.collectItems().size();
			if (navigator != null) {
				// Type -1 steps back one and 1 steps forward, while other types leave wordIndex
				// unchanged. Only a forward step that lands on the saved index records the word
				// and saves progress with the full list size.
				int type = navigator.getType();
				switch (type) {
					case -1:
						wordIndex = wordIndex - 1;
						break;
					case 1:
						wordIndex = wordIndex + 1;
						if (wordIndex == index) {
							LessonDao.recordWordLearned(sessionId, node.resolve(currentWid), currentWid);
							LessonDao.saveProgress(sessionId, node.getName(), wordItems.size());
						}
						break;
				}
			} else {
				// Without a footer tap, progress is saved only when both wordIndex and the saved
				// index are 0.
				if (wordIndex == 0 && index == 0) {
					LessonDao.recordWordLearned(sessionId, node.resolve(currentWid), currentWid);
					LessonDao.saveProgress(sessionId, node.getName(), wordItems.size());
				}
			}
		} else {
			// -1 tells onWordLoaded not to select any footer item.
			wordIndex = -1;
		}
		return wordItems;
	}
}
