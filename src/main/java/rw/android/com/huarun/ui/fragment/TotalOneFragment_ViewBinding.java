package rw.android.com.huarun.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import rw.android.com.huarun.R;

/**
 * Binds views found under a source view into the fields of a TotalOneFragment, and wires six of
 * them to its onViewClicked; unbind() reverses all of it.
 */
public class TotalOneFragment_ViewBinding<T extends TotalOneFragment> implements Unbinder {
  protected T target;

  private View view2131231133;

  private View view2131231139;

  private View view2131231131;

  private View view2131231104;

  private View view2131231105;

  private View view2131230769;

  @UiThread
  public TotalOneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has the wrong type; the quoted text names the
    // field in that error.
    target.tvHomeTotalLoadMonth = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_month, "field 'tvHomeTotalLoadMonth'", TextView.class);
    target.tvHomeTotalLoadYear = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_year, "field 'tvHomeTotalLoadYear'", TextView.class);
    target.tvHomeTotalLoadHistory = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_history, "field 'tvHomeTotalLoadHistory'", TextView.class);
    // The view is looked up untyped and then cast, because it is needed twice: once for the field
    // and once to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_home_total_load_now, "field 'tvHomeTotalLoadNow' and method 'onViewClicked'");
    target.tvHomeTotalLoadNow = Utils.castView(view, R.id.tv_home_total_load_now, "field 'tvHomeTotalLoadNow'", TextView.class);
    // The view is kept here only so that unbind() can detach its listener.
    view2131231133 = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler, so onViewClicked must tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_totla_load_day, "field 'tvHomeTotlaLoadDay' and method 'onViewClicked'");
    target.tvHomeTotlaLoadDay = Utils.castView(view, R.id.tv_home_totla_load_day, "field 'tvHomeTotlaLoadDay'", TextView.class);
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_total_load_mon, "field 'tvHomeTotalLoadMon' and method 'onViewClicked'");
    target.tvHomeTotalLoadMon = Utils.castView(view, R.id.tv_home_total_load_mon, "field 'tvHomeTotalLoadMon'", TextView.class);
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnderlineTotalLoad = Utils.findRequiredViewAsType(source, R.id.tv_underline_total_load, "field 'tvUnderlineTotalLoad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_data_left, "field 'tvDataLeft' and method 'onViewClicked'");
    target.tvDataLeft = Utils.castView(view, R.id.tv_data_left, "field 'tvDataLeft'", TextView.class);
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDataZhi = Utils.findRequiredViewAsType(source, R.id.tv_data_zhi, "field 'tvDataZhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_data_right, "field 'tvDataRight' and method 'onViewClicked'");
    target.tvDataRight = Utils.castView(view, R.id.tv_data_right, "field 'tvDataRight'", TextView.class);
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data_serch, "field 'btnDataSerch' and method 'onViewClicked'");
    target.btnDataSerch = Utils.castView(view, R.id.btn_data_serch, "field 'btnDataSerch'", Button.class);
    view2131230769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChart = Utils.findRequiredViewAsType(source, R.id.lc_home_total_char, "field 'mChart'", LineChart.class);
    target.tvHomeTotalLoadMax = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_max, "field 'tvHomeTotalLoadMax'", TextView.class);
    target.tvHomeTotalLoadMaxtime = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_maxtime, "field 'tvHomeTotalLoadMaxtime'", TextView.class);
    target.tvHomeTotalLoadMin = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_min, "field 'tvHomeTotalLoadMin'", TextView.class);
    target.tvHomeTotalLoadMintime = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_mintime, "field 'tvHomeTotalLoadMintime'", TextView.class);
    target.tvHomeTotalLoadAvg = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_avg, "field 'tvHomeTotalLoadAvg'", TextView.class);
    target.tvHomeTotalLoadPvd = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_pvd, "field 'tvHomeTotalLoadPvd'", TextView.class);
    target.tvHomeTotalLoadPvda = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_pvda, "field 'tvHomeTotalLoadPvda'", TextView.class);
    target.tvHomeTotalLoadLoad = Utils.findRequiredViewAsType(source, R.id.tv_home_total_load_load, "field 'tvHomeTotalLoadLoad'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, or the bindings and listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because this.target is cleared only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHomeTotalLoadMonth = null;
    target.tvHomeTotalLoadYear = null;
    target.tvHomeTotalLoadHistory = null;
    target.tvHomeTotalLoadNow = null;
    target.tvHomeTotlaLoadDay = null;
    target.tvHomeTotalLoadMon = null;
    target.tvUnderlineTotalLoad = null;
    target.tvDataLeft = null;
    target.tvDataZhi = null;
    target.tvDataRight = null;
    target.btnDataSerch = null;
    target.mChart = null;
    target.tvHomeTotalLoadMax = null;
    target.tvHomeTotalLoadMaxtime = null;
    target.tvHomeTotalLoadMin = null;
    target.tvHomeTotalLoadMintime = null;
    target.tvHomeTotalLoadAvg = null;
    target.tvHomeTotalLoadPvd = null;
    target.tvHomeTotalLoadPvda = null;
    target.tvHomeTotalLoadLoad = null;

    // Each listener holds the final target, so it is removed before the view reference is dropped;
    // otherwise a view that outlives the fragment would keep it alive.
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;
    view2131231131.setOnClickListener(null);
    view2131231131 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131230769.setOnClickListener(null);
    view2131230769 = null;

    // Cleared last so the null check above marks the binding as spent only after every reference
    // has been released.
    this.target = null;
  }
}
