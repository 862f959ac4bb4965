/*
 * Debounced click handler that passes the clicked view to MainV2Fragment.onClick.
 * DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainV2ClickListener extends DebouncingOnClickListener {
  final MainV2Fragment$$ViewInjector injector;
  final MainV2Fragment fragment;

  MainV2ClickListener(MainV2Fragment$$ViewInjector viewInjector, MainV2Fragment mainV2Fragment) {
    super();
    injector = viewInjector;
    fragment = mainV2Fragment;
  }

  public void doClick(View view) {
    fragment.onClick(view);
  }
}
