package cn.telleto.android.digitize.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 * Row of itemCount cells under a word detail, showing the words around the selected one. With an
 * odd count the selected word sits in the middle cell and half of the rest on each side; with an
 * even count it is left out and the cells split evenly before and after it. A cell before the
 * selection carries a FooterItem of type -1 (step back), one after it type 1 (step forward), and
 * the selected cell type 0. Positions outside the list stay empty. With no list the row shows
 * the wid's word alone.
 */
public class WordDetailFooterView extends LinearLayout implements View.OnClickListener {

    private static final float TEXT_SIZE_SP = 16f;

    private int itemCount = 2;
    private List items = null;
    private int selectedIndex = -1;
    private String wid = null;
    private FooterItemListener listener = null;

    public WordDetailFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setItemCount(int count) {
        itemCount = count;
        buildCells();
    }

    public void setItems(List items) {
        this.items = items;
        buildCells();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        buildCells();
    }

    public void setWid(String wid) {
        this.wid = wid;
        buildCells();
    }

    public void setListener(FooterItemListener listener) {
        this.listener = listener;
    }

    private void buildCells() {
        removeAllViews();
        if (items == null || items.isEmpty()) {
            if (wid != null) {
                addCell(new FooterItem(this, true, wid, FooterItem.TYPE_NONE));
            }
            return;
        }
        int side = itemCount / 2;
        boolean showSelected = itemCount % 2 == 1;
        for (int index = selectedIndex - side; index <= selectedIndex + side; index++) {
            if (index == selectedIndex && !showSelected) {
                continue;
            }
            if (index < 0 || index >= items.size()) {
                addCell(null);
            } else if (index == selectedIndex) {
                addCell(new FooterItem(this, true, (String) items.get(index), FooterItem.TYPE_NONE));
            } else {
                int type = index < selectedIndex ? -1 : 1;
                addCell(new FooterItem(this, false, (String) items.get(index), type));
            }
        }
    }

    private void addCell(FooterItem item) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        cell.setSingleLine(true);
        cell.setEllipsize(TextUtils.TruncateAt.END);
        if (item != null) {
            // a cell holds a uwid and shows its word from the local dictionary, never the uwid
            cell.setText(LocalDictSearch.getInstance().searchByUwidForKey(item.getText()));
            cell.setTextColor(getResources().getColor(
                    item.isSelected() ? R.color.main_color : R.color.base_black));
            cell.setTag(item);
            cell.setOnClickListener(this);
        }
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Tapping the selected word does nothing; any other word goes to the listener.
     */
    @Override
    public void onClick(View v) {
        FooterItem item = (FooterItem) v.getTag();
        if (listener != null && item != null && !item.isSelected()) {
            listener.onFooterItemClick(item);
        }
    }
}
