/*
 * Home screen fragment. onCreateView inflates the layout and binds its views through ButterKnife.
 * Each resume redraws the screen from the inherited session, VIP flag and session id, plus
 * settings and counts from AppSettings, MemoDao and LocalDao. Clicks on the input-source views,
 * the search box and the menu go to the inherited listener, while the account label and the
 * feature button start activities directly. Branding images are looked up by drawable name at
 * runtime, so a build can include or omit them without code changes.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.telleto.android.digitize.activity.AccountManagerActivity;
import cn.telleto.android.digitize.activity.DictFeatureActivity;
import cn.telleto.android.digitize.activity.LoginActivity;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.model.InputSource;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class MainV1Fragment extends BaseMainFragment {

    private static final String TAG = MainV1Fragment.class.getSimpleName();

    public static final MainV1Fragment newInstance() {

        MainV1Fragment mainV1Fragment = new MainV1Fragment();
        Bundle args = new Bundle();
        mainV1Fragment.setArguments(args);
        return mainV1Fragment;
    }

    /**
     * Fields are package-visible so MainV1Fragment$$ViewInjector can assign them. They are null
     * until initViews runs and again after a reset.
     */
    @InjectView(R.id.cameraView)
    FontTextView cameraView;
    @InjectView(R.id.voiceView)
    FontTextView voiceView;
    @InjectView(R.id.searchLine)
    View        searchLine;
    @InjectView(R.id.indexCategoryView)
    FontTextView indexCategoryView;
    @InjectView(R.id.searchRightLine)
    View searchRightLine;
    @InjectView(R.id.account_name_text)
    TextView accountNameTextView;
    @InjectView(R.id.searchText)
    TextView searchTextView;
    @InjectView(R.id.publish_honor)
    ImageView publishHonorImageView;
    @InjectView(R.id.publish_logo)
    ImageView publishLogoImageView;
    @InjectView(R.id.publish_logo_another)
    ImageView publishLogoAnotherImageView;
    @InjectView(R.id.menu_point)
    ImageView menuPointImageView;
    @InjectView(R.id.mainRootView)
    View mainRootView;

    @Override
    String getPageName() {
        return MainV1Fragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_v1, container,
                false);
        initViews(view);
        Logger.log(TAG,"onCreateView");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG,"onResume");
        // updateView runs on every resume, so login, VIP and badge changes made on other screens
        // show when the user comes back.
        updateView();
    }

    @OnClick({R.id.home_menu, R.id.home_feature, R.id.cameraView,
            R.id.voiceView, R.id.indexCategoryView, R.id.searchText,
            R.id.account_name_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cameraView:
            case R.id.voiceView:
            case R.id.indexCategoryView:
                if (null != listener) {
                    // The tag set in updateView tells the listener which input source was chosen:
                    // cameraView carries InputSource.NONE and indexCategoryView carries
                    // InputSource.INDEX.
                    listener.onInputSourceSelected((InputSource) v.getTag());
                }
                break;
            case R.id.searchText:
                if (null != listener) {
                    // The search box's current text is passed as it is, possibly empty.
                    listener.onSearchWord(searchTextView.getText().toString());
                }
                break;
            case R.id.account_name_text:
                // Signed-in users go to account management; everyone else goes to login.
                if(hasSession) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AccountManagerActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    // Starting from the activity means the login result arrives in the activity's
                    // onActivityResult with request code 27, not in this fragment.
                    getActivity().startActivityForResult(intent,
                            27);
                }
                break;
            case R.id.home_menu:
                // 打开菜单
                if(null != listener) {
                    listener.onMenuClicked();
                }
                break;
            case R.id.home_feature:
                // 前往功能介绍界面
                Intent intent = new Intent();
                intent.setClass(getActivity(), DictFeatureActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initViews(View view) {
        // Injection must run before any field is used; the background lookup below already reads
        // mainRootView.
        ButterKnife.inject(this, view);

        int mainBgResId = ResourceIdCache.getDrawableId(getActivity(), "home_fragment_bg");
        // A result of 0 is treated as no such drawable, and the layout's own background stays.
        if (0 != mainBgResId) {
            mainRootView.setBackgroundResource(mainBgResId);
        }

    }

    private void updateView() {
        // The camera slot is reused as a plain gray search icon tagged NONE, while the voice
        // button and its divider are hidden.
        cameraView.setVisibility(View.VISIBLE);
        cameraView.setText(getString(R.string.font_search_text));
        cameraView.setTextColor(getResources().getColor(
                R.color.font_ccc));
        cameraView.setTag(InputSource.NONE);

        searchLine.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);

        // 分类索引按钮是否显示
        if (DictIndexUtils.hasCategories()) {
            searchRightLine.setVisibility(View.VISIBLE);
            indexCategoryView.setVisibility(View.VISIBLE);
            indexCategoryView.setText(getString(R.string.home_index_category_icon));
            indexCategoryView.setTextColor(getResources().getColor(
                    R.color.color_3c96c8));
            indexCategoryView.setTag(InputSource.INDEX);
        } else {
            indexCategoryView.setVisibility(View.GONE);
        }

        // 已登录-账户， 未登录-登录
        if(hasSession) {
            // Signed-in users see their name, in the auth color if VIP and the unauth color
            // otherwise. Signed-out users see the login string in the unauth color.
            accountNameTextView.setText(StringUtils
                    .toDisplayText(session.userName));
            if(isVip) {
                accountNameTextView.setTextColor(getResources().getColor(R.color.user_name_auth_color));
            }else {
                accountNameTextView.setTextColor(getResources().getColor(R.color.user_name_unauth_color));
            }
        }else {
            accountNameTextView.setText(StringUtils.toDisplayText(getString(R.string.login)));
            accountNameTextView.setTextColor(getResources().getColor(R.color.user_name_unauth_color));
        }

        // 词典荣誉显示，根据资源文件配置
        int publishHonorIconResId = ResourceIdCache.getDrawableId(getActivity(), "publish_honor");
        // Unlike the two logos below, a missing honor image uses GONE and so gives up its space.
        if (publishHonorIconResId != 0) {
            publishHonorImageView.setImageResource(publishHonorIconResId);
            publishHonorImageView.setVisibility(View.VISIBLE);
        }else {
            publishHonorImageView.setVisibility(View.GONE);
        }

        // 出版社logo
        int publishIconResId = ResourceIdCache.getDrawableId(getActivity(), "publish_logo");
        if (publishIconResId != 0) {
            publishLogoImageView.setImageResource(publishIconResId);
            publishLogoImageView.setVisibility(View.VISIBLE);
        }else {
            // 隐藏但保留占位
            publishLogoImageView.setVisibility(View.INVISIBLE);
        }

        int publishAnotherLogoResId = ResourceIdCache.getDrawableId(getActivity(), "publish_logo_another");
        if (publishAnotherLogoResId != 0) {
            publishLogoAnotherImageView.setImageResource(publishAnotherLogoResId);
            publishLogoAnotherImageView.setVisibility(View.VISIBLE);
        }else {
            publishLogoAnotherImageView.setVisibility(View.INVISIBLE);
        }

        // 任一条件满足时显示菜单提示点
        boolean showPoint = false;
        // The checks short-circuit. For example, with the new-version flag set, no counts are read
        // at all; otherwise MemoDao.getAddCount returning 2 for this session is enough to show the
        // dot. countNeededToReview is checked against the current time from StringUtils.
        if (AppSettings.getInstance().getIsNewVersion() || AppSettings.getInstance().getIsNoticeMessage()
                || MemoDao.getAddCount(sessionId) > 0 || MemoDao.countNeededToReview(sessionId, StringUtils.currentTime()) > 0 || LocalDao.getUnreadMessageCount() > 0) {
            showPoint = true;
        }
        if(showPoint) {
            menuPointImageView.setVisibility(View.VISIBLE);
        }else {
            menuPointImageView.setVisibility(View.GONE);
        }
    }
}
