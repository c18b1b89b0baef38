/*
 * Shows, for one item named by the "did" intent extra, a day's curves for the four series U, V, W
 * and T on a line chart, together with each series' max and min values and their times. onStart
 * reads the extras, asks the server for today's data and sets up the chart. postData's success
 * callback stores the four string arrays in fields, fills the max/min text views, and hands the
 * arrays to setData, which turns them into chart entries through setDataValue. Tapping a point
 * builds marker text from the same arrays at that x index. Tapping the date text opens a picker,
 * and its finish button requests the chosen day.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.weiget.MyMarkerView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

/**
 * Registers itself as the chart's selection listener in initView, so taps on points land in
 * onValueSelected and onNothingSelected.
 */
public class MonitorPowerDetailActivity extends Activity implements OnChartValueSelectedListener {

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.lc_monitor_power)
    LineChart lc_monitor_power;
    @BindView(R.id.tv_monitor_power_detail_data)
    TextView tvMonitorPowerDetailData;
    @BindView(R.id.tv_monitor_power_detail_name)
    TextView tvMonitorPowerDetailName;
    @BindView(R.id.tv_monitor_power_detail_max_U)
    TextView tvMonitorPowerDetailMaxU;
    @BindView(R.id.tv_monitor_power_detail_max_V)
    TextView tvMonitorPowerDetailMaxV;
    @BindView(R.id.tv_monitor_power_detail_max_W)
    TextView tvMonitorPowerDetailMaxW;
    @BindView(R.id.tv_monitor_power_detail_maxtime_U)
    TextView tvMonitorPowerDetailMaxtimeU;
    @BindView(R.id.tv_monitor_power_detail_maxtime_V)
    TextView tvMonitorPowerDetailMaxtimeV;
    @BindView(R.id.tv_monitor_power_detail_maxtime_W)
    TextView tvMonitorPowerDetailMaxtimeW;
    @BindView(R.id.tv_monitor_power_detail_min_U)
    TextView tvMonitorPowerDetailMinU;
    @BindView(R.id.tv_monitor_power_detail_min_V)
    TextView tvMonitorPowerDetailMinV;
    @BindView(R.id.tv_monitor_power_detail_min_W)
    TextView tvMonitorPowerDetailMinW;
    @BindView(R.id.tv_monitor_power_detail_mintime_U)
    TextView tvMonitorPowerDetailMintimeU;
    @BindView(R.id.tv_monitor_power_detail_mintime_V)
    TextView tvMonitorPowerDetailMintimeV;
    @BindView(R.id.tv_monitor_power_detail_mintime_W)
    TextView tvMonitorPowerDetailMintimeW;
    @BindView(R.id.tv_monitor_power_detail_max_T)
    TextView tvMonitorPowerDetailMaxT;
    @BindView(R.id.tv_monitor_power_detail_min_T)
    TextView tvMonitorPowerDetailMinT;
    @BindView(R.id.tv_monitor_power_detail_maxtime_T)
    TextView tvMonitorPowerDetailMaxtimeT;
    @BindView(R.id.tv_monitor_power_detail_mintime_T)
    TextView tvMonitorPowerDetailMintimeT;


    /**
     * Raw per-slot values from the last successful response, indexed the same way as the chart's x
     * values; setData parses them and onValueSelected reads them back for the marker text. They
     * stay null until the first success, and the chart has no entries before then.
     */
    private String[] U;
    private String[] V;
    private String[] W;
    private String[] T;


    /**
     * Entry lists rebuilt on every setData call, one per series; the fifth is always 96 zero
     * points built in setDataValue.
     */
    List<Entry> yVals1;
    List<Entry> yVals2;
    List<Entry> yVals3;
    List<Entry> yVals4;
    List<Entry> yVals5;
    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * Rebuilt on each tap of the date text by initTimePicker, so its range always reflects the
     * latest onStart.
     */
    private TimePickerView pvCustomTime;
    /**
     * Set in onStart to the current time and used as both the picker's start date and the upper
     * end of its range, so days after today cannot be picked.
     */
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    int mYear, mMonth, mDay;
    /**
     * Passed to the picker's setType; only the first three flags are true, so it offers year,
     * month and day with no time-of-day columns.
     */
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Device id from the "did" extra, sent as the "did" parameter on every request, including
     * those made from the picker.
     */
    private String Did;
    /** The day whose data the chart and the max/min fields show. */
    private String shownDay = Tool.getDay(new Date());


    /**
     * ButterKnife.bind must follow setContentView so the bound fields exist before initView uses
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_power_detail);
        ButterKnife.bind(mActivity);
        initView();
    }

    /**
     * Runs once per creation; the chart listener is set here, while chart styling happens in
     * chartView on every onStart.
     */
    private void initView() {
        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.INVISIBLE);
        tvTitlename.setText("功率因数详情");
        lc_monitor_power.setOnChartValueSelectedListener(this);
    }

    /**
     * Label from the "name" intent extra, shown in the name text view; it is only display text and
     * is never sent to the server.
     */
    private String transforName;

    /**
     * 时间选择器
     *
     * @param type
     */
    private void initTimePicker(boolean[] type) {
        // The select callback only writes the picked day into the date text view; the request is
        // sent by the finish button, which reads that text back.
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvMonitorPowerDetailData.setText(Tool.getDay(date));

            }
        })
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect, which updates the date text; it
                                // must run before postData, or the request would carry the
                                // previously shown day.
                                pvCustomTime.returnData();
                                // If this request fails, onError puts the date text back to
                                // shownDay, so the text never names a day the chart is not
                                // showing.
                                postData(Did, tvMonitorPowerDetailData.getText().toString());
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing without returnData leaves the date text and the chart
                                // unchanged.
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
     * Runs each time the activity becomes visible, so coming back to it resets the date text to
     * today, re-reads the extras, requests today's data again and re-applies the chart styling.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 时间选择器 ，自定义布局
        selectedDate = Calendar.getInstance();
        // Lower bound of the picker's range.
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);    //获取年
        mMonth = ca.get(Calendar.MONTH);    //获取月份，0表示1月份
        mDay = ca.get(Calendar.DAY_OF_MONTH);    //获取当前天数
        // Matches shownDay's initial value, so an early failure restores today's date.
        tvMonitorPowerDetailData.setText(Tool.getDay(new Date()));
        Intent intent = getIntent();
        if (intent != null) {
            transforName = intent.getStringExtra("name");
            Did = intent.getStringExtra("did");
        }
        tvMonitorPowerDetailName.setText(transforName);
        // The request is asynchronous and its callback runs on the main thread after onStart
        // returns, so chartView below always styles the chart before setData fills it.
        postData(Did, Tool.getDay(new Date()));
        chartView(lc_monitor_power);
    }

    /**
     * 请求
     */
    private void postData(String did, String dt) {
        // Posts did and dt as form parameters and tags the request with this activity so onDestroy
        // can cancel it.
        OkGo.<DataResponse<ModelBean.GetMeterCurvePowerFactorData>>post("http://203.0.113.10:9527/rwapp/MonitoringController_getMeterCurvePowerFactorData.do").tag(this)
                .params("did", did)
                .params("dt", dt)
                .execute(new JsonCallback<DataResponse<ModelBean.GetMeterCurvePowerFactorData>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetMeterCurvePowerFactorData>> response) {
                        // The response body is logged in full as formatted JSON.
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetMeterCurvePowerFactorData> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        // The four arrays replace the previous day's, so later marker text always
                        // matches the curves drawn last.
                        U = body.data.U;
                        V = body.data.V;
                        W = body.data.W;
                        T = body.data.T;
                        // Recorded only on success, so shownDay always names the day the chart and
                        // max/min fields show.
                        shownDay = dt;
                        // Max and min values and their times go straight from the response into
                        // the text views with no parsing.
                        tvMonitorPowerDetailMaxU.setText(body.data.uMax);
                        tvMonitorPowerDetailMaxV.setText(body.data.vMax);
                        tvMonitorPowerDetailMaxW.setText(body.data.wMax);
                        tvMonitorPowerDetailMaxT.setText(body.data.tMax);
                        tvMonitorPowerDetailMaxtimeU.setText(body.data.uMaxdt);
                        tvMonitorPowerDetailMaxtimeV.setText(body.data.vMaxdt);
                        tvMonitorPowerDetailMaxtimeW.setText(body.data.wMaxdt);
                        tvMonitorPowerDetailMaxtimeT.setText(body.data.tMaxdt);


                        tvMonitorPowerDetailMinU.setText(body.data.uMin);
                        tvMonitorPowerDetailMinV.setText(body.data.vMin);
                        tvMonitorPowerDetailMinW.setText(body.data.wMin);
                        tvMonitorPowerDetailMinT.setText(body.data.tMin);
                        tvMonitorPowerDetailMintimeU.setText(body.data.uMindt);
                        tvMonitorPowerDetailMintimeV.setText(body.data.vMindt);
                        tvMonitorPowerDetailMintimeW.setText(body.data.wMindt);
                        tvMonitorPowerDetailMintimeT.setText(body.data.tMindt);
                        // Charting comes last, after every text view is filled.
                        setData(U, V, W, T);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetMeterCurvePowerFactorData>> response) {
                        Log.e("onError", "onError");
                        // The chart still shows the last day loaded, so the date text goes back to it.
                        tvMonitorPowerDetailData.setText(shownDay);
                        Tool.getToast(mContext, "数据加载失败!");
                    }
                });


    }

    /**
     * 设置值
     *
     * @param One
     * @param Two
     * @param Three
     * @param Four
     */
    private void setData(String[] One, String[] Two, String[] Three, String[] Four) {
        yVals1 = new ArrayList<>();
        for (int i = 0; i < One.length; i++) {
            float val = Float.parseFloat(One[i]);
            if (val != 0) {
                yVals1.add(new Entry(i, val));
            }
        }
        if (yVals1.size() == 0) {
            yVals1.add(new Entry(0, 0));
        }
        yVals2 = new ArrayList<>();
        for (int i = 0; i < Two.length; i++) {
            float val = Float.parseFloat(Two[i]);
            if (val != 0) {
                yVals2.add(new Entry(i, val));
            }
        }
        if (yVals2.size() == 0) {
            yVals2.add(new Entry(0, 0));
        }
        yVals3 = new ArrayList<>();
        for (int i = 0; i < Three.length; i++) {
            float val = Float.parseFloat(Three[i]);
            if (val != 0) {
                yVals3.add(new Entry(i, val));
            }
        }
        if (yVals3.size() == 0) {
            yVals3.add(new Entry(0, 0));
        }
        yVals4 = new ArrayList<>();
        for (int i = 0; i < Four.length; i++) {
            float val = Float.parseFloat(Four[i]);
            if (val != 0) {
                yVals4.add(new Entry(i, val));
            }
        }
        if (yVals4.size() == 0) {
            yVals4.add(new Entry(0, 0));
        }

        // setDataValue swaps the lists into the chart's data sets; invalidate then redraws with
        // them.
        setDataValue(lc_monitor_power);
        lc_monitor_power.invalidate();
    }


    /**
     * Uses the selected entry's x as an index into the four arrays and into Constant.Time, then
     * replaces the chart's marker with a new one holding the text. Because the transparent fifth
     * series spans x 0 to 95, a selection can fall beyond the data; with 40 values in U, x = 60
     * takes the else branch and shows "--" for every series under that slot's time label.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        //选中MarkerView 显示
        String Y2;
        String Y1;
        String Y3;
        String Y4;
        StringBuilder Builder = new StringBuilder();
        // Entries are built with whole-number x values equal to array indexes, so the cast loses
        // nothing.
        int position = (int) e.getX();
        Log.e("position", position + "");
        String time;
        String text;
        if (position < U.length) {
            Y1 = "U:   " + U[position];
            Y2 = "V:   " + V[position];
            Y3 = "W:   " + W[position];
            Y4 = "总:   " + T[position];
            time = Constant.Time[position];
            Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3).append("\n").append(Y4);
            text = Builder.toString();
        } else {
            Y1 = "U:   --";
            Y2 = "V:   --";
            Y3 = "W:   --";
            Y4 = "总:   --";
            time = Constant.Time[position];
            Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3).append("\n").append(Y4);
            text = Builder.toString();
        }
        // A new marker is built on every selection because the text is passed through its
        // constructor.
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, text);
        mv.setChartView(lc_monitor_power); // For bounds control
        lc_monitor_power.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Left empty, so the last marker and its text stay set on the chart.
     */
    @Override
    public void onNothingSelected() {

    }


    /**
     * 折线图设置
     *
     * @param mChart
     */
    private void chartView(LineChart mChart) {
        mChart.getDescription().setEnabled(false);
        // 没有数据情况下显示的文字
        mChart.setNoDataText("暂无数据");
        // 支持触摸手势
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        // 开启拖动手势
        mChart.setDragEnabled(true);
        // 禁用缩放
        mChart.setScaleEnabled(false);
        // 不绘制网格背景
        mChart.setDrawGridBackground(false);
        // 拖动时高亮
        mChart.setHighlightPerDragEnabled(true);
        // 开启双指缩放
        mChart.setPinchZoom(true);

        mChart.setDrawGridBackground(false);
        //是否显示右侧数据
        mChart.getAxisRight().setEnabled(false);

        //图例
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        //图例置顶
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        // Initial marker with no text; onValueSelected replaces it with one that carries the
        // selected point's values.
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);

        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        // Maps each x index to the label in Constant.Time at that index, the same array
        // onValueSelected reads for its time line.
        IAxisValueFormatter xAxisFormatter = new MyXAxisValueFormatter(Constant.Time);

        //设置X轴
        XAxis xAxis = mChart.getXAxis();
        //设置x轴数据的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制坐标轴的线,即含有坐标的那条线
        xAxis.setDrawAxisLine(true);
        // 不显示网格线
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.GRAY);
        //设置x轴值为字符串的显示方式
        xAxis.setValueFormatter(xAxisFormatter);
        // Six labels over a 96-point axis means the formatter is called for only some indexes.
        xAxis.setLabelCount(6);

        //设置Y轴
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        //数据显示的位置
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 不显示网格线
        yAxis.setDrawGridLines(false);
        //Y轴标签数量
        yAxis.setLabelCount(4);
        // Pinned at zero so the transparent all-zero series does not push the axis below the data.
        yAxis.setAxisMinimum(0f);
        mChart.animateX(1000);
    }


    /**
     * 设置X轴和Y轴数据
     *
     * @param mChart
     */
    private void setDataValue(LineChart mChart) {
        // 96 zero points keep the x range at 0 to 95 whatever the response length, which lets
        // partial days plot against a full-day axis.
        yVals5 = new ArrayList<>();
        for (int i = 0; i < 96; i++) {
            yVals5.add(new Entry(i, 0));
        }
        LineDataSet set1, set2, set3, set4, set5;
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            //复用已有数据集
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) mChart.getData().getDataSetByIndex(2);
            set4 = (LineDataSet) mChart.getData().getDataSetByIndex(3);
            set5 = (LineDataSet) mChart.getData().getDataSetByIndex(4);

            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            set4.setValues(yVals4);
            set5.setValues(yVals5);
            //更新
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(yVals1, "U");
            //设置不绘制圆点
            set1.setDrawCircles(false);
            //设置颜色
            set1.setColor(Color.YELLOW);
            //设置false，禁止绘制显示文字
            set1.setDrawValues(false);


            set2 = new LineDataSet(yVals2, "V");
            set2.setDrawCircles(false);
            set2.setColor(Color.GREEN);
            //不绘制圆孔
            set2.setDrawCircleHole(false);
            //设置false，禁止绘制显示数据
            set2.setDrawValues(false);

            set3 = new LineDataSet(yVals3, "W");
            set3.setDrawCircles(false);
            set3.setDrawValues(false);
            set3.setColor(Color.RED);
            set3.setDrawCircleHole(false);
            //总值
            set4 = new LineDataSet(yVals4, "T");
            set4.setDrawCircles(false);
            set4.setDrawValues(false);
            set4.setColor(Color.GRAY);
            set4.setDrawCircleHole(false);

            //透明线条，固定X轴范围为96个点
            set5 = new LineDataSet(yVals5, "");
            set5.setDrawCircles(false);
            set5.setDrawValues(false);
            set5.setColor(Color.TRANSPARENT);
            set5.setDrawCircleHole(false);

            //创建多个线条
            LineData data = new LineData(set1, set2, set3, set4, set5);
            mChart.setData(data);
        }
    }

    /**
     * Cancelling by this activity's tag stops pending callbacks from writing into views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Calls Tool.activityIntent with MonitorActivity after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
    }

    /**
     * The title's left icon does the same as back; the date text builds a fresh picker on each tap
     * before showing it, so pvCustomTime is always set when show is called.
     */
    @OnClick({R.id.iv_titleleft, R.id.tv_monitor_power_detail_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
                break;
            case R.id.tv_monitor_power_detail_data:
                initTimePicker(type);
                pvCustomTime.show();
                break;
        }
    }


}
