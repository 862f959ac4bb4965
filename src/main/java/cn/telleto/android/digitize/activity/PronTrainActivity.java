/*
 * Shows pronunciation-training categories as a horizontal column menu above a ViewPager that holds
 * one PronTrainFragment per category. onCreate sets up the title and loads the category items from
 * two paired string-array resources. It then sizes the menu columns to split the screen width
 * evenly, creates the fragments, finds the pager and binds the adapter. Selecting a menu item
 * moves the pager, and selectPage moves the menu to follow the pager, with currentIndex and
 * lastIndex as the shared selection state.
 */
package cn.telleto.android.digitize.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.fragment.PronTrainFragment;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.ColumnItemView;
import cn.telleto.android.digitize.view.OnItemSelectedListener;
import cn.telleto.android.digitize.view.PronTrainItem;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语和听力界面：发音训练
 * Main ui for displaying pronunciation train.
 */
public class PronTrainActivity extends NavbarActivity implements View.OnClickListener, OnItemSelectedListener {
    private static final String TAG = PronTrainActivity.class.getSimpleName();

    /**
     * The views for scrolling horizontally.
     */
    private ViewPager viewPager = null;

    /**
     * The adapter of view pager.
     */
    private PronTrainPagerAdapter pagerAdapter = null;

    /**
     * The current position in the tag display mode.
     */
    private int currentIndex = 0;
    
    /**
     * The last position in the tag display mode.
     */
    private int lastIndex = 0;

    /**
     * The view for pron training type.
     */
    private ColumnItemView columnItemView = null;

    /**
     * Category items in menu order; index i matches menu column i and fragment i.
     */
    List<PronTrainItem> trainItems = new ArrayList();
    /**
     * Width in pixels given to each menu column; 0 when there are no items.
     */
    private int columnWidth = 0;
    private HttpRequestTask httpRequest = null;

    PronTrainFragment currentFragment = null;
    /**
     * One fragment per train item, in the same order as trainItems; filled by buildFragments.
     */
    List<PronTrainFragment> fragments = null;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pron_train);
        // Must run before bindPagerAdapter: it assigns viewPager (through findViewPager), which
        // bindPagerAdapter dereferences.
        initViews();

        this.bindPagerAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // back button
        case R.id.title_view:
            this.finish();
            break;
        }

    }

    @Override
    public void onItemSelected(View view, PronTrainItem item, int position) {
        // Only currentIndex is updated here; lastIndex keeps its old value until selectPage runs.
        currentIndex = position;
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Initializes the title bar, the column menu and the pager.
     */
    private void initViews() {
        // Order matters: initColumnMenu loads trainItems and builds fragments before findViewPager
        // looks up the pager.
        initTitle();
        initColumnMenu();
        findViewPager();
    }

    private void initTitle() {
        setTitleResource(R.string.study_pron_text);
        setTitleViewClickListener(this);
    }

    private void initColumnMenu() {
        columnItemView = (ColumnItemView) findViewById(R.id.horiItemMenu);

        trainItems = loadTrainItems(this);

        // Calculate the width of each item in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (StringUtils.isEmpty(trainItems)) {
            columnWidth = 0;
        } else {
            // Integer division splits the display width evenly; e.g. a 1080 px wide display with 4
            // items gives 270 px per column, and any remainder is dropped.
            columnWidth = displayMetrics.widthPixels / trainItems.size();
        }

        // The menu is filled and the current index selected only when there is at least one item.
        if (trainItems.size() > 0) {
            columnItemView.setItemWidth(columnWidth);
            columnItemView.populateItems(trainItems);
            columnItemView.setListener(this);
            columnItemView.selectItem(currentIndex);
        }
        
        // Fragments are built here, after trainItems is loaded, so there is one per item.
        buildFragments();
    }

    private void findViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vpViewPager1);
    }

    /**
     * Binds the pager adapter and selects the current page.
     */
    public void bindPagerAdapter() {
        // The adapter and page-change listener are created only on the first call; later calls
        // reuse them and just rebind the adapter and reselect the page.
        if (pagerAdapter == null) {
            pagerAdapter = new PronTrainPagerAdapter(this, getSupportFragmentManager());
            viewPager.setOnPageChangeListener(new PronTrainPageChangeListener(this));
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(this.currentIndex);

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Syncs the column menu and the pager to the page index given. The menu scrolls when the page
     * moves forward past index 1 or moves backward, and the previous index is then recorded in
     * lastIndex.
     */
    void selectPage(int pager) {
        
        Logger.debug("originalIndex", "originalIndex:" + this.currentIndex + "arg0:" + pager + "lastPosition:" + lastIndex);
        // Forward case, e.g. 6 items with currentIndex 2, lastIndex 2 and pager 3: 3 >= 2, 3 < 5
        // and 2 < 3, so the menu scrolls with scrollToIndex(2, 2) and currentIndex becomes 3.
        if (pager >= 2 && pager < trainItems.size() - 1 && lastIndex < pager) {
            columnItemView.scrollToIndex(currentIndex, pager - 1);
            currentIndex++;
        } else if (currentIndex > 0 && pager < trainItems.size() - 2 && lastIndex > pager) {
            currentIndex--;
            Logger.debug("+++=", "向右移动" + currentIndex + ":" + (pager + 2));
            columnItemView.scrollToIndex(currentIndex - 1, pager + 1);
        }

        // lastIndex takes currentIndex after any adjustment above, and only then is currentIndex
        // set to the requested page.
        lastIndex = currentIndex;
        currentIndex = pager;

        columnItemView.selectItem(currentIndex);

        viewPager.setCurrentItem(currentIndex);

        Logger.info(TAG, "currentPosition = " + currentIndex);
    }

    private void buildFragments() {
        // An existing non-empty list is kept, and the new fragments are added after its entries.
        if(StringUtils.isEmpty(fragments)){
            fragments = new ArrayList<PronTrainFragment>();
        }
        for(int i=0; i<trainItems.size(); i++){
            PronTrainFragment fragment = PronTrainFragment.newInstance(trainItems.get(i));
            fragments.add(fragment);
        }
    }
    
    /**
     * Builds one PronTrainItem per index from the type and name arrays, with the type as the word
     * and the name as the phonetic. Returns null when either array id is 0 or the two arrays
     * differ in length.
     */
    public List loadTrainItems(Context context) {
        List items = null;
        int typeId = ResourceIdCache.getArrayId(context, "pron_train_type_array");
        int nameId = ResourceIdCache.getArrayId(context, "pron_train_name_array");
        if (typeId != 0 && nameId != 0) {
            String[] types = context.getResources().getStringArray(typeId);
            String[] names = context.getResources().getStringArray(nameId);
            if (types.length == names.length) {
                items = new ArrayList();
                PronTrainItem item;
                for (int i = 0; i < types.length; i++) {
                    item = new PronTrainItem();
                    item.setWord(types[i]);
                    item.setPhonetic(names[i]);
                    items.add(item);
                }
            }
        }
        return items;
    }

}
