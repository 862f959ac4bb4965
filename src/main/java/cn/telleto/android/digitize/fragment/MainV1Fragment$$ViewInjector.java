/*
 * Binds MainV1Fragment's view fields and click handling to a root view. inject looks up each id,
 * casts it to the field's type and stores it on the target. For clickable ids it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. reset sets the same fields back to
 * null. Every id and field here must match MainV1Fragment's @InjectView and @OnClick annotations
 * and the ids in its layout.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class MainV1Fragment$$ViewInjector implements ButterKnife.Injector<MainV1Fragment> {
  @Override public void inject(Finder finder, final MainV1Fragment target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the source, so
    // every id listed must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.cameraView, "field 'cameraView' and method 'onClick'");
    target.cameraView = finder.castView(view, R.id.cameraView, "field 'cameraView'");
    // DebouncingOnClickListener drops further clicks on any bound view until a re-enable posted to
    // the view's queue runs, so rapid repeat taps reach onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.voiceView, "field 'voiceView' and method 'onClick'");
    target.voiceView = finder.castView(view, R.id.voiceView, "field 'voiceView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.indexCategoryView, "field 'indexCategoryView' and method 'onClick'");
    target.indexCategoryView = finder.castView(view, R.id.indexCategoryView, "field 'indexCategoryView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // searchRightLine is only a field and gets no click listener; it is stored as a plain View, so
    // no cast is needed.
    view = finder.findRequiredView(source, R.id.searchRightLine, "field 'searchRightLine'");
    target.searchRightLine = view;
    view = finder.findRequiredView(source, R.id.account_name_text, "field 'accountNameTextView' and method 'onClick'");
    target.accountNameTextView = finder.castView(view, R.id.account_name_text, "field 'accountNameTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.searchText, "field 'searchTextView' and method 'onClick'");
    target.searchTextView = finder.castView(view, R.id.searchText, "field 'searchTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // These four are cast inline without keeping the view in the local variable, since none of
    // them gets a click listener.
    target.publishHonorImageView = finder.castView((View) finder.findRequiredView(source, R.id.publish_honor, "field 'publishHonorImageView'"), R.id.publish_honor, "field 'publishHonorImageView'");
    target.publishLogoImageView = finder.castView((View) finder.findRequiredView(source, R.id.publish_logo, "field 'publishLogoImageView'"), R.id.publish_logo, "field 'publishLogoImageView'");
    target.publishLogoAnotherImageView = finder.castView((View) finder.findRequiredView(source, R.id.publish_logo_another, "field 'publishLogoAnotherImageView'"), R.id.publish_logo_another, "field 'publishLogoAnotherImageView'");
    target.menuPointImageView = finder.castView((View) finder.findRequiredView(source, R.id.menu_point, "field 'menuPointImageView'"), R.id.menu_point, "field 'menuPointImageView'");
    target.mainRootView = finder.findRequiredView(source, R.id.mainRootView, "field 'mainRootView'");
    target.searchLine = finder.findRequiredView(source, R.id.searchLine, "field 'searchLine'");
    // home_menu and home_feature get only click handling; they have no fields, which is why reset
    // does not touch them.
    view = finder.findRequiredView(source, R.id.home_menu, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_feature, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulling the fields lets the fragment drop its view references; the listeners installed by
   * inject stay on the views.
   */
  @Override public void reset(MainV1Fragment target) {
    target.cameraView = null;
    target.voiceView = null;
    target.indexCategoryView = null;
    target.searchRightLine = null;
    target.accountNameTextView = null;
    target.searchTextView = null;
    target.publishHonorImageView = null;
    target.publishLogoImageView = null;
    target.publishLogoAnotherImageView = null;
    target.menuPointImageView = null;
    target.mainRootView = null;
    target.searchLine = null;
  }
}
