/*
 * Shows the memo words of one category in a list where the user can sort them, search them,
 * bookmark one position and set each word's familiar level from 1 to 5. onCreate builds the views,
 * looks up the category from the intent extras, loads a saved CategoryFilter or builds a default
 * one, and then calls reloadItems. reloadItems either posts a list it already has to handler or
 * starts a load thread. categoryFilter is the shared state: the sort options write its sortBy and
 * desc, the mark button writes its index, and scrollToPosition reads these to update the sort
 * label and popup. allMemoItems holds the list taken when search opens; searches filter sorted
 * copies of it, and cancelling search hands it back to reloadItems. currentWordView and
 * currentPosition are set by showFamiliarPanel and read by the mark and level handlers, so that
 * panel must be opened first.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.memo.CategoryFilter;
import cn.telleto.android.digitize.memo.CategoryImageView;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memo.MemoListAdapter;
import cn.telleto.android.digitize.memo.MemoListAdapter.MemoHolder;
import cn.telleto.android.digitize.memolist.MemoKeyComparator;
import cn.telleto.android.digitize.memolist.MemoListHelper;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.DensityUtils;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.OfflineLessonUtils;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontImageView;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every clickable view in the screen and in the sort popup uses this activity as its listener, and
 * onClick dispatches on the view id.
 */
public class MemoWordActivity extends NavbarActivity implements View.OnClickListener {

    /**
     * The what code of the Message that reloadItems posts when it already holds a non-empty list;
     * msg.obj carries that list to handler.
     */
    private static final int MSG_SHOW_DATA = 1;

    /**
     * Intent extra keys read in onCreate; both values go to MemoDao.findCategory, and if no
     * category is found, categoryFilter stays null and nothing is loaded.
     */
    public static final String EXTRA_CATE_ID = "extra_cate_id";
    public static final String EXTRA_UID = "extra_uid";

    private View scbToolView;

    private View memoFilterView;

    private View sortFilterView;

    private TextView sortFilterText;

    private TextView showPhraseBtn;

    private TextView showPronBtn;

    private FontTextView searchBtn;

    /**
     * A 120 dp wide popup inflated from memo_filter_view that holds the seven sort options;
     * toggleSortPopup opens it below sort_filter_view.
     */
    private PopupWindow filterPopup;

    private View sortByDateDescBtn;

    private View sortByDateAscBtn;

    private View sortByLetterAtoZBtn;

    private View sortByLetterZtoABtn;

    private View sortByFamiliarStoBBtn;

    private View sortByFamiliarBtoSBtn;

    private View sortByRandomBtn;

    private View searchView;

    private TextView searchCancelBtn;

    private EditText searchText;

    ImageView cancelBtn;

    private ListView wordListView;

    MemoListAdapter memoListAdapter;

    /**
     * An overlay that holds the mark button and the five level buttons; showFamiliarPanel sets its
     * top padding so that the buttons line up over the tapped row.
     */
    View familiarBtnView = null;

    private ImageView markBtn = null;

    private ImageView familiarBtn01 = null;

    private ImageView familiarBtn02 = null;

    private ImageView familiarBtn03 = null;

    private ImageView familiarBtn04 = null;

    private ImageView familiarBtn05 = null;

    /**
     * The row view whose panel was last opened; it stays set after the panel hides, so
     * hideFamiliarPanel keeps restoring that row's layouts.
     */
    private View currentWordView = null;

    /**
     * The adapter position of currentWordView; the mark and level buttons act on the item at this
     * position.
     */
    int currentPosition = 0;

    /**
     * True while search results are shown; it is passed to the adapter and decides the last
     * argument given to openWordPager.
     */
    private boolean searchActive = false;

    /**
     * Holds the sort order, the mark index and the table of the shown category; it is null when
     * onCreate finds no category.
     */
    CategoryFilter categoryFilter = null;

    /**
     * The adapter's list as taken when search opens; each search filters a sorted copy of it, and
     * cancelling search gives it back to reloadItems.
     */
    private List<MemoItem> allMemoItems;
    
    Handler handler = new MemoWordLoadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.memo_word);
        // The views and the adapter must exist before the filter is set up, because reloadItems
        // and scrollToPosition use them.
        initViews();
        onNext();
        Intent intent = getIntent();
        String memoCateId = intent.getStringExtra(EXTRA_CATE_ID);
        String UID = intent.getStringExtra(EXTRA_UID);
        MemoCategory memoCategory = MemoDao.findCategory(UID, memoCateId);
        if (memoCategory != null) {
            setTitleText(memoCategory.getCategoryName());
            categoryFilter = MemoDao.getCategoryFilter(1, memoCategory.getAuth(), memoCategory.getCategoryID());
            // With no saved filter, defaults apply: date order (sortBy 1), descending, no mark
            // (index -1), and type 1, the same value passed as the first argument of
            // getCategoryFilter.
            if (categoryFilter == null) {
                categoryFilter = new CategoryFilter();
                categoryFilter.setAuth(memoCategory.getAuth());
                categoryFilter.setSortBy(1);
                categoryFilter.setDesc(true);
                categoryFilter.setIndex(-1);
                categoryFilter.setType(1);
            }
            // The id, name and table always come from the current category, even when a saved
            // filter was loaded.
            categoryFilter.setCateId(memoCategory.getCategoryID());
            categoryFilter.setCateName(memoCategory.getCategoryName());
            categoryFilter.setTableName(memoCategory.getTableName());
            // A null list forces the loading path in reloadItems.
            reloadItems(null);
            // Once the category is opened, its added-words count is reset to 0 both in memory and
            // in storage, found there by the category's num.
            if (memoCategory.getAddCount() > 0) {
                memoCategory.setAddCount(0);
                MemoDao.updateAddCount(memoCategory.getNum(), 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DigitizeApplication application = DigitizeApplication.getInstance();
        int highlightIndex = application.getSelectedIndex(); // 要高亮项的index
        // A pending index is applied only if it differs from the filter's mark and lies inside the
        // list. For example, a pending 7 with 20 items and a mark at 3 moves the mark to 7 and
        // scrolls there. The pending value is then reset to -1 so it applies once; the new index
        // is not written through MemoDao here.
        if (highlightIndex >= 0 && highlightIndex != categoryFilter.getIndex() && highlightIndex < memoListAdapter.getCount()) {
            categoryFilter.setIndex(highlightIndex);
            application.setSelectedIndex(-1);
            memoListAdapter.setMoreDefineIndex(highlightIndex, false);
            memoListAdapter.setMarkIndex(highlightIndex, true);
            wordListView.setSelection(highlightIndex);
        } else if (application.isInitialized()) {
            application.setInitialized(false);
            reloadItems(null);
        }
        // Closes any popup or panel left open before the screen was left.
        dismissSortPopup();
        hideFamiliarPanel();
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 27 with RESULT_OK is handled: user info reloads, and if the result carries
        // bindPhone set to true, that same intent, with its extras, is retargeted to
        // AccountManagerActivity and started.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 27:
                loadUserInfo();
                if (data != null && data.getBooleanExtra("bindPhone", false)) {
                    data.setClass(MemoWordActivity.this, AccountManagerActivity.class);
                    startActivity(data);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Tapping the title closes the screen.
        case R.id.title_view:
            finish();
            break;
        case R.id.right_text_btn:
            // The editor opens only when the adapter holds items and a filter exists; it receives
            // the whole filter under the key CF and the filter's auth as UID.
            List<MemoItem> temps = memoListAdapter.getMemoItems();
            if (temps != null && temps.size() > 0) {
                if (categoryFilter != null) {
                    Intent intent = new Intent(this, EditWordActivity.class);
                    intent.putExtra("CF", categoryFilter);
                    intent.putExtra("UID", categoryFilter.getAuth());
                    startActivity(intent);
                }
            }
            break;
        // Each sort option writes sortBy and desc into the shared filter and reloads from scratch,
        // because reloadItems is given null. By option id, 1 is date, 2 letter, 3 familiarity and
        // 4 random.
        case R.id.sortByDate_JTOY:
            categoryFilter.setSortBy(1);
            categoryFilter.setDesc(true);
            reloadItems(null);
            break;
        case R.id.sortByDate_YTOJ:
            categoryFilter.setSortBy(1);
            categoryFilter.setDesc(false);
            reloadItems(null);
            break;
        case R.id.sortByLetter_ATOZ:
            categoryFilter.setSortBy(2);
            categoryFilter.setDesc(false);
            reloadItems(null);
            break;
        case R.id.sortByLetter_ZTOA:
            categoryFilter.setSortBy(2);
            categoryFilter.setDesc(true);
            reloadItems(null);
            break;
        case R.id.sortByFamiliar_STOB:
            categoryFilter.setSortBy(3);
            categoryFilter.setDesc(false);
            reloadItems(null);
            break;
        case R.id.sortByFamiliar_BTOS:
            categoryFilter.setSortBy(3);
            categoryFilter.setDesc(true);
            reloadItems(null);
            break;
        case R.id.sortByRandom:
            // Random order sets only sortBy, so desc keeps whatever the previous option left.
            categoryFilter.setSortBy(4);
            reloadItems(null);
            break;
        case R.id.wordSoundIV:
            // The tapped icon hands all six of its icon states, along with the view itself, to the
            // inherited loadSound.
            FontImageView fontImageView = (FontImageView) view;
            loadSound(fontImageView.getNormalIcon(), fontImageView.getPressedIcon(), fontImageView.getFocusedIcon(),
                    fontImageView.getDisabledIcon(), fontImageView.getCheckedIcon(), fontImageView.getHintIcon(), fontImageView);
            break;
        case R.id.sort_filter_view:
            toggleSortPopup();
            hideFamiliarPanel();
            break;
        case R.id.memoShowPhraseBtn:
            // The button text names what the next tap will do: while phrases are shown it reads
            // hidePhrase. The tap flips the adapter state and switches the text to match.
            boolean isShowPhrase = memoListAdapter.isShowPhrase();
            if (isShowPhrase) {
                showPhraseBtn.setText(R.string.showPhrase);
            } else {
                showPhraseBtn.setText(R.string.hidePhrase);
            }
            memoListAdapter.setShowPhrase(!isShowPhrase, true);
            hideFamiliarPanel();
            dismissSortPopup();
            break;
        case R.id.memoShowPronBtn:
            // Same toggle pattern as the phrase button, applied to pronunciation.
            boolean isShowPron = memoListAdapter.isShowPron();
            if (isShowPron) {
                showPronBtn.setText(R.string.showPron);
            } else {
                showPronBtn.setText(R.string.hidePron);
            }
            memoListAdapter.setShowPron(!isShowPron, true);
            hideFamiliarPanel();
            dismissSortPopup();
            break;
        case R.id.memoSearchBtn:
            memoFilterView.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            // Takes a snapshot of the current list before any query is typed; searchMemoItems
            // filters only this snapshot. The edit button is hidden while searching.
            allMemoItems = memoListAdapter.getMemoItems();
            searchText.setText("");
            rightTextBtn.setVisibility(View.INVISIBLE);
            hideFamiliarPanel();
            dismissSortPopup();
            break;
        case R.id.memoSearchCancelBtn:
            memoFilterView.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            rightTextBtn.setVisibility(View.VISIBLE);
            hideFamiliarPanel();
            searchActive = false;
            memoListAdapter.setSearch(searchActive);
            // The snapshot goes back through reloadItems, which posts it directly when it is
            // non-empty and otherwise reloads from storage.
            reloadItems(allMemoItems);
            break;
        case R.id.cancleBtn:
            searchText.setText("");
            break;
        case R.id.markBtn:
            // Whether markIV on the current row is visible decides between setting the mark and
            // removing it. To set it, the index moves to currentPosition and the filter is saved;
            // on success the sort order in use is recorded as the mark's order, and on failure the
            // old index is restored so memory matches storage. Removal clears the index to -1 and
            // the mark order only if the delete succeeds. Both branches rely on currentWordView
            // having been set by showFamiliarPanel.
            if (!(currentWordView.findViewById(R.id.markIV).getVisibility() == View.VISIBLE)) {
                int markIndex = categoryFilter.getIndex();
                categoryFilter.setIndex(currentPosition);
                if (MemoDao.saveCategoryFilter(categoryFilter)) {
                    categoryFilter.setMarkSortBy(categoryFilter.getSortBy());
                    categoryFilter.setMarkDesc(categoryFilter.isDesc());
                    memoListAdapter.setMarkIndex(currentPosition, true);
                } else {
                    categoryFilter.setIndex(markIndex);
                }
            } else {
                if (MemoDao.deleteCategoryFilter(categoryFilter)) {
                    categoryFilter.setIndex(-1);
                    categoryFilter.setMarkSortBy(-1);
                    categoryFilter.setMarkDesc(false);
                    memoListAdapter.setMarkIndex(-1, true);
                }
            }
            hideFamiliarPanel();
            break;
        case R.id.familiarBtn01:
            // Levels 1 to 5 map one to one to the five buttons.
            setFamiliarLevel(1);
            break;
        case R.id.familiarBtn02:
            setFamiliarLevel(2);
            break;
        case R.id.familiarBtn03:
            setFamiliarLevel(3);
            break;
        case R.id.familiarBtn04:
            setFamiliarLevel(4);
            break;
        case R.id.familiarBtn05:
            setFamiliarLevel(5);
            break;
        case R.id.familiarIV:
            dismissSortPopup();
            // Opens the level panel over the row that owns the tapped icon.
            showFamiliarPanel(view);
            break;
        case R.id.lookWordDetailIV:
            // Nothing happens when the adapter has no uwid list.
            List<String> uwidList = memoListAdapter.getUwidList();
            if (null == uwidList || uwidList.size() <= 0) {
                break;
            }
            DigitizeApplication.getInstance().setDictList(uwidList);
            // The row is the icon's grandparent. Its list position counts header rows, so the
            // headers before it are subtracted to index uwidList; for example, position 5 with 2
            // headers before it gives index 3.
            View wordBasicView = (View) view.getParent().getParent();
            int index = wordListView.getPositionForView(wordBasicView);
            String categoryName = titleText.getText().toString();
            int realIndex = index - memoListAdapter.getHeadCountByPosition(index); // 考虑headcount 需要减去
            // With study support the single word's detail opens; otherwise a pager opens at that
            // index, given the category title and true unless search results are showing.
            if (AppConfig.isStudySupported()) {
                openWordDetail(uwidList.get(realIndex));
            } else {
                openWordPager(realIndex, categoryName, searchActive ? false : true);
            }
            break;
        }
    }

    /**
     * Looks up the lesson id for the word. When the inherited vip flag is set, only the lesson's
     * file list is needed, and without it a download dialog is offered. Otherwise the lesson must
     * also be in the lesson index, and if either check fails the code falls back to
     * shareByMode(10).
     */
    void openWordDetail(String uwid) {
        LocalDictSearch search = LocalDictSearch.getInstance();
        String lessonId = search.searchByUwidForDownloadLessonId(uwid);
        if (vip) {
            if (OfflineLessonUtils.hasFileList(lessonId)) {
                openWordDetail(uwid, false, false, false);
            } else {
                showDownloadDialog(lessonId);
            }
        } else {
            if (OfflineLessonUtils.isInLessonIndex(lessonId) && OfflineLessonUtils.hasFileList(lessonId)) {
                openWordDetail(uwid, false, false, false);
            } else {
                shareByMode(10);
            }
        }
    }

    /**
     * Builds a custom dialog whose confirm button gets a LessonDownloadClickListener holding the
     * dialog and the lesson id, and whose cancel button gets a MemoWordDialogDismissListener
     * holding the dialog. The content view is set after show.
     */
    private void showDownloadDialog(String lessonId) {
        final Dialog customDialog = new Dialog(this, R.style.MyDialog);
        View dialogView = View.inflate(this, R.layout.dialog_text, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.dialog_content_text);
        textView.setText(ResourceIdCache.getStringResource(this, "download_lesson_from_scb"));
        Button danmuOpen = (Button) dialogView.findViewById(R.id.sureBtn);
        danmuOpen.setOnClickListener(new LessonDownloadClickListener(this, customDialog, lessonId));
        TextView cancleBtn = (TextView) dialogView.findViewById(R.id.cancelBtn);
        cancleBtn.setOnClickListener(new MemoWordDialogDismissListener(this, customDialog));
        customDialog.show();
        customDialog.setContentView(dialogView);
    }

    private void initViews() {
        setRightTextResource(R.string.memo_edit);
        setRightClickListener(this);
        setTitleViewClickListener(this);
        memoFilterView = findViewById(R.id.memoFilterView);
        scbToolView = findViewById(R.id.scbToolView);

        sortFilterView = findViewById(R.id.sort_filter_view);
        sortFilterView.setOnClickListener(this);
        sortFilterText = (TextView) findViewById(R.id.sort_filter_text);
        showPhraseBtn = (TextView) findViewById(R.id.memoShowPhraseBtn);
        showPhraseBtn.setOnClickListener(this);
        showPronBtn = (TextView) findViewById(R.id.memoShowPronBtn);
        showPronBtn.setOnClickListener(this);
        searchBtn = (FontTextView) findViewById(R.id.memoSearchBtn);
        searchBtn.setOnClickListener(this);
        // The sort options live in the popup's own layout, so they are looked up through
        // sortFilterLayout and not through the activity's findViewById.
        View sortFilterLayout = getLayoutInflater().inflate(R.layout.memo_filter_view, null);
        filterPopup = new PopupWindow(sortFilterLayout, DensityUtils.dpToPx(this, 120.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        sortByDateDescBtn = sortFilterLayout.findViewById(R.id.sortByDate_JTOY);
        sortByDateDescBtn.setOnClickListener(this);
        sortByDateAscBtn = sortFilterLayout.findViewById(R.id.sortByDate_YTOJ);
        sortByDateAscBtn.setOnClickListener(this);
        sortByLetterAtoZBtn = sortFilterLayout.findViewById(R.id.sortByLetter_ATOZ);
        sortByLetterAtoZBtn.setOnClickListener(this);
        sortByLetterZtoABtn = sortFilterLayout.findViewById(R.id.sortByLetter_ZTOA);
        sortByLetterZtoABtn.setOnClickListener(this);
        sortByFamiliarStoBBtn = sortFilterLayout.findViewById(R.id.sortByFamiliar_STOB);
        sortByFamiliarStoBBtn.setOnClickListener(this);
        sortByFamiliarBtoSBtn = sortFilterLayout.findViewById(R.id.sortByFamiliar_BTOS);
        sortByFamiliarBtoSBtn.setOnClickListener(this);
        sortByRandomBtn = sortFilterLayout.findViewById(R.id.sortByRandom);
        sortByRandomBtn.setOnClickListener(this);
        sortByLetterAtoZBtn.setVisibility(View.VISIBLE);
        sortByLetterZtoABtn.setVisibility(View.VISIBLE);
        searchView = findViewById(R.id.memoSearchView);
        searchCancelBtn = (TextView) findViewById(R.id.memoSearchCancelBtn);
        searchCancelBtn.setOnClickListener(this);
        searchText = (EditText) findViewById(R.id.searchText);
        searchText.addTextChangedListener(new MemoSearchTextWatcher(this));
        cancelBtn = (ImageView) findViewById(R.id.cancleBtn);
        cancelBtn.setOnClickListener(this);
        wordListView = (ListView) findViewById(R.id.wordListView);
        // The item click, scroll and touch listeners each receive the activity to act on.
        wordListView.setOnItemClickListener(new MemoWordItemClickListener(this));
        memoListAdapter = new MemoListAdapter(this, this);
        // The adapter's scb flag is the inverse of study support, the same condition that chooses
        // between word detail and pager.
        memoListAdapter.setIsScb(!AppConfig.isStudySupported());
        wordListView.setAdapter(memoListAdapter);
        wordListView.setOnScrollListener(new WordListScrollListener(this));
        familiarBtnView = findViewById(R.id.familiarBtnView);
        familiarBtnView.setOnTouchListener(new MemoWordTouchListener(this));
        markBtn = (ImageView) findViewById(R.id.markBtn);
        markBtn.setOnClickListener(this);
        familiarBtn01 = (ImageView) findViewById(R.id.familiarBtn01);
        familiarBtn01.setOnClickListener(this);
        familiarBtn02 = (ImageView) findViewById(R.id.familiarBtn02);
        familiarBtn02.setOnClickListener(this);
        familiarBtn03 = (ImageView) findViewById(R.id.familiarBtn03);
        familiarBtn03.setOnClickListener(this);
        familiarBtn04 = (ImageView) findViewById(R.id.familiarBtn04);
        familiarBtn04.setOnClickListener(this);
        familiarBtn05 = (ImageView) findViewById(R.id.familiarBtn05);
        familiarBtn05.setOnClickListener(this);

        // Phrases and pronunciation start shown, so both buttons start with their hide text.
        memoListAdapter.setShowPhrase(true, false);
        memoListAdapter.setShowPron(true, false);
        showPhraseBtn.setText(R.string.hidePhrase);
        showPronBtn.setText(R.string.hidePron);
        // The tool bar shows only with offline study support; otherwise it is hidden and the
        // filter and search bars are left as the layout has them.
        if (AppConfig.isOfflineStudySupported()) {
            scbToolView.setVisibility(View.VISIBLE);
            memoFilterView.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
        } else {
            scbToolView.setVisibility(View.GONE);
        }

        // Starts in browsing mode with an empty adapter, until the first load delivers items.
        rightTextBtn.setVisibility(View.VISIBLE);
        dismissSortPopup();
        hideFamiliarPanel();
        searchActive = false;
        memoListAdapter.setSearch(searchActive);
        memoListAdapter.setMemoItems(null);
    }

    /**
     * Each call flips the popup, opening it below sort_filter_view or dismissing it.
     */
    private void toggleSortPopup() {
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            } else {
                filterPopup.showAsDropDown(sortFilterView);
            }
        }
    }

    /**
     * Does nothing unless the popup exists and is showing, so it can be called at any time.
     */
    final void dismissSortPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    private void showFamiliarPanel(View view) {
        try {
            // The row is the tapped icon's grandparent; the whole body is wrapped so that any
            // exception, such as a failed cast of view, is only logged.
            currentWordView = (View) view.getParent().getParent();
            if (currentWordView != null) {
                // The row's pronunciation and key layouts are hidden while the panel covers it;
                // hideFamiliarPanel restores them.
                currentWordView.findViewById(R.id.pron_flow_layout).setVisibility(View.INVISIBLE);
                currentWordView.findViewById(R.id.memoKeyLayout).setVisibility(View.INVISIBLE);
                currentPosition = wordListView.getPositionForView(currentWordView);
                int wordBasicViewHeight = currentWordView.findViewById(R.id.wordBasicView).getHeight();
                int familiarBtnsLayoutHeight = familiarBtnView.findViewById(R.id.familiarBtnsLayout).getHeight();
                // Centers the buttons on the row's basic view. For example, a basic view 120 px
                // high and a button row 80 px high give an offset of 20, and with the row's top at
                // 300 the padding becomes 320.
                int offsetY = (wordBasicViewHeight - familiarBtnsLayoutHeight) / 2;
                familiarBtnView.setPadding(0, offsetY + currentWordView.getTop(), 0, 0);
                CategoryImageView imageView = (CategoryImageView) view;
                // The button for the row's current level is hidden, so only the other four levels
                // are offered; any other level value leaves the buttons as they were.
                switch (imageView.getLevel()) {
                case 1:
                    familiarBtn01.setVisibility(View.GONE);
                    familiarBtn02.setVisibility(View.VISIBLE);
                    familiarBtn03.setVisibility(View.VISIBLE);
                    familiarBtn04.setVisibility(View.VISIBLE);
                    familiarBtn05.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    familiarBtn01.setVisibility(View.VISIBLE);
                    familiarBtn02.setVisibility(View.GONE);
                    familiarBtn03.setVisibility(View.VISIBLE);
                    familiarBtn04.setVisibility(View.VISIBLE);
                    familiarBtn05.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    familiarBtn01.setVisibility(View.VISIBLE);
                    familiarBtn02.setVisibility(View.VISIBLE);
                    familiarBtn03.setVisibility(View.GONE);
                    familiarBtn04.setVisibility(View.VISIBLE);
                    familiarBtn05.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    familiarBtn01.setVisibility(View.VISIBLE);
                    familiarBtn02.setVisibility(View.VISIBLE);
                    familiarBtn03.setVisibility(View.VISIBLE);
                    familiarBtn04.setVisibility(View.GONE);
                    familiarBtn05.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    familiarBtn01.setVisibility(View.VISIBLE);
                    familiarBtn02.setVisibility(View.VISIBLE);
                    familiarBtn03.setVisibility(View.VISIBLE);
                    familiarBtn04.setVisibility(View.VISIBLE);
                    familiarBtn05.setVisibility(View.GONE);
                    break;
                }
                // The mark button is hidden under random order (sortBy 4).
                if (categoryFilter.getSortBy() == 4) {
                    markBtn.setVisibility(View.GONE);
                } else {
                    markBtn.setVisibility(View.VISIBLE);
                }
                // The push-in animation is attached, the panel is shown, and then the animation is
                // detached.
                Animation move = AnimationUtils.loadAnimation(this, R.anim.exchange_push_in);
                familiarBtnView.setAnimation(move);
                familiarBtnView.setVisibility(View.VISIBLE);
                familiarBtnView.setAnimation(null);
            }
        } catch (Exception e) {
            Logger.error("TAG", e);
        }
    }

    final void hideFamiliarPanel() {
        // The push-out animation plays only when the panel is visible, but the current row's
        // layouts are restored in every case.
        if (familiarBtnView.getVisibility() == View.VISIBLE) {
            Animation move = AnimationUtils.loadAnimation(this, R.anim.exchange_push_out);
            familiarBtnView.setAnimation(move);
            familiarBtnView.setVisibility(View.INVISIBLE);
        }
        if (currentWordView != null) {
            currentWordView.findViewById(R.id.pron_flow_layout).setVisibility(View.VISIBLE);
            currentWordView.findViewById(R.id.memoKeyLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty key turns search mode on with a null list, so the result list is empty.
     */
    void searchMemoItems(String searchKey) {
        List<MemoItem> memoItems = null;
        if (StringUtils.isEmpty(searchKey)) {
            searchActive = true;
            memoListAdapter.setSearch(searchActive);
            memoListAdapter.setMemoItems(null);
        } else {
            // The key is lowercased and a sorted copy of the snapshot is searched, which leaves
            // allMemoItems in its original order for cancel. With no snapshot or a null result,
            // the adapter keeps its current list.
            searchKey = searchKey.toLowerCase();
            if (allMemoItems != null) {
                List<MemoItem> list = new ArrayList<MemoItem>();
                list.addAll(allMemoItems);
                Collections.sort(list, new MemoKeyComparator(false));
                memoItems = MemoListHelper.searchItems(list, searchKey);
            }
            if (memoItems != null) {
                searchActive = true;
                memoListAdapter.setSearch(searchActive);
                memoListAdapter.setMemoItems(memoItems);
                wordListView.setSelection(0);
            }
        }
    }

    /**
     * A non-empty list goes straight to handler as MSG_SHOW_DATA. A null or empty list shows the
     * loading message and starts a MemoWordLoadThread for this activity, so an empty snapshot on
     * cancel leads to a fresh load.
     */
    private void reloadItems(List<MemoItem> memoItems) {
        dismissSortPopup();
        if (memoItems != null && memoItems.size() != 0) {
            Message msg = new Message();
            msg.what = MSG_SHOW_DATA;
            msg.obj = memoItems;
            handler.sendMessage(msg);
        } else {
            showLoading(R.string.sortTip);
            MemoWordLoadThread memoWordLoadThread = new MemoWordLoadThread(this);
            memoWordLoadThread.start();
        }
    }

    void scrollToPosition(int position) {
        hideFamiliarPanel();
        // Negative positions are clamped, so a mark index of -1 scrolls to the top.
        if (position < 0) {
            position = 0;
        }
        wordListView.setSelection(position);
        onNext();
        if (categoryFilter != null) {
            // The label is set from the current sortBy and desc, and in the popup the option
            // matching that order is hidden. For random order all six other options are shown and
            // the random option is not touched. Other sortBy values leave the label and popup
            // unchanged.
            if (categoryFilter.getSortBy() == 1 && categoryFilter.isDesc()) {
                sortFilterText.setText(R.string.sortByDate1);
                sortByDateDescBtn.setVisibility(View.GONE);
                sortByDateAscBtn.setVisibility(View.VISIBLE);
                sortByLetterAtoZBtn.setVisibility(View.VISIBLE);
                sortByLetterZtoABtn.setVisibility(View.VISIBLE);
                sortByFamiliarStoBBtn.setVisibility(View.VISIBLE);
                sortByFamiliarBtoSBtn.setVisibility(View.VISIBLE);
            } else if (categoryFilter.getSortBy() == 1 && !categoryFilter.isDesc()) {
                sortFilterText.setText(R.string.sortByDate2);
                sortByDateDescBtn.setVisibility(View.VISIBLE);
                sortByDateAscBtn.setVisibility(View.GONE);
                sortByLetterAtoZBtn.setVisibility(View.VISIBLE);
                sortByLetterZtoABtn.setVisibility(View.VISIBLE);
                sortByFamiliarStoBBtn.setVisibility(View.VISIBLE);
                sortByFamiliarBtoSBtn.setVisibility(View.VISIBLE);
            } else if (categoryFilter.getSortBy() == 2 && categoryFilter.isDesc()) {
                sortFilterText.setText(R.string.sortByLetter2);
                sortByDateDescBtn.setVisibility(View.VISIBLE);
                sortByDateAscBtn.setVisibility(View.VISIBLE);
                sortByLetterAtoZBtn.setVisibility(View.VISIBLE);
                sortByLetterZtoABtn.setVisibility(View.GONE);
                sortByFamiliarStoBBtn.setVisibility(View.VISIBLE);
                sortByFamiliarBtoSBtn.setVisibility(View.VISIBLE);
            } else if (categoryFilter.getSortBy() == 2 && !categoryFilter.isDesc()) {
                sortFilterText.setText(R.string.sortByLetter1);
                sortByDateDescBtn.setVisibility(View.VISIBLE);
                sortByDateAscBtn.setVisibility(View.VISIBLE);
                sortByLetterAtoZBtn.setVisibility(View.GONE);
                sortByLetterZtoABtn.setVisibility(View.VISIBLE);
                sortByFamiliarStoBBtn.setVisibility(View.VISIBLE);
                sortByFamiliarBtoSBtn.setVisibility(View.VISIBLE);
            } else if (categoryFilter.getSortBy() == 3 && categoryFilter.isDesc()) {
                sortFilterText.setText(R.string.sortByFamiliar2);
                sortByDateDescBtn.setVisibility(View.VISIBLE);
                sortByDateAscBtn.setVisibility(View.VISIBLE);
                sortByLetterAtoZBtn.setVisibility(View.VISIBLE);
                sortByLetterZtoABtn.setVisibility(View.VISIBLE);
                sortByFamiliarStoBBtn.setVisibility(View.VISIBLE);
                sortByFamiliarBtoSBtn.setVisibility(View.GONE);
            } else if (categoryFilter.getSortBy() == 3 && !categoryFilter.isDesc()) {
                sortFilterText.setText(R.string.sortByFamiliar1);
                sortByDateDescBtn.setVisibility(View.VISIBLE);
                sortByDateAscBtn.setVisibility(View.VISIBLE);
                sortByLetterAtoZBtn.setVisibility(View.VISIBLE);
                sortByLetterZtoABtn.setVisibility(View.VISIBLE);
                sortByFamiliarStoBBtn.setVisibility(View.GONE);
                sortByFamiliarBtoSBtn.setVisibility(View.VISIBLE);
            } else if (categoryFilter.getSortBy() == 4) {
                sortFilterText.setText(R.string.sortByRandom);
                sortByDateDescBtn.setVisibility(View.VISIBLE);
                sortByDateAscBtn.setVisibility(View.VISIBLE);
                sortByLetterAtoZBtn.setVisibility(View.VISIBLE);
                sortByLetterZtoABtn.setVisibility(View.VISIBLE);
                sortByFamiliarStoBBtn.setVisibility(View.VISIBLE);
                sortByFamiliarBtoSBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onNext() {
    }

    private void setFamiliarLevel(int level) {
        if (currentWordView != null) {
            // Reads the item at currentPosition; choosing its current level does nothing and
            // leaves the panel open.
            MemoItem memoItem = (MemoItem) memoListAdapter.getItem(currentPosition);
            if (level != memoItem.getFamiliar()) {
                // The panel hides before the save, whatever its outcome.
                hideFamiliarPanel();
                // On success a 1000 ms toast is shown, the item's level is updated, and the row's
                // icon and level are changed directly through its holder tag, without notifying
                // the adapter. On failure only a toast is shown and the item is unchanged.
                if (MemoDao.saveFamiliar(memoItem.getAuth(), memoItem.getWid(), level)) {
                    DialogUtil.getInstance().showToastResource(this, R.string.memo_modify_familiar_success, 1000);
                    memoItem.setFamiliar(level);
                    MemoHolder holder = (MemoHolder) currentWordView.getTag();
                    switch (level) {
                    case 1:
                        holder.familiarIV.setImageResource(R.drawable.familiar01_right);
                        holder.familiarIV.setLevel(level);
                        break;
                    case 2:
                        holder.familiarIV.setImageResource(R.drawable.familiar02_right);
                        holder.familiarIV.setLevel(level);
                        break;
                    case 3:
                        holder.familiarIV.setImageResource(R.drawable.familiar03_right);
                        holder.familiarIV.setLevel(level);
                        break;
                    case 4:
                        holder.familiarIV.setImageResource(R.drawable.familiar04_right);
                        holder.familiarIV.setLevel(level);
                        break;
                    case 5:
                        holder.familiarIV.setImageResource(R.drawable.familiar05_right);
                        holder.familiarIV.setLevel(level);
                        break;
                    }
                } else {
                    DialogUtil.getInstance().showToastResource(this, R.string.memo_modify_familiar_fail, 1000);
                }
            }
        }
    }
}
