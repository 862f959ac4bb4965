/*
 * Callback that receives the footer item the user clicked.
 */
package cn.telleto.android.digitize.view;

public interface FooterItemListener {
    public void onFooterItemClick(FooterItem item);
}
