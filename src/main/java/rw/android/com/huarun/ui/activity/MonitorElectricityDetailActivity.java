/*
 * Shows the three phase currents (U, V, W) of one device for a single day as a line chart, with
 * the highest and lowest value of each phase and the time of each. onStart reads the device name
 * and "did" from the intent, sets up the chart, and requests today's curve data. A successful
 * response fills the U/V/W arrays, the max/min labels and shownDay, then setData turns the arrays
 * into entries and setDataValue either builds the chart's four data sets or refills them. Tapping
 * the date label opens a day picker, whose finish button requests the chosen day; on failure the
 * label goes back to shownDay. Tapping a chart point builds a marker from the stored arrays at
 * that point's x index.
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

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
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

/**
 * @Description 电流详情
 */

public class MonitorElectricityDetailActivity extends Activity implements OnChartValueSelectedListener {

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
    @BindView(R.id.tv_monitor_elect_detail_data)
    TextView tvMonitorElectDetailData;
    @BindView(R.id.tv_monitor_elect_detail_name)
    TextView tvMonitorElectDetailName;
    @BindView(R.id.lc_monitor_elect)
    LineChart mChart;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_monitor_elect_max_U)
    TextView tvMonitorElectMaxU;
    @BindView(R.id.tv_monitor_elect_max_V)
    TextView tvMonitorElectMaxV;
    @BindView(R.id.tv_monitor_elect_max_W)
    TextView tvMonitorElectMaxW;
    @BindView(R.id.tv_monitor_elect_maxtime_U)
    TextView tvMonitorElectMaxtimeU;
    @BindView(R.id.tv_monitor_elect_maxtime_V)
    TextView tvMonitorElectMaxtimeV;
    @BindView(R.id.tv_monitor_elect_maxtime_W)
    TextView tvMonitorElectMaxtimeW;
    @BindView(R.id.tv_monitor_elect_min_U)
    TextView tvMonitorElectMinU;
    @BindView(R.id.tv_monitor_elect_min_V)
    TextView tvMonitorElectMinV;
    @BindView(R.id.tv_monitor_elect_min_W)
    TextView tvMonitorElectMinW;
    @BindView(R.id.tv_monitor_elect_mintime_U)
    TextView tvMonitorElectMintimeU;
    @BindView(R.id.tv_monitor_elect_mintime_V)
    TextView tvMonitorElectMintimeV;
    @BindView(R.id.tv_monitor_elect_mintime_W)
    TextView tvMonitorElectMintimeW;
    /**
     * Set to the current moment in onStart and used as both the picker's start date and its upper
     * bound, so days after today cannot be picked.
     */
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    private TimePickerView pvCustomTime;
    /**
     * Passed to the picker's setType; with pickerview's column order of year, month, day, hour,
     * minute, second, only the year, month and day columns are shown.
     */
    boolean[] type = {true, true, true, false, false, false};
    private Context mContext = MonitorElectricityDetailActivity.this;
    private Activity mActivity = MonitorElectricityDetailActivity.this;
    private String transforName;
    private String Did;
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Raw current strings from the last successful response; entry x values in setData are indexes
     * into these arrays, which is how onValueSelected maps a tapped point back to its values.
     */
    private String[] U;
    private String[] V;
    private String[] W;
    /** The day whose data the chart and the max/min fields show. */
    private String shownDay = Tool.getDay(new Date());
    /**
     * Rebuilt on every setData call; yVals4 is the flat zero series and does not depend on the
     * response.
     */
    List<Entry> yVals1;
    List<Entry> yVals2;
    List<Entry> yVals3;
    List<Entry> yVals4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_elect_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.INVISIBLE);
        tvTitlename.setText("电流详情");
        mChart.setOnChartValueSelectedListener(this);
    }


    /**
     * @param type 设置显示项
     */
    private void initTimePicker(boolean[] type) {


        // A new picker is built on every tap of the date label, each time starting at selectedDate
        // rather than at the day last chosen.
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Runs when returnData is called and only writes the chosen day to the label; the
                // request then reads its day from that label.
                tvMonitorElectDetailData.setText(Tool.getDay(date));
            }
        })
                .isDialog(true)
                .setDate(selectedDate).setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData must run before postData, because it fires
                                // onTimeSelect, which writes the new day into the label; swapped,
                                // the previous day would be requested.
                                pvCustomTime.returnData();
                                postData(Did, tvMonitorElectDetailData.getText().toString());
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel dismisses without returnData, so the label and the chart
                                // keep their current day.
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

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart, so each time the activity becomes visible again the picker dates and
        // the label reset to today and today's data is requested again.
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Calendar months count from zero, so the month argument is one less than the calendar
        // month.
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        tvMonitorElectDetailData.setText(Tool.getDay(new Date()));
        Intent intent = getIntent();
        // Without an intent, transforName and Did keep their earlier values, which are null on a
        // first start.
        if (intent != null) {
            transforName = intent.getStringExtra("name");
            Did = intent.getStringExtra("did");
        }
        tvMonitorElectDetailName.setText(transforName);
        postData(Did, Tool.getDay(new Date()));
        // Runs on every onStart, so the chart settings are reapplied and the X animation replays
        // each time.
        chartView(mChart);
    }

    private void postData(String did, String dt) {
        // Tagging the request with the activity lets onDestroy cancel it through cancelTag.
        OkGo.<DataResponse<ModelBean.GetMeterCurveCurrentData>>post("http://203.0.113.10:9527/rwapp/MonitoringController_getMeterCurveCurrentData.do")
                .tag(this)
                .params("did", did)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.GetMeterCurveCurrentData>>(mActivity) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetMeterCurveCurrentData>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetMeterCurveCurrentData> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        // The arrays are replaced only here, so after a failed request the marker
                        // still reads the previous day's values.
                        U = body.data.U;
                        V = body.data.V;
                        W = body.data.W;
                        // Updated together with the arrays and labels, so shownDay always names
                        // the day the chart is actually showing.
                        shownDay = dt;
                        tvMonitorElectMaxU.setText(body.data.uMax);
                        tvMonitorElectMaxV.setText(body.data.vMax);
                        tvMonitorElectMaxW.setText(body.data.wMax);
                        tvMonitorElectMaxtimeU.setText(body.data.uMaxdt);
                        tvMonitorElectMaxtimeV.setText(body.data.vMaxdt);
                        tvMonitorElectMaxtimeW.setText(body.data.wMaxdt);
                        tvMonitorElectMinU.setText(body.data.uMin);
                        tvMonitorElectMinV.setText(body.data.vMin);
                        tvMonitorElectMinW.setText(body.data.wMin);
                        tvMonitorElectMintimeU.setText(body.data.uMindt);
                        tvMonitorElectMintimeV.setText(body.data.vMindt);
                        tvMonitorElectMintimeW.setText(body.data.wMindt);
                        // Float.parseFloat inside setData throws NumberFormatException if any U, V
                        // or W string is not numeric.
                        setData(U, V, W);
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetMeterCurveCurrentData>> response) {
                        // The chart and labels still show the last day loaded, so the date text
                        // goes back to it.
                        Log.e("onError", "onError");
                        tvMonitorElectDetailData.setText(shownDay);
                        Tool.getToast(mContext, "数据加载失败!");
                    }
                });
    }


    @OnClick({R.id.iv_titleleft, R.id.tv_monitor_elect_detail_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
                break;
            case R.id.tv_monitor_elect_detail_data:
                // Removes the marker showing the old day's values; a new one is set by
                // onValueSelected on the next tap.
                mChart.setMarker(null);
                mChart.invalidate();
                initTimePicker(type);
                pvCustomTime.show();
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        StringBuilder Builder = new StringBuilder();
        // setData uses the array index as the entry's x, so the cast float gives back the index
        // into U, V, W and Constant.Time.
        int Position = (int) e.getX();
        String text;
        String Y1, Y2, Y3, time;
        // Only U's length is checked, so V and W must be at least as long as U for the indexes to
        // hold.
        if (Position < U.length) {
            Y1 = "U:   " + U[Position] + "A";
            Y2 = "V:   " + V[Position] + "A";
            Y3 = "W:   " + W[Position] + "A";
            time = Constant.Time[Position];
            Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3);
            text = Builder.toString();
        } else {
            Y1 = "U:   --A";
            Y2 = "V:   --A";
            Y3 = "W:   --A";
            time = Constant.Time[Position];
            Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3);
            text = Builder.toString();
        }
        // A new marker carrying the built text is created on each selection and replaces the one
        // set before.
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, text);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv);
    }

    @Override
    public void onNothingSelected() {

    }

    private void setData(String[] One, String[] Two, String[] Three) {
        yVals1 = new ArrayList<>();
        // Zero readings are left out, so the line bridges across them; for example, {"0", "3.2",
        // "0", "4.1"} gives entries (1, 3.2) and (3, 4.1), drawn as one straight segment.
        for (int i = 0; i < One.length; i++) {
            float v = Float.parseFloat(One[i]);
            if (v == 0) {
                continue;
            } else {
                yVals1.add(new Entry(i, v));
            }
        }
        // If every value is zero or the array is empty, a single (0, 0) entry keeps the data set
        // from being empty.
        if (yVals1.size() == 0) {
            yVals1.add(new Entry(0, 0));
        }
        yVals2 = new ArrayList<>();
        for (int i = 0; i < Two.length; i++) {
            float v = Float.parseFloat(Two[i]);
            if (v == 0) {
                continue;
            } else {
                yVals2.add(new Entry(i, v));
            }
        }
        if (yVals2.size() == 0) {
            yVals2.add(new Entry(0, 0));
        }
        yVals3 = new ArrayList<>();
        for (int i = 0; i < Three.length; i++) {
            float v = Float.parseFloat(Three[i]);
            if (v == 0) {
                continue;
            } else {
                yVals3.add(new Entry(i, v));
            }
        }
        if (yVals3.size() == 0) {
            yVals3.add(new Entry(0, 0));
        }
        // The flat series spans x 0 to 95 whatever the response holds, so the X range covers at
        // least these positions even when the phase series are short or stop early.
        yVals4 = new ArrayList<>();
        for (int i = 0; i < 96; i++) {
            yVals4.add(new Entry(i, 0.0f));
        }

        setDataValue(mChart);
    }

    /**
     * 设置曲线编辑
     *
     * @param mChart 折线图对象
     */
    private void chartView(final LineChart mChart) {
        // no description text
        mChart.getDescription().setEnabled(false);
        // Shown until setDataValue first gives the chart data.
        mChart.setNoDataText("暂无数据");
        mChart.setTouchEnabled(true);
        // dragging on, scaling off
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        mChart.setDrawGridBackground(false);
        mChart.getAxisRight().setEnabled(false);
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // X labels come from Constant.Time by entry x, the same array onValueSelected uses for the
        // marker's time line.
        IAxisValueFormatter xAxisFormatter = new MyXAxisValueFormatter(Constant.Time);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setLabelCount(6);
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setLabelCount(4);
        // With zero readings left out in setData, the lowest plotted values sit above this floor,
        // apart from the (0, 0) placeholder.
        yAxis.setAxisMinimum(0f);//设置Y轴最小值从0开始
        mChart.animateX(1000);
    }


    private void setDataValue(LineChart mChart) {
        // The first load has no chart data and takes the else branch; later loads refill data sets
        // 0 to 3 by index, which relies on the else branch adding them in U, V, W, flat order.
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
            mChart.getData().notifyDataChanged();
            // Both the data and the chart must be told of the new values so that the ranges are
            // recalculated before invalidate redraws.
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set1, set2, set3, set4;
            set1 = new LineDataSet(yVals1, "U");
            set1.setDrawCircles(false);
            set1.setColor(Color.YELLOW);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);

            set2 = new LineDataSet(yVals2, "V");
            set2.setDrawCircles(false);
            set2.setColor(Color.GREEN);
            set2.setDrawCircleHole(false);
            set2.setDrawValues(false);

            set3 = new LineDataSet(yVals3, "W");
            set3.setDrawCircles(false);
            set3.setDrawValues(false);
            set3.setColor(Color.RED);
            set3.setDrawCircleHole(false);

            // The flat series gets an empty label and a transparent colour; it only widens the X
            // range and is not meant to be seen.
            set4 = new LineDataSet(yVals4, "");
            set4.setDrawCircles(false);
            set4.setDrawValues(false);
            set4.setColor(Color.TRANSPARENT);
            set4.setDrawCircleHole(false);

            LineData data = new LineData(set1, set2, set3, set4);
            data.setValueTextColor(Color.BLUE);
            data.setValueTextSize(9f);
            mChart.setData(data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged with this activity, so its callback does not update
        // the views after destroy.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MonitorActivity is opened the same way as with the
        // title-bar back button.
        Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
    }
}
