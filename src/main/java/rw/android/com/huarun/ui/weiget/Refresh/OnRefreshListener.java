/*
 * Single-method callback that implementors use to run a refresh action.
 */
package rw.android.com.huarun.ui.weiget.Refresh;

public interface OnRefreshListener {
    void onRefresh();

}
