/*
 * Binds SupportActivity's views and clicks through ButterKnife's Finder. The inject method looks
 * up the dictionary text view and attaches click listeners to the title view and the download
 * view. The reset method clears the text view field again.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class SupportActivity$$ViewInjector
        implements ButterKnife.Injector<SupportActivity> {

    @Override
    public void inject(final ButterKnife.Finder finder, final SupportActivity target, Object source) {
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field or method in that failure.
        target.dictTextView = finder.castView(
                (View) finder.findRequiredView(source, R.id.support_dict, "field 'dictTextView'")
                , R.id.support_dict, "field 'dictTextView'");
        ((View) finder.findRequiredView(source, R.id.title_view, "method 'onClick'"))
                .setOnClickListener(new SupportActivityClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.support_dict_app_download, "method 'onClick'"))
                .setOnClickListener(new SupportActivityTapListener(this, target));
    }

    @Override
    public void reset(SupportActivity target) {
        target.dictTextView = null;
    }
}
