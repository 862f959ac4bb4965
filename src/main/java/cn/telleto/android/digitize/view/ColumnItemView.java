/*
 * A horizontally scrolling row of equal-width text items, with a cursor image that slides under
 * the selected one. populateItems builds one TextView per data entry, records each position's view
 * id in idMap and sizes the cursor to the item width. selectItem then animates the cursor from its
 * last offset and restyles the previous and new items, finding their views through idMap. Only the
 * two-argument constructor inflates the layout and wires container, cursor and scrollView, so
 * populateItems and selectItem need a view built by that constructor.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.HashMap;
import java.util.List;

public class ColumnItemView extends FrameLayout {
    int selectedIndex = 0;
    OnItemSelectedListener listener;
    /**
     * Maps each item position (Integer) to the view id given to its TextView; populateItems fills
     * it and selectItem reads it.
     */
    private HashMap idMap = new HashMap();

    public ColumnItemView(Context context) {
        super(context);
        this.context = context;
    }

    LinearLayout container = null;
    private LinearLayout.LayoutParams itemLayoutParams = null;
    /**
     * Width in pixels for every item, for the cursor and for all offsets; set it before
     * populateItems, because the item layout params and the cursor width are fixed there.
     */
    private int itemWidth = 150;
    public ImageView cursor = null;
    private int cursorWidth = 0;// 梦幻线宽度
    private int cursorHeight = 2;

    /**
     * Current x translation of the cursor, used as the start point of the next slide animation.
     */
    private int scrollOffset = 0; // 动画图片偏移量

    private Context context = null;

    private Animation cursorAnimation = null;

    private HorizontalScrollView scrollView = null;

    public ColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.column_item_view, this);
        container = (LinearLayout) findViewById(R.id.container);
        cursor = (ImageView) findViewById(R.id.ivCursor);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        scrollView.setOnTouchListener(new ScrollTouchListener(ColumnItemView.this));
    }

    public ColumnItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(OnItemSelectedListener listener){
        this.listener = listener;
    }

    public void setItemWidth(int width)  {
        this.itemWidth = width;
    }

    public void selectItem(int index){
        // Reselecting the current index returns at once, so the animation does not restart.
        if(index == selectedIndex)
            return;
        // Slides from the previous offset to index times itemWidth. With itemWidth 150, moving
        // from index 1 to index 3 animates x from 150 to 450, and fill-after keeps the cursor at
        // 450 once the animation ends.
        cursorAnimation = new TranslateAnimation(scrollOffset, itemWidth * index, 0, 0);
        cursorAnimation.setFillAfter(true);
        cursorAnimation.setDuration(300);
        cursor.startAnimation(cursorAnimation);
        scrollOffset = itemWidth * index;
        // Both views are found through idMap, so index must be a position that populateItems
        // created; a position that was never populated has no entry, and intValue then throws
        // NullPointerException.
        Integer lastSId = (Integer) idMap.get(selectedIndex);
        TextView lastCITV = (TextView) container.findViewById(lastSId.intValue());
        styleItem(lastCITV, false);

        Integer selectedId = (Integer) idMap.get(index);
        TextView selectedCITV = (TextView) container.findViewById(selectedId.intValue());
        styleItem(selectedCITV, true);

        // Updated only after both items are restyled, because the lookup of the old item above
        // needs the previous value.
        selectedIndex = index;
    }

    public void populateItems(List<PronTrainItem> data){
        // A single params object gives every item width itemWidth and wrap-content height.
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i=0;i<data.size();i++){
            TextView textView = new TextView(this.context);
            textView.setText(data.get(i).getPhonetic());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            // Ids are the position plus 1000, so position 2 gets id 1002; idMap keeps the pairing
            // that selectItem relies on.
            int itemId = i + 1000;
            textView.setId(itemId);
            textView.setTag(new ColumnItemTag(ColumnItemView.this, i, itemId, data.get(i)));
            textView.setOnClickListener(new ColumnItemClickListener(ColumnItemView.this));
            // The item at selectedIndex (0 on a fresh view) is passed true; every other item is
            // passed false.
            if(i == selectedIndex){
                styleItem(textView, true);
            } else {
                styleItem(textView, false);
            }
            idMap.put(Integer.valueOf(i), Integer.valueOf(itemId));
            container.addView(textView, itemLayoutParams);
        }
        // Runs after the loop so that the cursor matches the item width used for the items.
        updateCursor();
    }

    public void scrollToOffset(int offsetX, int offsetY){
        if(scrollView != null)
            scrollView.smoothScrollTo(offsetX, offsetY);
    }

    public void scrollToIndex(int xIndex, int yIndex){
        if(scrollView != null)
            scrollView.smoothScrollTo(itemWidth * xIndex, itemWidth * yIndex);
    }

    /**
     * 重新确定选中菜单底部线条长度
     */
    private void updateCursor(){
        cursorWidth = itemWidth;
        // The cursor is looked up again, and its parent must be a LinearLayout because its layout
        // params are cast to LinearLayout params.
        cursor = (ImageView) findViewById(R.id.ivCursor);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.width = cursorWidth;
        params.height = cursorHeight;
        cursor.setLayoutParams(params);
    }

    private void styleItem(TextView textView, boolean isSelected){
        textView.setTextColor(getResources().getColor(R.color.base_black));
        textView.setBackgroundColor(getResources().getColor(R.color.base_white));
    }
}
