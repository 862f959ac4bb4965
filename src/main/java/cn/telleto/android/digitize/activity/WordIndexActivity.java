/*
 * Shows a dictionary index as two lists, fed from a single MemoExpandList presenter. The list
 * layout stays hidden while the dictionary loads through the base class callbacks. onCdbPrepared
 * configures the presenter with vip, userId and the current type, and onCdbLoaded reveals the
 * lists and binds both adapters to that presenter. Choosing a category from the category screen
 * replaces the presenter, rebuilds the views and calls postCdbLoad again. Selecting a child either
 * opens a pager over the entry's parent keys or opens a single word detail.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.adapter.WordIndexAdapter;
import cn.telleto.android.digitize.adapter.WordIntroAdapter;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.storage.AppConstants;
import cn.telleto.android.digitize.memolist.ChildSelectListener;
import cn.telleto.android.digitize.memolist.MemoDetail;
import cn.telleto.android.digitize.memolist.MemoExpandList;
import cn.telleto.android.digitize.memolist.MemoIndexEntry;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 *  <b>功能说明:</b>
 * 词库索引页面
 */

public class WordIndexActivity extends BaseCdbActivity implements ChildSelectListener {

	/**
	 * Intent key for the index type string read in onCreate. It may be absent, in which case type
	 * is null.
	 */
	public static final String EXTRA_TYPE= "extra_type";
	/**
	 * Request code for the category screen, matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_TYPE = 0x01;

	ListView indexList;
	private ListView introList;
	private View headView;
	private TextView headLeftText;
	private TextView headRightText;

	private WordIndexAdapter indexAdapter;
	private WordIntroAdapter introAdapter;

	private WordIndexTitleClickListener indexSelectListener;

	private String type = null;
	private View layout;

	/**
	 * Replaced on every category change, and reset and released in onDestroy.
	 */
	MemoExpandList presenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_word_index);

		Intent intent = getIntent();
		type = intent.getStringExtra(EXTRA_TYPE);


		// The presenter must exist before setupIndexViews, because the load callbacks call into it.
		presenter = new MemoExpandList();
		presenter.setListener(this);
		setupIndexViews();
	}

	@Override
	protected void onDestroy() {
		if (null != presenter) {
			// reset runs before the reference is dropped and before super.onDestroy.
			presenter.reset();
			presenter = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_CODE_TYPE:
					// The new type is read from AppSettings, not from the result Intent.
					type = AppSettings.getInstance().getIndexCategoryKey();

                    if (null != presenter) {
                        presenter.reset();
                        presenter = null;
                    }

                    presenter = new MemoExpandList();
                    presenter.setListener(this);

                    // setupIndexViews hides the list layout again and recreates the adapters
                    // before postCdbLoad is called.
                    setupIndexViews();
					postCdbLoad();
					break;
			}
		}
	}

	/**
	 * The double list stays hidden from setupIndexViews until loading finishes, and is then shown and
	 * filled.
	 */
	@Override
	public void onCdbLoaded() {
		layout.setVisibility(View.VISIBLE);
		refreshData();
		dismissLoading();
	}

	@Override
	public void onCdbLoadStarted() {
		showLoading(R.string.is_loading_dict);
	}

	@Override
	public void onCdbErrorConfirmed() {
		// After the user confirms a load error, the loading dialog is closed and the screen exits.
		dismissLoading();
		finish();
	}

	@Override
	public void onCdbPrepared() {
		// vip and userId come from the base class, and the query uses whichever type is current,
		// including one changed by onActivityResult.
		presenter.setExpanded(vip);
		presenter.setQuery(userId, type);
	}

    @Override
    public void onChildSelected(MemoDetail detail) {
        MemoIndexEntry indexEntry = detail.getIndexEntry();

        if (null != indexEntry) {
            List parentKeys = DictIndexUtils.collectEntries(indexEntry.getIndexKey());

            // With no parent keys, selecting an indexed child does nothing.
            if (!StringUtils.isEmpty(parentKeys)) {
                DigitizeApplication.getInstance().setDictList(parentKeys);

                String title = DictIndexUtils.getDisplayPath(indexEntry.getIndexKey());
                // Falls back to position 0 when the explanation is not among the keys.
                int position = findPosition(parentKeys, detail.getExplanation());
                openWordPager(position, title, true);
            }
        } else {
            openWordDetail(detail.getExplanation(), false, false);
        }
    }

    /**
     * Returns the first index whose key equals target. For example, keys [a, b, c] with target "b"
     * give 1, while target "z", an empty list or an empty target give 0.
     */
    private int findPosition(List keys, String target) {
        if (!StringUtils.isEmpty(keys) && !StringUtils.isEmpty(target)) {
            for (int i = 0; i < keys.size(); ++i) {
                if (target.equals(keys.get(i))) {
                    return i;
                }
            }
        }

        return 0;
    }

	private void setupIndexViews() {
		// Hidden until onCdbLoaded shows the loaded data.
		layout = findViewById(R.id.double_listview_layout);
		layout.setVisibility(View.GONE);

		// One listener is shared by the title view and by the intro adapter.
		indexSelectListener = new WordIndexTitleClickListener(this);

		// The category button appears only when DictIndexUtils reports categories.
		if (DictIndexUtils.hasCategories()) {
			setRightTextResource(R.string.index_category_txt);
			setRightClickListener(new WordIndexCategoryClickListener(this));
		}

		initHeadViews();
		setupLists();
		updateHeader();
	}

	private void updateHeader() {
		setTitleText(DictIndexUtils.getHomeText(type));
		setTitleViewClickListener(indexSelectListener);
	}

	private void setupLists() {
		indexList = (ListView) findViewById(R.id.word_index_list);
		introList = (ListView) findViewById(R.id.word_intro_list);

		indexAdapter = new WordIndexAdapter(this);
		introAdapter = new WordIntroAdapter(this, indexSelectListener);

		indexList.setAdapter(indexAdapter);
		introList.setAdapter(introAdapter);

		indexList.setOnItemClickListener(new WordIndexItemClickListener(this));
		introList.setOnItemClickListener(new WordIndexItemToggleListener(this));
	}

	private void initHeadViews() {
		headView = findViewById(R.id.intro_head_view);
		headLeftText = (TextView) findViewById(R.id.head_left_text_view);
		headRightText = (TextView) findViewById(R.id.head_right_text_view);

		// Kept hidden until refreshDataHeader decides, after loading.
		headView.setVisibility(View.GONE);
	}

	private void refreshDataHeader() {
		// The intro header is shown only when AppConstants.DEBUG_FLAG_G is set; otherwise it stays
		// hidden.
		if(AppConstants.DEBUG_FLAG_G) {
			headView.setVisibility(View.VISIBLE);
			headLeftText.setText(DictIndexUtils.getIntroLeft(type));
			headRightText.setText(DictIndexUtils.getIntroRight(type));
		} else {
			headView.setVisibility(View.GONE);
		}
	}

	final void refreshData() {
		refreshDataHeader();

		// Both adapters read from the same presenter, so they must be refreshed together after it
		// changes.
		indexAdapter.setIndexData(presenter);
		introAdapter.setData(presenter);
	}
}
