/*
 * Serves as a FrameLayout footer that implements both trigger interfaces with empty callbacks, so
 * it can act as the swipe_load_more_footer child of SwipeToLoadLayout and receive its calls.
 * Subclasses override only the state changes they display.
 */
package rw.android.com.huarun.ui.weiget.Refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 上拉加载更多的底部视图基类，子类按状态改变自己的显示
 */
public class SwipeLoadMoreFooterLayout extends FrameLayout implements SwipeLoadMoreTrigger, SwipeTrigger {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called when loading more begins, after onRelease for a drag past the footer height or after
     * onPrepare for setLoadingMore(true).
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
    }
}
