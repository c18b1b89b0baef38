/*
 * Shows a vertical list of text rows, padded with offset blank rows at each end, in a ScrollView
 * exactly 2×offset+1 rows tall. Once scrolling pauses, the view snaps to the nearest row boundary.
 * The middle row becomes the selection; it is highlighted and reported to the listener together
 * with its padded index.
 */
package rw.android.com.huarun.ui.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import rw.android.com.huarun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下各留 offset 个空行，停下后居中的一行即选中项。
 * onSelected 的下标含上方的空行（第一项为 offset）。
 */
public class WheelView extends ScrollView {

    public static interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * An index into the padded list, so its default 1 matches the default offset of 1 as the first
     * real item.
     */
    private int selectedIndex = 1;
    /**
     * 40 dp in pixels, for example 120 at density 3.
     */
    private int itemHeight;
    private OnWheelViewListener onWheelViewListener;

    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Example with itemHeight 120: y 130 rounds to row 1 and snaps to 120; the snap fires
            // onScrollChanged, and this task runs again with y 120.
            int y = getScrollY();
            int index = Math.round(y / (float) itemHeight);
            if (y != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
                return;
            }
            // With offset 1 and items a, b, c the padded list is "", a, b, c, "", so scroll row 1
            // selects index 2, b.
            selectedIndex = index + offset;
            refreshItemView();
            if (onWheelViewListener != null)
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    //上下空行数
    public void setOffset(int offset) {
        // Call before setItems, since both padding and measured height use it.
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // The stored list is rebuilt with blank rows on both sides, and one fixed-height TextView
        // is made per entry.
        items.clear();
        for (int i = 0; i < offset; i++)
            items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++)
            items.add("");
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshItemView();
    }

    //滚到第 position 项（不含空行）
    public void setSeletion(final int position) {
        // The scroll is posted so it runs after the new rows can be laid out; ScrollView limits a
        // scroll to its content height.
        selectedIndex = position + offset;
        refreshItemView();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at offset rows above, one selected row and offset rows below, whatever
        // the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll reposts the task, so it runs only after 100 ms without scrolling.
        removeCallbacks(scrollerTask);
        postDelayed(scrollerTask, 100);
    }

    //居中一行高亮
    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++)
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? getResources().getColor(R.color.blue) : Color.GRAY);
    }
}
