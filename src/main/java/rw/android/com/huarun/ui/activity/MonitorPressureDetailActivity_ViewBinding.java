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

public class MonitorPressureDetailActivity_ViewBinding<T extends MonitorPressureDetailActivity> implements Unbinder {
  protected T target;

  private View view2131230873;

  private View view2131231250;

  @UiThread
  public MonitorPressureDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onViewClicked'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    view2131230873 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_monitor_pressure_detail_data, "field 'tvMonitorPressureDetailData' and method 'onViewClicked'");
    target.tvMonitorPressureDetailData = Utils.castView(view, R.id.tv_monitor_pressure_detail_data, "field 'tvMonitorPressureDetailData'", TextView.class);
    view2131231250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonitorPressureDetailName = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_detail_name, "field 'tvMonitorPressureDetailName'", TextView.class);
    target.lc_monitor_pressure = Utils.findRequiredViewAsType(source, R.id.lc_monitor_pressure, "field 'lc_monitor_pressure'", LineChart.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvMonitorPressureUMax = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_uMax, "field 'tvMonitorPressureUMax'", TextView.class);
    target.tvMonitorPressureVMax = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_vMax, "field 'tvMonitorPressureVMax'", TextView.class);
    target.tvMonitorPressureWMax = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_wMax, "field 'tvMonitorPressureWMax'", TextView.class);
    target.tvMonitorPressureUMaxdt = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_uMaxdt, "field 'tvMonitorPressureUMaxdt'", TextView.class);
    target.tvMonitorPressureVMaxdt = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_vMaxdt, "field 'tvMonitorPressureVMaxdt'", TextView.class);
    target.tvMonitorPressureWMaxdt = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_wMaxdt, "field 'tvMonitorPressureWMaxdt'", TextView.class);
    target.tvMonitorPressureUMin = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_uMin, "field 'tvMonitorPressureUMin'", TextView.class);
    target.tvMonitorPressureVMin = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_vMin, "field 'tvMonitorPressureVMin'", TextView.class);
    target.tvMonitorPressureWMin = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_wMin, "field 'tvMonitorPressureWMin'", TextView.class);
    target.tvMonitorPressureUMindt = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_uMindt, "field 'tvMonitorPressureUMindt'", TextView.class);
    target.tvMonitorPressureVMindt = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_vMindt, "field 'tvMonitorPressureVMindt'", TextView.class);
    target.tvMonitorPressureWMindt = Utils.findRequiredViewAsType(source, R.id.tv_monitor_pressure_wMindt, "field 'tvMonitorPressureWMindt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleleft = null;
    target.ivTitleleftIcon = null;
    target.tvTitlename = null;
    target.ivTitleright = null;
    target.tvTitleRight = null;
    target.tvMonitorPressureDetailData = null;
    target.tvMonitorPressureDetailName = null;
    target.lc_monitor_pressure = null;
    target.textView2 = null;
    target.tvMonitorPressureUMax = null;
    target.tvMonitorPressureVMax = null;
    target.tvMonitorPressureWMax = null;
    target.tvMonitorPressureUMaxdt = null;
    target.tvMonitorPressureVMaxdt = null;
    target.tvMonitorPressureWMaxdt = null;
    target.tvMonitorPressureUMin = null;
    target.tvMonitorPressureVMin = null;
    target.tvMonitorPressureWMin = null;
    target.tvMonitorPressureUMindt = null;
    target.tvMonitorPressureVMindt = null;
    target.tvMonitorPressureWMindt = null;

    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131231250.setOnClickListener(null);
    view2131231250 = null;

    this.target = null;
  }
}
