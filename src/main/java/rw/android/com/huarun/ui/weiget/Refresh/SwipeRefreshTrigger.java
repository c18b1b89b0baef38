/*
 * One-method trigger interface called when a refresh should start.
 */
package rw.android.com.huarun.ui.weiget.Refresh;

public interface SwipeRefreshTrigger {

    void onRefresh();
}
