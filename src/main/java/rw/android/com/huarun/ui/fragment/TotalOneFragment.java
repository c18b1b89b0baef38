/*
 * Shows a company's electric load as a line chart with three tabs: today's curve against a second
 * curve from the same response, and day-by-day or month-by-month ranges of maximum, minimum and
 * average load. onViewCreated loads the headline maxima through postMessageData and today's curves
 * through postNowData. Tab clicks in onViewClicked set the mode fields, move the underline and
 * call postNowData or postData. Each response fills the stat labels, stores its curve arrays in
 * fields, rebuilds the X axis and passes through setData into bindValue. TAG, Type, Touch and
 * currentItem hold the current mode, and onValueSelected reads the stored arrays again to build
 * the tap marker.
 */
package rw.android.com.huarun.ui.fragment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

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
 * Implements the chart selection listener, so a tap on a point builds a marker from the arrays
 * kept from the last response.
 */
public class TotalOneFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * ButterKnife binds the views below in onCreateView and releases them in onDestroyView, so
     * they may only be touched between those two calls.
     */
    @BindView(R.id.tv_home_total_load_month)
    TextView tvHomeTotalLoadMonth;
    @BindView(R.id.tv_home_total_load_year)
    TextView tvHomeTotalLoadYear;
    @BindView(R.id.tv_home_total_load_history)
    TextView tvHomeTotalLoadHistory;
    @BindView(R.id.tv_home_total_load_now)
    TextView tvHomeTotalLoadNow;
    @BindView(R.id.tv_home_totla_load_day)
    TextView tvHomeTotlaLoadDay;
    @BindView(R.id.tv_home_total_load_mon)
    TextView tvHomeTotalLoadMon;
    @BindView(R.id.tv_underline_total_load)
    TextView tvUnderlineTotalLoad;
    @BindView(R.id.tv_data_left)
    TextView tvDataLeft;
    @BindView(R.id.tv_data_zhi)
    TextView tvDataZhi;
    @BindView(R.id.tv_data_right)
    TextView tvDataRight;
    @BindView(R.id.btn_data_serch)
    Button btnDataSerch;
    @BindView(R.id.tv_home_total_load_max)
    TextView tvHomeTotalLoadMax;
    @BindView(R.id.tv_home_total_load_mintime)
    TextView tvHomeTotalLoadMintime;
    @BindView(R.id.tv_home_total_load_min)
    TextView tvHomeTotalLoadMin;
    @BindView(R.id.tv_home_total_load_maxtime)
    TextView tvHomeTotalLoadMaxtime;
    @BindView(R.id.tv_home_total_load_avg)
    TextView tvHomeTotalLoadAvg;
    @BindView(R.id.tv_home_total_load_pvd)
    TextView tvHomeTotalLoadPvd;
    @BindView(R.id.tv_home_total_load_pvda)
    TextView tvHomeTotalLoadPvda;
    @BindView(R.id.tv_home_total_load_load)
    TextView tvHomeTotalLoadLoad;
    @BindView(R.id.lc_home_total_char)
    LineChart mChart;
    /**
     * Holds the last underline move. underLine replaces it on every tab click.
     */
    private Animation animation;
    private int offSet;
    /**
     * Screen width in pixels, read in initeCursor. Every underline position is a multiple of
     * bmWidth / 3.
     */
    private int bmWidth;
    /**
     * initTimePicker rebuilds this on each date-field click, so it picks up the current type
     * flags.
     */
    private TimePickerView pvCustomTime;
    /**
     * Wheel flags passed to the picker's setType. The today and day tabs turn on the first three;
     * the month tab turns on only the first two.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Index of the selected tab: 0 today, 1 daily range, 2 monthly range. underLine updates it,
     * and postNowData, the picker and the search button branch on it.
     */
    private int currentItem = 0;
    private Matrix matrix = new Matrix();
    /**
     * Legend labels for the first three data sets. bindValue reads them each time it builds the
     * chart, so they must be set before the data arrives.
     */
    private String MarkNameOne;
    private String MarkNameTwo;
    private String MarkNameThree;

    /**
     * selectedDate is both the picker's initial date and the top of its range. endDate is set, but
     * the picker gets selectedDate as its upper bound.
     */
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    /**
     * Chart mode. 0 draws today's two curves plus a 96-point spacer; 1 draws max, min and average
     * curves plus a spacer as long as xdt.
     */
    private int TAG = 0;
    /**
     * Curves of the last range response. onValueSelected indexes them with the same X position it
     * uses for xdt.
     */
    private String[] maxCurve;
    private String[] minCurve;
    private String[] avgCurve;
    private String[] xdt;
    /**
     * Which date field opened the picker: 0 the start field, 1 the end field.
     */
    private int Touch = 0;
    int mYear, mMonth, mDay;
    /**
     * Range granularity when TAG is 1: 0 days, 1 months.
     */
    private int Type = 0;
    /**
     * Curves of the last today response, kept for onValueSelected.
     */
    String[] yestodayData;
    String[] nowData;
    /**
     * X-axis labels. A range response replaces them with xdt, and a today response resets them to
     * Constant.Time.
     */
    String[] values = Constant.Time;
    Unbinder unbinder;
    /**
     * Company id read from the arguments and sent as the uid parameter of every request.
     */
    private String Uid;


    /**
     * Puts uid into the arguments bundle under the key "Uid", the key onViewCreated reads back.
     */
    public static TotalOneFragment newInstance(String uid) {
        Bundle args = new Bundle();
        TotalOneFragment fragment = new TotalOneFragment();
        fragment.setArguments(args);
        args.putString("Uid", uid);
        return fragment;
    }


    /**
     * Runs after onCreateView has bound the views, so it can set up the cursor, labels and chart.
     * It then sends the two startup requests for the today tab.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uid = getArguments().getString("Uid");
        mChart.setOnChartValueSelectedListener(this);
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // The picker's earliest selectable date; the month argument to Calendar.set is zero-based.
        startDate.set(2015, 1, 1);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // Sizes the underline before chageView and changColor put the today tab into its selected
        // look.
        initeCursor();
        chageView(0);
        changColor(0);

        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // Both date fields start at today's date, but only the left one stays visible in today
        // mode.
        tvDataLeft.setText(Tool.getDay(new Date()));
        tvDataRight.setText(Tool.getDay(new Date()));
        Log.e("UID", "" + Uid);
        postMessageData(Uid);
        // The legend names must be set before postNowData, because its response builds the data
        // sets with them.
        MarkNameOne = Tool.getDay(new Date());
        MarkNameTwo = Tool.getYesterday();
        postNowData("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getCompanyPowerCurveData.do", Uid, Tool.getDay(new Date()));
        // Chart styling is applied right after the requests are sent and does not depend on their
        // results.
        chartView(mChart);

    }

    /**
     * Inflates the layout and binds the annotated views. The Unbinder is kept so onDestroyView can
     * release them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_one, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each start resets the mode fields to the today values that the now tab also sets. The views
     * and the chart are left as they are.
     */
    @Override
    public void onStart() {
        super.onStart();
        currentItem = 0;
        TAG = 0;
        Touch = 0;
        Type = 0;
        Tool.E("0000000");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment before unbinding, so their callbacks
        // are not left to write into released views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * Makes the underline a third of the screen wide so it spans one of the three tabs, e.g. 360
     * px on a 1080 px screen.
     */
    private void initeCursor() {
        WindowManager wm = this.getActivity().getWindowManager();
        bmWidth = wm.getDefaultDisplay().getWidth();
        tvUnderlineTotalLoad.setWidth(bmWidth / 3);
        offSet = bmWidth / 3;
        matrix.setTranslate(offSet, 0);
        currentItem = 0;
    }

    /**
     * Sets chart behaviour once: drag and highlight on, scaling off, no description and no right
     * axis, legend at the top right, and a left axis starting at zero with four labels. The X axis
     * starts from whatever the values array holds at this moment.
     */
    private void chartView(LineChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setScaleEnabled(false);

        mChart.setDragEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);


        mChart.setDrawGridBackground(false);

        mChart.getAxisRight().setEnabled(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        setXAxis(mChart, values);


        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setGranularityEnabled(true);
        // The zero floor matches the y of 0 that every spacer entry and every empty-curve
        // placeholder uses.
        yAxis.setAxisMinimum(0f);
        yAxis.setLabelCount(4);
        // Animate chart
        mChart.animateX(1000);
    }

    /**
     * 配置X轴
     */
    private void setXAxis(LineChart mChart, String[] values) {
        /***图表的坐标轴***/
        XAxis xAxis = mChart.getXAxis();
        // Called again after every response, so the axis always follows the current labels array.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.DKGRAY);
        // Granularity 1 keeps labels on whole indexes, the only positions that map to an entry in
        // values.
        xAxis.setGranularity(1f);
        // With fewer than 8 values there is one label per value, forced only when there is a
        // single value. With 8 or more, 6 forced labels are spread across the axis. E.g. a 5-day
        // range gives 5 labels, and a 31-day range gives 6.
        if(values.length < 8){
            if(values.length ==1){
                xAxis.setLabelCount(values.length,true);
            }else{
                xAxis.setLabelCount(values.length,false);
            }
        }else{
            xAxis.setLabelCount(6,true);
        }
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));     //设置X轴显示值
    }

    //createSet 绘图
    private void bindValue(ArrayList<Entry> YValue1, ArrayList<Entry> YValue2, ArrayList<Entry> YValue3, ArrayList<Entry> YValue4, LineChart mChart) {

        /***第一条线***/
        LineDataSet set1 = new LineDataSet(YValue1, MarkNameOne);
        // Circles and value text are off on every set, so only the lines are drawn.
        set1.setDrawCircles(false);
        set1.setColor(Color.RED);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        /***第二条线***/
        LineDataSet set2 = new LineDataSet(YValue2, MarkNameTwo);
        set2.setDrawCircles(false);
        // The second line is green among the range curves and gray as the comparison curve in
        // today mode.
        if (TAG == 1) {
            set2.setColor(Color.GREEN);
        } else {
            set2.setColor(Color.GRAY);
        }
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false);

        /***第三条线***/
        LineDataSet set3 = new LineDataSet(YValue3, MarkNameThree);
        set3.setDrawCircles(false);
        set3.setDrawValues(false);
        set3.setColor(Color.BLUE);
        set3.setDrawCircleHole(false);

        /***第四条线($)***/
        LineDataSet set4 = new LineDataSet(YValue4, "");
        // The spacer set has zero values and a transparent colour. It stretches the X range over
        // every index, so the axis does not end where a partial curve ends.
        set4.setDrawCircles(false);
        set4.setDrawValues(false);
        set4.setColor(Color.TRANSPARENT);
        set4.setDrawCircleHole(false);

        LineData data = null;

        // Today mode leaves out set3, which setData keeps empty there. A TAG other than 0 or 1
        // leaves data null, which clears the chart.
        if (TAG == 1)
            data = new LineData(set1, set2, set3, set4);
        else if (TAG == 0)
            data = new LineData(set1, set2, set4);
        mChart.setData(data);
    }

    //本月本年历史数据
    private void postMessageData(String uid) {
        // Fills the this-month, this-year and history labels with the response values plus a kW
        // suffix. Errors are only logged, and the labels keep their old text.
        OkGo.<DataResponse<ModelBean.TotalMaxLoad>>post("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getMaxLoad.do")
                .tag(this)
                .params("uid", uid)
                .execute(new JsonCallback<DataResponse<ModelBean.TotalMaxLoad>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.TotalMaxLoad>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.TotalMaxLoad> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        String thisMonth = body.data.thisMonth;
                        String thisYear = body.data.thisYear;
                        String history = body.data.history;
                        tvHomeTotalLoadMonth.setText(thisMonth + "kW");
                        tvHomeTotalLoadYear.setText(thisYear + "kW");
                        tvHomeTotalLoadHistory.setText(history + "kW");
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.TotalMaxLoad>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    //当日实时数据
    public void postNowData(String url, String uid, String dt) {
        // Sends uid and a day string dt. The response carries the today curve, the comparison
        // curve and the summary figures.
        OkGo.<DataResponse<ModelBean.HomeTotalNow>>post(url)
                .tag(this)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new JsonCallback<DataResponse<ModelBean.HomeTotalNow>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.HomeTotalNow>> response) {
                        Log.e("onSuccess", "onSuccess");
                        if (currentItem != 0) return;  //已切到天/月，丢弃迟到的当日数据
                        DataResponse<ModelBean.HomeTotalNow> body = response.body();

                        Log.e("data", Convert.formatJson(body));
                        // Both arrays stay in fields because onValueSelected reads them at the
                        // tapped index.
                        nowData = body.data.todayCurve;
                        Log.e("todayCurve", body.data.todayCurve.toString());
                        yestodayData = body.data.onThedayCurve;
                        Log.e("onThedayCurve", body.data.onThedayCurve.toString());
                        tvHomeTotalLoadMax.setText(body.data.max);
                        tvHomeTotalLoadMaxtime.setText(body.data.maxdt);
                        tvHomeTotalLoadMin.setText(body.data.min);
                        tvHomeTotalLoadMintime.setText(body.data.mindt);
                        tvHomeTotalLoadAvg.setText(body.data.avg);
                        tvHomeTotalLoadPvd.setText(body.data.pvd);
                        tvHomeTotalLoadPvda.setText(body.data.pvda);
                        tvHomeTotalLoadLoad.setText(body.data.load);
                        // The labels go back to Constant.Time in case a range response had
                        // replaced them with xdt.
                        values = Constant.Time;
                        setXAxis(mChart, values);
                        // With TAG at 0, setData pads the spacer to 96 points and skips the
                        // average curve.
                        setData(nowData, yestodayData);
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.HomeTotalNow>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    //历史负荷
    private void postData(String uid, String sdt, String edt, String url) {
        // Sends uid with start and end strings. The same response type carries the max, min and
        // average curves plus the X labels in xdt.
        OkGo.<DataResponse<ModelBean.HomeTotalNow>>post(url)
                .tag(this)
                .params("uid", uid)
                .params("sdt", sdt)
                .params("edt", edt)
                .execute(new JsonCallback<DataResponse<ModelBean.HomeTotalNow>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.HomeTotalNow>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.HomeTotalNow> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        // All four arrays are stored before setData runs, because its TAG 1 branch
                        // reads avgCurve and xdt from the fields.
                        maxCurve = body.data.maxCurve;
                        minCurve = body.data.minCurve;
                        avgCurve = body.data.avgCurve;
                        xdt = body.data.xdt;
                        tvHomeTotalLoadMax.setText(body.data.max);
                        tvHomeTotalLoadMaxtime.setText(body.data.maxdt);
                        tvHomeTotalLoadMin.setText(body.data.min);
                        tvHomeTotalLoadMintime.setText(body.data.mindt);
                        tvHomeTotalLoadAvg.setText(body.data.avg);
                        tvHomeTotalLoadPvd.setText(body.data.pvd);
                        tvHomeTotalLoadPvda.setText(body.data.pvda);
                        tvHomeTotalLoadLoad.setText(body.data.load);
                        // An empty xdt means the range has no points. The chart is then cleared so
                        // its no-data text shows instead of stale lines.
                        if (xdt.length != 0) {
                            values = xdt;
                            setXAxis(mChart, values);
                            // maxCurve and minCurve fill the first two slots, so set1 and set2
                            // become max and min; avgCurve is read from its field for set3.
                            setData(maxCurve, minCurve);
                            mChart.invalidate();
                        } else {
                            mChart.setData(null);
                            mChart.invalidate();

                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.HomeTotalNow>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /***设置图表数据， 将数据封装成ArrayList<Entry>***/
    private void setData(String[] Faluenow, String[] Falueyestoday) {
        /***处理第一个数据***/
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Zero readings are skipped, leaving gaps, and each kept point keeps its array index as X,
        // so an X still maps back to the same index in the source arrays. E.g.
        // {"0","5.2","0","4.8"} gives entries (1, 5.2) and (3, 4.8). A non-numeric string makes
        // parseFloat throw NumberFormatException.
        if (Faluenow.length != 0) {
            for (int i = 0; i < Faluenow.length; i++) {
                float v = Float.parseFloat(Faluenow[i]);
                if (v != 0f) {
                    yVals1.add(new Entry(i, v));
                }
            }
        }
        // A curve with no non-zero point gets a single (0, 0) entry, so the data set is never
        // empty.
        if (yVals1.size() == 0) {
            yVals1.add(new Entry(0, 0));
        }

        /***处理第二个数据***/
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        if (Falueyestoday.length != 0) {
            for (int i = 0; i < Falueyestoday.length; i++) {
                float v = Float.parseFloat(Falueyestoday[i]);
                if (v != 0f) {
                    yVals2.add(new Entry(i, v));
                }
            }
        }
        if (yVals2.size() == 0) {
            yVals2.add(new Entry(0, 0));
        }

        /***处理第三个数据***/
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        /***处理第四个数据***/
        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        // TAG 1 adds the average curve and a spacer as long as xdt. TAG 0 leaves the average empty
        // and pads the spacer to 96 zero entries, which fixes the X range of the today view.
        if (TAG == 1) {
            for (int i = 0; i < avgCurve.length; i++) {
                float v = Float.parseFloat(avgCurve[i]);
                if (v != 0f) {
                    yVals3.add(new Entry(i, v));
                }
            }
            if (yVals3.size() == 0) {
                yVals3.add(new Entry(0, 0));
            }

            for (int i = 0; i < xdt.length; i++) {
                yVals4.add(new Entry(i, 0));
            }
        } else if (TAG == 0) {
            for (int i = 0; i < 96; i++) {
                yVals4.add(new Entry(i, 0));
            }
        }
        /***把准备好的数据传给图表***/
        bindValue(yVals1, yVals2, yVals3, yVals4, mChart);

    }

    //点击天历史负荷变化
    private void chageView(int i) {
        // Today mode shows only the start date. The range modes also show the separator, the end
        // date and the search button. INVISIBLE keeps the hidden views' space in the layout.
        if (i == 0) {
            tvDataLeft.setVisibility(View.VISIBLE);
            tvDataZhi.setVisibility(View.INVISIBLE);
            tvDataRight.setVisibility(View.INVISIBLE);
            btnDataSerch.setVisibility(View.INVISIBLE);
        } else if (i == 1) {
            tvDataLeft.setVisibility(View.VISIBLE);
            tvDataZhi.setVisibility(View.VISIBLE);
            tvDataRight.setVisibility(View.VISIBLE);
            btnDataSerch.setVisibility(View.VISIBLE);
        }
    }

    //下划线位置移动
    private void underLine(int id) {
        // Animates from the current tab's offset, currentItem times a third of the width, to the
        // target tab's offset. E.g. on a 1080 px screen, going from tab 0 to tab 2 moves from 0 to
        // 720 px.
        switch (id) {
            case 0:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, 0, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, 0, 0, 0);
                }
                break;
            case 1:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, bmWidth / 3, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, bmWidth / 3, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, bmWidth / 3, 0, 0);
                }
                break;
            case 2:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, bmWidth * 2 / 3, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, bmWidth * 2 / 3, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, bmWidth * 2 / 3, 0, 0);
                }
                break;
        }
        // currentItem changes only after the start offset has been chosen from its old value.
        // Later code reads it as the active tab.
        currentItem = id;
        animation.setDuration(150);
        // setFillAfter keeps the underline at its end position once the 150 ms animation finishes.
        animation.setFillAfter(true);
        tvUnderlineTotalLoad.startAnimation(animation);
    }

    //点击设置字体颜色
    private void changColor(int i) {
        // Turns the chosen tab label orange and resets the other two to the normal tab colour.
        switch (i) {
            case 0:
                tvHomeTotalLoadNow.setTextColor(this.getResources().getColor(R.color.orange));
                tvHomeTotlaLoadDay.setTextColor(this.getResources().getColor(R.color.colorTabNormal));
                tvHomeTotalLoadMon.setTextColor(this.getResources().getColor(R.color.colorTabNormal));
                break;
            case 1:
                tvHomeTotalLoadNow.setTextColor(this.getResources().getColor(R.color.colorTabNormal));
                tvHomeTotlaLoadDay.setTextColor(this.getResources().getColor(R.color.orange));
                tvHomeTotalLoadMon.setTextColor(this.getResources().getColor(R.color.colorTabNormal));
                break;
            case 2:
                tvHomeTotalLoadNow.setTextColor(this.getResources().getColor(R.color.colorTabNormal));
                tvHomeTotlaLoadDay.setTextColor(this.getResources().getColor(R.color.colorTabNormal));
                tvHomeTotalLoadMon.setTextColor(this.getResources().getColor(R.color.orange));
                break;
        }
    }

    //获取开始结束日期天数（flag 为 1 时按月）
    private int getDay(String sdt, String edt, int flag) {
        // With flag 0, both strings are parsed as yyyy-MM-dd and the method returns whole days
        // between them. With flag 1, they are parsed as yyyy-MM and it returns that day count
        // divided by 30. E.g. a 365-day gap gives 12 months, and a 396-day gap gives 13.
        DateFormat df = null;
        int result = 0;
        if (flag == 0) {
            df = new SimpleDateFormat("yyyy-MM-dd");
        } else if (flag == 1) {
            df = new SimpleDateFormat("yyyy-MM");
        }
        // Any parse failure, or a flag other than 0 or 1 that leaves df null, is caught, and the
        // method returns 0.
        try {
            Date d1 = df.parse(sdt);
            Date d2 = df.parse(edt);
            long diff = d2.getTime() - d1.getTime();
            long month = diff / (1000 * 60 * 60 * 24) / 30;
            long day = diff / (1000 * 60 * 60 * 24);
            // Hours and minutes only feed the printed line; the result uses day or month.
            long hours = (diff - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            long min = ((diff - day * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000) / (60 * 1000));
            System.out.println(month + "月" + day + "天" + hours + "小时" + min + "分");
            if (flag == 0) {
                result = (int) day;
            } else {
                result = (int) month;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Builds a new picker dialog each time, with the given wheel flags and a range from startDate
     * to selectedDate.
     */
    private void initTimePicker(final boolean[] type) {
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // In today mode the pick also renames both legend entries after the picked day and
                // the day before it, so the next chart uses those names.
                if (currentItem == 0) {
                    MarkNameTwo = Tool.getPreviousDay(date);
                    MarkNameOne = Tool.getDay(date);
                    tvDataLeft.setText(Tool.getDay(date));
                } else if (currentItem == 1) {
                    // In the range modes the pick goes only to the field chosen by Touch. Nothing
                    // is requested until the search button is pressed.
                    if (Touch == 0) {
                        tvDataLeft.setText(Tool.getDay(date));
                    } else {
                        tvDataRight.setText(Tool.getDay(date));
                    }
                } else if (currentItem == 2) {
                    if (Touch == 0) {
                        tvDataLeft.setText(Tool.getMonth(date));
                    } else {
                        tvDataRight.setText(Tool.getMonth(date));
                    }
                }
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
                                // returnData hands the wheel selection to onTimeSelect above, so
                                // tvDataLeft already holds the picked day when it is read below.
                                pvCustomTime.returnData();
                                if (currentItem == 0) {
                                    // The old chart is cleared first, so it is not shown while the
                                    // new day loads.
                                    mChart.setData(null);
                                    mChart.invalidate();
                                    postNowData("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getCompanyPowerCurveData.do", Uid, tvDataLeft.getText().toString());
                                }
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

    /**
     * Handles the three tab labels, the two date fields and the search button listed here.
     */
    @OnClick({R.id.tv_home_total_load_now,
            R.id.tv_home_totla_load_day,
            R.id.tv_home_total_load_mon,
            R.id.tv_data_left,
            R.id.tv_data_right,
            R.id.btn_data_serch
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The today tab resets the legend names and both date fields to today, sets the mode
            // fields to the today values and requests today's curve.
            case R.id.tv_home_total_load_now:
                MarkNameOne = Tool.getDay(new Date());
                MarkNameTwo = Tool.getYesterday();
                tvDataLeft.setText(Tool.getDay(new Date()));
                tvDataRight.setText(Tool.getDay(new Date()));
                Type = 0;
                type = new boolean[]{true, true, true, false, false, false};
                TAG = 0;
                chageView(0);
                underLine(0);
                changColor(0);
                // Removes the marker left by the last tap, since its text belongs to the old data.
                mChart.setMarker(null);
                postNowData("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getCompanyPowerCurveData.do", Uid, Tool.getDay(new Date()));
                break;
            case R.id.tv_home_totla_load_day://点击天
                // The day tab defaults to the range from the first day of the month to today. TAG
                // 1 and Type 0 make setData and the marker use the range curves.
                MarkNameOne = "最大";
                MarkNameTwo = "最小";
                MarkNameThree = "平均";
                tvDataLeft.setText(Tool.getMonthFristDay());
                tvDataRight.setText(Tool.getDay(new Date()));
                Type = 0;
                type = new boolean[]{true, true, true, false, false, false};
                TAG = 1;
                chageView(1);
                underLine(1);
                changColor(1);
                mChart.setMarker(null);
                postData(Uid, Tool.getMonthFristDay(), Tool.getDay(new Date()), "http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getCompanyPowerDayData.do");
                break;
            case R.id.tv_home_total_load_mon:
                // The month tab uses Type 1 and only the first two picker flags. Its range runs
                // from the first month of the year to the current month.
                MarkNameOne = "最大";
                MarkNameTwo = "最小";
                MarkNameThree = "平均";
                tvDataLeft.setText(Tool.getYearFristMonth());
                tvDataRight.setText(Tool.getMonth(new Date()));
                Type = 1;
                type = new boolean[]{true, true, false, false, false, false};
                TAG = 1;
                chageView(1);
                underLine(2);
                changColor(2);
                mChart.setMarker(null);
                postData(Uid, Tool.getYearFristMonth(), Tool.getMonth(new Date()), "http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getCompanyPowerMonthData.do");
                break;
            case R.id.tv_data_left:
                mChart.setMarker(null);
                // Touch records which field the picker will write into, and the picker is rebuilt
                // so it uses the current tab's flags.
                Touch = 0;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_data_right:
                mChart.setMarker(null);
                Touch = 1;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.btn_data_serch://开始结束日期查询
                // Equal strings are rejected first; then the span is checked for the active tab.
                // In day mode a span up to 31 days is sent, e.g. 31 passes and 32 shows the limit
                // toast. In month mode a span up to 12 months is sent. A negative span means the
                // start is after the end. In today mode no branch matches.
                String sdt = tvDataLeft.getText().toString();
                String edt = tvDataRight.getText().toString();
                if (!sdt.equals(edt)) {
                    if (currentItem == 1) {
                        int daysum = getDay(sdt, edt, 0);
                        Log.e("日期差===", daysum + "天");
                        if (daysum < 0) {
                            Tool.getToast(getActivity(), "开始时间不能晚于结束时间");
                        } else if (daysum <= 31) {
                            postData(Uid, sdt, edt, "http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getCompanyPowerDayData.do");
                        } else {
                            Tool.getToast(getActivity(), "最长支持31天");
                        }
                    } else if (currentItem == 2) {
                        int daysum = getDay(sdt, edt, 1);
                        Log.e("日期差===", daysum + "月");
                        if (daysum < 0) {
                            Tool.getToast(getActivity(), "开始时间不能晚于结束时间");
                        } else if (daysum <= 12) {
                            postData(Uid, sdt, edt, "http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getCompanyPowerMonthData.do");
                        } else {
                            Tool.getToast(getActivity(), "最长支持12个月");
                        }
                    }

                } else {
                    Tool.getToast(getActivity(), "开始时间和结束时间不能相同");
                }
                break;
        }

    }

    /**
     * Builds the marker text from the stored arrays at the tapped entry's X, which equals the
     * array index because setData keeps indexes. Today mode shows the Constant.Time label with
     * both curves. Range mode shows the xdt label with max, average and min, or dashes when
     * maxCurve is empty.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        String YLable = "";
        StringBuilder YLableBuilder = new StringBuilder();
        Log.i("Entry", e.toString());
        Log.i("Highlight", h.toString());
        // The cast truncates X to an int index.
        int position = (int) e.getX();
        if (TAG == 0) {
            if (nowData.length != 0) {
                String y1 = MarkNameOne + "：  " + nowData[position] + "kW";
                String y2 = MarkNameTwo + "：  " + yestodayData[position] + "kW";
                String time = Constant.Time[position];
                YLableBuilder.append(time).append("\n\n").append(y1).append("\n\n").append(y2);
                YLable = YLableBuilder.toString();
            } else {
                String y1 = MarkNameOne + "：  --kW";
                String y2 = MarkNameTwo + "：  --kW";
                String time = Constant.Time[position];
                YLableBuilder.append(time).append("\n\n").append(y1).append("\n\n").append(y2);
                YLable = YLableBuilder.toString();
            }

        } else if (TAG == 1) {
            // Both Type branches build the same text from the same fields.
            if (Type == 0) {
                if (maxCurve.length != 0) {
                    String y1 = "最大负荷:  " + maxCurve[position] + "kW";
                    String y2 = "平均负荷:  " + avgCurve[position] + "kW";
                    String y3 = "最小负荷:  " + minCurve[position] + "kW";
                    String time = xdt[position];
                    YLableBuilder.append(time).append("\n\n").append(y1).append("\n\n").append(y2
                    ).append("\n\n").append(y3);
                    YLable = YLableBuilder.toString();
                } else {
                    String y1 = "最大负荷:  --kW";
                    String y2 = "平均负荷:  --kW";
                    String y3 = "最小负荷:  --kW";
                    String time = xdt[position];
                    YLableBuilder.append(time).append("\n\n").append(y1).append("\n\n").append(y2
                    ).append("\n\n").append(y3);
                    YLable = YLableBuilder.toString();
                }

            } else if (Type == 1) {
                if (maxCurve.length != 0) {
                    String y1 = "最大负荷:  " + maxCurve[position] + "kW";
                    String y2 = "平均负荷:  " + avgCurve[position] + "kW";
                    String y3 = "最小负荷:  " + minCurve[position] + "kW";
                    String time = xdt[position];
                    YLableBuilder.append(time).append("\n\n").append(y1).append("\n\n").append(y2
                    ).append("\n\n").append(y3);
                    YLable = YLableBuilder.toString();

                } else {
                    String y1 = "最大负荷:  --kW";
                    String y2 = "平均负荷:  --kW";
                    String y3 = "最小负荷:  --kW";
                    String time = xdt[position];
                    YLableBuilder.append(time).append("\n\n").append(y1).append("\n\n").append(y2
                    ).append("\n\n").append(y3);
                    YLable = YLableBuilder.toString();
                }

            }
        }
        // A new marker replaces the old one on each selection, and tab and date clicks clear it
        // with setMarker(null).
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, YLable);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    /**
     * No action on deselection; the marker object stays assigned until a tab or date click clears
     * it.
     */
    @Override
    public void onNothingSelected() {

    }


}
