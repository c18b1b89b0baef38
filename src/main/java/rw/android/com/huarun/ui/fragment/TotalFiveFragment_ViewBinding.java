package rw.android.com.huarun.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ui.weiget.Refresh.SwipeToLoadLayout;

public class TotalFiveFragment_ViewBinding<T extends TotalFiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TotalFiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.llSafePowerNone = Utils.findRequiredViewAsType(source, R.id.ll_safe_power_none, "field 'llSafePowerNone'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.lvSafePowerList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'lvSafePowerList'", ListView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSafePowerNone = null;
    target.ivArrow = null;
    target.tvRefresh = null;
    target.lvSafePowerList = null;
    target.progressbar = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}
