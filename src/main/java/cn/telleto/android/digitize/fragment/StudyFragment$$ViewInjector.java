/*
 * Binds StudyFragment's gridView: inject looks up the required view with id gridView in the source
 * and casts it into the field, and reset clears it again.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class StudyFragment$$ViewInjector implements Injector<StudyFragment> {
  @Override public void inject(Finder finder, StudyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void reset(StudyFragment target) {
    target.gridView = null;
  }
}
