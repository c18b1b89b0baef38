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
 * Wires the activity's fields and click handlers to the layout. The two clickable views are kept
 * so that unbind can detach their listeners.
 */
public class MonitorLoadDetailActivity_ViewBinding<T extends MonitorLoadDetailActivity> implements Unbinder {
  protected T target;

  private View view2131230873;

  private View view2131231209;

  @UiThread
  public MonitorLoadDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed id fails at bind
    // time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onViewClicked'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    view2131230873 = view;
    // The debouncing listener drops repeated clicks until the main thread has run once more, so a
    // double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTitleleftIcon = Utils.findRequiredViewAsType(source, R.id.iv_titleleft_icon, "field 'ivTitleleftIcon'", ImageView.class);
    target.tvTitlename = Utils.findRequiredViewAsType(source, R.id.tv_titlename, "field 'tvTitlename'", TextView.class);
    target.ivTitleright = Utils.findRequiredViewAsType(source, R.id.iv_titleright, "field 'ivTitleright'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_monitor_load_detail_data, "field 'tvMonitorLoadDetailData' and method 'onViewClicked'");
    target.tvMonitorLoadDetailData = Utils.castView(view, R.id.tv_monitor_load_detail_data, "field 'tvMonitorLoadDetailData'", TextView.class);
    view2131231209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMonitorLoadDetailName = Utils.findRequiredViewAsType(source, R.id.tv_monitor_load_detail_name, "field 'tvMonitorLoadDetailName'", TextView.class);
    target.tvMonitorLoadDayTime = Utils.findRequiredViewAsType(source, R.id.tv_monitor_load_day_time, "field 'tvMonitorLoadDayTime'", TextView.class);
    target.lc_monitor_load_day_detail = Utils.findRequiredViewAsType(source, R.id.lc_monitor_load_day_detail, "field 'lc_monitor_load_day_detail'", LineChart.class);
    target.tvMonitorLoadTime = Utils.findRequiredViewAsType(source, R.id.tv_monitor_load_time, "field 'tvMonitorLoadTime'", TextView.class);
    target.lc_monitor_load_detail = Utils.findRequiredViewAsType(source, R.id.lc_monitor_load_detail, "field 'lc_monitor_load_detail'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected. Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleleft = null;
    target.ivTitleleftIcon = null;
    target.tvTitlename = null;
    target.ivTitleright = null;
    target.tvTitleRight = null;
    target.tvMonitorLoadDetailData = null;
    target.tvMonitorLoadDetailName = null;
    target.tvMonitorLoadDayTime = null;
    target.lc_monitor_load_day_detail = null;
    target.tvMonitorLoadTime = null;
    target.lc_monitor_load_detail = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131231209.setOnClickListener(null);
    view2131231209 = null;

    this.target = null;
  }
}
