/*
 * Shows a company's electricity breakdown for a date range as a donut chart in a list header, plus
 * rows in the list, with a day tab and a month tab. onViewCreated sets up the chart and tab
 * underline and requests daily data from the month's first day to today. Tab clicks switch TAG,
 * the picker columns, the range texts and the endpoint, then request again. postData's success
 * callback stores four percentage strings and the rows, rebuilds the pie through setData and
 * bindValue, and replaces the adapter. The two range text views hold the search parameters, filled
 * by the time picker according to Touch.
 */
package rw.android.com.huarun.ui.fragment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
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
import rw.android.com.huarun.ui.adpter.TotalPowerAdapter;
import rw.android.com.huarun.utils.Tool;

public class TotalThreeFragment extends Fragment implements OnChartValueSelectedListener  {

    @BindView(R.id.tv_home_totla_power_day)
    TextView tvHomeTotlaPowerDay;
    @BindView(R.id.tv_home_total_power_mon)
    TextView tvHomeTotalPowerMon;
    @BindView(R.id.btn_data_serch)
    Button btnDataSerch;
    @BindView(R.id.tv_data_left)
    TextView tvDataLeft;
    @BindView(R.id.tv_data_right)
    TextView tvDataRight;
    @BindView(R.id.tv_data_zhi)
    TextView tvDataZhi;
    @BindView(R.id.lv_total_power_list)
    ListView lvTotalPowerList;
    @BindView(R.id.tv_underline_power_load)
    TextView tvUnderlinePowerLoad;
    private TimePickerView pvCustomTime;
    /**
     * Column flags passed to the picker's setType, in year, month, day, hour, minute, second
     * order. The initial value shows year, month and day, matching daily mode; the tab clicks
     * replace the array.
     */
    boolean[] type = new boolean[]{
            true, true, true, false, false, false};
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    int mDay;
    int mMonth;
    int mYear;
    /**
     * Picks which range text the picker writes to: 0 for the left (start) view, 1 for the right
     * (end) view. It is set just before the picker is shown.
     */
    int Touch = 0;
    private String Uid;
    /**
     * Percentages arrive as strings from the response and are parsed only in setData, so they must
     * be numeric by then.
     */
    private String peakPercent;
    private String flatPercent;
    private String valleyPercent;
    private String sharpPeakPercent;
    private Animation animation;
    /**
     * Table rows from the last successful response, handed unchanged to TotalPowerAdapter.
     */
    List<List<String>> list;
    private PieChart mChart;
    private int bmWidth;
    private int offSet;
    /**
     * Index of the tab the underline sits under, 0 for day and 1 for month. underLine compares
     * against it to choose the animation's start and end.
     */
    private int currentItem = 0;
    private Matrix matrix = new Matrix();
    // 0: daily query, 1: monthly query
    private int TAG = 0;

    Unbinder unbinder;

    /**
     * The Uid stored under the "Uid" key is read back from getArguments() in onViewCreated.
     */
    public static TotalThreeFragment newInstance(String uid) {

        Bundle args = new Bundle();

        TotalThreeFragment fragment = new TotalThreeFragment();
        fragment.setArguments(args);
        args.putString("Uid", uid);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_three, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uid = getArguments().getString("Uid");
        // The chart lives in a separate header layout, so it is inflated here and added as a
        // ListView header; it then scrolls together with the rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_chart_round, null);
        mChart = (PieChart) headerView.findViewById(R.id.pc_chart);
        lvTotalPowerList.addHeaderView(headerView);
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 means the second month of the
        // year. This start, with selectedDate as the end, bounds the dates the picker offers.
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        tvDataLeft.setText(Tool.getMonthFristDay());
        tvDataRight.setText(Tool.getDay(new Date()));
        // The first load uses the same range that was just written into the two text views, so a
        // later search without picking dates repeats it.
        postData("http://203.0.113.1:9527/rwapp/TotalityelectrictyController_getCompanyElectricDayData.do", Uid, Tool.getMonthFristDay(), Tool.getDay(new Date()));
        pieChartView(mChart);
        initeCursor();
        underLine(0);
        changColor(0);

    }

    /**
     * Legend suffixes for the four slices, used by index in setData. Index 0 goes with
     * peakPercent, 1 with valleyPercent, 2 with flatPercent and 3 with sharpPeakPercent.
     */
    protected String[] mParties = new String[]{
            "峰电量", "谷电量", "平电量", "尖峰电量",
    };


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are tagged with this fragment in postData, so cancelling here stops pending
        // callbacks. Otherwise they would write to the list and chart after unbind has cleared the
        // bound views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    private void pieChartView(PieChart mChart) {
        // With percent values on, the chart shows each slice as a share of the total of the four
        // entries rather than the raw figure.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(100);
        mChart.setHoleRadius(60f);
        mChart.setTransparentCircleRadius(60f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(15f);
        l.setYOffset(0f);
        l.setTextSize(15f);
        mChart.setEntryLabelColor(Color.WHITE);
        // Slice labels are hidden, so the labels built in setData appear only in the legend on the
        // right.
        mChart.setDrawSliceText(false);
        mChart.setEntryLabelTextSize(10f);

    }


    /**
     * Sizes the tab underline to half the screen width. For example, a 1080 px wide display gives
     * a 540 px underline, which rests at x 0 under the day tab or moves 540 px right under the
     * month tab.
     */
    private void initeCursor() {
        WindowManager wm = this.getActivity().getWindowManager();
        bmWidth = wm.getDefaultDisplay().getWidth();
        tvUnderlinePowerLoad.setWidth(bmWidth / 2);
        offSet = bmWidth / 2;
        matrix.setTranslate(offSet, 0);
        currentItem = 0;
    }

    /**
     * Builds a translate animation from the current tab's position to the requested one, then
     * records the new tab in currentItem. For example, going from 1 to 0 on a 1080 px screen
     * animates from x 540 to x 0. fillAfter keeps the underline at the end position after the 150
     * ms run.
     */
    private void underLine(int position) {
        switch (position) {
            case 0:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 2, 0, 0, 0);
                }
                break;
            case 1:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, bmWidth / 2, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                }
                break;
            default:
                break;
        }
        currentItem = position;
        animation.setDuration(150);
        animation.setFillAfter(true);
        tvUnderlinePowerLoad.startAnimation(animation);
    }

    /**
     * Highlights the selected tab's text in orange and sets the other to the normal tab color.
     */
    private void changColor(int position) {
        switch (position) {
            case 0:
                tvHomeTotlaPowerDay.setTextColor(getResources().getColor(R.color.orange));
                tvHomeTotalPowerMon.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;

            case 1:
                tvHomeTotlaPowerDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvHomeTotalPowerMon.setTextColor(getResources().getColor(R.color.orange));
                break;

            default:
                break;
        }

    }

    /**
     * The picker is rebuilt on every range tap, so it always uses the current type flags and mode.
     * The selectable range runs from startDate to selectedDate, which was captured in
     * onViewCreated.
     */
    private void initTimePicker(boolean[] type) {

        pvCustomTime = new TimePickerView.Builder(getActivity(),
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // In daily mode the chosen date is written with Tool.getDay and in monthly
                        // mode with Tool.getMonth. The text view is chosen by Touch, and those
                        // texts are what the search button sends.
                        if (TAG == 0) {
                            if (Touch == 0) {
                                tvDataLeft.setText(Tool.getDay(date));
                            } else if (Touch == 1) {
                                tvDataRight.setText(Tool.getDay(date));
                            }
                        } else if (TAG == 1) {
                            if (Touch == 0) {
                                tvDataLeft.setText(Tool.getMonth(date));
                            } else if (Touch == 1) {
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
                                // returnData passes the wheel's current date to onTimeSelect
                                // above; dismiss follows, so the dialog closes only after the text
                                // is updated. The cancel icon below only dismisses, leaving the
                                // text as it was.
                                pvCustomTime.returnData();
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
                }).setType(type)
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }


    @OnClick({R.id.btn_data_serch, R.id.tv_data_left, R.id.tv_data_right, R.id.tv_home_total_power_mon, R.id.tv_home_totla_power_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_data_serch:
                // Sends whatever range is now in the two text views to the endpoint for the
                // current mode. TAG picks between the daily and the total endpoint.
                if (TAG == 0) {
                    postData("http://203.0.113.1:9527/rwapp/TotalityelectrictyController_getCompanyElectricDayData.do", Uid, tvDataLeft.getText().toString(), tvDataRight.getText().toString());
                    mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                } else if (TAG == 1) {
                    postData("http://203.0.113.1:9527/rwapp/TotalityelectrictyController_getCompanyTotalElectricData.do", Uid, tvDataLeft.getText().toString(), tvDataRight.getText().toString());
                    mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                }
                // The later animateY call restarts the chart's entry animation, so this 1000 ms
                // run is the one that plays.
                mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                break;
            case R.id.tv_data_left:
                Touch = 0;
                // Touch is set before the picker is built, so the selection callback knows which
                // text view to fill.
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_data_right:
                Touch = 1;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_home_total_power_mon:
                // Monthly mode drops the day column from the picker. The range resets to the
                // year's first month through the current month before requesting.
                type = new boolean[]{
                        true, true, false, false, false, false};
                TAG = 1;
                underLine(1);
                changColor(1);
                tvDataLeft.setText(Tool.getYearFristMonth());
                tvDataRight.setText(Tool.getMonth(new Date()));
                postData("http://203.0.113.1:9527/rwapp/TotalityelectrictyController_getCompanyTotalElectricData.do", Uid, Tool.getYearFristMonth(), Tool.getMonth(new Date()));
                mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                break;
            case R.id.tv_home_totla_power_day:
                type = new boolean[]{
                        true, true, true, false, false, false};
                TAG = 0;
                underLine(0);
                changColor(0);
                tvDataLeft.setText(Tool.getMonthFristDay());
                tvDataRight.setText(Tool.getDay(new Date()));
                postData("http://203.0.113.1:9527/rwapp/TotalityelectrictyController_getCompanyElectricDayData.do", Uid, Tool.getMonthFristDay(), Tool.getDay(new Date()));
                mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                break;
        }
    }

    /**
     * Builds four slices in a fixed order, each valued by the parsed percentage and labeled as the
     * string, a percent sign, then the mParties suffix. For example, a peakPercent of "40.5" gives
     * value 40.5 and label "40.5%" plus mParties[0]. A null string makes parseFloat throw
     * NullPointerException and a non-numeric one NumberFormatException, so the chart and list are
     * not updated.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(Float.parseFloat(peakPercent), peakPercent + "%" + mParties[0], null));
        entries.add(new PieEntry(Float.parseFloat(valleyPercent), valleyPercent + "%" + mParties[1], null));
        entries.add(new PieEntry(Float.parseFloat(flatPercent), flatPercent + "%" + mParties[2], null));
        entries.add(new PieEntry(Float.parseFloat(sharpPeakPercent), sharpPeakPercent + "%" + mParties[3], null));
        bindValue(entries, mChart);
    }


    private void bindValue(ArrayList<PieEntry> entriesValue, PieChart mChart) {
        PieDataSet dataSet = new PieDataSet(entriesValue, "构成分析结果");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(1f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        // The data set assigns colors by entry index, so the four slices take these colors in the
        // same order as the entries in setData.
        colors.add(ColorTemplate.JOYFUL_COLORS[1]);
        colors.add(ColorTemplate.JOYFUL_COLORS[4]);
        colors.add(ColorTemplate.JOYFUL_COLORS[3]);
        colors.add(ColorTemplate.JOYFUL_COLORS[0]);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        // This later call replaces the shift of 5 set above, so a tapped slice is highlighted
        // without moving outward.
        dataSet.setSelectionShift(0f);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clearing highlights keeps a slice index selected on the old data from carrying over to
        // the new data.
        mChart.highlightValues(null);

        mChart.invalidate();

    }


    public void postData(String url, String uid, String sdt, String edt) {
        // Both endpoints are parsed into the same response type, so the daily and total responses
        // share one shape. It has chartData with the four percentage fields and a list of string
        // rows.
        OkGo.<DataResponse<ModelBean.GetCompanyElectricMonthData>>post(url)
                .tag(this)
                .params("uid", uid)
                .params("sdt", sdt)
                .params("edt", edt)
                .execute(new JsonCallback<DataResponse<ModelBean.GetCompanyElectricMonthData>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetCompanyElectricMonthData>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetCompanyElectricMonthData> dataResponse = response.body();
                        peakPercent = dataResponse.data.chartData.pe;
                        valleyPercent = dataResponse.data.chartData.va;
                        flatPercent = dataResponse.data.chartData.fl;
                        sharpPeakPercent = dataResponse.data.chartData.pi;
                        list = dataResponse.data.list;
                        setData();
                        // A new adapter is made for each response, replacing the rows from the
                        // previous query.
                        TotalPowerAdapter totalPowerAdapter = new TotalPowerAdapter(getActivity(), list, 0);
                        lvTotalPowerList.setAdapter(totalPowerAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetCompanyElectricMonthData>> response) {
                        // Failures are only logged, so the chart and list keep showing the
                        // previous result.
                        Log.e("onError", "onError");
                    }
                });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


}
