/*
 * Binds FontSizeActivity's mFontSizeView field to the layout's font size container when views are
 * injected, and clears it again on reset.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class FontSizeActivity$$ViewInjector implements Injector<FontSizeActivity> {
  @Override
  public void inject(Finder finder, FontSizeActivity target, Object source) {
    // findRequiredView throws if the layout lacks the view, naming the field in its message.
    target.mFontSizeView = finder.castView((View) finder.findRequiredView(source, R.id.font_size_view, "field 'mFontSizeView'"), R.id.font_size_view, "field 'mFontSizeView'");
  }

  @Override
  public void reset(FontSizeActivity target) {
    target.mFontSizeView = null;
  }
}
