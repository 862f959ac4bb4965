/*
 * Plain holder that pairs a label TextView with an icon ImageView.
 */
package cn.telleto.android.digitize.download;

import android.widget.ImageView;
import android.widget.TextView;

public class ExpandViewHolder {

    public TextView label;

    public ImageView icon;
}
