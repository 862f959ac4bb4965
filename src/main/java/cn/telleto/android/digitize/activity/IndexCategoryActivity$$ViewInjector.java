/*
 * Generated view binding for the category screen: inject finds the required list view by id in the
 * source, casts it and stores it in the activity's field, and reset sets that field back to null.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class IndexCategoryActivity$$ViewInjector implements Injector<IndexCategoryActivity> {
    public void inject(Finder finder, IndexCategoryActivity target, Object source) {
        target.indexCategoryListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.indexCategoryListView, "field 'indexCategoryListView'"), R.id.indexCategoryListView, "field 'indexCategoryListView'");
    }

    public void reset(IndexCategoryActivity target) {
        target.indexCategoryListView = null;
    }
}
