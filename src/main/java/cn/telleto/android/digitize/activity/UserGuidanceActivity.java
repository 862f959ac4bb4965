/*
 * Runs a first-launch style guide. It loads five drawables named guide01 to guide05, pages through
 * them in a ViewPager and builds one dot indicator per page. onCreate must load the images before
 * building the dots and the adapter, because both read guideImages. Each page change repaints the
 * dots so that only the current one looks selected. The showImage extra controls both the
 * adapter's enter button and whether the back key is allowed to close the screen. onCreate also
 * stores the current version code in AppSettings.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telleto.android.digitize.adapter.UserGuidanceAdapter;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.VersionUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

public class UserGuidanceActivity extends Activity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "UserGuidanceActivity";
    private ViewPager viewPager;
    private ViewGroup pointContainer;
    /**
     * Holds one dot per guide image, indexed by page position, so onPageSelected can repaint them.
     */
    private ImageView[] pointViews;
    private UserGuidanceAdapter adapter;
    private List guideImages = null;
    public static final String EXTRA_SHOW_IMAGE = "showImage";
    /**
     * The initial value is overwritten in onCreate, where a missing extra yields true.
     */
    private boolean showImage = false;
    /**
     * Keeps only the most recently created dot; the full set lives in pointViews.
     */
    private ImageView pointView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userguidance);
        pointContainer = (ViewGroup) findViewById(R.id.viewGroup);
        // Must run before initPoints and the adapter, since both size themselves from guideImages.
        loadGuideImages();
        initPoints();
        adapter = new UserGuidanceAdapter(guideImages, this);
        viewPager = (ViewPager) findViewById(R.id.awesomepager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Without the extra this is true, so the enter button is shown and the back key is
        // swallowed.
        showImage = getIntent().getBooleanExtra(EXTRA_SHOW_IMAGE, true);
        adapter.setShowEnterButton(showImage);
        // Record the current version code
        AppSettings.getInstance().setVersionCode(VersionUtil.getVersionCode());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the application's current-activity reference whenever this screen comes to the
        // front.
        DigitizeApplication.getInstance().setCurrentActivity((Activity)null);
    }
    private void loadGuideImages() {
        // Creates the list on first use, and clear() then drops earlier images so repeated calls
        // do not append duplicates.
        if (StringUtils.isEmpty(guideImages)) {
            guideImages = new ArrayList(5);
        }
        guideImages.clear();
        for (int i = 0; i < 5; i++) {
            // For i from 0 to 4, the format builds guide01 to guide05, and each name is resolved
            // to a drawable id by name.
            int id = ResourceIdCache.getDrawableId(this, String.format("guide0%d", i + 1));
            guideImages.add(getResources().getDrawable(id));
        }
    }


    /**
     * Adds one weighted, wrap-content dot per image to pointContainer and marks only the first as
     * selected, matching the pager's initial page 0.
     */
    public void initPoints() {
        pointViews = new ImageView[guideImages.size()];
        for (int i = 0; i < guideImages.size(); i++) {
            // 设置ViewPage中每个图片的点：利用LinearLayout创建小圆点imageview
            pointView = new ImageView(this);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            // LayoutParams margins are in pixels, so this 5px gap does not scale with screen
            // density.
            linearParams.setMargins(5, 0, 5, 0);
            pointView.setLayoutParams(linearParams);
            pointViews[i] = pointView;
            if (i == 0) {
                pointViews[i].setBackgroundResource(R.drawable.guide_point_select);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.guide_point_normal);
            }
            pointContainer.addView(pointViews[i]);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        
    }

    @Override
    public void onPageSelected(int currentPage) {
        // Assumes currentPage is below pointViews.length. For example, with page 2 of 5, dot 2 is
        // set to selected and dots 0, 1, 3 and 4 are set to normal.
        for (int i = 0; i < pointViews.length; i++) {
            //当前页面选中，小圆点变色
            pointViews[currentPage].setBackgroundResource(R.drawable.guide_point_select);
            if (currentPage != i) {
                pointViews[i].setBackgroundResource(R.drawable.guide_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default back handling, so the guide
            // stays open while the enter button is shown.
            if(showImage) {
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
