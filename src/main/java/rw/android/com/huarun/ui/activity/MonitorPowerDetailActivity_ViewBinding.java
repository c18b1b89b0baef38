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

public class MonitorPowerDetailActivity_ViewBinding<T extends MonitorPowerDetailActivity> implements Unbinder {
  protected T target;

  private View view2131230873;

  private View view2131231225;

  @UiThread
  public MonitorPowerDetailActivity_ViewBinding(final T target, View source) {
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
    view = Utils.findRequiredView(source, R.id.tv_monitor_power_detail_data, "field 'tvMonitorPowerDetailData' and method 'onViewClicked'");
    target.tvMonitorPowerDetailData = Utils.castView(view, R.id.tv_monitor_power_detail_data, "field 'tvMonitorPowerDetailData'", TextView.class);
    view2131231225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonitorPowerDetailName = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_name, "field 'tvMonitorPowerDetailName'", TextView.class);
    target.lc_monitor_power = Utils.findRequiredViewAsType(source, R.id.lc_monitor_power, "field 'lc_monitor_power'", LineChart.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvMonitorPowerDetailMaxT = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_max_T, "field 'tvMonitorPowerDetailMaxT'", TextView.class);
    target.tvMonitorPowerDetailMaxU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_max_U, "field 'tvMonitorPowerDetailMaxU'", TextView.class);
    target.tvMonitorPowerDetailMaxV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_max_V, "field 'tvMonitorPowerDetailMaxV'", TextView.class);
    target.tvMonitorPowerDetailMaxW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_max_W, "field 'tvMonitorPowerDetailMaxW'", TextView.class);
    target.tvMonitorPowerDetailMaxtimeT = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_maxtime_T, "field 'tvMonitorPowerDetailMaxtimeT'", TextView.class);
    target.tvMonitorPowerDetailMaxtimeU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_maxtime_U, "field 'tvMonitorPowerDetailMaxtimeU'", TextView.class);
    target.tvMonitorPowerDetailMaxtimeV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_maxtime_V, "field 'tvMonitorPowerDetailMaxtimeV'", TextView.class);
    target.tvMonitorPowerDetailMaxtimeW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_maxtime_W, "field 'tvMonitorPowerDetailMaxtimeW'", TextView.class);
    target.tvMonitorPowerDetailMinT = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_min_T, "field 'tvMonitorPowerDetailMinT'", TextView.class);
    target.tvMonitorPowerDetailMinU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_min_U, "field 'tvMonitorPowerDetailMinU'", TextView.class);
    target.tvMonitorPowerDetailMinV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_min_V, "field 'tvMonitorPowerDetailMinV'", TextView.class);
    target.tvMonitorPowerDetailMinW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_min_W, "field 'tvMonitorPowerDetailMinW'", TextView.class);
    target.tvMonitorPowerDetailMintimeT = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_mintime_T, "field 'tvMonitorPowerDetailMintimeT'", TextView.class);
    target.tvMonitorPowerDetailMintimeU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_mintime_U, "field 'tvMonitorPowerDetailMintimeU'", TextView.class);
    target.tvMonitorPowerDetailMintimeV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_mintime_V, "field 'tvMonitorPowerDetailMintimeV'", TextView.class);
    target.tvMonitorPowerDetailMintimeW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_power_detail_mintime_W, "field 'tvMonitorPowerDetailMintimeW'", TextView.class);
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
    target.tvMonitorPowerDetailData = null;
    target.tvMonitorPowerDetailName = null;
    target.lc_monitor_power = null;
    target.textView2 = null;
    target.tvMonitorPowerDetailMaxT = null;
    target.tvMonitorPowerDetailMaxU = null;
    target.tvMonitorPowerDetailMaxV = null;
    target.tvMonitorPowerDetailMaxW = null;
    target.tvMonitorPowerDetailMaxtimeT = null;
    target.tvMonitorPowerDetailMaxtimeU = null;
    target.tvMonitorPowerDetailMaxtimeV = null;
    target.tvMonitorPowerDetailMaxtimeW = null;
    target.tvMonitorPowerDetailMinT = null;
    target.tvMonitorPowerDetailMinU = null;
    target.tvMonitorPowerDetailMinV = null;
    target.tvMonitorPowerDetailMinW = null;
    target.tvMonitorPowerDetailMintimeT = null;
    target.tvMonitorPowerDetailMintimeU = null;
    target.tvMonitorPowerDetailMintimeV = null;
    target.tvMonitorPowerDetailMintimeW = null;

    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131231225.setOnClickListener(null);
    view2131231225 = null;

    this.target = null;
  }
}
