/*
 * Shows the detail page for one word picked from the shared dictionary list, with optional
 * previous and next links to its neighbours in that list. onCreate reads the title, start index,
 * pageable and showFoot extras and takes the uwid list from the application, and onCreateView
 * selects the current word by index. Taps on the links load the neighbouring uwid,
 * sendWordToHandler moves index only when the loaded word sits next to it, and onWordLoaded
 * redraws the links for the current position.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class ScbDetailFragment extends BaseDetailFragment {

    public static final String TAG2 = ScbDetailFragment.class.getSimpleName();

    private String title;

    /**
     * Shared uwid list taken from the application and held by reference. index is a position in
     * it, and every neighbour lookup checks bounds against its current size.
     */
    private List wordUwids;

    /**
     * Starts from extra_index, default 0. After that only sendWordToHandler changes it, and only
     * by one step.
     */
    private int index = 0;
    // 判断是否能翻页，true能翻页，false不能翻页
    private boolean pageable = false;

    private LinearLayout footView;
    private BaseTextView prevWordView;
    private BaseTextView nextWordView;

    public static ScbDetailFragment newInstance(Bundle args) {
        ScbDetailFragment fragment = new ScbDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    String getPageName() {
        return ScbDetailFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("extra_title");
        index = getArguments().getInt("extra_index", 0);
        pageable = getArguments().getBoolean("extra_pageable", false);

        // showFoot defaults to true; when it is false, onWordLoaded hides the footer after each
        // load.
        pendingFlag = getArguments().getBoolean("showFoot", true);

        wordUwids = DigitizeApplication.getInstance().getDictList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An index outside the list leaves currentWord unchanged.
        if (wordUwids != null && index < wordUwids.size()) {
            currentWord = (String) wordUwids.get(index);
        }
        View view = inflater.inflate(R.layout.fragment_scb_detail, null);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View root) {
        // The footer starts hidden and is shown only when pageable. The link views are looked up
        // only then, so they stay null otherwise, and onWordLoaded returns before touching them
        // when pageable is false.
        footView = (LinearLayout) root.findViewById(R.id.scb_foot_view);
        footView.setVisibility(View.GONE);
        if (pageable) {
            footView.setVisibility(View.VISIBLE);

            prevWordView = (BaseTextView)root.findViewById(R.id.prev_word);
            nextWordView = (BaseTextView)root.findViewById(R.id.next_word);
            prevWordView.setOnClickListener(this);
            nextWordView.setOnClickListener(this);
        }

        // The stroke view starts hidden, and super.initViews runs last, after these fields are
        // set.
        strokeWebView = (WebView)root.findViewById(R.id.strokeWebView);
        strokeWebView.setVisibility(View.GONE);
        strokeWebView.setOnTouchListener(new ScbDetailTouchListener(this));
        super.initViews(root);
    }

    @Override
    protected void showWordResult(String word, String htmlstring) {
        // 读取到了的情况下要进行处理
        super.showWordResult(title, htmlstring);
    }

    @Override
    protected void sendWordToHandler(Word currentWord) {
        super.sendWordToHandler(currentWord);

        // Chooses which uwid to locate: the loaded word's own uwid, unless this.currentWord is
        // non-empty and different, in which case currentWord is used.
        String newcurrentWord = currentWord.getUwid();
        String lastWord = this.currentWord;
        if (StringUtils.isNotEmpty(lastWord) && !lastWord.equals(currentWord.getUwid())){
            newcurrentWord = lastWord;
        }
        int position = showWordInfo(newcurrentWord);
        // index moves only to an adjacent position. Example: with index 3, a match at 4 sets index
        // to 4; a match at 7, or no match, leaves it at 3.
        if (position != -1 && (position == index - 1 || position == index + 1)) {
            index = position;
        }
    }

    // 查找uwid在列表中的位置，找不到返回-1
    private int showWordInfo(String id){
        // A linear search by equals that returns the first match. It returns -1 for an empty list,
        // an empty id or no match.
        if (StringUtils.isEmpty(wordUwids) || StringUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < wordUwids.size(); i++) {
            if (id.equals(wordUwids.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // The link ids can only arrive here when pageable, since that is the only case in which
        // this fragment registers itself on them.
        switch (v.getId()) {
            case R.id.prev_word:
                updateNoticeVisibility();
                break;
            case R.id.next_word:
                showDetailInit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    // 上一个单词的处理
    private void updateNoticeVisibility() {
        // 判断是否为空
        if (StringUtils.isEmpty(wordUwids)) {
            return;
        }
        // 根据wordUwids中的size判断Index是否为第一个，则因为第一个需要显示当前单词
        int length = wordUwids.size();
        // A previous word exists only for index 1 to length-1; at 0 or out of range, a toast shows
        // for 1000 ms. Example: with length 5, index 0 toasts and index 3 loads the uwid at 2.
        if (index <= 0 || index >= length) {
            DialogUtil.getInstance().showToastResource(getActivity(), R.string.word_detail_first, 1000);
        } else {
            String Uwid = null;
            if (index > 0) {
                Uwid = (String) wordUwids.get(index - 1);
            } else {
                DialogUtil.getInstance().showToastResource(getActivity(), R.string.word_detail_first, 1000);
            }
            if (StringUtils.isEmpty(Uwid)) {
                return;
            }
            // index is not changed here; only sendWordToHandler moves it.
            loadWordData(Uwid, true);
        }
    }

    // 下一个单词的处理
    private void showDetailInit() {
        // 是否为空
        if (StringUtils.isEmpty(wordUwids)) {
            return;
        }
        // 根据wordUwids中的size判断Index是否为最后一个，因为最后一个需要显示当前单词
        int length = wordUwids.size();
        // A next word exists only for index 0 to length-2. Example: with length 5, index 4 toasts
        // and index 2 loads the uwid at 3.
        if (index >= length - 1 || index < 0) {
            DialogUtil.getInstance().showToastResource(getActivity(), R.string.word_detail_first, 1000);
        } else {
            String Uwid = null;
            if (index >= 0 && index < length - 1) {
                Uwid = (String) wordUwids.get(index + 1);
            } else {
                DialogUtil.getInstance().showToastResource(getActivity(), R.string.word_detail_first, 1000);
            }
            if (StringUtils.isEmpty(Uwid)) {
                return;
            }
            loadWordData(Uwid, true);
        }
    }

    @Override
    protected void onWordLoaded() {
        // footView is set in initViews whether or not pageable, so hiding it here is allowed in
        // both cases.
        if (!pendingFlag) {
            footView.setVisibility(View.GONE);
        } else {
            // 是否为空
            if (StringUtils.isEmpty(wordUwids) || !pageable) {
                return;
            }
            // Both arrows are set again on each load, before position decides which links are
            // visible.
            prevWordView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.image_arrow_left, 0, 0, 0);
            nextWordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.image_arrow, 0);

            // The first position hides the previous link, the last hides the next one, and the
            // others show both. Each shown link gets its neighbour's word, passed through
            // DigitizeTool.handlerTag and parsed as HTML.
            if (index == 0) {
                prevWordView.setVisibility(View.INVISIBLE);
                nextWordView.setVisibility(View.VISIBLE);

                String login = updateLongClick();
                nextWordView.setText(Html.fromHtml(DigitizeTool.handlerTag(login)));
            } else if (index == wordUwids.size() - 1) {
                prevWordView.setVisibility(View.VISIBLE);
                nextWordView.setVisibility(View.INVISIBLE);

                String logout = showDetailWord();
                prevWordView.setText(Html.fromHtml(DigitizeTool.handlerTag(logout)));
            } else {
                prevWordView.setVisibility(View.VISIBLE);
                nextWordView.setVisibility(View.VISIBLE);

                String logout = showDetailWord();
                prevWordView.setText(Html.fromHtml(DigitizeTool.handlerTag(logout)));

                String login = updateLongClick();
                nextWordView.setText(Html.fromHtml(DigitizeTool.handlerTag(login)));
            }
            // A single-entry list is first handled by the index 0 branch; this then overrides it
            // and hides the footer and both links.
            if (wordUwids.size() == 1) {
                footView.setVisibility(View.INVISIBLE);
                prevWordView.setVisibility(View.INVISIBLE);
                nextWordView.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 获得上一个Item的显示文字
    private String showDetailWord() {
        // 是否为空
        if (StringUtils.isEmpty(wordUwids)) {
            return null;
        }
        // 根据wordUwids中的size判断Index是否为第一个，则因为第一个需要显示当前单词
        if (index > 0 && index < wordUwids.size()) {
            InsideData data = null;
            String Uwid = (String) wordUwids.get(index - 1);
            data = LocalDictSearch.getInstance().searchByUwidForInsideData(Uwid);
            if (data != null) {
                return data.getWord();
            }
        }
        return null;
    }

    // 获得下一个Item的显示文字
    private String updateLongClick() {
        // 是否为空
        if (StringUtils.isEmpty(wordUwids)) {
            return null;
        }
        // 根据wordUwids中的size判断Index是否为最后一个，因为最后一个没有下一个单词
        if (index >= 0 && index < wordUwids.size() - 1) {
            InsideData data = null;
            String Uwid = (String) wordUwids.get(index + 1);
            data = LocalDictSearch.getInstance().searchByUwidForInsideData(Uwid);
            if (data != null) {
                return data.getWord();
            }
        }
        return null;
    }
}
