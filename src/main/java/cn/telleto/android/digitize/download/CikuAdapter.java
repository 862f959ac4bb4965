/*
 * Feeds an AdapterView with DownloadItem rows, turning each item's status, progress and size into
 * a row built from layout_setting_offline_down_item. getView inflates a row once, caches its child
 * views in a CikuViewHolder stored as the row's tag, and calls bindHolder on every call, so a
 * recycled row is fully rebound from its item. The download area, the delete button and the cancel
 * button all share the one click listener given to the constructor. bindHolder tags each of them
 * with its DownloadItem, so the listener can tell which item was clicked. At most one row is
 * expanded at a time, tracked by package name in expandedName and switched by toggleExpanded.
 */
package cn.telleto.android.digitize.download;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class CikuAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Shared by every row's download area, delete button and cancel button; the clicked view's tag
     * carries the DownloadItem.
     */
    private View.OnClickListener clickListener = null;
    /**
     * Raw list whose elements are cast to DownloadItem wherever they are read; setItems replaces
     * it as a whole.
     */
    private List items = null;

    /**
     * packageName of the one expanded row, or null when every row is collapsed; bindHolder
     * compares it with each item's packageName.
     */
    private String expandedName = null;

    public CikuAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        clickListener = onClickListener;
    }

    public List getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show on screen
     * only after another notifyDataSetChanged.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public String getExpandedName() {
        return expandedName;
    }

    /**
     * Passing the expanded name again collapses it, and any other name replaces it, so the old row
     * collapses on the same refresh. The argument must be non-null because equals is called on it.
     * E.g. with "a" expanded, toggling "a" gives null and toggling "b" gives "b".
     */
    public void toggleExpanded(String expandedName) {
        if (expandedName.equals(this.expandedName)) {
            this.expandedName = null;
        } else {
            this.expandedName = expandedName;
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search on packageName that returns the first match. It returns null when the list or
     * the name is empty or when nothing matches; null entries are skipped.
     */
    public DownloadItem findByName(String name) {
        DownloadItem item = null;
        if (!StringUtils.isEmpty(items)) {
            if (!StringUtils.isEmpty(name)) {
                for (int i = 0; i < items.size(); i++) {
                    item = (DownloadItem) items.get(i);
                    if (item != null && name.equals(item.packageName)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // Zero when isEmpty reports the list empty, so the list shows no rows.
        int count = 0;
        if (!StringUtils.isEmpty(items)) {
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null instead of throwing.
        Object item = null;
        if (!StringUtils.isEmpty(items)) {
            if (position < items.size()) {
                item = items.get(position);
            }
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id follows the row's place and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!StringUtils.isEmpty(items)) {
            if (position < items.size()) {
                CikuViewHolder holder = null;
                // A new row view is inflated and its children cached once; a recycled view already
                // carries its holder in the tag.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.layout_setting_offline_down_item, null);
                    holder = createHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (CikuViewHolder) convertView.getTag();
                }
                // Rebinding on every call is needed because a recycled row still shows the
                // previous item's texts and visibilities.
                bindHolder(holder, (DownloadItem) items.get(position));
            }
        }
        return convertView;
    }

    /**
     * Looks up each child view of a fresh row once. Only the download area, the delete button and
     * the cancel button get the click listener; the other views only display data.
     */
    private CikuViewHolder createHolder(View convertView) {
        CikuViewHolder holder = new CikuViewHolder(this);
        holder.expandIcon = (ImageView) convertView.findViewById(
                R.id.cikuExpandIV);
        holder.downloadBtnView = convertView.findViewById(
                R.id.cikuDownLoadBtnView);
        holder.downloadBtnView.setOnClickListener(clickListener);
        holder.downloadBtn = (FontTextView) convertView.findViewById(
                R.id.cikuDownloadBtn);
        holder.downloadBtnTip = (TextView) convertView.findViewById(
                R.id.cikuDownloadBtnTipTV);
        holder.nameText = (TextView) convertView.findViewById(
                R.id.cikuNameTV);
        holder.baseInfoView = convertView.findViewById(
                R.id.cikuBaseInfoView);
        holder.sizeText = (TextView) convertView.findViewById(
                R.id.cikuSizeTV);
        holder.statText = (TextView) convertView.findViewById(
                R.id.cikuStatTV);
        holder.progressInfoView = convertView.findViewById(
                R.id.cikuProgressInfoView);
        holder.completeSizeText = (TextView) convertView.findViewById(
                R.id.cikuCompleteSizeTV);
        holder.progressNumText = (TextView) convertView.findViewById(
                R.id.cikuProgressNumTV);
        holder.progressBar = (ProgressBar) convertView.findViewById(
                R.id.cikuProgressBar);
        holder.summaryText = (TextView) convertView.findViewById(
                R.id.cikuSummaryTV);
        holder.expandView = convertView.findViewById(
                R.id.cikuExpandView);
        holder.deleteBtn = (TextView) convertView.findViewById(
                R.id.delete_ciku_btn);
        holder.deleteBtn.setOnClickListener(clickListener);
        holder.cancelBtn = (TextView) convertView.findViewById(
                R.id.cancle_download_btn);
        holder.cancelBtn.setOnClickListener(clickListener);
        return holder;
    }

    /**
     * The texts and progress are set for every status, and then the switch picks the button label,
     * the tip, the status text and which panels show. The delete and cancel buttons are tagged
     * before the switch and the download area after it, all with the same item.
     */
    private void bindHolder(CikuViewHolder holder, DownloadItem item) {
        holder.nameText.setText(item.title);
        holder.summaryText.setText(item.summary);
        holder.sizeText.setText(item.size);
        holder.completeSizeText.setText(item.size);
        // E.g. progress 45 shows "45%" and sets the bar to 45 of its maximum.
        holder.progressNumText.setText(item.progress + "%");
        holder.progressBar.setProgress(item.progress);
        holder.deleteBtn.setTag(item);
        holder.cancelBtn.setTag(item);
        // Statuses 0, 3, 4 and 5 show the base info panel with a status text, while 1 and 2 show
        // the progress panel and the cancel button instead. Statuses 3, 4 and 5 show the delete
        // button. A value outside 0 to 5 matches no case and leaves these views as the recycled
        // row had them.
        switch (item.status) {
            case 0: {

                holder.downloadBtnView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setText(context.getString(R.string.offline_download));
                holder.downloadBtnTip.setText(R.string.ciku_down);

                holder.statText.setText(R.string.ciku_undown);
                holder.statText.setTextColor(Color.parseColor("#ff7474"));

                holder.baseInfoView.setVisibility(View.VISIBLE);
                holder.progressInfoView.setVisibility(View.GONE);
                holder.deleteBtn.setVisibility(View.GONE);
                holder.cancelBtn.setVisibility(View.GONE);
                break;
            }
            // Cases 1 and 2 differ only in the label and tip, offline_pause with ciku_downing here
            // and offline_restart with ciku_pause below; neither sets statText.
            case 1: {

                holder.downloadBtnView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setText(context.getString(R.string.offline_pause));
                holder.downloadBtnTip.setText(R.string.ciku_downing);

                holder.baseInfoView.setVisibility(View.GONE);
                holder.progressInfoView.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.GONE);
                holder.cancelBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {

                holder.downloadBtnView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setText(context.getString(R.string.offline_restart));
                holder.downloadBtnTip.setText(R.string.ciku_pause);

                holder.baseInfoView.setVisibility(View.GONE);
                holder.progressInfoView.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.GONE);
                holder.cancelBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {

                holder.downloadBtnView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setText(context.getString(R.string.offline_install));
                holder.downloadBtnTip.setText(R.string.ciku_install);

                holder.statText.setText(R.string.ciku_downed);
                holder.statText.setTextColor(Color.parseColor("#888888"));

                holder.baseInfoView.setVisibility(View.VISIBLE);
                holder.progressInfoView.setVisibility(View.GONE);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                holder.cancelBtn.setVisibility(View.GONE);
                break;
            }
            case 4: {

                // INVISIBLE keeps the download area's space in the layout, unlike GONE; its label
                // is not reset here.
                holder.downloadBtnView.setVisibility(View.INVISIBLE);

                holder.statText.setText(R.string.ciku_installed);
                holder.statText.setTextColor(Color.parseColor("#888888"));

                holder.baseInfoView.setVisibility(View.VISIBLE);
                holder.progressInfoView.setVisibility(View.GONE);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                holder.cancelBtn.setVisibility(View.GONE);
                break;
            }
            // Same status text and panels as case 4, but the download area stays visible with the
            // offline_none label and the ciku_update tip.
            case 5: {
                holder.downloadBtnView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setText(context.getString(R.string.offline_none));
                holder.downloadBtnTip.setText(R.string.ciku_update);

                holder.statText.setText(R.string.ciku_installed);
                holder.statText.setTextColor(Color.parseColor("#888888"));

                holder.baseInfoView.setVisibility(View.VISIBLE);
                holder.progressInfoView.setVisibility(View.GONE);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                holder.cancelBtn.setVisibility(View.GONE);
                break;
            }
        }
        // Tagged after the switch, so in case 4 the hidden area still carries the item.
        holder.downloadBtnView.setTag(item);

        // item.packageName must be non-null. Only the expanded row shows the vertical icon and the
        // expand view.
        if (item.packageName.equals(expandedName)) {
            holder.expandIcon.setImageResource(R.drawable.cancle_vertical);
            holder.expandView.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setImageResource(R.drawable.cancle_horizol);
            holder.expandView.setVisibility(View.GONE);
        }
    }
}
