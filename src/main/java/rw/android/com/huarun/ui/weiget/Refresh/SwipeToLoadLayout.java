/*
 * Stacks an optional header above and an optional footer below a target view, and shifts all three
 * by one offset. Dragging down at the top of the target, or up at the bottom, moves that offset by
 * half the finger distance. Releasing past the header or footer height starts a refresh or a load
 * more; otherwise the content slides back. A five-value status field decides which touches and
 * programmatic calls take effect. A ValueAnimator drives the slides through moveTo, and children
 * that implement SwipeTrigger are told of each stage.
 */
package rw.android.com.huarun.ui.weiget.Refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import rw.android.com.huarun.R;

/**
 * 下拉刷新、上拉加载更多的布局
 * 子视图：头部 swipe_refresh_header（可无），列表 swipe_target，底部 swipe_load_more_footer（可无）。
 * 列表到顶后下拉超过头部高度松开即刷新，到底后上拉超过底部高度松开即加载更多；
 * 代码中 setRefreshing(true) / setLoadingMore(true) 同样会通知监听器。
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * NONE is idle, the SWIPING values hold while a finger drags, and REFRESHING or LOADING_MORE
     * hold until set to false; a new swipe or programmatic start begins only from NONE.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_SWIPING_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mStatus = STATUS_NONE;
    //下拉为正，上拉为负
    private int mOffset = 0;
    /**
     * Where the gesture went down; the touch slop is measured from here before a swipe may start.
     */
    private float mDownY;
    /**
     * The previous move position, so each move adds only its own distance to the offset.
     */
    private float mLastY;
    private final int mTouchSlop;
    /**
     * The slide in progress, or null; stopAnimation clears it.
     */
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /**
     * A true value is ignored unless idle, so it does nothing mid-drag or while loading more;
     * false acts only while refreshing.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && mStatus == STATUS_NONE) {
            stopAnimation();
            trigger(mHeaderView).onPrepare();
            startRefresh();
        } else if (!refreshing && mStatus == STATUS_REFRESHING) {
            // Status returns to NONE before the slide back, so a new drag may start during it; the
            // header gets onReset when the slide ends.
            mStatus = STATUS_NONE;
            stopAnimation();
            trigger(mHeaderView).onComplete();
            animateTo(0, mHeaderView);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && mStatus == STATUS_NONE) {
            stopAnimation();
            trigger(mFooterView).onPrepare();
            startLoadMore();
        } else if (!loadingMore && mStatus == STATUS_LOADING_MORE) {
            mStatus = STATUS_NONE;
            stopAnimation();
            trigger(mFooterView).onComplete();
            animateTo(0, mFooterView);
        }
    }

    private void startRefresh() {
        mStatus = STATUS_REFRESHING;
        // The offset is animated to the header height so the header stays fully shown; listeners
        // are told at once, not after the slide. With no header the height is 0.
        animateTo(height(mHeaderView), null);
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        mStatus = STATUS_LOADING_MORE;
        // Negative because the footer sits below the target, so pulling up reveals it.
        animateTo(-height(mFooterView), null);
        if (mFooterView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any of the three may be absent and stay null, but touch handling calls mTargetView
        // directly, so swipe_target is required.
        mHeaderView = findViewById(R.id.swipe_refresh_header);
        mTargetView = findViewById(R.id.swipe_target);
        mFooterView = findViewById(R.id.swipe_load_more_footer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The target gets exactly the layout's size, while header and footer get at most its
        // height and keep their own content height; those measured heights are the release
        // thresholds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mTargetView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: height 1000, header 150, offset 0 puts the header at -150..0, hidden, and the
        // target at 0..1000; offset 150 puts the header at 0..150 and the target at 150..1150.
        int width = r - l;
        int height = b - t;
        if (mHeaderView != null) {
            mHeaderView.layout(0, mOffset - height(mHeaderView), width, mOffset);
        }
        if (mTargetView != null) {
            mTargetView.layout(0, mOffset, width, height + mOffset);
        }
        if (mFooterView != null) {
            mFooterView.layout(0, height + mOffset, width, height + mOffset + height(mFooterView));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN is never intercepted so the target gets the gesture; a MOVE is taken over once
        // startSwiping sees a pull begin.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startSwiping(ev.getY());
            default:
                return mStatus == STATUS_SWIPING_REFRESH || mStatus == STATUS_SWIPING_LOAD_MORE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true on DOWN keeps later events of the gesture coming here.
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Lets a gesture that arrives here directly begin a swipe; the status checks below
                // decide what happens.
                startSwiping(y);
                //阻尼：手指移动距离的一半
                int offset = mOffset + (int) ((y - mLastY) / 2);
                mLastY = y;
                if (mStatus == STATUS_SWIPING_REFRESH) {
                    // Clamping keeps a refresh drag at or above 0 and a load-more drag at or below
                    // 0, so one drag never reveals the other side.
                    moveTo(Math.max(offset, 0), false, false);
                } else if (mStatus == STATUS_SWIPING_LOAD_MORE) {
                    moveTo(Math.min(offset, 0), false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both release, so a cancelled drag still refreshes or slides back.
                release();
                return true;
            default:
                return true;
        }
    }

    /**
     * 列表已到顶（底）且手指移动超过 touchSlop 时开始拖动
     */
    private boolean startSwiping(float y) {
        // Returns true only mid-drag; while refreshing or loading more it returns false, so no new
        // swipe starts.
        if (mStatus != STATUS_NONE) {
            return mStatus == STATUS_SWIPING_REFRESH || mStatus == STATUS_SWIPING_LOAD_MORE;
        }
        float dy = y - mDownY;
        // A pull down needs movement past the slop, a refresh listener, a header, and a target
        // that cannot scroll further up.
        if (dy > mTouchSlop && mRefreshListener != null && mHeaderView != null && !mTargetView.canScrollVertically(-1)) {
            mStatus = STATUS_SWIPING_REFRESH;
            trigger(mHeaderView).onPrepare();
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && mFooterView != null && !mTargetView.canScrollVertically(1)) {
            mStatus = STATUS_SWIPING_LOAD_MORE;
            trigger(mFooterView).onPrepare();
        } else {
            return false;
        }
        // Damping then counts from the point where the slop was crossed, not from the down point,
        // so the content does not jump by half the slop.
        mLastY = y;
        return true;
    }

    private void release() {
        if (mStatus == STATUS_SWIPING_REFRESH) {
            // Example: header height 150; an offset of 160 starts a refresh, while 120 slides back
            // to 0.
            if (mOffset >= height(mHeaderView)) {
                trigger(mHeaderView).onRelease();
                startRefresh();
            } else {
                mStatus = STATUS_NONE;
                animateTo(0, mHeaderView);
            }
        } else if (mStatus == STATUS_SWIPING_LOAD_MORE) {
            if (-mOffset >= height(mFooterView)) {
                trigger(mFooterView).onRelease();
                startLoadMore();
            } else {
                mStatus = STATUS_NONE;
                animateTo(0, mFooterView);
            }
        }
    }

    private void moveTo(int offset, boolean isComplete, boolean automatic) {
        // Every child is shifted by the change between layout passes; onLayout uses mOffset so the
        // next pass keeps the same positions.
        int dy = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(dy);
        }
        // Only the side now showing is told of the move; offset 0 notifies nobody.
        if (offset > 0) {
            trigger(mHeaderView).onMove(offset, isComplete, automatic);
        } else if (offset < 0) {
            trigger(mFooterView).onMove(offset, isComplete, automatic);
        }
        invalidate();
    }

    /**
     * 滑动到指定位置；resetView 不为空时结束后调用它的 onReset
     */
    private void animateTo(int offset, final View resetView) {
        // Stopping first drops the old slide's listeners, so its pending onReset never fires.
        stopAnimation();
        // Already at the target: no animation is built and the reset happens immediately.
        if (offset == mOffset) {
            trigger(resetView).onReset();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animated value goes through moveTo, with both flags true so triggers can
                // tell animation from a finger drag.
                moveTo((Integer) animation.getAnimatedValue(), true, true);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs on cancel in ValueAnimator; stopAnimation removes listeners before
                // cancelling, so only a slide that completes on its own resets.
                trigger(resetView).onReset();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            // The field is cleared before cancelling, so anything that runs during the cancel sees
            // no current animation.
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends any slide so it no longer moves children of a detached view.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private static int height(View view) {
        // A missing view counts as 0, making its threshold and slide distance 0.
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /**
     * 头部或底部的触发接口；不是 SwipeTrigger 的视图不接收通知
     */
    private static SwipeTrigger trigger(View view) {
        // Views without the interface get the no-op trigger, so callers never check for null.
        if (view instanceof SwipeTrigger) {
            return (SwipeTrigger) view;
        }
        return NO_TRIGGER;
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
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
    };
}
