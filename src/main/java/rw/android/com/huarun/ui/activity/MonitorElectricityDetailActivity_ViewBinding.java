package rw.android.com.huarun.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import rw.android.com.huarun.R;

/**
 *@Description 电流详情
  
 */

public class MonitorElectricityDetailActivity_ViewBinding<T extends MonitorElectricityDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind. A second unbind then fails on this field.
   */
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131230873;

  private View view2131231182;

  /**
   * Every listed view id must exist in the bound layout. A missing or wrongly typed view makes the
   * bind call fail here.
   */
  @UiThread
  public MonitorElectricityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onViewClicked'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    view2131230873 = view;
    // Both clickable views forward to onViewClicked, which tells them apart by view id.
    // DebouncingOnClickListener drops extra clicks that arrive before the main thread has handled
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitleleftIcon = Utils.findRequiredViewAsType(source, R.id.iv_titleleft_icon, "field 'ivTitleleftIcon'", ImageView.class);
    target.tvTitlename = Utils.findRequiredViewAsType(source, R.id.tv_titlename, "field 'tvTitlename'", TextView.class);
    target.ivTitleright = Utils.findRequiredViewAsType(source, R.id.iv_titleright, "field 'ivTitleright'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_monitor_elect_detail_data, "field 'tvMonitorElectDetailData' and method 'onViewClicked'");
    target.tvMonitorElectDetailData = Utils.castView(view, R.id.tv_monitor_elect_detail_data, "field 'tvMonitorElectDetailData'", TextView.class);
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonitorElectDetailName = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_detail_name, "field 'tvMonitorElectDetailName'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.lc_monitor_elect, "field 'mChart'", LineChart.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvMonitorElectMaxU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_max_U, "field 'tvMonitorElectMaxU'", TextView.class);
    target.tvMonitorElectMaxV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_max_V, "field 'tvMonitorElectMaxV'", TextView.class);
    target.tvMonitorElectMaxW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_max_W, "field 'tvMonitorElectMaxW'", TextView.class);
    target.tvMonitorElectMaxtimeU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_maxtime_U, "field 'tvMonitorElectMaxtimeU'", TextView.class);
    target.tvMonitorElectMaxtimeV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_maxtime_V, "field 'tvMonitorElectMaxtimeV'", TextView.class);
    target.tvMonitorElectMaxtimeW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_maxtime_W, "field 'tvMonitorElectMaxtimeW'", TextView.class);
    target.tvMonitorElectMinU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_min_U, "field 'tvMonitorElectMinU'", TextView.class);
    target.tvMonitorElectMinV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_min_V, "field 'tvMonitorElectMinV'", TextView.class);
    target.tvMonitorElectMinW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_min_W, "field 'tvMonitorElectMinW'", TextView.class);
    target.tvMonitorElectMintimeU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_mintime_U, "field 'tvMonitorElectMintimeU'", TextView.class);
    target.tvMonitorElectMintimeV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_mintime_V, "field 'tvMonitorElectMintimeV'", TextView.class);
    target.tvMonitorElectMintimeW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_elect_mintime_W, "field 'tvMonitorElectMintimeW'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding the views after unbind.
    target.ivTitleleft = null;
    target.ivTitleleftIcon = null;
    target.tvTitlename = null;
    target.ivTitleright = null;
    target.tvTitleRight = null;
    target.tvMonitorElectDetailData = null;
    target.tvMonitorElectDetailName = null;
    target.mChart = null;
    target.textView2 = null;
    target.tvMonitorElectMaxU = null;
    target.tvMonitorElectMaxV = null;
    target.tvMonitorElectMaxW = null;
    target.tvMonitorElectMaxtimeU = null;
    target.tvMonitorElectMaxtimeV = null;
    target.tvMonitorElectMaxtimeW = null;
    target.tvMonitorElectMinU = null;
    target.tvMonitorElectMinV = null;
    target.tvMonitorElectMinW = null;
    target.tvMonitorElectMintimeU = null;
    target.tvMonitorElectMintimeV = null;
    target.tvMonitorElectMintimeW = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;

    this.target = null;
  }
}
