/*
 * Shows the list of index categories with the currently chosen one marked. onCreate inflates the
 * layout, binds the list view, reads the categories and the saved category key, then initViews
 * sets up the title bar and list listeners and fills the adapter.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.telleto.android.digitize.adapter.IndexCategoryAdapter;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 * 类别
 *
 */
public class IndexCategoryActivity extends NavbarActivity{
	
	
	@InjectView(R.id.indexCategoryListView)
	ListView indexCategoryListView;
	
	private String selectedKey;
	List categories = null;
	private IndexCategoryAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_category);
		// Injection must follow setContentView, because initViews reads the injected list
		// view and it would otherwise be null.
		ButterKnife.inject(this);
		// Both values are read before initViews, which hands them to the adapter.
		categories = DictIndexUtils.getCategories();
		selectedKey = AppSettings.getInstance().getIndexCategoryKey();
		initViews();
	}
	
	/**
	 * 初始化标题栏和类别列表
	 */
	private void initViews() {
		setTitleResource(R.string.index_category_txt);
		setRightTextResource(R.string.cancle);
		setRightClickListener(new IndexBackClickListener(this));
		setTitleViewClickListener(new IndexCloseClickListener(this));
		adapter = new IndexCategoryAdapter(this);
		indexCategoryListView.setAdapter(adapter);
		indexCategoryListView.setOnItemClickListener(new IndexCategoryItemClickListener(this));
		adapter.setItems(categories);
		adapter.setSelected(selectedKey);
		// notifyDataSetChanged comes after both setters so the list refreshes with the new items
		// and the selected key together.
		adapter.notifyDataSetChanged();
	}

}
