/*
 * Shows load curves for one monitored item whose name and did arrive in the launching Intent. The
 * daily chart lc_monitor_load_detail plots one day's total, U, V and W power; the monthly chart
 * lc_monitor_load_day_detail plots each day's maximum, average and minimum over that day's month.
 * onStart styles both charts and calls postData for today, which fills all seven arrays and
 * redraws both charts. Tapping a day on the monthly chart calls postDayData, which replaces only
 * the daily arrays. The tap listeners use the tapped x as an index into these arrays, and setData
 * keeps each x equal to its sample index.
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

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
 * 监测负荷详情
 */
public class MonitorLoadDetailActivity extends Activity {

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
    @BindView(R.id.tv_monitor_load_detail_data)
    TextView tvMonitorLoadDetailData;
    @BindView(R.id.tv_monitor_load_detail_name)
    TextView tvMonitorLoadDetailName;
    @BindView(R.id.tv_monitor_load_day_time)
    TextView tvMonitorLoadDayTime;
    @BindView(R.id.lc_monitor_load_day_detail)
    LineChart lc_monitor_load_day_detail;
    @BindView(R.id.tv_monitor_load_time)
    TextView tvMonitorLoadTime;
    @BindView(R.id.lc_monitor_load_detail)
    LineChart lc_monitor_load_detail;

    private TimePickerView pvCustomTime;
    /**
     * Picker wheel flags handed to TimePickerView: the year, month and day wheels are shown and
     * the time wheels are hidden, so a pick yields a whole day.
     */
    boolean[] type = {true, true, true, false, false, false};
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    /**
     * Entry lists rebuilt by setData on every call and read right after by setValueData; yVals4 is
     * refilled only for the daily chart.
     */
    private ArrayList<Entry> yVals1;
    private ArrayList<Entry> yVals2;
    private ArrayList<Entry> yVals3;
    private ArrayList<Entry> yVals4;
    private ArrayList<Entry> yVals5;
    private ArrayList<Entry> yVals6;
    private ArrayList<Entry> yVals7;
    private ArrayList<Entry> yVals8;
    private String transforName = "";
    private String Did = "";
    private Context mContext = this;
    private Activity mActivity = this;
    /**
     * All seven arrays start out pointing at Constant.Uvwt until a response arrives, so the tap
     * listeners have something to index before the first load. Each success then points them at
     * the response's arrays.
     */
    private float[] phaseWPower = Constant.Uvwt;
    private float[] phaseVPower = Constant.Uvwt;
    private float[] phaseUPower = Constant.Uvwt;
    private float[] totalPower = Constant.Uvwt;
    private float[] minCurve = Constant.Uvwt;
    private float[] avgCurve = Constant.Uvwt;
    private float[] maxCurve = Constant.Uvwt;

    /**
     * Reassigned by chartView to the label array of whichever chart was styled last.
     */
    private String[] values = Constant.Time;
    /** The day whose curve the daily chart shows; the monthly chart shows its month. */
    private String shownDay = Tool.getDay(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_load_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.INVISIBLE);
        tvTitlename.setText("负荷详情");
    }


    @OnClick({R.id.iv_titleleft, R.id.tv_monitor_load_detail_data})
    public void onViewClicked(View view) {
        // Markers on both charts are cleared first, so no stale popup stays over either chart
        // after navigating or picking a date.
        lc_monitor_load_detail.setMarker(null);
        lc_monitor_load_detail.invalidate();
        lc_monitor_load_day_detail.setMarker(null);
        lc_monitor_load_day_detail.invalidate();
        switch (view.getId()) {
            case R.id.iv_titleleft:
                Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
                break;
            case R.id.tv_monitor_load_detail_data:
                initTimePicker(type);
                pvCustomTime.show();
                break;
        }
    }

    /**
     * A new picker is built on every click. Its range ends at selectedDate, which was taken in
     * onStart, so days after that moment cannot be chosen.
     */
    private void initTimePicker(boolean[] type) {
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvMonitorLoadDetailData.setText(Tool.getDay(date));
            }
        }).isDialog(true)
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
                                // returnData fires onTimeSelect, which writes the chosen day into
                                // tvMonitorLoadDetailData. It must run before the lines below read
                                // that label.
                                pvCustomTime.returnData();
                                tvMonitorLoadTime.setText(tvMonitorLoadDetailData.getText().toString());
                                // The first seven characters of the day string are the year-month
                                // prefix, shown as the monthly chart's label.
                                tvMonitorLoadDayTime.setText(tvMonitorLoadDetailData.getText().toString().substring(0, 7));
                                postData(Did, tvMonitorLoadDetailData.getText().toString());
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        // onStart runs every time the activity comes back to the foreground, so the dates, labels
        // and both charts are reset to today each time.
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        tvMonitorLoadDetailData.setText(Tool.getDay(new Date()));

        Intent intent = getIntent();
        if (intent != null) {
            transforName = intent.getStringExtra("name");
            Did = intent.getStringExtra("did");
        }
        tvMonitorLoadDetailName.setText(transforName);
        tvMonitorLoadDayTime.setText(Tool.getMonth(new Date()));
        tvMonitorLoadTime.setText(Tool.getDay(new Date()));
        // The charts are styled before the request goes out, so axes and legends are already in
        // place when onSuccess calls setValueData.
        chartView(lc_monitor_load_detail, 0);
        chartView(lc_monitor_load_day_detail, 1);
        postData(Did, Tool.getDay(new Date()));
    }

    /**
     * 监测-负荷详情（日曲线与月曲线）
     *
     * @param did did
     * @param dt  日期
     */
    private void postData(String did, String dt) {
        // Loads a day's curve and its month's max/avg/min curves in one request, keyed by did and
        // the day string dt. The request is tagged with this activity so onDestroy can cancel it.
        PostRequest<DataResponse<ModelBean.MonitorPowerDetail>> post = OkGo.<DataResponse<ModelBean.MonitorPowerDetail>>post("http://203.0.113.10:9527/rwapp/meter/powerDetail.do")
                .tag(this)
                .params("did", did)
                .params("dt", dt);
        post.execute(new DialogCallback<DataResponse<ModelBean.MonitorPowerDetail>>(mActivity) {
            @Override
            public void onSuccess(Response<DataResponse<ModelBean.MonitorPowerDetail>> response) {
                Log.e("onSuccess", "onSuccess");
                DataResponse<ModelBean.MonitorPowerDetail> body = response.body();
                Log.e("data", Convert.formatJson(body));
                // The fields are replaced wholesale by the response's arrays, and the tap
                // listeners index them by x.
                phaseWPower = body.data.w;
                phaseVPower = body.data.v;
                phaseUPower = body.data.u;
                totalPower = body.data.t;
                maxCurve = body.data.maxCurve;
                avgCurve = body.data.avgCurve;
                minCurve = body.data.minCurve;
                // shownDay only changes here, on success, so it always names the day the charts
                // currently show.
                shownDay = dt;
                // The daily chart is passed total, V and U as One, Two and Three; setData picks up
                // W from phaseWPower. The series names set in setValueData do not show here
                // because chartView hides this chart's legend.
                setValueData(lc_monitor_load_detail, totalPower, phaseVPower, phaseUPower, 0);
                setValueData(lc_monitor_load_day_detail, maxCurve, avgCurve, minCurve, 1);
                lc_monitor_load_detail.invalidate();
                lc_monitor_load_day_detail.invalidate();
            }

            @Override
            public void onError(Response<DataResponse<ModelBean.MonitorPowerDetail>> response) {
                Log.e("onError", "onError");
                // The charts still show the last day loaded, so the labels go back to it.
                tvMonitorLoadDetailData.setText(shownDay);
                tvMonitorLoadTime.setText(shownDay);
                tvMonitorLoadDayTime.setText(shownDay.substring(0, 7));
                Tool.getToast(mContext, "数据加载失败!");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        lc_monitor_load_detail.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The other chart's marker is cleared so only one popup is visible at a time.
                lc_monitor_load_day_detail.setMarker(null);
                lc_monitor_load_day_detail.invalidate();
                StringBuilder Builder = new StringBuilder();
                // The x of every entry is its array index, so it indexes the four power arrays and
                // the Constant.Time labels directly.
                int position = (int) e.getX();
                String Y1 = "总:   " + totalPower[position] + "kW";
                String Y2 = "U:   " + phaseUPower[position] + "kW";
                String Y3 = "V:   " + phaseVPower[position] + "kW";
                String Y4 = "W:   " + phaseWPower[position] + "kW";
                String time = Constant.Time[position];
                Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3).append("\n").append(Y4);
                String text = Builder.toString();
                MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, text);
                mv.setChartView(lc_monitor_load_detail); // For bounds control
                lc_monitor_load_detail.setMarker(mv);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        lc_monitor_load_day_detail.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                lc_monitor_load_detail.setMarker(null);
                lc_monitor_load_detail.invalidate();
                StringBuilder Builder = new StringBuilder();
                int position = (int) e.getX();
                // The three arrays share the index of the tapped day, so each row of the popup
                // comes from the same day.
                String Y1 = "最大功率:   " + maxCurve[position] + "kW";
                String Y2 = "平均功率:   " + avgCurve[position] + "kW";
                String Y3 = "最小功率:   " + minCurve[position] + "kW";
                String time = Constant.Day[position] + "日";
                Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3);
                String text = Builder.toString();
                // The month comes from the day label's year-month prefix, so the tapped day is
                // taken to be in the month currently shown.
                String date = tvMonitorLoadDetailData.getText().toString().substring(0, 7);
                //点击月历细节
                int X = (int) (e.getX() + 1);
                if (X >= 10)
                    date = date + "-" + X;
                else if (X <= 9) {
                    date = date + "-" + 0 + X;
                }
                tvMonitorLoadDetailData.setText(date);
                tvMonitorLoadTime.setText(date);
                // The day is fetched when the tapped value is not zero (a day at 0.6 kW too).
                float Y = e.getY();
                if (Y != 0)
                    postDayData(Did, date);
                // The marker is set even when no fetch happens, so a zero day still shows its
                // three values.
                MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, text);
                mv.setChartView(lc_monitor_load_day_detail); // For bounds control
                lc_monitor_load_day_detail.setMarker(mv);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
    }

    /**
     * Fetches only one day's curve for did and dt. It leaves the monthly arrays and chart as they
     * are, so tapping a day does not reload the month.
     */
    private void postDayData(String did, String dt) {
        PostRequest<DataResponse<ModelBean.MonitorPowerDetail>> post = OkGo.<DataResponse<ModelBean.MonitorPowerDetail>>post("http://203.0.113.10:9527/rwapp/meter/powerDayDetail.do")
                .tag(this)
                .params("did", did)
                .params("dt", dt);
        post.execute(new DialogCallback<DataResponse<ModelBean.MonitorPowerDetail>>(mActivity) {
            @Override
            public void onSuccess(Response<DataResponse<ModelBean.MonitorPowerDetail>> response) {
                Log.e("onSuccess", "onSuccess");
                DataResponse<ModelBean.MonitorPowerDetail> body = response.body();
                Log.e("data", Convert.formatJson(body));
                // The monthly arrays are left untouched, so the monthly chart and its tap popup
                // keep showing the same month.
                phaseWPower = body.data.w;
                phaseVPower = body.data.v;
                phaseUPower = body.data.u;
                totalPower = body.data.t;
                shownDay = dt;
                // Only the daily chart's data is rebuilt. The monthly chart is just redrawn below,
                // which keeps the tapped day's marker visible.
                setValueData(lc_monitor_load_detail, totalPower, phaseVPower, phaseUPower, 0);
                lc_monitor_load_detail.invalidate();
                lc_monitor_load_day_detail.invalidate();
            }

            @Override
            public void onError(Response<DataResponse<ModelBean.MonitorPowerDetail>> response) {
                Log.e("onError", "onError");
                // The month label is left alone because a tapped day always lies in the month
                // already shown.
                tvMonitorLoadDetailData.setText(shownDay);
                tvMonitorLoadTime.setText(shownDay);
                Tool.getToast(mContext, "数据加载失败!");
            }
        });
    }

    /**
     * Zero samples are dropped, so the line joins the non-zero points across any gap. If every
     * sample is zero, one point at (0, 0) is added so each set keeps an entry whose x still
     * indexes the arrays.
     */
    private void setData(float[] One, float[] Two, float[] Three, int position) {
        // The daily chart's three series run over Constant.Time positions and the monthly chart's
        // over Constant.Day positions. All entries in one list share the x numbering of their
        // array.
        yVals1 = new ArrayList<>();

        for (int i = 0; i < One.length; i++) {
            float val = One[i];
            if (val != 0) {
                yVals1.add(new Entry(i, val));
            }
        }
        if (yVals1.size() == 0) {
            yVals1.add(new Entry(0, 0));
        }


        yVals2 = new ArrayList<>();

        for (int i = 0; i < Two.length; i++) {
            float val = Two[i];
            if (val != 0) {
                yVals2.add(new Entry(i, val));
            }
        }
        if (yVals2.size() == 0) {
            yVals2.add(new Entry(0, 0));
        }


        yVals3 = new ArrayList<>();

        for (int i = 0; i < Three.length; i++) {
            float val = Three[i];
            if (val != 0) {
                yVals3.add(new Entry(i, val));
            }
        }
        if (yVals3.size() == 0) {
            yVals3.add(new Entry(0, 0));
        }
        // Only the daily chart gets the fourth series, built from the W phase field rather than a
        // parameter.
        if (position == 0) {
            yVals4 = new ArrayList<>();

            for (int i = 0; i < phaseWPower.length; i++) {
                float val = phaseWPower[i];
                if (val != 0) {
                    yVals4.add(new Entry(i, val));
                }
            }

            if (yVals4.size() == 0) {
                yVals4.add(new Entry(0, 0));
            }
            // A zero at every index from 0 to One.length - 1 keeps the x axis spanning the whole
            // array even when trailing samples were dropped, and keeps 0 inside the y range.
            yVals5 = new ArrayList<>();
            for (int i = 0; i < One.length; i++) {
                yVals5.add(new Entry(i, 0));
            }
        } else if (position == 1) {

            yVals5 = new ArrayList<>();
            for (int i = 0; i < One.length; i++) {
                yVals5.add(new Entry(i, 0));
            }
        }


    }

    /**
     * position 0 styles the daily chart and position 1 the monthly chart. They differ in legend, x
     * labels and label count; the shared y-axis and touch settings follow.
     */
    private void chartView(LineChart mChart, int position) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);//设置阻尼系数
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDrawGridBackground(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend legend = mChart.getLegend();
        if (position == 0) {
            legend.setEnabled(false);
            values = Constant.Time;
            // The daily chart shows at most 6 x labels taken from Constant.Time; the monthly chart
            // below shows up to 10 labels taken from Constant.Day.
            setXAxis(mChart, values, 6);
        } else if (position == 1) {
            legend.setEnabled(true);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            values = Constant.Day;
            setXAxis(mChart, values, 10);

        }
        YAxis yAxis = mChart.getAxisLeft();//Y轴
        yAxis.setDrawAxisLine(true);//是否绘制Y轴及上面的label
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//标签位置
        yAxis.setDrawGridLines(false);//设置是否显示网格线
        yAxis.setLabelCount(3, false);//显示区间点
        // This later call overrides the OUTSIDE_CHART setting above, so the y labels end up drawn
        // inside the chart.
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//标签位置 // if you draw texts inside. it should be above the data
        mChart.animateX(1000);
    }

    /**
     * MyXAxisValueFormatter receives the label array and turns each x position into its label.
     */
    private void setXAxis(LineChart mChart, String[] values, int count) {
        XAxis x = mChart.getXAxis();//X轴
        x.setPosition(XAxis.XAxisPosition.BOTTOM);//标签位置
        x.setDrawAxisLine(true);//是否绘制轴线
        x.setDrawGridLines(false);//设置X轴网格线
        x.setTextColor(Color.DKGRAY);//标签字体颜色
        x.setLabelCount(count);//一个界面最多显示的值
        x.setValueFormatter(new MyXAxisValueFormatter(values));
    }

    /**
     * Builds the data sets from setData's lists and replaces the chart's data. The caller must
     * invalidate afterwards for the change to be drawn.
     */
    private void setValueData(LineChart mChart, float One[], float Two[], float Three[], int position) {
        setData(One, Two, Three, position);
        LineDataSet set1 = new LineDataSet(yVals1, "最大功率");
        set1.setDrawCircles(false);
        if (position == 0) {
            // The first series is grey on the daily chart, where it is the total, and red on the
            // monthly chart, where it is the maximum.
            set1.setColor(Color.GRAY);
        } else if (position == 1) {
            set1.setColor(Color.RED);
        }
        set1.setDrawValues(false);// 不绘制坐标点对应的数值
        set1.setDrawCircleHole(false);

        LineDataSet set2 = new LineDataSet(yVals2, "平均功率");
        set2.setDrawCircles(false);
        set2.setColor(Color.BLUE);
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false);// 不绘制坐标点对应的数值
        

        LineDataSet set3 = new LineDataSet(yVals3, "最小功率");
        set3.setDrawCircles(false);
        set3.setDrawValues(false);// 不绘制坐标点对应的数值
        set3.setColor(Color.GREEN);
        set3.setDrawCircleHole(false);


        // The W series is drawn transparent, so it still counts toward the axis range and tap
        // highlighting without showing a line.
        LineDataSet set4 = new LineDataSet(yVals4, "");
        set4.setDrawCircles(false);
        set4.setDrawValues(false);// 不绘制坐标点对应的数值
        set4.setColor(Color.TRANSPARENT);
        set4.setDrawCircleHole(false);


        // The transparent zero line can receive taps too; such a tap reports y 0, so on the
        // monthly chart it fetches no day.
        LineDataSet set5 = new LineDataSet(yVals5, "");
        set5.setDrawCircles(false);
        set5.setDrawValues(false);// 不绘制坐标点对应的数值
        set5.setColor(Color.TRANSPARENT);
        set5.setDrawCircleHole(false);

        LineData data = null;
        // The daily chart gets five sets, adding the W series. The monthly chart gets four sets,
        // because yVals4 only holds W data.
        if (position == 0) {
            data = new LineData(set1,set2,set3,set4,set5);
        } else if (position == 1) {
            data = new LineData(set1,set2,set3,set5);
        }
        mChart.setData(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this activity are cancelled so their callbacks do not
        // update views of a destroyed activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
    }
}
