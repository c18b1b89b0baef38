/*
 * Shows electricity data for one device in two charts. The first is a bar chart that compares this
 * year's and last year's monthly totals. The second is a combined chart of one month's daily
 * maximum, average and minimum power lines over daily energy bars. onStart reads the device id
 * from the intent and posts a request whose response fills both charts. postElecDayData reloads
 * only the daily chart for one month, either when a yearly bar is tapped or when a month is picked
 * from the picker that opens from the date label. The float arrays are shared: the response
 * handlers replace them and the selection listeners read them to build marker text, while
 * shownMonth records which month the daily chart holds so the label can be restored after a failed
 * request.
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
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
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

/**
 * The views are bound in onCreate, data is loaded and the charts are styled in onStart, and the
 * selection listeners are attached in onResume.
 */
public class MonitorElectquantDetailActivity extends Activity{
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.bc_monitor_electquant)
    BarChart bcMonitorElectquant;
    @BindView(R.id.ccc_monitor_electquant)
    CombinedChart cccMonitorElectquant;
    @BindView(R.id.tv_monitor_electquant_detail_name)
    TextView tvMonitorElectquantDetailName;
    @BindView(R.id.tv_monitor_electquant_detail_data)
    TextView tvMonitorElectquantDetailData;

    /**
     * Both fields come from the intent extras "name" and "did"; Did is sent as the "did" parameter
     * on both requests.
     */
    private String transforName;
    private String Did;
    /**
     * Filled by setData from the yearly arrays and consumed straight away by setValueData.
     */
    private List<BarEntry> yVals1;
    private List<BarEntry> yVals2;
    /**
     * Column flags passed to the picker's setType; only the first two are true, so the picker
     * offers year and month only.
     */
    boolean[] type = {true, true, false, false, false, false};
    /**
     * Created once in CombinedChartView and reused; each response replaces its line part and its
     * bar part.
     */
    CombinedData datas;
    /**
     * Monthly totals for this year and last year, indexed by month position; the bar chart
     * listener reads them at the tapped bar's index.
     */
    private float[] year;
    private float[] last;
    /**
     * Daily values of the shown month, indexed by day position; both requests overwrite them and
     * the combined chart listener reads them.
     */
    private float[] maxCurve;
    private float[] avgCurve;
    private float[] minCurve;
    private float[] elec;
    /**
     * Set in onStart from the current date; mYear is the "this year" used when a tapped bar is
     * turned into a month string.
     */
    int mYear, mMonth, mDay;
    /**
     * Reset to now in onStart; it is both the picker's starting value and its upper bound, so no
     * later month can be chosen.
     */
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    private TimePickerView pvCustomTime;
    private Context mContext = this;
    private Activity mActivity = this;
    /** The month whose days the monthly chart shows. */
    private String shownMonth = Tool.getMonth(new Date());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_electquant_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.INVISIBLE);
        tvTitlename.setText("电量详情");
    }

    /**
     * Builds a new picker on every open. Choosing a month writes it to the date label, and the
     * finish button then requests that month's daily data.
     */
    private void initTimePicker(boolean[] type) {
        //时间选择器
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label holds the pending month, and the finish handler reads it back.
                tvMonitorElectquantDetailData.setText(Tool.getMonth(date));
            }
        })
                .isDialog(true)//是否显示为对话框样式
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
                                // returnData fires onTimeSelect, which writes the chosen month
                                // into the label, so it must run before the label is read on the
                                // next line.
                                pvCustomTime.returnData();
                                postElecDayData(Did, tvMonitorElectquantDetailData.getText().toString());
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel leaves both the label and the chart unchanged.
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
        // onStart runs every time the activity becomes visible, so the intent is re-read, the
        // label is reset and the request is re-sent each time.
        super.onStart();
        //时间选择器
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        tvMonitorElectquantDetailData.setText(Tool.getMonth(new Date()));

        Intent intent = getIntent();
        // If the intent is null, transforName and Did keep their earlier values, which are null on
        // the first start.
        if (intent != null) {
            transforName = intent.getStringExtra("name");
            Did = intent.getStringExtra("did");
        }
        tvMonitorElectquantDetailName.setText(transforName);

        // The request is sent before the charts are styled; its success handler uses datas, which
        // CombinedChartView creates two lines below.
        postData(Did);
        chartView(bcMonitorElectquant);
        CombinedChartView(cccMonitorElectquant);

    }

    /**
     * Loads both the yearly arrays and the current month's daily arrays in one request, then
     * redraws both charts from them.
     */
    private void postData(String did) {
        OkGo.<DataResponse<ModelBean.MonitorElectricContrast>>post("http://203.0.113.10:9527/rwapp/meter/electricContrast.do")
                .tag(this)
                .params("did", did)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorElectricContrast>>(mActivity) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorElectricContrast>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorElectricContrast> body = response.body();
                        Log.e("body", Convert.formatJson(body));
                        // The fields are replaced as a whole, so markers built after this point
                        // read the new arrays.
                        year = body.data.year;
                        last = body.data.last;
                        maxCurve = body.data.maxCurve;
                        avgCurve = body.data.avgCurve;
                        minCurve = body.data.minCurve;
                        elec = body.data.elec;
                        // This request carries no date, so the daily chart now holds the current
                        // month.
                        shownMonth = Tool.getMonth(new Date());
                        //年度图
                        setData(year, last);
                        bcMonitorElectquant.invalidate();
                        //月度图
                        datas.setData(setLineDataValue(maxCurve, avgCurve, minCurve));
                        datas.setData(generateBarData(elec));
                        // Setting the data on the chart again makes it recompute its axis ranges
                        // from the new content.
                        cccMonitorElectquant.setData(datas);
                        cccMonitorElectquant.invalidate();

                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorElectricContrast>> response) {
                        Log.e("onError", "onError");
                        // Restores the label to the month the daily chart still shows.
                        tvMonitorElectquantDetailData.setText(shownMonth);
                        Tool.getToast(mContext, "数据加载失败!");
                    }
                });
    }

    /**
     * Turns each array into bar entries at x = index, one list per year. The two arrays may differ
     * in length, and each becomes its own set.
     */
    private void setData(float[] One, float[] Two) {

        yVals1 = new ArrayList<BarEntry>();
        yVals2 = new ArrayList<BarEntry>();

        for (int i = 0; i < One.length; i++) {
            float val = One[i];
            yVals1.add(new BarEntry(i, val));
        }
        for (int i = 0; i < Two.length; i++) {
            float val = Two[i];
            yVals2.add(new BarEntry(i, val));
        }
        // setValueData reads the yVals1 and yVals2 fields that were just filled.
        setValueData(bcMonitorElectquant);
    }

    /**
     * Styles the daily chart once and creates the empty datas that the responses fill. Scaling is
     * off, so the view always shows the whole month.
     */
    private void CombinedChartView(CombinedChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
//         draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        // With force set to false, three is only a target label count.
        rightAxis.setLabelCount(3, false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(3, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // The labels come from Constant.Day, the same array the selection listener indexes for the
        // marker title.
        IAxisValueFormatter xAxisFormatter = new MyXAxisValueFormatter(Constant.Day);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setLabelCount(8, false);

        // Stays empty until the first response arrives; the no-data text shows until then.
        datas = new CombinedData();
        mChart.animateXY(2000, 2000);
        mChart.invalidate();

    }

    /**
     * Builds three line sets, skipping zero readings while keeping each point's original index.
     * For example, One = {0, 5, 0, 7} gives the entries (1,5) and (3,7), so the line joins those
     * two points directly and does not dip to zero.
     */
    private LineData setLineDataValue(float[] One, float[] Two, float[] Three) {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int index = 0; index < One.length; index++) {
            if (One[index] != 0.0) {
                yVals1.add(new Entry(index, One[index]));
            }

        }
        // When the array is empty or all zeros, a single (0,0) point keeps the set non-empty. The
        // same rule applies to the other two sets.
        if (yVals1.size() == 0) {
            yVals1.add(new Entry(0, 0));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int index = 0; index < Two.length; index++) {
            if (Two[index] != 0.0) {
                yVals2.add(new Entry(index, Two[index]));
            }
        }
        if (yVals2.size() == 0) {
            yVals2.add(new Entry(0, 0));
        }

        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int index = 0; index < Three.length; index++) {
            if (Three[index] != 0.0) {
                yVals3.add(new Entry(index, Three[index]));
            }
        }
        if (yVals3.size() == 0) {
            yVals3.add(new Entry(0, 0));
        }
        // The three sets differ only in label and colour; values and circles are hidden, so each
        // set draws as a plain line.
        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "最大功率");
        set1.setColor(Color.RED);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);

        LineDataSet set2;
        set2 = new LineDataSet(yVals2, "平均功率");
        set2.setColor(Color.BLUE);
        set2.setDrawValues(false);
        set2.setDrawIcons(false);
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false);

        LineDataSet set3;
        set3 = new LineDataSet(yVals3, "最小功率");
        set3.setColor(Color.GREEN);
        set3.setDrawValues(false);
        set3.setDrawIcons(false);
        set3.setDrawCircles(false);
        set3.setDrawCircleHole(false);
        return new LineData(set1, set2, set3);
    }

    /**
     * Unlike the lines, the bars keep zero days, so there is one bar per array element centred on
     * its integer index. A width of 0.9 leaves a 0.1 gap between neighbouring bars.
     */
    private BarData generateBarData(float[] elec) {

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        for (int index = 0; index < elec.length; index++) {
            entries1.add(new BarEntry(index, elec[index]));
        }

        BarDataSet set = new BarDataSet(entries1, "电量");
        set.setColor(Color.GRAY);
        set.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.90f);
        return data;
    }

    /**
     * Styles the yearly chart once: one left axis only, month labels on x, and scaling off so all
     * groups stay in view.
     */
    private void chartView(BarChart mChart) {

        mChart.setDrawBarShadow(false);
        mChart.setNoDataText("暂无数据");
        mChart.setDrawValueAboveBar(true);
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setBackgroundColor(Color.WHITE);//设置背景颜色
        IAxisValueFormatter xAxisFormatter = new MyXAxisValueFormatter(Constant.Month);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // A granularity of 1 stops the axis from placing labels at fractional x values.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(3, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(10f);

//       条形图 animateXY 第一个参数是时间
        mChart.animateXY(2000, 2000);
        mChart.invalidate();

    }

    /**
     * Puts the two years side by side in each month group. groupBars rewrites every entry's x:
     * each group is 2 × (0.44 + 0) + 0.09 = 0.97 wide, so for month i the this-year bar centre is
     * −0.2 + 0.045 + 0.22 + 0.97i = 0.065 + 0.97i and the last-year bar centre is 0.505 + 0.97i.
     */
    private void setValueData(BarChart mChart) {
        BarDataSet set1 = new BarDataSet(yVals1, "今年");
        set1.setDrawIcons(false);
        set1.setColors(new int[]{Color.GREEN});
        set1.setDrawValues(false);

        BarDataSet set2 = new BarDataSet(yVals2, "去年");
        set2.setDrawIcons(false);
        set2.setColors(new int[]{Color.GRAY});
        set2.setDrawValues(false);

        float groupSpace = 0.09f;
        float barSpace = 0f; // x2 dataset
        float barWidth = 0.44f; // x2 dataset

        BarData data = new BarData(set1, set2);
        data.setBarWidth(barWidth);
        data.setValueTextSize(10f);

        // after setting data
        data.groupBars(-0.2f, groupSpace, barSpace);
        mChart.setData(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setOnChartValueSelectedListener replaces any earlier listener, so attaching it on every
        // resume does not stack handlers.
        bcMonitorElectquant.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Clears the other chart's marker so that only one popup shows at a time.
                cccMonitorElectquant.setMarker(null);
                cccMonitorElectquant.invalidate();
                // Undoes the grouping offset. Adding 0.27 moves the bar centres to 0.335 + 0.97i
                // and 0.775 + 0.97i, and truncating either gives the month index i. For example,
                // at i = 11 the values are 11.005 and 11.445, and both truncate to 11.
                int index = (int) (e.getX() + 0.27);
                // Taps with no matching value in year, last or the month label array are ignored.
                if (!inRange(index, year, last) || index >= Constant.Month.length) {
                    return;
                }
                StringBuilder Builder = new StringBuilder();
                String Y1 = "今年:" + "   " + year[(int) (e.getX()+0.27)] + "kWh";
                String Y2 = "去年:" + "   " + last[(int) (e.getX() + 0.27)] + "kWh";
                String time = Constant.Month[(int) (e.getX() + 0.27)];
                Builder.append(time).append("\n").append(Y1).append("\n").append(Y2);
                String text = Builder.toString();
                // The chart's bars are of this year and last year, whatever month was picked.
                String date = mYear + "-";
                // X is the 1-based month number and is padded to two digits below. For example,
                // the last-year bar at index 2 gives (mYear - 1) + "-03".
                int X = (int) (e.getX() + 0.27) + 1;
                float count = (float) (e.getX() + 0.27);
                // The fractional part tells the two bars apart: this-year bars fall between .005
                // and .335 and last-year bars between .445 and .775, so 0.4 separates them.
                if (count - (int) (e.getX()+0.27)>=0.4) {
                    Log.e("lastYear", "lastYear");
                    int lastYear = mYear - 1;
                    if (X >= 10) {
                        date = lastYear + "-" + X;
                    } else if (X <= 9) {
                        date = lastYear + "-0" + X;
                    }
                } else {
                    Log.e("thisYear", "thisYear");
                    if (X >= 10) {
                        date += X;
                    } else if (X <= 9) {
                        date = date + "0" + X;
                    }
                }

                Log.e("X", "" + e.getX());
                Log.e("Y", "" + e.getY());
                // The y value is truncated, so any value below 1, such as 0.6, counts as zero: the
                // marker is cleared and no request is sent.
                int Y = (int) e.getY();
                if (Y != 0) {
                    MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, text);
                    mv.setChartView(bcMonitorElectquant); // For bounds control
                    bcMonitorElectquant.setMarker(mv);
                    // The label is not changed here; on success shownMonth becomes this date.
                    postElecDayData(Did, date);
                } else {
                    bcMonitorElectquant.setMarker(null);
                    bcMonitorElectquant.invalidate();
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Day entries sit on integer x values, so casting the x of a tapped line point or bar
        // gives the day index directly. The marker shows all four values for that day, including
        // zeros that the lines skip.
        cccMonitorElectquant.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                bcMonitorElectquant.setMarker(null);
                bcMonitorElectquant.invalidate();
                // The index must be valid for all four daily arrays and for Constant.Day before
                // any of them is read.
                int index = (int) (e.getX());
                if (!inRange(index, maxCurve, avgCurve, minCurve, elec) || index >= Constant.Day.length) {
                    return;
                }
                StringBuilder Builder = new StringBuilder();
                String Y1 = "最大功率:" + "   " + maxCurve[(int) (e.getX())] + "kW";
                String Y2 = "平均功率:" + "   " + avgCurve[(int) (e.getX())] + "kW";
                String Y3 = "最小功率:" + "   " + minCurve[(int) (e.getX())] + "kW";
                String Y4 = "电量:" + "   " + elec[(int) (e.getX())] + "kWh";
                String time = Constant.Day[(int) (e.getX())] + "日";
                Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3).append("\n").append(Y4);
                String text = Builder.toString();
                MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, text);
                mv.setChartView(cccMonitorElectquant); // For bounds control
                cccMonitorElectquant.setMarker(mv);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Returns true only when index is non-negative and lies inside every given array; a null array
     * fails the check. For example, index 3 against arrays of length 12 and 2 returns false. With
     * no arrays given, any non-negative index returns true.
     */
    private static boolean inRange(int index, float[]... arrays) {
        if (index < 0) {
            return false;
        }
        for (float[] array : arrays) {
            if (array == null || index >= array.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads only the daily arrays for month dt, leaving year and last untouched. On success,
     * shownMonth records dt.
     */
    private void postElecDayData(String did, String dt) {
        OkGo.<DataResponse<ModelBean.MonitorElectricContrast>>post("http://203.0.113.10:9527/rwapp/meter/electricDayDetail.do")
                .tag(this)
                .params("did", did)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorElectricContrast>>(mActivity) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorElectricContrast>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorElectricContrast> body = response.body();
                        maxCurve = body.data.maxCurve;
                        avgCurve = body.data.avgCurve;
                        minCurve = body.data.minCurve;
                        elec = body.data.elec;
                        shownMonth = dt;
                        //月度图
                        datas.setData(setLineDataValue(maxCurve, avgCurve, minCurve));
                        datas.setData(generateBarData(elec));
                        cccMonitorElectquant.setData(datas);
                        cccMonitorElectquant.invalidate();
                        // The yearly chart is redrawn as well, because both charts were refreshed
                        // together in postData.
                        bcMonitorElectquant.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorElectricContrast>> response) {
                        Log.e("onError", "onError");
                        // The monthly chart still shows the last month loaded, so the label goes
                        // back to it.
                        tvMonitorElectquantDetailData.setText(shownMonth);
                        Tool.getToast(mContext, "数据加载失败!");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both requests are tagged with this activity, so any request still pending is cancelled
        // here.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The super call runs first, then the same Tool.activityIntent call that the title back
        // button uses, so both ways out behave alike.
        Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
    }

    @OnClick({R.id.iv_titleleft, R.id.tv_monitor_electquant_detail_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                //返回
                Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
                break;
            case R.id.tv_monitor_electquant_detail_data:
                // The picker is rebuilt on every open, so it starts from the selectedDate set in
                // the latest onStart.
                initTimePicker(type);
                pvCustomTime.show();
                break;
        }
    }
}
