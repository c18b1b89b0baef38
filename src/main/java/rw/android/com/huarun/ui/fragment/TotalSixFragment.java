/*
 * Shows a cost breakdown for one uid as a pie chart in the header of a list, in either a day mode
 * or a month mode. onViewCreated adds the chart header, fills a default date range and fetches day
 * data. Each successful reply stores four percentage strings, which setData and bindValue turn
 * into slices, and replaces the list adapter with the returned rows. Click handlers switch the
 * mode through TAG, which also decides how picked dates are formatted and which request the search
 * button sends. In month mode a wheel dialog picks EndDay, which is sent as the "day" parameter.
 */
package rw.android.com.huarun.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.adpter.TotalPowerChargeAdapter;
import rw.android.com.huarun.ui.weiget.WheelView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Tool;

/**
 * Registers itself as the chart's selection listener in pieChartView, but both callbacks are
 * empty, so tapping a slice only highlights it.
 */
public class TotalSixFragment extends Fragment implements OnChartValueSelectedListener {

    Unbinder unbinder;
    @BindView(R.id.tv_data_left)
    TextView tvDataLeft;
    @BindView(R.id.tv_data_zhi)
    TextView tvDataZhi;
    @BindView(R.id.tv_data_right)
    TextView tvDataRight;
    @BindView(R.id.btn_data_serch)
    Button btnDataSerch;
    @BindView(R.id.lv_total_charge_list)
    ListView lvTotalChargeList;
    @BindView(R.id.tv_home_totla_charge_day)
    TextView tvHomeTotlaChargeDay;
    @BindView(R.id.tv_home_total_charge_mon)
    TextView tvHomeTotalChargeMon;
    @BindView(R.id.tv_underline_charge_load)
    TextView tvUnderlineChargeLoad;
    @BindView(R.id.ll_charge_day)
    LinearLayout llChargeDay;
    @BindView(R.id.tv_charge_day)
    TextView tvChargeDay;
    /**
     * Not bound by ButterKnife: the chart lives in the list header view and is looked up in
     * onViewCreated.
     */
    private PieChart mChart;
    //底部横线动画
    private Animation animation;

    private TimePickerView pvCustomTime;
    //默认当前日期
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Column flags passed to the picker's setType, in the library's year, month, day, hour,
     * minute, second order; the day tab uses the first three and the month tab the first two.
     */
    boolean type[] = new boolean[]{true, true, true, false, false, false};
    /**
     * Read by the picker callback to decide whether the chosen date goes to tvDataLeft (0) or
     * tvDataRight (1).
     */
    int Touch = 0;//0代表左边，1代表右边
    private int bmWidth;// 屏幕宽度
    private int offSet = 0;// 动画图片偏移量
    /**
     * Tab the underline currently sits under; underLine reads it to choose the animation's start
     * position and then overwrites it.
     */
    private int currentItem = 0;// 当前页卡编号
    private Matrix matrix = new Matrix();

    /**
     * Picks the date format in the picker callback and the request sent by the search button and
     * the tab handlers.
     */
    private int TAG = 0;//0代表天，1代表月

    /**
     * Title for the wheel dialog, set by the click handler just before showListDialog is called.
     */
    private String ListName = "";

    /**
     * Rows from the most recent successful reply, handed to a new TotalPowerChargeAdapter each
     * time.
     */
    List<List<String>> list;
    private String Uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_six, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * onViewCreated reads the "Uid" argument without a null check, so create this fragment through
     * this factory.
     */
    public static TotalSixFragment newInstance(String UID) {
        Bundle args = new Bundle();
        TotalSixFragment fragment = new TotalSixFragment();
        fragment.setArguments(args);
        args.putString("Uid", UID);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uid is sent as the "uid" parameter in every request this fragment makes.
        Uid = getArguments().getString("Uid");

        // Inflated with no parent because it becomes a ListView header, so the chart scrolls
        // together with the rows.
        View ListHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_chart_round, null);

        mChart = (PieChart) ListHeadView.findViewById(R.id.pc_chart);

        // The header is added here, before any adapter exists; the request callbacks call
        // setAdapter only later.
        lvTotalChargeList.addHeaderView(ListHeadView);

        // selectedDate is both the picker's initial date and its upper bound, so the bound is the
        // moment the view was created, not the moment the picker opens.
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Calendar.set uses zero-based months, so the middle argument is one less than the
        // calendar month.
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // Default range runs from the first day of the current month to today; the same strings
        // are sent as sdt and edt, so the labels match the first request.
        tvDataLeft.setText(Tool.getMonthFristDay());
        tvDataRight.setText(Tool.getDay(new Date()));
        // The reply is handled asynchronously, so the chart setup below normally runs before
        // setData fills the chart.
        postData("http://203.0.113.10:9527/rwapp/company/costday.do", Uid, Tool.getMonthFristDay(), Tool.getDay(new Date()));
        pieChartView(mChart);


        // initeCursor must run first, because underLine reads bmWidth; with currentItem 0 and dst
        // 0 the animation is a zero translation.
        initeCursor();
        underLine(0);
        changColor(0);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are tagged with this fragment, so cancelling the tag keeps their callbacks from
        // touching views after unbinding.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }


    /**
     * Applies fixed styling once: values are shown as percentages with a white hole, and slice
     * labels are turned off, so each slice's name and share appear only in the right-hand legend
     * built from the labels in setData.
     */
    private void pieChartView(PieChart mChart) {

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
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mChart.setOnChartValueSelectedListener(this);

        // Plays on the still-empty chart; the tab and search handlers call animateY again after
        // each new request.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(15f);
        l.setYOffset(0f);
        //设置饼图右边的提示小图标的字体大小
        l.setTextSize(15f);

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        // With slice text off, the vertical legend on the right is the only place labels are
        // shown.
        mChart.setDrawSliceText(false);
        mChart.setEntryLabelTextSize(10f);

    }

    /**
     * Makes the underline half the display width and records that half as the tab offset; on a
     * 1080-pixel display the underline is 540 wide and the month tab sits 540 to the right.
     */
    private void initeCursor() {
        WindowManager wm = getActivity().getWindowManager();
        bmWidth = wm.getDefaultDisplay().getWidth();
        tvUnderlineChargeLoad.setWidth(bmWidth / 2);
        offSet = bmWidth / 2;
        matrix.setTranslate(offSet, 0);
        currentItem = 0;
    }

    /**
     * 底部横线切换动画
     */

    private void underLine(int dst) {

        // The start X depends on the current tab and the end X on dst; with currentItem 0 and dst
        // 1 on a 1080-pixel display, the underline moves from 0 to 540, and moving back reverses
        // this.
        switch (dst) {
            case 0:
                //动画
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
        }
        // Updated before the animation starts so the next call knows where the underline rests;
        // setFillAfter keeps it at the end position because the view itself never moves.
        currentItem = dst;
        animation.setDuration(150);
        animation.setFillAfter(true);
        tvUnderlineChargeLoad.startAnimation(animation);

    }


    /**
     * Colours the selected tab orange and the other one with the normal tab colour; Tag values
     * other than 0 or 1 change nothing.
     */
    private void changColor(int Tag) {
        switch (Tag) {
            case 0:
                tvHomeTotlaChargeDay.setTextColor(getResources().getColor(R.color.orange));
                tvHomeTotalChargeMon.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 1:
                tvHomeTotlaChargeDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvHomeTotalChargeMon.setTextColor(getResources().getColor(R.color.orange));
                break;
        }
    }

    /**
     * 初始化时间选择器
     *
     * @param type
     */
    private void initTimePicker(boolean[] type) {

        // Built afresh on every tap so it picks up the current type flags; the callback only
        // writes formatted text (Tool.getDay in day mode, Tool.getMonth in month mode) into the
        // field chosen by Touch, and nothing is fetched until search is pressed. Selectable dates
        // run from startDate to selectedDate.
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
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

                    // Replaces the picker's default buttons with the custom layout's finish text
                    // and cancel icon.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to onTimeSelect;
                                // cancel only dismisses, so the field text stays as it was.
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
                })
                .setType(type)//根据需求定义显示类型
                .isCenterLabel(false) //是否显示标签
                .setDividerColor(Color.RED)//设置分割线的颜色
                .build();
    }

    /**
     * Builds four slices in the order pe, va, fl, pi, matching mParties indices 0 to 3 and the
     * colour order in bindValue; for example pe "30.5" gives value 30.5 and label "30.5%" followed
     * by the first name. Float.parseFloat throws if a string is null or not numeric.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(Float.parseFloat(pe), pe + "%" + mParties[0], null));
        entries.add(new PieEntry(Float.parseFloat(va), va + "%" + mParties[1], null));
        entries.add(new PieEntry(Float.parseFloat(fl), fl + "%" + mParties[2], null));
        entries.add(new PieEntry(Float.parseFloat(pi), pi + "%" + mParties[3], null));
        bindValue(entries, mChart);
    }

    /**
     * Wraps the entries in one data set and replaces the chart's data. Values are not drawn on
     * slices, so the PercentFormatter and text settings have no visible effect while drawValues is
     * false.
     */
    private void bindValue(ArrayList<PieEntry> entriesValue, PieChart mChart) {
        PieDataSet dataSet = new PieDataSet(entriesValue, "构成分析结果");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(1f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colours are applied to slices by position; five are given, but only four entries exist,
        // so the fifth is never reached.
        colors.add(ColorTemplate.JOYFUL_COLORS[1]);
        colors.add(ColorTemplate.JOYFUL_COLORS[4]);
        colors.add(ColorTemplate.JOYFUL_COLORS[3]);
        colors.add(ColorTemplate.JOYFUL_COLORS[0]);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        dataSet.setSelectionShift(0f);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }


    // 饼图各项名称
    protected String[] mParties = new String[]{
            "峰电费", "谷电费", "平电费",
            "尖峰电费",};

    /**
     * Percentage strings from the last successful reply, written only by the request callbacks and
     * read by setData.
     */
    private String pe;
    private String va;
    private String fl;
    private String pi;

    //获取日数据
    public void postData(String url, String uid, String sdt, String edt) {
        // Sends uid and the sdt/edt range. On success it overwrites the four shares and the rows,
        // rebuilds the chart and installs a new adapter; on error it only logs, so the chart and
        // list keep their previous data.
        OkGo.<DataResponse<ModelBean.GetCompanyElectricMonthData>>post(url)
                .tag(this)
                .params("uid", uid)
                .params("sdt", sdt)
                .params("edt", edt)
                .execute(new JsonCallback<DataResponse<ModelBean.GetCompanyElectricMonthData>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetCompanyElectricMonthData>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetCompanyElectricMonthData> body = response.body();
                        // body, data and chartData are dereferenced without checks, so a reply
                        // missing any of them throws here.
                        pe = body.data.chartData.pe;
                        va = body.data.chartData.va;
                        fl = body.data.chartData.fl;
                        pi = body.data.chartData.pi;

                        list = body.data.list;

                        setData();
                        TotalPowerChargeAdapter totalPowerchargeAdapter = new TotalPowerChargeAdapter(getActivity(), list, 0);

                        lvTotalChargeList.setAdapter(totalPowerchargeAdapter);
                    }


                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetCompanyElectricMonthData>> response) {
                        Log.e("onError", "onError");
                    }
                });

    }

    /**
     * Settlement day sent as the "day" parameter of month requests; it starts at "25" and keeps
     * the last wheel choice across tab switches.
     */
    private String EndDay = "25";

    //获取月数据
    public void postDataMonth(String url, String uid, String sdt, String edt, String day) {
        // Same flow as postData, with the extra "day" parameter; both share the fields and the
        // adapter construction, so whichever reply arrives last decides what is shown.
        OkGo.<DataResponse<ModelBean.GetCompanyElectricMonthData>>post(url)
                .tag(this)
                .params("uid", uid)
                .params("sdt", sdt)
                .params("edt", edt)
                .params("day", day)
                .execute(new JsonCallback<DataResponse<ModelBean.GetCompanyElectricMonthData>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetCompanyElectricMonthData>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetCompanyElectricMonthData> body = response.body();
                        pe = body.data.chartData.pe;
                        va = body.data.chartData.va;
                        fl = body.data.chartData.fl;
                        pi = body.data.chartData.pi;

                        list = body.data.list;

                        setData();
                        TotalPowerChargeAdapter totalPowerchargeAdapter = new TotalPowerChargeAdapter(getActivity(), list, 0);

                        lvTotalChargeList.setAdapter(totalPowerchargeAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetCompanyElectricMonthData>> response) {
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

    /**
     * Stays true until the wheel reports a selection, so confirming without scrolling falls back
     * to the first item.
     */
    boolean WheelTouch = true;

    /**
     * Wheel dialog
     */

    private void showListDialog(final String[] name) {
        // Reset for each dialog so a selection made in an earlier dialog does not count.
        WheelTouch = true;
        View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(name));
        // The wheel starts on index 0, which matches the name[0] fallback used when the user never
        // scrolls.
        wv.setSeletion(0);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                WheelTouch = false;
                Log.e("selectedIndex", selectedIndex + "");
                Log.e("item", item + "");
                // EndDay and its label change as soon as the wheel moves, so leaving the dialog
                // without confirming still keeps the new day for later searches.
                EndDay = item;
                tvChargeDay.setText(EndDay);
            }
        });

        new AlertDialog.Builder(getActivity())
                .setTitle(ListName)
                .setView(outerView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (WheelTouch) {
                            EndDay = name[0];
                            tvChargeDay.setText(EndDay);

                        }
                        // Confirming always re-fetches month data with the current range text and
                        // EndDay, even if the day did not change.
                        postDataMonth("http://203.0.113.10:9527/rwapp/company/costmonth.do", Uid, tvDataLeft.getText().toString(), tvDataRight.getText().toString()
                                , EndDay);
                        Log.e("EndDay", EndDay + "");
                        Log.e("tvPowerData", tvChargeDay.getText().toString());

                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Central click dispatcher; the tab cases reset the range and fetch at once, the date fields
     * only open the picker, and the search button fetches with whatever the fields hold.
     */
    @OnClick({R.id.tv_data_left, R.id.tv_data_right, R.id.tv_home_totla_charge_day, R.id.tv_home_total_charge_mon, R.id.btn_data_serch
            , R.id.tv_charge_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the settlement-day wheel filled from Constant.Day; this row is visible only in
            // month mode.
            case R.id.tv_charge_day:
                ListName = "结算日选择";
                showListDialog(Constant.Day);
                break;
            // Day tab: hides the settlement-day row, switches the picker to day columns, resets
            // the range to the current month up to today and fetches.
            case R.id.tv_home_totla_charge_day:
                //收起结算日
                llChargeDay.setVisibility(View.GONE);
                type = new boolean[]{true, true, true, false, false, false};
                TAG = 0;
                underLine(TAG);
                changColor(TAG);

                tvDataLeft.setText(Tool.getMonthFristDay());
                tvDataRight.setText(Tool.getDay(new Date()));
                postData("http://203.0.113.10:9527/rwapp/company/costday.do", Uid, Tool.getMonthFristDay(), Tool.getDay(new Date()));
                mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                break;
            // Month tab: shows the settlement-day row, switches the picker to year and month
            // columns, resets the range to the first month of this year up to the current month
            // and fetches with the retained EndDay.
            case R.id.tv_home_total_charge_mon:
                //显示结算日
                llChargeDay.setVisibility(View.VISIBLE);
                type = new boolean[]{true, true, false, false, false, false};
                TAG = 1;
                underLine(TAG);
                changColor(TAG);
                tvDataLeft.setText(Tool.getYearFristMonth());
                tvDataRight.setText(Tool.getMonth(new Date()));

                Log.e("EndDay====", EndDay);
                postDataMonth("http://203.0.113.10:9527/rwapp/company/costmonth.do", Uid, Tool.getYearFristMonth(), Tool.getMonth(new Date()), EndDay);
                mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                break;
            case R.id.tv_data_left:
                // Touch must be set before the picker is shown, because its callback reads Touch
                // when the user confirms.
                Touch = 0;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_data_right:
                Touch = 1;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            // Uses the text in the two date fields as the range, so the fields must hold strings
            // in the format of the current mode.
            case R.id.btn_data_serch:
                if (TAG == 0) {
                    postData("http://203.0.113.10:9527/rwapp/company/costday.do", Uid, tvDataLeft.getText().toString(), tvDataRight.getText().toString());
                    mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                } else if (TAG == 1) {
                    postDataMonth("http://203.0.113.10:9527/rwapp/company/costmonth.do", Uid, tvDataLeft.getText().toString(), tvDataRight.getText().toString(), EndDay);
                    mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                }
                mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
                break;
        }
    }
}
