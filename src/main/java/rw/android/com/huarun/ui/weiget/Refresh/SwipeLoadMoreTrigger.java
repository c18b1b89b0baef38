/*
 * One-method trigger interface called when loading more should start.
 */
package rw.android.com.huarun.ui.weiget.Refresh;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
