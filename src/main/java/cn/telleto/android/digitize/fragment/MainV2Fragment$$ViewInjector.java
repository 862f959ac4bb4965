/*
 * Binds MainV2Fragment's view fields to the views found in a given source and wires up its two
 * header clicks. inject looks up each id through the Finder, casts typed fields with castView, and
 * assigns them to the fragment; homeLeftView and homeRightView also get listeners that forward to
 * the fragment's onClick. reset clears the same fifteen fields to null, so the two calls bracket
 * the life of one view hierarchy.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.normevel.android.flexiblebar.FlexibleBar;

public class MainV2Fragment$$ViewInjector implements ButterKnife.Injector<MainV2Fragment> {
  /**
   * Each findRequiredView call fails at once if the id is absent, and the quoted text names the
   * field (and method, for clickable views) in that failure. The lookups run in order, so a
   * missing view stops binding partway and leaves the later fields as they were.
   */
  @Override public void inject(final Finder finder, final MainV2Fragment target, Object source) {
    // Holds each of the two clickable views in turn, so one lookup can be both stored in the field
    // and given a listener.
    View view;
    target.mainRootView = (View) finder.findRequiredView(source, R.id.mainRootView, "field 'mainRootView'");
    target.topViewId = (View) finder.findRequiredView(source, R.id.topViewId, "field 'topViewId'");
    // castView checks the found view against the field's type before the plain Java cast, and
    // reports the id and field text on a mismatch.
    target.publishLogoImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.publish_logo, "field 'publishLogoImageView'"), R.id.publish_logo, "field 'publishLogoImageView'");
    target.publishNameImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.publish_name, "field 'publishNameImageView'"), R.id.publish_name, "field 'publishNameImageView'");
    target.contentViewId = (View) finder.findRequiredView(source, R.id.contentViewId, "field 'contentViewId'");
    target.flexibleBar = (FlexibleBar) finder.castView((View) finder.findRequiredView(source, R.id.flexibleBar, "field 'flexibleBar'"), R.id.flexibleBar, "field 'flexibleBar'");
    target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    view = (View) finder.findRequiredView(source, R.id.homeLeftView, "field 'homeLeftView' and method 'onClick'");
    target.homeLeftView = view;
    // DebouncingOnClickListener filters quick repeat clicks, so only the first of a burst reaches
    // doClick. Both sides forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.homeLeftFontView = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.homeLeftFontView, "field 'homeLeftFontView'"), R.id.homeLeftFontView, "field 'homeLeftFontView'");
    target.homeLeftTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.homeLeftTextView, "field 'homeLeftTextView'"), R.id.homeLeftTextView, "field 'homeLeftTextView'");
    target.leftPointImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.leftPointImageView, "field 'leftPointImageView'"), R.id.leftPointImageView, "field 'leftPointImageView'");
    view = (View) finder.findRequiredView(source, R.id.homeRightView, "field 'homeRightView' and method 'onClick'");
    target.homeRightView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.homeRightFontView = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.homeRightFontView, "field 'homeRightFontView'"), R.id.homeRightFontView, "field 'homeRightFontView'");
    target.homeRightTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.homeRightTextView, "field 'homeRightTextView'"), R.id.homeRightTextView, "field 'homeRightTextView'");
    target.rightPointImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rightPointImageView, "field 'rightPointImageView'"), R.id.rightPointImageView, "field 'rightPointImageView'");
  }

  /**
   * Nulls exactly the fields inject assigned, so the fragment keeps no references to a released
   * view tree. The click listeners stay on the views themselves.
   */
  @Override public void reset(MainV2Fragment target) {
    target.mainRootView = null;
    target.topViewId = null;
    target.publishLogoImageView = null;
    target.publishNameImageView = null;
    target.contentViewId = null;
    target.flexibleBar = null;
    target.gridView = null;
    target.homeLeftView = null;
    target.homeLeftFontView = null;
    target.homeLeftTextView = null;
    target.leftPointImageView = null;
    target.homeRightView = null;
    target.homeRightFontView = null;
    target.homeRightTextView = null;
    target.rightPointImageView = null;
  }
}
