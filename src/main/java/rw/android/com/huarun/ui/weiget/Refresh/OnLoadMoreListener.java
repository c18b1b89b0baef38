/*
 * Single-method callback that implementors use to run a load-more action.
 */
package rw.android.com.huarun.ui.weiget.Refresh;

public interface OnLoadMoreListener {
    void onLoadMore();

}
