/*
 * Shows one meter's voltage curves and extremes for a single day. onStart reads the name and did
 * extras, sets the date text to today and requests that day's data. Each successful response fills
 * the twelve max/min text views, turns the U, V and W string arrays into chart entries via setData
 * and hands them to setValueData. Tapping the date text builds a day picker whose confirm button
 * requests the chosen day; a failed request puts the date text back to shownDay. Tapping a chart
 * point builds a marker listing all three values at that x index.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.weiget.MyMarkerView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

/**
 * Implements OnChartValueSelectedListener so chart taps reach onValueSelected; initView registers
 * this activity with the chart.
 */
public class MonitorPressureDetailActivity extends Activity implements OnChartValueSelectedListener {

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_monitor_pressure_detail_data)
    TextView tvMonitorPressureDetailData;
    @BindView(R.id.tv_monitor_pressure_detail_name)
    TextView tvMonitorPressureDetailName;
    @BindView(R.id.lc_monitor_pressure)
    LineChart lc_monitor_pressure;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_monitor_pressure_uMax)
    TextView tvMonitorPressureUMax;
    @BindView(R.id.tv_monitor_pressure_vMax)
    TextView tvMonitorPressureVMax;
    @BindView(R.id.tv_monitor_pressure_wMax)
    TextView tvMonitorPressureWMax;
    @BindView(R.id.tv_monitor_pressure_uMaxdt)
    TextView tvMonitorPressureUMaxdt;
    @BindView(R.id.tv_monitor_pressure_vMaxdt)
    TextView tvMonitorPressureVMaxdt;
    @BindView(R.id.tv_monitor_pressure_wMaxdt)
    TextView tvMonitorPressureWMaxdt;
    @BindView(R.id.tv_monitor_pressure_uMin)
    TextView tvMonitorPressureUMin;
    @BindView(R.id.tv_monitor_pressure_vMin)
    TextView tvMonitorPressureVMin;
    @BindView(R.id.tv_monitor_pressure_wMin)
    TextView tvMonitorPressureWMin;
    @BindView(R.id.tv_monitor_pressure_uMindt)
    TextView tvMonitorPressureUMindt;
    @BindView(R.id.tv_monitor_pressure_vMindt)
    TextView tvMonitorPressureVMindt;
    @BindView(R.id.tv_monitor_pressure_wMindt)
    TextView tvMonitorPressureWMindt;

    /**
     * Raw per-index strings from the last successful response, read by x index in onValueSelected;
     * they stay null until the first response, which is also when the chart first gets data.
     */
    public String[] U;
    public String[] V;
    public String[] W;
    private TimePickerView pvCustomTime;
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;
    private List<Entry> yVals1;
    private List<Entry> yVals2;
    private List<Entry> yVals3;
    private List<Entry> yVals4;
    /**
     * Column switches passed to the picker's setType, three on and three off.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Labels for the x axis formatter; onValueSelected reads Constant.Time directly with the same
     * index.
     */
    private String[] values = Constant.Time;
    /**
     * Filled from the did extra in onStart and sent as the did parameter on every request,
     * including those started from the picker.
     */
    private String Did = "";
    private String transforName = "";
    /**
     * Both this and the next field point at this activity: mContext serves views, toasts and the
     * picker, mActivity serves the dialog callback and navigation.
     */
    private Context mContext = this;
    private Activity mActivity = this;
    /** The day whose data the chart and the max/min fields show. */
    private String shownDay = Tool.getDay(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_pressure_detail);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Shows the back icon, hides the right icon while keeping its space, and registers this
     * activity as the chart's selection listener.
     */
    private void initView() {
        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.INVISIBLE);
        tvTitlename.setText("电压详情");
        lc_monitor_pressure.setOnChartValueSelectedListener(this);
    }

    /**
     * Builds a new picker on every date tap. Its range ends at selectedDate, which onStart set to
     * the moment it ran, so later days cannot be chosen and the picker opens on that day rather
     * than on the last day loaded.
     */
    private void initTimePicker(boolean[] type) {
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only updates the text; the confirm button makes the request after this runs.
                tvMonitorPressureDetailData.setText(Tool.getDay(date));
            }
        })
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's date to onTimeSelect, which writes
                                // it into the date text; postData reads that text on the next
                                // line, so swapping the two would request the previously shown
                                // day.
                                pvCustomTime.returnData();
                                postData(Did, tvMonitorPressureDetailData.getText().toString());
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the picker without touching the date text or starting a
                                // request.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(type)
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * Runs on every return to the foreground, not only at creation, so each time the dates reset,
     * the date text goes back to today and today's data is requested again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        tvMonitorPressureDetailData.setText(Tool.getDay(new Date()));
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, and that null then replaces the empty
        // defaults of transforName and Did.
        if (intent!=null){
            transforName = intent.getStringExtra("name");
            Did = intent.getStringExtra("did");
        }
        tvMonitorPressureDetailName.setText(transforName);
        postData(Did, Tool.getDay(new Date()));
        // The request is asynchronous, so this styling normally runs before the response reaches
        // setData.
        chartView(lc_monitor_pressure);
    }

    /**
     * Posts did and dt. The request is tagged with this activity so onDestroy can cancel it, and
     * the DialogCallback is built with mActivity.
     */
    private void postData(String did, String day) {
        OkGo.<DataResponse<ModelBean.GetMeterCurveVoltageData>>post("http://203.0.113.1:9527/rwapp/MonitoringController_getMeterCurveVoltageData.do")//
                .tag(this)//
                .params("did", did)
                .params("dt", day)
                .execute(new DialogCallback<DataResponse<ModelBean.GetMeterCurveVoltageData>>(mActivity) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetMeterCurveVoltageData>> response) {
                        Log.e("onSuccess","onSuccess");
                        DataResponse<ModelBean.GetMeterCurveVoltageData> body = response.body();
                        U = body.data.U;
                        V = body.data.V;
                        W = body.data.W;
                        // shownDay is set only here, so it always names the day whose values are
                        // on screen; onError relies on that.
                        shownDay = day;
                        tvMonitorPressureUMax.setText(body.data.uMax);
                        tvMonitorPressureVMax.setText(body.data.vMax);
                        tvMonitorPressureWMax.setText(body.data.wMax);
                        tvMonitorPressureUMaxdt.setText(body.data.uMaxdt);
                        tvMonitorPressureVMaxdt.setText(body.data.vMaxdt);
                        tvMonitorPressureWMaxdt.setText(body.data.wMaxdt);
                        tvMonitorPressureUMin.setText(body.data.uMin);
                        tvMonitorPressureVMin.setText(body.data.vMin);
                        tvMonitorPressureWMin.setText(body.data.wMin);
                        tvMonitorPressureUMindt.setText(body.data.uMindt);
                        tvMonitorPressureVMindt.setText(body.data.vMindt);
                        tvMonitorPressureWMindt.setText(body.data.wMindt);
                        // setData rebuilds the entry lists and pushes them into the chart;
                        // invalidate then redraws.
                        setData(U, V, W);
                        lc_monitor_pressure.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetMeterCurveVoltageData>> response) {
                        Log.e("onError","onError");
                        // The chart still shows the last day loaded, so the date text goes back to it.
                        tvMonitorPressureDetailData.setText(shownDay);
                        Tool.getToast(mContext, "数据加载失败!");
                    }
                });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // x is also the index into U, V, W and Constant.Time, because setData uses each array
        // index as its entry's x. Example: if U holds 40 values, a tap on the transparent fourth
        // line at x 60 takes the else branch and shows dashes.
        int position = (int) e.getX();
        String Y1;
        String Y2;
        String Y3;
        String text;
        if (position<U.length){
            StringBuilder Builder = new StringBuilder();
            Y1 = "Uu/Uuv:   " + U[position] + "V";
            Y2 = "Uv    :   " + V[position] + "V";
            Y3 = "Uw/Uwv:   " + W[position] + "V";
            String time = Constant.Time[position];
            Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3);
            text = Builder.toString();
        }else {
            StringBuilder Builder = new StringBuilder();
            Y1 = "Uu/Uuv:   --V";
            Y2 = "Uv    :   --V";
            Y3 = "Uw/Uwv:   --V";
            String time = Constant.Time[position];
            Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3);
            text = Builder.toString();
        }
        // A new marker carrying the text built above replaces the old one on each selection.
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, text);
        mv.setChartView(lc_monitor_pressure);
        lc_monitor_pressure.setMarker(mv);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * For each of U, V and W, parses every string and keeps only nonzero values, with the array
     * index as x, so gaps stay in place: {"220.1","0","219.8"} gives entries at x 0 and x 2.
     * Float.parseFloat throws on a null or non-numeric string, which ends the method before the
     * chart is updated.
     */
    private void setData(String[] U, String[] V, String[] W) {
        yVals1 = new ArrayList<>();
        for (int j = 0; j < U.length; j++) {
            float val = Float.parseFloat(U[j]);
            if (val != 0.0f) {
                yVals1.add(new Entry(j, val));
            }
        }
        // A list with no nonzero values gets a single (0,0) entry, so its data set is never empty.
        if (yVals1.size()==0){
            yVals1.add(new Entry(0, 0));
        }
        yVals2 = new ArrayList<>();
        for (int j = 0; j < V.length; j++) {
            float val = Float.parseFloat(V[j]);
            if (val != 0.0f) {
                yVals2.add(new Entry(j, val));
            }
        }
        if (yVals2.size()==0){
            yVals2.add(new Entry(0, 0));
        }
        yVals3 = new ArrayList<>();
        for (int j = 0; j < W.length; j++) {
            float val = Float.parseFloat(W[j]);
            if (val != 0.0f) {
                yVals3.add(new Entry(j, val));
            }
        }
        if (yVals3.size()==0){
            yVals3.add(new Entry(0, 0));
        }
        //全为0的占位数据线，覆盖全部96个时间点
        yVals4 = new ArrayList<>();
        for (int j = 0; j < 96; j++) {
            yVals4.add(new Entry(j, 0));
        }
        setValueData(lc_monitor_pressure);
    }

    /**
     * Styles the chart on each onStart. It removes the description and right axis, puts the legend
     * at top right and starts the left axis at 0 with three labels. Drag is on, scaling is off,
     * and there is a one-second x animation.
     */
    private void chartView(LineChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDrawGridBackground(false);
        mChart.getAxisRight().setEnabled(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        setXAxis(mChart);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setAxisMinimum(0f);
        yAxis.setLabelCount(3);

        mChart.animateX(1000);
    }

    private void setXAxis(final LineChart mChart) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
    }

    /**
     * Reuses the chart's data sets when they exist, addressing them by index 0 to 3, which relies
     * on the else branch having created all four in that order. Otherwise it builds the four sets
     * and attaches them to the chart.
     */
    private void setValueData(final LineChart mChart) {
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            LineDataSet set3 = (LineDataSet) mChart.getData().getDataSetByIndex(2);
            LineDataSet set4 = (LineDataSet) mChart.getData().getDataSetByIndex(3);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            set4.setValues(yVals4);
            // Both notifications are needed: the data object recomputes its ranges first, then the
            // chart recomputes its axes from them.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals1, "Uu/Uuv");
            set1.setDrawCircles(false);
            set1.setColor(Color.YELLOW);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);

            LineDataSet set2 = new LineDataSet(yVals2, "Uv");
            set2.setDrawCircles(false);
            set2.setColor(Color.GREEN);
            set2.setDrawCircleHole(false);
            set2.setDrawValues(false);

            LineDataSet set3 = new LineDataSet(yVals3, "Uw/Uwv");
            set3.setDrawCircles(false);
            set3.setDrawValues(false);
            set3.setColor(Color.RED);
            set3.setDrawCircleHole(false);

            // Transparent and with an empty label, this set draws nothing visible but stretches
            // the x range over every index of yVals4, so taps past the real data still select a
            // point.
            LineDataSet set4 = new LineDataSet(yVals4, "");
            set4.setDrawCircles(false);
            set4.setDrawValues(false);
            set4.setColor(Color.TRANSPARENT);
            set4.setDrawCircleHole(false);

            LineData data = new LineData(set1, set2, set3,set4);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart.setData(data);
            // 添加到图表中
        }
    }


    @OnClick({R.id.iv_titleleft, R.id.tv_monitor_pressure_detail_data})
    public void onViewClicked(View view) {
        // Clears any open marker before either action, so it does not remain on the chart
        // afterwards.
        lc_monitor_pressure.setMarker(null);
        lc_monitor_pressure.invalidate();
        switch (view.getId()) {
            case R.id.iv_titleleft:
                // Opens MonitorActivity through Tool.activityIntent; the back key does the same in
                // onBackPressed.
                Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
                break;
            case R.id.tv_monitor_pressure_detail_data:
                initTimePicker(type);
                pvCustomTime.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged in postData, so their callbacks do not update this
        // activity's views after it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has already started finishing this activity.
        Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
    }
}
