/*
 * Horizontal tab strip tied to a ViewPager. setViewPager builds one clickable TextView per page
 * title, and a tab click changes the pager's page. The pager's page listener calls select, which
 * recolors the tabs, scrolls the chosen one to the center and triggers a redraw. onDraw then
 * paints a 6-pixel orange underline under the tab at currentPosition.
 */
package rw.android.com.huarun.ui.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rw.android.com.huarun.R;

/**
 * 选项卡条：每页一个标签（页标题），点标签翻到该页；翻页时选中标签变色并画下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int currentPosition;
    private Paint linePaint = new Paint();

    private ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport makes the tab row at least as wide as the strip, so the weighted tabs
        // spread out when they all fit.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, so this call is needed for the underline to be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(getResources().getColor(R.color.orange));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing before adding keeps the listener registered only once when setViewPager is
        // called again.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // 12 dp converted to pixels, for example 24 px at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The pager's adapter must already be set, since its count and titles are read here.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++)
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.orange : R.color.colorTabNormal));
        View tab = tabsContainer.getChildAt(position);
        // Centers the tab. With tab left 300, tab width 100 and strip width 400, the scroll target
        // is 300 - 200 + 50 = 150, which puts the tab's middle at the strip's middle.
        if (tab != null)
            smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
        // Redraws so onDraw moves the underline to the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null)
            canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), linePaint);
    }
}
