/*
 * Binds QuickSearchActivity's views. It looks up the two search-side views and the search text and
 * stores the first two in the target's fields. Each of the three gets a
 * QuickSearchDebouncedClickListener built from this injector and the target. reset clears only the
 * two fields, since the search text has no field.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class QuickSearchActivity$$ViewInjector implements Injector<QuickSearchActivity> {
  @Override public void inject(final Finder finder, final QuickSearchActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.searchLeftView, "field 'searchLeftView' and method 'onClick'");
    target.searchLeftView = (FontTextView) finder.castView(view, R.id.searchLeftView, "field 'searchLeftView'");
    view.setOnClickListener(
      new QuickSearchDebouncedClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.searchRightView, "field 'searchRightView' and method 'onClick'");
    target.searchRightView = (FontTextView) finder.castView(view, R.id.searchRightView, "field 'searchRightView'");
    view.setOnClickListener(
      new QuickSearchDebouncedClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.searchText, "method 'onClick'");
    view.setOnClickListener(
      new QuickSearchDebouncedClickListener(this, target)
    );
  }

  @Override public void reset(QuickSearchActivity target) {
    target.searchLeftView = null;
    target.searchRightView = null;
  }
}
