/*
 * Debounced click handler that passes the clicked view to MainV1Fragment.onClick.
 * DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainV1FourthClickListener extends DebouncingOnClickListener {
  final MainV1Fragment$$ViewInjector injector;
  final MainV1Fragment fragment;

  MainV1FourthClickListener(MainV1Fragment$$ViewInjector viewInjector, MainV1Fragment mainV1Fragment) {
    super();
    injector = viewInjector;
    fragment = mainV1Fragment;
  }

  public void doClick(View view) {
    fragment.onClick(view);
  }
}
