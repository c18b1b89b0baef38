package rw.android.com.huarun.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import rw.android.com.huarun.R;

public class TranFourFragment_ViewBinding<T extends TranFourFragment> implements Unbinder {
  protected T target;

  private View view2131231339;

  private View view2131231338;

  @UiThread
  public TranFourFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_transfor_fact_total, "field 'tvTransforFactTotal' and method 'onViewClicked'");
    target.tvTransforFactTotal = Utils.castView(view, R.id.tv_transfor_fact_total, "field 'tvTransforFactTotal'", TextView.class);
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfor_fact_data, "field 'tvTransforFactData' and method 'onViewClicked'");
    target.tvTransforFactData = Utils.castView(view, R.id.tv_transfor_fact_data, "field 'tvTransforFactData'", TextView.class);
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChart = Utils.findRequiredViewAsType(source, R.id.lc_transfor_factor, "field 'mChart'", LineChart.class);
    target.tvTransforFactAllMax = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_all_max, "field 'tvTransforFactAllMax'", TextView.class);
    target.tvTransforFactUMax = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_u_max, "field 'tvTransforFactUMax'", TextView.class);
    target.tvTransforFactVMax = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_v_max, "field 'tvTransforFactVMax'", TextView.class);
    target.tvTransforFactWMax = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_w_max, "field 'tvTransforFactWMax'", TextView.class);
    target.tvTransforFactAllMaxtime = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_all_maxtime, "field 'tvTransforFactAllMaxtime'", TextView.class);
    target.tvTransforFactUMaxtime = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_u_maxtime, "field 'tvTransforFactUMaxtime'", TextView.class);
    target.tvTransforFactVMaxtime = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_v_maxtime, "field 'tvTransforFactVMaxtime'", TextView.class);
    target.tvTransforFactWMaxtime = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_w_maxtime, "field 'tvTransforFactWMaxtime'", TextView.class);
    target.tvTransforFactAllMix = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_all_mix, "field 'tvTransforFactAllMix'", TextView.class);
    target.tvTransforFactUMix = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_u_mix, "field 'tvTransforFactUMix'", TextView.class);
    target.tvTransforFactVMix = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_v_mix, "field 'tvTransforFactVMix'", TextView.class);
    target.tvTransforFactWMix = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_w_mix, "field 'tvTransforFactWMix'", TextView.class);
    target.tvTransforFactAllMixtime = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_all_mixtime, "field 'tvTransforFactAllMixtime'", TextView.class);
    target.tvTransforFactUMixtime = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_u_mixtime, "field 'tvTransforFactUMixtime'", TextView.class);
    target.tvTransforFactVMixtime = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_v_mixtime, "field 'tvTransforFactVMixtime'", TextView.class);
    target.tvTransforFactWMixtime = Utils.findRequiredViewAsType(source, R.id.tv_transfor_fact_w_mixtime, "field 'tvTransforFactWMixtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTransforFactTotal = null;
    target.tvTransforFactData = null;
    target.mChart = null;
    target.tvTransforFactAllMax = null;
    target.tvTransforFactUMax = null;
    target.tvTransforFactVMax = null;
    target.tvTransforFactWMax = null;
    target.tvTransforFactAllMaxtime = null;
    target.tvTransforFactUMaxtime = null;
    target.tvTransforFactVMaxtime = null;
    target.tvTransforFactWMaxtime = null;
    target.tvTransforFactAllMix = null;
    target.tvTransforFactUMix = null;
    target.tvTransforFactVMix = null;
    target.tvTransforFactWMix = null;
    target.tvTransforFactAllMixtime = null;
    target.tvTransforFactUMixtime = null;
    target.tvTransforFactVMixtime = null;
    target.tvTransforFactWMixtime = null;

    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;

    this.target = null;
  }
}
