/*
 * Shows one day of three-phase (U, V, W) cable temperature for a single device: a line chart plus
 * the maximum and minimum of each phase and when each occurred. Each time the screen becomes
 * visible, onStart reads the device name and id from the launching intent, asks the server for
 * today's curve and sets up the chart. Tapping the date text opens a day picker, and confirming a
 * day sends the same request for that day. A successful reply stores the raw U/V/W strings, fills
 * the twelve max/min fields and rebuilds the chart, while a failed one puts the date text back to
 * the day still on screen. Tapping a point shows a marker built from the stored strings at that
 * point's index.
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

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.weiget.MyMarkerView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

public class MonitorCableDetailActivity extends Activity implements OnChartValueSelectedListener {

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
    @BindView(R.id.tv_monitor_cable_detail_data)
    TextView tvMonitorCableDetailData;
    @BindView(R.id.tv_monitor_ecable_detail_name)
    TextView tvMonitorEcableDetailName;
    @BindView(R.id.lc_monitor_cable)
    LineChart mChart;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_monitor_ecable_max_U)
    TextView tvMonitorEcableMaxU;
    @BindView(R.id.tv_monitor_ecable_max_V)
    TextView tvMonitorEcableMaxV;
    @BindView(R.id.tv_monitor_ecable_max_W)
    TextView tvMonitorEcableMaxW;
    @BindView(R.id.tv_monitor_ecable_maxtime_U)
    TextView tvMonitorEcableMaxtimeU;
    @BindView(R.id.tv_monitor_ecable_maxtime_V)
    TextView tvMonitorEcableMaxtimeV;
    @BindView(R.id.tv_monitor_ecable_maxtime_W)
    TextView tvMonitorEcableMaxtimeW;
    @BindView(R.id.tv_monitor_ecable_min_U)
    TextView tvMonitorEcableMinU;
    @BindView(R.id.tv_monitor_ecable_min_V)
    TextView tvMonitorEcableMinV;
    @BindView(R.id.tv_monitor_ecable_min_W)
    TextView tvMonitorEcableMinW;
    @BindView(R.id.tv_monitor_ecable_mintime_U)
    TextView tvMonitorEcableMintimeU;
    @BindView(R.id.tv_monitor_ecable_mintime_V)
    TextView tvMonitorEcableMintimeV;
    @BindView(R.id.tv_monitor_ecable_mintime_W)
    TextView tvMonitorEcableMintimeW;
    private Context mContext = this;
    private Activity mActivity = this;
    /**
     * Device display name and id from the intent extras "name" and "did"; Did is sent with every
     * request.
     */
    private String transforName, Did;
    private TimePickerView pvCustomTime;
    Calendar startDate, endDate, selectedDate;
    /**
     * Picker column switches; in the picker library's order, year, month and day are shown and
     * hour, minute and second are hidden, so only whole days are picked.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Chart series for the U, V and W phases, replaced each time setData runs.
     */
    private ArrayList<Entry> yVals1 = new ArrayList<>();
    private ArrayList<Entry> yVals2 = new ArrayList<>();
    private ArrayList<Entry> yVals3 = new ArrayList<>();
    /**
     * Padding series of 96 zero points that keeps the x range fixed; see setDataValue.
     */
    private ArrayList<Entry> yVals4 = new ArrayList<>();
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Raw per-slot readings from the last successful reply; onValueSelected reads them by x index,
     * so they must line up with the x values setData gives the entries.
     */
    String[] U, V, W;
    /** The day whose data the chart and the max/min fields show. */
    private String shownDay = Tool.getDay(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_cable_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.INVISIBLE);

        tvTitlename.setText("电缆温度详情");
        mChart.setOnChartValueSelectedListener(this);

    }

    /**
     * A new picker is built on every tap of the date text, so it always opens on selectedDate and
     * offers days from startDate up to selectedDate, with no future days.
     */
    private void initTimePicker(boolean[] type) {

        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only writes the picked day into the date text; the submit handler below reads
                // that text to choose the day to request.
                tvMonitorCableDetailData.setText(Tool.getDay(date));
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
                                // returnData must run before the text is read, since it fires
                                // onTimeSelect, which writes the picked day into the date text;
                                // reversed, the request would use the day shown before.
                                pvCustomTime.returnData();
                                postData(Did, tvMonitorCableDetailData.getText().toString());
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without touching the date text, so no
                                // request is sent.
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
     * Runs on each return to the screen, so the date text and data go back to today even if
     * another day was being viewed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the second argument is one less than the calendar
        // month.
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DATE);
        tvMonitorCableDetailData.setText(Tool.getDay(new Date()));

        Intent intent = getIntent();
        if (intent != null) {
            transforName = intent.getStringExtra("name");
            Did = intent.getStringExtra("did");

        }
        tvMonitorEcableDetailName.setText(transforName);
        // The request is asynchronous, so chartView below sets up the axes and legend before the
        // reply arrives and setData fills in the series.
        postData(Did, Tool.getDay(new Date()));
        chartView(mChart);

    }

    /**
     * Posts the device id and a day string; the request is tagged with this activity so onDestroy
     * can cancel it.
     */
    private void postData(String did, String dt) {

        OkGo.<DataResponse<ModelBean.GetMeterCurveCurrentData>>post("http://203.0.113.1:9527/rwapp/MonitoringController_getMeterCurveTempData.do")
                .tag(this)
                .params("did", did)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.GetMeterCurveCurrentData>>(mActivity) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetMeterCurveCurrentData>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetMeterCurveCurrentData> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        // These three arrays are stored before setData so that later taps on the
                        // chart index the same data that was drawn.
                        U = body.data.U;
                        V = body.data.V;
                        W = body.data.W;
                        shownDay = dt;
                        tvMonitorEcableMaxU.setText(body.data.uMax);
                        tvMonitorEcableMaxV.setText(body.data.vMax);
                        tvMonitorEcableMaxW.setText(body.data.wMax);
                        tvMonitorEcableMaxtimeU.setText(body.data.uMaxdt);
                        tvMonitorEcableMaxtimeV.setText(body.data.vMaxdt);
                        tvMonitorEcableMaxtimeW.setText(body.data.wMaxdt);
                        tvMonitorEcableMinU.setText(body.data.uMin);
                        tvMonitorEcableMinV.setText(body.data.vMin);
                        tvMonitorEcableMinW.setText(body.data.wMin);
                        tvMonitorEcableMintimeU.setText(body.data.uMindt);
                        tvMonitorEcableMintimeV.setText(body.data.vMindt);
                        tvMonitorEcableMintimeW.setText(body.data.wMindt);
                        setData(U, V, W);
                        mChart.invalidate();//刷新
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetMeterCurveCurrentData>> response) {
                        Log.e("onError", "onError");
                        // The chart still shows the last day loaded, so the date text goes back to it.
                        tvMonitorCableDetailData.setText(shownDay);
                        Tool.getToast(mContext, "数据加载失败!");
                    }
                });
    }


    /**
     * Turns each string array into chart entries whose x is the array index. Zero readings are
     * left out as missing, so {"0","21.5","0","22"} gives entries (1, 21.5) and (3, 22). A series
     * with no non-zero value gets one (0, 0) entry so it is never empty. Any string that is not a
     * number makes Float.parseFloat throw NumberFormatException.
     */
    private void setData(String[] One, String[] Two, String[] Three) {

        yVals1 = new ArrayList<>();

        for (int i = 0; i < One.length; i++) {
            float mult = Float.parseFloat(One[i]);
            if (mult != 0)
                yVals1.add(new Entry(i, mult));
        }
        if (yVals1.size() == 0)
            yVals1.add(new Entry(0f, 0f));

        yVals2 = new ArrayList<>();

        for (int i = 0; i < Two.length; i++) {
            float mult = Float.parseFloat(Two[i]);
            if (mult != 0)
                yVals2.add(new Entry(i, mult));
        }
        if (yVals2.size() == 0)
            yVals2.add(new Entry(0f, 0f));


        yVals3 = new ArrayList<>();

        for (int i = 0; i < Three.length; i++) {
            float mult = Float.parseFloat(Three[i]);
            if (mult != 0)
                yVals3.add(new Entry(i, mult));
        }
        if (yVals3.size() == 0)
            yVals3.add(new Entry(0f, 0f));

        setDataValue(mChart);
    }

    /**
     * Sets up the chart once per onStart, before data arrives; "暂无数据" shows until setData supplies
     * entries.
     */
    private void chartView(LineChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true); //可拖曳
        // Dragging is on but scaling is off, so the user moves along the x range rather than
        // zooming.
        mChart.setScaleEnabled(false); //不可缩放


        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDrawGridBackground(false);
        mChart.getAxisRight().setEnabled(false);//禁用右y轴

        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        // The x labels come from Constant.Time, the same array onValueSelected indexes by x
        // position.
        IAxisValueFormatter xAxisFormatter = new MyXAxisValueFormatter(Constant.Time);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //x轴显示位置
        xAxis.setDrawAxisLine(true); //是否绘制轴线
        xAxis.setDrawGridLines(false);//设置x轴上每个点对应的线
        xAxis.setTextColor(Color.GRAY); //设置字的颜色
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setLabelCount(6);//设置x轴显示的多少个label

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setLabelCount(3);//设置y轴显示的多少个label
        // The left axis is pinned to start at zero; the right axis is disabled above, so this is
        // the only value axis.
        yAxis.setAxisMinimum(0f);
        mChart.animateX(1000);

    }

    /**
     * Rebuilds the marker on every selection so its text matches the tapped slot.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        StringBuilder Builder = new StringBuilder();
        // Entries carry the array index as x, so the x value is the slot index into U, V, W and
        // Constant.Time.
        int position = (int) e.getX();
        String Y1, Y2, Y3;
        String time;
        String result;

        // Slots past the end of U can still be tapped because the padding series covers 96 points;
        // those show dashes. Inside the range, the raw strings are shown, so a slot dropped from
        // the chart as zero still shows its value here.
        if (position < U.length) {
            Y1 = "U:   " + U[position] + "℃";
            Y2 = "V:   " + V[position] + "℃";
            Y3 = "W:   " + W[position] + "℃";

            time = Constant.Time[position];
            Builder.append(time).append("\n\n").append(Y1).append("\n\n").append(Y2).append("\n\n").append(Y3);
            result = Builder.toString();

        } else {
            Y1 = "U:   --℃";
            Y2 = "V:   --℃";
            Y3 = "W:   --℃";

            time = Constant.Time[position];
            Builder.append(time).append("\n\n").append(Y1).append("\n\n").append(Y2).append("\n\n").append(Y3);
            result = Builder.toString();

        }

        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, result);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Keeps the order U, V, W, padding, which the update branch relies on when it fetches the
     * series by index 0 to 3.
     */
    private void setDataValue(LineChart mChart) {


        yVals4 = new ArrayList<>();

        // 96 points at x 0 to 95, all zero, drawn transparent with an empty label, so the x axis
        // spans the full set of slots even when the real series are short; at zero they stay
        // within the axis minimum.
        for (int i = 0; i < 96; i++) {
            yVals4.add(new Entry(i, 0f));
        }

        // After the first load the existing series are reused and only their values swapped, so
        // the colors and labels set in the else branch stay; both notify calls are needed for the
        // chart to recompute its ranges.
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
            mChart.notifyDataSetChanged();
        } else {

            LineDataSet set1 = new LineDataSet(yVals1, "U");
            set1.setDrawCircles(false);
            set1.setColor(Color.YELLOW);
            set1.setDrawValues(false);


            LineDataSet set2 = new LineDataSet(yVals2, "V");
            set2.setDrawCircles(false);
            set2.setColor(Color.GREEN);
            set2.setDrawCircleHole(false);
            set2.setDrawValues(false);

            LineDataSet set3 = new LineDataSet(yVals3, "W");
            set3.setDrawCircles(false);
            set3.setDrawValues(false);
            set3.setColor(Color.RED);
            set3.setDrawCircleHole(false);

            // The transparent, empty-label series keeps the x span without drawing a visible line.
            LineDataSet set4 = new LineDataSet(yVals4, "");
            set4.setDrawCircles(false);
            set4.setDrawValues(false);
            set4.setColor(Color.TRANSPARENT);
            set4.setDrawCircleHole(false);


            LineData data = new LineData(set1, set2, set3, set4);
            mChart.setData(data);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under this activity's tag, so no callback updates
        // views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key and the title's left icon end in the same Tool.activityIntent call with
        // MonitorActivity.
        Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
    }

    @OnClick({R.id.iv_titleleft, R.id.tv_monitor_cable_detail_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
                break;
            case R.id.tv_monitor_cable_detail_data:
                // The picker must be built before show, since pvCustomTime is only assigned in
                // initTimePicker.
                initTimePicker(type);
                pvCustomTime.show();
                break;
        }
    }
}
