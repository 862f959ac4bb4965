/*
 * Holds one row's child views and the adapter that created it; CikuAdapter.createHolder looks the
 * views up once and keeps the holder as the row's tag, so getView can rebind a recycled row
 * through bindHolder without searching its layout again.
 */
package cn.telleto.android.digitize.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telleto.android.digitize.view.FontTextView;

public class CikuViewHolder {
    final CikuAdapter owner;

    public CikuViewHolder(CikuAdapter adapter) {
        owner = adapter;
    }

    public ImageView expandIcon;

    public View downloadBtnView;

    public FontTextView downloadBtn;

    public TextView downloadBtnTip;

    public TextView nameText;

    public View baseInfoView;

    public TextView sizeText;

    public TextView statText;

    public View progressInfoView;

    public TextView completeSizeText;

    public TextView progressNumText;

    public ProgressBar progressBar;

    public TextView summaryText;

    public View expandView;

    public TextView deleteBtn;

    public TextView cancelBtn;
}
