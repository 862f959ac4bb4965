/*
 * Runs a word review session. onCreate loads the words due today from MemoDao, and showWord hands
 * the word at currentIndex to a WordReviewFragment, creating it on first use. A known or unknown
 * tap records the result, then either moves on at once or, when the review detail page has an html
 * body, re-shows the word and waits for the continue button, whose tag says whether to drop the
 * word or skip it. The fragment reports through onReviewModeChanged which button set to show. An
 * empty list or the close button starts WordReviewShareActivity and finishes this one.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.fragment.ReviewModeListener;
import cn.telleto.android.digitize.fragment.WordReviewFragment;
import cn.telleto.android.digitize.html.AndroidLuaTool;
import cn.telleto.android.digitize.memolist.TaggedKey;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;
import java.util.List;

public class WordReviewActivity extends BaseWebWordActivity implements View.OnClickListener, ReviewModeListener {
    private final static String TAG = WordReviewActivity.class.getSimpleName();
    private View continueButton;
    private View knowView;
    private View knownButton;
    private View unknownButton;

    /**
     * Current display mode, passed to the fragment as showWord's isMode0 argument and flipped by
     * the left toolbar button.
     */
    private boolean reviewMode = false;

    @SuppressWarnings("rawtypes")
    private List words = null;
    /** 已复习的 */
    private int reviewedCount = 0;
    /** 全部复习 */
    private int totalCount = 0;

    /** 用于复习的Fragment */
    private WordReviewFragment reviewFragment = null;

    /**
     * Index into words of the word on screen, kept in range by a modulo after each change.
     */
    private int currentIndex = 0;

    /**
     * True when the review detail page holds a literal <body> tag; it decides whether an answer
     * waits for the continue button.
     */
    private boolean hasHtmlBody = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.activity_word_review);
        String file = AndroidLuaTool.getReviewDetailPath();

        // 判定复习详情页是否包含了一个body
        String content = StringUtils.readFileText(this, file);
        // An empty result falls back to the bundled resource text, looked up with the themes
        // directory segment removed from the path.
        if (StringUtils.isEmpty(content)) {
            content = LocalDictSearch.getInstance().searchResourceText(file.replace(
                    "themes" + File.separator, ""));
        }

        // The check is exact and case-sensitive, so a tag written as <body class=...> does not
        // count.
        hasHtmlBody = !StringUtils.isEmpty(content) && content.contains("<body>");

        setupViews();


        // totalCount is fixed from this initial list size while reviewedCount grows as words are
        // removed, so the title reads reviewed of total.
        words = MemoDao.listNeededToReview(userId, StringUtils.today());

        if (!StringUtils.isEmpty(words)) {
            totalCount = words.size();
            // Re-applying the current mode (false at first) sets the left text and title and shows
            // the first word, which creates the fragment; with no words none of this runs.
            setReviewMode(reviewMode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onEvent("jd");
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final boolean ret;

        // Back first resets a finished sound controller and consumes the key; only otherwise does
        // the inherited key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && soundController.isFinished()) {
            soundController.reset();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void onReviewModeChanged(boolean canChange) {
        Logger.debug(TAG, "onLoadReview");
        updateButtons(canChange);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_view:
            // 返回
            finish();
            break;
        case R.id.right_text_btn:
            openShareActivity(false);
            break;
        case R.id.left_text_btn:
            setReviewMode(!reviewMode);
            break;
        case R.id.btn_known:
            // All three buttons stay unclickable until updateButtons re-enables one set, so a
            // repeated tap cannot record or advance twice.
            knownButton.setClickable(false);
            unknownButton.setClickable(false);
            continueButton.setClickable(false);
            StatisticsManager.getInstance().onEvent("j32");

            recordKnown();
            break;
        case R.id.btn_unknown:
            knownButton.setClickable(false);
            unknownButton.setClickable(false);
            continueButton.setClickable(false);

            StatisticsManager.getInstance().onEvent("j33");

            recordUnknown();
            break;
        case R.id.continueView:
            knownButton.setClickable(false);
            unknownButton.setClickable(false);
            continueButton.setClickable(false);
            // The tag is set by recordKnown (1, remembered) or recordUnknown (0, not known),
            // and says which step continue completes.
            final Integer integer = (Integer) v.getTag();

            // The tag is unboxed here, so continue must only be reachable after recordKnown or
            // recordUnknown has set it.
            switch (integer) {
            // 不认识, 跳过
            case 0:
                nextWord();
                break;
            // 记住了, 移出复习列表
            case 1:
                removeCurrentWord();
                break;
            }

            break;
        default:
            break;
        }
    }

    private void recordKnown() {
        soundController.reset();
        continueButton.setTag(1);
        TaggedKey cur = (TaggedKey) words.get(currentIndex);
        // When recordWordReview returns false nothing further happens and the buttons stay
        // unclickable.
        if (MemoDao.recordWordReview(userId, cur.getName(), 1)) {

            if (hasHtmlBody) {

                // The index is already in range, so the modulo leaves it unchanged; the same word
                // is shown again with animation and tag 1 makes the later continue tap remove it.
                currentIndex %= words.size();

                showWord(reviewMode, true);
                continueButton.setTag(1);

            } else {
                // Without an html body the remembered word is removed at once, with no continue
                // step.
                removeCurrentWord();
            }

        }
    }

    private void recordUnknown() {
        soundController.reset();
        try {
            continueButton.setTag(0);
            TaggedKey cur = (TaggedKey) words.get(currentIndex);
            if (MemoDao.recordWordReview(userId, cur.getName(), 0)) {
                if (hasHtmlBody) {
                    currentIndex %= words.size();
                    showWord(reviewMode, true);
                    continueButton.setTag(0);
                } else {
                    // Without an html body the unknown word is skipped at once and stays in the
                    // list for a later pass.
                    nextWord();
                }
            }
        } catch (final Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private void removeCurrentWord() {
        try {
            // Removal shifts the following word into currentIndex, so the index does not advance;
            // with three words and index 2, the list drops to two and 2 % 2 wraps to 0.
            words.remove(currentIndex);

            // 已经记住了，接着进行下一个复习
            reviewedCount++;
            updateTitle();

            if (StringUtils.isEmpty(words)) {
                openShareActivity(true);
            } else {
                currentIndex %= words.size();
                showWord(reviewMode, false);
            }
        } catch (final Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private void nextWord() {
        // Advancing past the end wraps: with three words and index 2 the index becomes 3, and 3 %
        // 3 gives 0.
        currentIndex++;

        // 如果结束了
        if (StringUtils.isEmpty(words)) {
            openShareActivity(true);
        } else {
            currentIndex %= words.size();
            showWord(reviewMode, false);
        }
    }

    private void setupViews() {
        setupToolbar();

        findViews();

        setupListeners();
    }

    private void setupToolbar() {
        // set up left btn
        setLeftClickListener(this);
        // set up right btn
        setRightTextResource(R.string.close);
        // 设置正个toolbar监听
        setTitleViewClickListener(this);
        setRightClickListener(this);
    }

    private void findViews() {
        continueButton = findViewById(R.id.continueView);

        knowView = findViewById(R.id.knowView);
        knownButton = findViewById(R.id.btn_known);
        unknownButton = findViewById(R.id.btn_unknown);

        continueButton.setVisibility(View.INVISIBLE);
        knowView.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {
        // 设置正个toolbar监听
        setTitleViewClickListener(this);
        knownButton.setOnClickListener(this);
        unknownButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    /**
     * 切换 {@link WordReviewActivity#reviewMode}
     */
    public void toggleReviewMode() {
        setReviewMode(!reviewMode);
    }

    private void setReviewMode(boolean mode) {
        // 只有在fragment不存在或不在LOADING的时候才执行
        if (reviewFragment == null || !reviewFragment.isLoading()) {
            reviewMode = mode;

            if (reviewMode) {
                StatisticsManager.getInstance().onEvent("j28");
                setLeftTextResource(R.string.mode1);
            } else {
                StatisticsManager.getInstance().onEvent("j29");
                setLeftTextResource(R.string.mode0);
            }

            updateTitle();
            showWord(reviewMode, false);
        }
    }

    private void updateButtons(boolean canChange) {
        // true shows only the continue button and makes it the only clickable one; false returns
        // to the known and unknown pair.
        if (canChange) {
            continueButton.setVisibility(View.VISIBLE);
            knowView.setVisibility(View.INVISIBLE);

            knownButton.setClickable(false);
            unknownButton.setClickable(false);
            continueButton.setClickable(true);
        } else {
            continueButton.setVisibility(View.INVISIBLE);
            knowView.setVisibility(View.VISIBLE);

            knownButton.setClickable(true);
            unknownButton.setClickable(true);
            continueButton.setClickable(false);
        }
    }

    private void updateTitle() {
        // The format receives reviewedCount then totalCount, e.g. 3 and 10 after three of ten
        // words were remembered.
        String title = String.format(getString(R.string.word_review_title), reviewedCount,
                totalCount);
        setTitleText(title);
    }

    /**
     * reviewOver is false when the user leaves through the right button and true when the list ran
     * out; either way this activity finishes after starting the summary.
     */
    private void openShareActivity(boolean reviewOver) {
        Intent i = new Intent();
        i.setClass(this, WordReviewShareActivity.class);
        i.putExtra(WordReviewShareActivity.EXTRA_REVIEW_OVER, reviewOver);
        startActivity(i);

        finish();
    }

    /**
     * 展示当前单词; 首次创建fragment, 之后交给fragment更新
     */
    private void showWord(boolean isMode0, boolean isAnimation) {
        // On first use the fragment gets only the word name, so isMode0 and isAnimation take
        // effect only on later calls; commitAllowingStateLoss lets the replace go through even
        // after the activity state was saved.
        final TaggedKey cur = (TaggedKey) words.get(currentIndex);
        if (reviewFragment == null) {
            reviewFragment = WordReviewFragment.newInstance(cur.getName());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, reviewFragment)
                    .commitAllowingStateLoss();
        } else {
            reviewFragment.showWord(cur.getName(), isMode0, isAnimation);
        }
    }

}
