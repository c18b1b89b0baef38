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

public class MonitorCableDetailActivity_ViewBinding<T extends MonitorCableDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the two views that have click listeners, so unbind can detach those listeners.
     */
    private View view2131230873;
    private View view2131231149;

    /**
     * findRequiredView throws if an id is missing from the layout, so every bound view must exist
     * there.
     */
    @UiThread
    public MonitorCableDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onViewClicked'");
        target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
        view2131230873 = view;
        // DebouncingOnClickListener ignores clicks that arrive right after another click, so a
        // double tap calls onViewClicked only once.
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
        // The date text is clickable too. Both click views go to onViewClicked, which switches on
        // the view id.
        view = Utils.findRequiredView(source, R.id.tv_monitor_cable_detail_data, "field 'tvMonitorCableDetailData' and method 'onViewClicked'");
        target.tvMonitorCableDetailData = Utils.castView(view, R.id.tv_monitor_cable_detail_data, "field 'tvMonitorCableDetailData'", TextView.class);
        view2131231149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMonitorEcableDetailName = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_detail_name, "field 'tvMonitorEcableDetailName'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.lc_monitor_cable, "field 'mChart'", LineChart.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.tvMonitorEcableMaxU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_max_U, "field 'tvMonitorEcableMaxU'", TextView.class);
        target.tvMonitorEcableMaxV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_max_V, "field 'tvMonitorEcableMaxV'", TextView.class);
        target.tvMonitorEcableMaxW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_max_W, "field 'tvMonitorEcableMaxW'", TextView.class);
        target.tvMonitorEcableMaxtimeU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_maxtime_U, "field 'tvMonitorEcableMaxtimeU'", TextView.class);
        target.tvMonitorEcableMaxtimeV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_maxtime_V, "field 'tvMonitorEcableMaxtimeV'", TextView.class);
        target.tvMonitorEcableMaxtimeW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_maxtime_W, "field 'tvMonitorEcableMaxtimeW'", TextView.class);
        target.tvMonitorEcableMinU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_min_U, "field 'tvMonitorEcableMinU'", TextView.class);
        target.tvMonitorEcableMinV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_min_V, "field 'tvMonitorEcableMinV'", TextView.class);
        target.tvMonitorEcableMinW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_min_W, "field 'tvMonitorEcableMinW'", TextView.class);
        target.tvMonitorEcableMintimeU = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_mintime_U, "field 'tvMonitorEcableMintimeU'", TextView.class);
        target.tvMonitorEcableMintimeV = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_mintime_V, "field 'tvMonitorEcableMintimeV'", TextView.class);
        target.tvMonitorEcableMintimeW = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ecable_mintime_W, "field 'tvMonitorEcableMintimeW'", TextView.class);
    }

    /**
     * This can be called only once. The target is cleared at the end, so a second call throws.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTitleleft = null;
        target.ivTitleleftIcon = null;
        target.tvTitlename = null;
        target.ivTitleright = null;
        target.tvTitleRight = null;
        target.tvMonitorCableDetailData = null;
        target.tvMonitorEcableDetailName = null;
        target.mChart = null;
        target.textView2 = null;
        target.tvMonitorEcableMaxU = null;
        target.tvMonitorEcableMaxV = null;
        target.tvMonitorEcableMaxW = null;
        target.tvMonitorEcableMaxtimeU = null;
        target.tvMonitorEcableMaxtimeV = null;
        target.tvMonitorEcableMaxtimeW = null;
        target.tvMonitorEcableMinU = null;
        target.tvMonitorEcableMinV = null;
        target.tvMonitorEcableMinW = null;
        target.tvMonitorEcableMintimeU = null;
        target.tvMonitorEcableMintimeV = null;
        target.tvMonitorEcableMintimeW = null;

        // Detaching the listeners stops the anonymous classes, which hold target, from keeping the
        // activity reachable after unbind.
        view2131230873.setOnClickListener(null);
        view2131230873 = null;
        view2131231149.setOnClickListener(null);
        view2131231149 = null;

        this.target = null;
    }
}
