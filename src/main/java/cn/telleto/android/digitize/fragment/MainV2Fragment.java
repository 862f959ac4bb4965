/*
 * Home screen fragment that shows the root study category as a grid under two header buttons, and
 * refreshes its data from local storage on every resume. onCreateView inflates the layout, and
 * initView binds the fields, applies optional background images and attaches the bar, scroll and
 * item-click listeners. onResume calls updateHome, which reloads the root entity, recomputes
 * counts and flags on each child category, installs a fresh adapter, and shows the left badge when
 * any notice source reports something. A grid tap opens StudyActivity for the tapped child; the
 * header buttons open DictFeatureActivity or notify the menu listener.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.telleto.android.digitize.activity.DictFeatureActivity;
import cn.telleto.android.digitize.activity.StudyActivity;
import cn.telleto.android.digitize.adapter.StudyRootAdapter;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dao.StudyDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.model2.ItemInfo;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.OfflineLessonUtils;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.normevel.android.flexiblebar.FlexibleBar;

import java.util.List;

public class MainV2Fragment extends BaseMainFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = MainV2Fragment.class.getSimpleName();

    @InjectView(R.id.leftPointImageView)
    ImageView leftPointImageView;


    @InjectView(R.id.rightPointImageView)
    ImageView rightPointImageView;

    @InjectView(R.id.mainRootView)
    View mainRootView;

    @InjectView(R.id.topViewId)
    View topViewId;

    @InjectView(R.id.publish_logo)
    ImageView publishLogoImageView;

    @InjectView(R.id.publish_name)
    ImageView publishNameImageView;

    @InjectView(R.id.flexibleBar)
    FlexibleBar flexibleBar;


    @InjectView(R.id.gridView)
    GridView gridView;


    @InjectView(R.id.homeLeftView)
    View homeLeftView;

    @InjectView(R.id.homeLeftFontView)
    FontTextView homeLeftFontView;

    @InjectView(R.id.homeLeftTextView)
    TextView homeLeftTextView;


    @InjectView(R.id.homeRightView)
    View homeRightView;

    @InjectView(R.id.homeRightFontView)
    FontTextView homeRightFontView;

    @InjectView(R.id.homeRightTextView)
    TextView homeRightTextView;


    @InjectView(R.id.contentViewId)
    View contentViewId;

    /**
     * Root category loaded by updateHome. Its tags list holds the child entries that onItemClick
     * reads by grid position. It stays null until the first updateHome.
     */
    private ItemInfo studyEntity = null;
    private StudyRootAdapter gridAdapter = null;


    @Override
    String getPageName() {
        return MainV2Fragment.class.getSimpleName();
    }

    /**
     * The arguments are an empty Bundle; the fragment takes its data from AppConfig and the local
     * DAOs rather than from extras.
     */
    public static final MainV2Fragment newInstance() {
        MainV2Fragment f = new MainV2Fragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_v2, container, false);
        initView(view);
        Logger.info(TAG, "onCreateView");
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
        // 从DB中再次读取词条的相关信息
        updateHome();
    }

    // 处理点击事件
    @OnClick({R.id.homeLeftView, R.id.homeRightView})
    public void onClick(View v) {
        // Only the two header ids bound for onClick reach here; any other id falls through with no
        // effect.
        switch (v.getId()) {

            case R.id.homeRightView:
                Intent intentSearch = new Intent();
                intentSearch.setClass(getActivity(), DictFeatureActivity.class);
                startActivity(intentSearch);
                break;

            case R.id.homeLeftView:
                // listener may be unset, in which case the menu tap does nothing.
                if (listener != null) {
                    listener.onMenuClicked();
                }
                break;
        }
    }


    /**
     * 初始化所有的View
     */
    private void initView(View root) {
        // Must run first: every field used below and in bindListeners is null until injection
        // assigns it.
        ButterKnife.inject(this, root);

        // 设置界面的背景图片
        int mainBackground = ResourceIdCache.getDrawableId(getActivity(), "main_background");
        // A 0 id means no drawable was found by that name, so the layout's own background stays.
        if (mainBackground != 0) {
            mainRootView.setBackgroundResource(mainBackground);
        }

        // 设置顶部的背景图片
        int mainTopBackground = ResourceIdCache.getDrawableId(getActivity(), "main_top_background");
        if (mainTopBackground != 0) {
            topViewId.setBackgroundResource(mainTopBackground);
        }


        // 添加滑动事件
        bindListeners();
    }

    /**
     * 更新主界面
     */
    private void updateHome() {
        // 加载学习分类的数据
        studyEntity = LocalDictSearch.getInstance().searchStudyEntityById(AppConfig.getStudyRootId());
        // Counts and flags are written into studyEntity before the adapter is built, so the grid
        // receives the updated values.
        updateStudyEntities();

        // 更新到gridAdapter中
        gridAdapter = new StudyRootAdapter(studyEntity);
        // A new adapter replaces the old one on every resume, so the grid reflects the data just
        // re-read rather than what was shown before.
        gridView.setAdapter(gridAdapter);

        // 首先显示左侧的文代
        homeLeftFontView.setVisibility(View.VISIBLE);

        // 再显示右侧的文本
        homeRightTextView.setVisibility(View.VISIBLE);
        homeRightTextView.setText(R.string.home_feature_text);

        // 再添加是否有复习
        boolean hasNotice = AppSettings.getInstance().getIsNewVersion()
                || AppSettings.getInstance().getIsNoticeMessage()
                || MemoDao.getAddCount(sessionId) > 0
                || MemoDao.countNeededToReview(sessionId, StringUtils.currentTime()) > 0
                || LocalDao.getUnreadMessageCount() > 0;

        // 再在复习中设置是否有新内容的显示
        if (hasNotice) {
            // The notice conditions are checked left to right and stop at the first true one. The
            // DAO counts therefore run only when both settings flags are false, and the badge
            // shows if any source has something.
            leftPointImageView.setVisibility(View.VISIBLE);
        } else {
            leftPointImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新GridView数据
     */
    private void updateStudyEntities() {
        // With no root entity nothing is counted, and updateHome still hands the null entity to
        // the new adapter.
        if (studyEntity == null) {
            return;
        }
        // The root's count is the countStudy result; its tags stay the child category list.
        studyEntity.setCount(StudyDao.countStudy(sessionId, studyEntity.getIcon()));

        // An empty tags value leaves only the root count updated.
        if (StringUtils.isEmpty(studyEntity.getTags())) {
            return;
        }

        // For each child: the count comes from StudyDao by its icon value, and enabled is true
        // only when the lesson version is current. Visible is updated only for enabled children,
        // so a disabled child keeps its previous visible value. Selected is true when isVip is set
        // or the lesson is indexed. Example: a child with a stale version is disabled and its
        // visibility is left alone, yet it is still selected if isVip is true.
        for (ItemInfo entity : (List<ItemInfo>) studyEntity.getTags()) {
            entity.setCount(StudyDao.countStudy(sessionId, entity.getIcon()));
            boolean lessonVersionCurrent = OfflineLessonUtils.isLessonVersionCurrent(entity);
            entity.setEnabled(lessonVersionCurrent);
            if (entity.isEnabled()) {
                entity.setVisible(OfflineLessonUtils.isLessonDownloaded(entity));
            }
            entity.setSelected(isVip || OfflineLessonUtils.isLessonIndexed(entity));
        }
    }

    /**
     * 绑定所有Listener
     */
    private void bindListeners() {
        // 画布的滑动事件
        flexibleBar.a(new PublishLayoutCallback(this));

        // 设置GridView的滚动监听
        gridView.setOnScrollListener(new AutoFocusCallbackImpl(this));

        // GridView的点击事件
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onEvent(Boolean isShow) {
        flexibleBar.a(isShow);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入到第二层的列表页面的展示
        Intent intent = new Intent();
        intent.setClass(getActivity(), StudyActivity.class);
        // position is used directly as an index into studyEntity's tags. The child's icon value is
        // sent as the study id and its title as the name.
        intent.putExtra("extra_study_id", ((ItemInfo) studyEntity.getTags().get(position)).getIcon());
        intent.putExtra("extra_study_name", ((ItemInfo) studyEntity.getTags().get(position)).getTitle());
        startActivity(intent);
    }
}
