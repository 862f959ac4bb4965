/*
 * Binds the views of ProductTradeActivity's layout to the activity's fields by resource id, and
 * routes clicks on five views to the activity's single onClick method. inject runs the lookups
 * against a source object through the Finder. It stores sixteen views and attaches a click
 * listener to each of the five clickable ids. reset later drops the sixteen stored references.
 */
package cn.telleto.android.digitize.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import cn.telleto.android.digitize.view.FlowLayout;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import com.viewpagerindicator.CirclePageIndicator;

// Generated code from Butter Knife. Do not modify!
public class ProductTradeActivity$$ViewInjector implements Injector<ProductTradeActivity> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids fails here,
   * with the quoted description naming the field or method that needed it.
   */
  @Override public void inject(Finder finder, final ProductTradeActivity target, Object source) {
    // Fields declared as plain View need no castView, because any found view fits them.
    target.tradeLayout = (View) finder.findRequiredView(source, R.id.trade_layout, "field 'tradeLayout'");
    target.tradeViewpagerLayout = (View) finder.findRequiredView(source, R.id.trade_viewpager_layout, "field 'tradeViewpagerLayout'");
    // castView checks that the found view really is the declared widget type, and reports a
    // mismatch using the field name rather than failing later on an assignment.
    target.mPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.product_trade_pager, "field 'mPager'"), R.id.product_trade_pager, "field 'mPager'");
    target.mIndicator = (CirclePageIndicator) finder.castView(finder.findRequiredView(source, R.id.product_trade_indicator, "field 'mIndicator'"), R.id.product_trade_indicator, "field 'mIndicator'");
    target.mAccountView = (View) finder.findRequiredView(source, R.id.account_detail, "field 'mAccountView'");
    target.tradeChooseView = (FlowLayout) finder.castView(finder.findRequiredView(source, R.id.trade_method_choose, "field 'tradeChooseView'"), R.id.trade_method_choose, "field 'tradeChooseView'");
    target.tradeTitleText = (TextView) finder.castView(finder.findRequiredView(source, R.id.trade_title, "field 'tradeTitleText'"), R.id.trade_title, "field 'tradeTitleText'");
    target.mAccountNameText = (TextView) finder.castView(finder.findRequiredView(source, R.id.account_name, "field 'mAccountNameText'"), R.id.account_name, "field 'mAccountNameText'");
    target.softPriceText = (TextView) finder.castView(finder.findRequiredView(source, R.id.trade_soft_price, "field 'softPriceText'"), R.id.trade_soft_price, "field 'softPriceText'");
    target.chnPriceText = (TextView) finder.castView(finder.findRequiredView(source, R.id.trade_chn_price, "field 'chnPriceText'"), R.id.trade_chn_price, "field 'chnPriceText'");
    target.tradeSmText = (TextView) finder.castView(finder.findRequiredView(source, R.id.trade_sm, "field 'tradeSmText'"), R.id.trade_sm, "field 'tradeSmText'");
    target.phoneText = (TextView) finder.castView(finder.findRequiredView(source, R.id.to_call, "field 'phoneText'"), R.id.to_call, "field 'phoneText'");
    target.timeText = (TextView) finder.castView(finder.findRequiredView(source, R.id.service_time, "field 'timeText'"), R.id.service_time, "field 'timeText'");
    // The local view is reused for the five clickable ids. Each is looked up once, stored in its
    // field where it has one, and then given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.bug_unlock, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = (Button) finder.castView(view, R.id.bug_unlock, "field 'mBuyBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // Every listener here forwards to the same target.onClick, which tells the buttons apart
        // by v.getId(). The debouncing base class suppresses taps that arrive in quick succession.
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // This is the same pattern as the buy button. The view's field type is TextView, but it still
    // routes to onClick.
    view = finder.findRequiredView(source, R.id.license_unlock, "field 'mLicenseBtn' and method 'onClick'");
    target.mLicenseBtn = (TextView) finder.castView(view, R.id.license_unlock, "field 'mLicenseBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The restore-order view also goes to onClick, where its id sets restoreOrder before payment
    // starts.
    view = finder.findRequiredView(source, R.id.trade_restore_order, "field 'mRestoreBtn' and method 'onClick'");
    target.mRestoreBtn = (TextView) finder.castView(view, R.id.trade_restore_order, "field 'mRestoreBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // title_view and right_text_btn have no field, so only their click is bound and the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.title_view, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.right_text_btn, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls the sixteen view fields so that the activity no longer holds on to them. The click
   * listeners set in inject stay on the views themselves.
   */
  @Override public void reset(ProductTradeActivity target) {
    target.tradeLayout = null;
    target.tradeViewpagerLayout = null;
    target.mPager = null;
    target.mIndicator = null;
    target.mAccountView = null;
    target.tradeChooseView = null;
    target.tradeTitleText = null;
    target.mAccountNameText = null;
    target.softPriceText = null;
    target.chnPriceText = null;
    target.tradeSmText = null;
    target.phoneText = null;
    target.timeText = null;
    target.mBuyBtn = null;
    target.mLicenseBtn = null;
    target.mRestoreBtn = null;
  }
}
