/*
 * Shows one transformer's load as a line chart with three tabs: real-time (the chosen day against
 * the day before), a range of days, and a range of months. onStart copies the selected transformer
 * from TranActivity's static fields and posts a curve request. Each response handler fills the
 * summary TextViews, sets the x-axis labels and passes its series to setData. Tab clicks in
 * onViewClicked set the shared mode fields (TAG, Type, position and the MarkName labels) before
 * they request data, because setData and onValueSelected read those fields when the response
 * arrives. Every request is tagged with this fragment and cancelled in onDestroyView.
 */
package rw.android.com.huarun.ui.fragment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.activity.TranActivity;
import rw.android.com.huarun.ui.activity.TransforChioseActivity;
import rw.android.com.huarun.ui.weiget.MyMarkerView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

/**
 * 变压器二级页面
 */

public class TranTwoFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * Static, so shared by every instance; onStart overwrites it from TranActivity each time the
     * fragment starts.
     */
    static String transforName = "";
    /**
     * Did may also be filled in by the uid-only request's response, which returns the device the
     * server picked.
     */
    private static String Uid = "";
    private static String Did = "";

    @BindView(R.id.tv_trandfor_load_tran)
    TextView tvTrandforLoadTran;
    @BindView(R.id.lc_transfor_load_char)
    LineChart mChart;
    @BindView(R.id.tv_transfor_load_max)
    TextView tvTransforLoadMax;
    @BindView(R.id.tv_transfor_load_maxtime)
    TextView tvTransforLoadMaxtime;
    @BindView(R.id.tv_transfor_load_min)
    TextView tvTransforLoadMin;
    @BindView(R.id.tv_transfor_load_mintime)
    TextView tvTransforLoadMintime;
    @BindView(R.id.tv_transfor_load_avg)
    TextView tvTransforLoadAvg;
    @BindView(R.id.tv_transfor_load_dif)
    TextView tvTransforLoadDif;
    @BindView(R.id.tv_transfor_load_difr)
    TextView tvTransforLoadDifr;
    @BindView(R.id.tv_transfor_load_avgr)
    TextView tvTransforLoadAvgr;
    @BindView(R.id.tv_data_left)
    TextView tvDataLeft;
    @BindView(R.id.tv_data_zhi)
    TextView tvDataZhi;
    @BindView(R.id.tv_data_right)
    TextView tvDataRight;
    @BindView(R.id.btn_data_serch)
    Button btnDataSerch;
    @BindView(R.id.tv_transfor_load_now)
    TextView tvTransforLoadNow;
    @BindView(R.id.tv_transfor_load_day)
    TextView tvTransforLoadDay;
    @BindView(R.id.tv_transfor_load_mon)
    TextView tvTransforLoadMon;
    @BindView(R.id.tv_underline_transfor_load)
    TextView tvUnderlineTransforLoad;

    /**
     * Rebuilt on every underLine call; it holds the last underline slide so it can be started on
     * the underline view.
     */
    private Animation animation;

    /**
     * Built anew each time a date field is tapped, so it picks up the current type flags; the
     * submit handler refers to it through this field.
     */
    private TimePickerView pvCustomTime;

    /**
     * bmWidth is the screen width in pixels, and offSet is a third of it, one tab's width.
     */
    private int bmWidth, offSet;

    // 设置日期允许选择类型
    boolean[] type = {true, true, true, false, false, false};
    // 0表示日  1表示月
    private int Type = 0;
    // 0表示实时 1表示日/月
    private int TAG = 0;
    // 0 表示左，1表示右
    private int Touch = 0;

    //图标三线对应的名字
    private String MarkNameOne, MarkNameTwo, MarkNameThree;

    /**
     * Tab under the underline: 0 real-time, 1 days, 2 months. underLine updates it, and the
     * real-time callbacks check it to drop results that arrive after a tab switch.
     */
    private int currentItem = 0;      // 当前的那个选项卡的位置
    private Matrix matrix = new Matrix();

    final int DATE_DIALOG = 1;
    /**
     * Selected tab index, set together with currentItem in onViewClicked. The search button reads
     * it to choose the day or month limits and endpoint. onValueSelected uses its own local of the
     * same name.
     */
    int position = 0;

    /**
     * Holds "now" as of onViewCreated. The picker uses it as both the initial date and the upper
     * end of its range, so later dates cannot be picked.
     */
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;

    int mYear;
    int mMonth;
    int mDay;


    /**
     * X-axis labels. They start as the fixed time labels, and postDayData replaces them with the
     * server's xdt labels.
     */
    private String[] values = Constant.Time;
    /**
     * Kept as fields so that onValueSelected can look up each series' value at a tapped x index
     * after the chart has been drawn.
     */
    private String[] curr, prev, avgCurve, maxCurve, minCurve, xdt;

    /**
     * Releases the ButterKnife bindings in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Today's date string, captured once in onViewCreated; onStart and the real-time tab reload
     * with it.
     */
    private String NowTime = "";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public TranTwoFragment() {
    }

    /**
     * The arguments Bundle is empty; all of the fragment's inputs come from TranActivity's static
     * fields in onStart.
     */
    public static TranTwoFragment newInstance() {
        Bundle args = new Bundle();
        TranTwoFragment fragment = new TranTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tran_two, container, false);
        // Binds the @BindView fields and the @OnClick handler. This must run before any bound view
        // is touched, which happens first in onViewCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Chart taps are routed to onValueSelected, which builds the marker text.
        mChart.setOnChartValueSelectedListener(this);

        // set the default date for initTimePicker call
        selectedDate = Calendar.getInstance();
        // set range for choose
        startDate = Calendar.getInstance();

        // Calendar months are zero-based, so 1 here is the second month. This start date is the
        // picker's lower bound.
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        // endDate is never passed to the picker; its range ends at selectedDate instead.
        endDate.set(2027, 2, 28);
        //选项条的设置
        initeCursor();
        // Starts on the real-time tab: only the left date is visible, the first tab is orange, and
        // the underline does not move because currentItem is already 0.
        chageView(0);
        changColor(0);
        underLine(0);
        NowTime = Tool.getDay(new Date());
        tvDataLeft.setText(NowTime);
        tvDataRight.setText(NowTime);
        // In real-time mode the two legend labels are the day being shown and the day before it.
        MarkNameOne = Tool.getDay(new Date());
        MarkNameTwo = Tool.getYesterday();

        Log.e("Did", Did);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so coming back from TransforChioseActivity picks up a newly chosen
        // transformer.
        transforName = TranActivity.transforName;
        Did = TranActivity.Did;
        Uid = TranActivity.Uid;
        Log.e("transforName111", transforName);
        Log.e("Did111", Did);
        tvTrandforLoadTran.setText(transforName);
        // Without a device id, the uid-only request lets the server pick a device and stores the
        // id it returns.
        if (TextUtils.isEmpty(Did))
            postCurveData(Uid, NowTime);
        else
            postCurveData(Uid, Did, NowTime);
        // Runs right after the asynchronous request is sent, so it styles the chart with the
        // current labels; the response calls setXAxis again with its own labels.
        chartView(mChart);
    }

    /**
     * Did 为空时执行的方法
     *
     * @param uid
     */
    private void postCurveData(String uid, String dt) {
        // This variant uses a DialogCallback bound to the activity; the did variant uses a plain
        // JsonCallback.
        OkGo.<DataResponse<ModelBean.PresspowerCurve>>post("http://203.0.113.10:9527/rwapp/unit/powerCurve.do")
                .tag(this)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.PresspowerCurve>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.PresspowerCurve>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.PresspowerCurve> body = response.body();
                        // Stored before the tab check so that later day, month and search requests
                        // have a device id even if this curve is dropped.
                        Did = body.data.did;
                        Log.e("Did==", Did);
                        tvTrandforLoadTran.setText(body.data.name);
                        // underLine sets currentItem before any request is sent, so a non-zero
                        // value here means the user has left the real-time tab.
                        if (currentItem != 0) return;  //已切到日/月，丢弃迟到的实时数据
                        getData(body);
                        curr = body.data.curr;
                        prev = body.data.prev;
                        // Restores the fixed time labels in case a day or month response replaced
                        // values with xdt.
                        values = Constant.Time;
                        setXAxis(mChart, values);
                        // TAG is 0 in real-time mode, so setData draws curr, prev and the
                        // transparent filler series.
                        setData(curr, prev);
                        // The new data only appears after the chart is redrawn.
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.PresspowerCurve>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * Did 不为空时执行的方法
     *
     * @param uid
     * @param did
     */
    private void postCurveData(String uid, String did, String dt) {
        OkGo.<DataResponse<ModelBean.PresspowerCurve>>post("http://203.0.113.10:9527/rwapp/unit/powerCurve.do")
                .tag(this)
                .params("uid", uid)
                .params("did", did)
                .params("dt", dt)
                .execute(new JsonCallback<DataResponse<ModelBean.PresspowerCurve>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.PresspowerCurve>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.PresspowerCurve> body = response.body();
                        // Same guard as the uid-only variant: a late real-time response must not
                        // overwrite a day or month chart.
                        if (currentItem != 0) return;  //已切到日/月，丢弃迟到的实时数据
                        getData(body);
                        curr = body.data.curr;
                        prev = body.data.prev;
                        values = Constant.Time;
                        setXAxis(mChart, values);
                        setData(curr, prev);
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.PresspowerCurve>> response) {
                        Log.e("onError", "onError");
                    }

                });
    }

    /**
     * Copies the summary figures into the labels: numeric fields go through String.valueOf, and
     * the two time fields are already strings.
     */
    private void getData(DataResponse<ModelBean.PresspowerCurve> body) {
        tvTransforLoadMax.setText(String.valueOf(body.data.max));
        tvTransforLoadMaxtime.setText(body.data.maxdt);
        tvTransforLoadMin.setText(String.valueOf(body.data.min));
        tvTransforLoadMintime.setText(body.data.mindt);
        tvTransforLoadAvg.setText(String.valueOf(body.data.avg));
        tvTransforLoadDif.setText(String.valueOf(body.data.dif));
        tvTransforLoadDifr.setText(String.valueOf(body.data.difr));
        tvTransforLoadAvgr.setText(String.valueOf(body.data.avgr));

    }

    /**
     * The date chosen in the picker reaches onTimeSelect, which writes it to the left or right
     * field depending on currentItem and Touch. In real-time mode only, the submit button also
     * reloads the curve at once; the day and month tabs wait for the search button.
     */
    private void initTimePicker(boolean[] type) {

        //时间选择器
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a date in real-time mode changes both legend labels: the picked day and
                // the day before it.
                if (currentItem == 0) {
                    MarkNameTwo = Tool.getPreviousDay(date);
                    MarkNameOne = Tool.getDay(date);
                    tvDataLeft.setText(Tool.getDay(date));
                } else if (currentItem == 1) {
                    //日期
                    if (Touch == 0)//判断点击的是左还是右
                        tvDataLeft.setText(Tool.getDay(date));
                    else
                        tvDataRight.setText(Tool.getDay(date));

                } else if (currentItem == 2) {
                    //月份
                    if (Touch == 0)//判断点击的是左还是右
                        tvDataLeft.setText(Tool.getMonth(date));
                    else
                        tvDataRight.setText(Tool.getMonth(date));
                }
            }
        })
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .setDate(selectedDate) // 设置显示的时间
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's date to onTimeSelect, so the left
                                // field already holds the new date when the next line reads it.
                                pvCustomTime.returnData();
                                if(currentItem==0)
                                      postCurveData(Uid, Did, tvDataLeft.getText().toString());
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
                }).setType(type)//设置日期类型
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * 日数据/月数据 获取
     */

    private void postDayData(String did, String sdt, String edt, String URL) {
        // URL chooses the day or month endpoint. The response fills the summary, stores the max,
        // average and minimum curves and the xdt labels, then draws max and average as the first
        // two series. The minimum curve is drawn too, because setData reads minCurve directly when
        // TAG is 1.
        OkGo.<DataResponse<ModelBean.PresspowerDayMonth>>post(URL)
                .tag(this)
                .params("did", did)
                .params("sdt", sdt)
                .params("edt", edt)
                .execute(new JsonCallback<DataResponse<ModelBean.PresspowerDayMonth>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.PresspowerDayMonth>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.PresspowerDayMonth> body = response.body();
                        tvTransforLoadMax.setText(String.valueOf(body.data.max));
                        tvTransforLoadMaxtime.setText(body.data.maxdt);
                        tvTransforLoadMin.setText(String.valueOf(body.data.min));
                        tvTransforLoadMintime.setText(body.data.mindt);
                        tvTransforLoadAvg.setText(String.valueOf(body.data.avg));
                        tvTransforLoadDif.setText(String.valueOf(body.data.dif));
                        tvTransforLoadDifr.setText(String.valueOf(body.data.difr));
                        tvTransforLoadAvgr.setText(String.valueOf(body.data.avgr));
                        // These fields must be set before setData, which reads minCurve and xdt
                        // from the fields rather than from its arguments.
                        maxCurve = body.data.maxCurve;
                        avgCurve = body.data.avgCurve;
                        minCurve = body.data.minCurve;
                        xdt = body.data.xdt;
                        // The x-axis labels switch to the server's dates, one per point.
                        values = xdt;
                        setXAxis(mChart, values);
                        setData(maxCurve, avgCurve);
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.PresspowerDayMonth>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * Returns the gap between the two strings: whole days for flag 0, or days divided by 30 for
     * flag 1. For example, a 45-day span gives 45 days or 1 month, and an end 10 days before the
     * start gives -10 days. A parse exception, or a flag other than 0 or 1 (df stays null and the
     * NullPointerException is caught), leaves the result at 0.
     */
    private int getDay(String sdt, String edt, int flag) {
        int day = 0;
        DateFormat df = null;
        if (flag == 0)
            df = new SimpleDateFormat("yyyy-MM-dd");
        else if (flag == 1)
            df = new SimpleDateFormat("yyyy-MM");
        try {
            Date d1 = df.parse(sdt);
            Date d2 = df.parse(edt);
            long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
            // Integer division rounds toward zero, so a 59-day span counts as 1 month.
            long mon = (diff / (1000 * 60 * 60 * 24) / 30);
            long days = diff / (1000 * 60 * 60 * 24);
            // hours and minutes are only used in the log line below.
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            System.out.println("" + mon + "月" + days + "天" + hours + "小时" + minutes + "分");
            if (flag == 0)
                day = (int) days;
            else
                day = (int) mon;
        } catch (Exception e) {

        }
        return day;
    }

    /**
     * 选项卡
     */
    private void initeCursor() {

        // Needs an attached activity; this is only called from onViewCreated.
        WindowManager wm = getActivity().getWindowManager();
        // 计算缩放比例 得到屏幕的分辨率
        bmWidth = wm.getDefaultDisplay().getWidth();
        // The underline is one third of the screen wide, one tab's width, and underLine slides it
        // in steps of that width.
        tvUnderlineTransforLoad.setWidth(bmWidth / 3);

        offSet = bmWidth / 3;
        // 设置动画初始位置 在第一个页面。
        matrix.setTranslate(offSet, 0);
        // Resets the tab index so the first underLine call starts from tab 0.
        currentItem = 0;
    }

    /**
     * Only 0 and 1 are handled; the month tab also passes 1. Any other value leaves the visibility
     * unchanged. INVISIBLE keeps the hidden views' layout space, so the row does not shift.
     */
    private void chageView(int position) {
        if (position == 0) {
            tvDataLeft.setVisibility(View.VISIBLE);
            tvDataZhi.setVisibility(View.INVISIBLE);
            tvDataRight.setVisibility(View.INVISIBLE);
            btnDataSerch.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tvDataLeft.setVisibility(View.VISIBLE);
            tvDataZhi.setVisibility(View.VISIBLE);
            tvDataRight.setVisibility(View.VISIBLE);
            btnDataSerch.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Slides the underline from the old tab's third to the new one. On a 1080-pixel-wide screen,
     * going from tab 0 to tab 2 animates from 0 to 720 pixels.
     */
    private void underLine(int position) {
        switch (position) {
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
        // Must come after the switch, which reads the old tab to pick the animation's start; the
        // real-time callbacks read the new value.
        currentItem = position;
        // 动画时间
        animation.setDuration(150);
        // 是否要停在最后一帧。。这里采用的是true,即停在最后一帧
        animation.setFillAfter(true);
        //执行位移动画
        tvUnderlineTransforLoad.startAnimation(animation);
    }

    /**
     * The selected tab's label turns orange and the other two use the normal tab colour.
     */
    private void changColor(int position) {
        switch (position) {
            case 0:
                tvTransforLoadNow.setTextColor(getResources().getColor(R.color.orange));
                tvTransforLoadDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTransforLoadMon.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 1:
                tvTransforLoadNow.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTransforLoadDay.setTextColor(getResources().getColor(R.color.orange));
                tvTransforLoadMon.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 2:
                tvTransforLoadNow.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTransforLoadDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTransforLoadMon.setTextColor(getResources().getColor(R.color.orange));
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the tagged requests stops their callbacks from writing to views that are
        // about to be unbound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        // The fragment instance can outlive its view, so the mode fields go back to real-time for
        // the next onCreateView.
        currentItem = 0;
        TAG = 0;
        Touch = 0;
        Type = 0;
    }


    /**
     * Called on every onStart. It turns off scaling but allows dragging, hides the right axis,
     * puts the legend at the top right and runs a one-second entry animation.
     */
    private void chartView(LineChart mChart) {
        // no description text
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        // enable touch gestures
        mChart.setTouchEnabled(true);

        mChart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);

        mChart.setHighlightPerDragEnabled(true);

        mChart.setDrawGridBackground(false);

        // disable right yAis
        mChart.getAxisRight().setEnabled(false);
        // ---------------------------------
        // 获得图例
        Legend legend = mChart.getLegend();
        // 设置图例
        legend.setEnabled(true);
        // 设置图例的竖向对齐
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        // 设置图例水平对齐
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // -----------------------------------
        setXAxis(mChart, values);
        //----------------------------------------------
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setLabelCount(4);
        mChart.animateXY(1000, 1000);

    }

    /**
     * With granularity 1, labels fall on whole indices. Fewer than 8 labels show one per point,
     * and the count is forced only when there is a single label. Longer arrays get six evenly
     * forced labels; for example, 20 dates give 6 labels. The formatter receives the array for the
     * current mode.
     */
    private void setXAxis(LineChart mChart, String[] values) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.DKGRAY);
        Log.e("setLabelCount", "XXXXX" + values.length);
        xAxis.setGranularity(1f);
        if (values.length < 8) {
            if (values.length == 1) {
                xAxis.setLabelCount(values.length, true);
            } else {
                xAxis.setLabelCount(values.length, false);
            }
        } else {
            xAxis.setLabelCount(6, true);
        }
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
    }

    /**
     * Zero readings are skipped but keep their original index as x, so gaps appear in the line and
     * onValueSelected can still index the source arrays. For example, {"0","3.5","0","4"} gives
     * points (1, 3.5) and (3, 4). A series with no non-zero values gets a single (0, 0) point so
     * its data set is not empty.
     */
    private void setData(String[] One, String[] Two) {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        float val;
        for (int i = 0; i < One.length; i++) {
            val = Float.parseFloat(One[i]);
            if (val != 0)
                yVals1.add(new Entry(i, val));
        }
        if (yVals1.size() == 0)
            yVals1.add(new Entry(0f, 0));
        ArrayList<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < Two.length; i++) {
            val = Float.parseFloat(Two[i]);
            if (val != 0)
                yVals2.add(new Entry(i, val));
        }
        if (yVals2.size() == 0)
            yVals2.add(new Entry(0f, 0));
        ArrayList<Entry> yVals3 = new ArrayList<>();
        ArrayList<Entry> yVals4 = new ArrayList<>();
        // The fourth series is all zeros across the full x range (the xdt length in range mode, 96
        // points in real-time mode). It is drawn transparent, so the axis spans every index and
        // includes 0 even where the real series have gaps.
        if (TAG == 1) {
            for (int i = 0; i < minCurve.length; i++) {
                val = Float.parseFloat(minCurve[i]);
                if (val != 0)
                    yVals3.add(new Entry(i, val));
            }
            if (yVals3.size() == 0)
                yVals3.add(new Entry(0f, 0));
            for (int i = 0; i < xdt.length; i++)
                yVals4.add(new Entry(i, 0f));

        } else if (TAG == 0) {
            for (int i = 0; i < 96; i++)
                yVals4.add(new Entry(i, 0f));
        }

        LineDataSet set1 = new LineDataSet(yVals1, MarkNameOne);
        set1.setDrawCircles(false);
        if (TAG == 1) {
            set1.setColor(Color.RED);
        } else {
            set1.setColor(Color.RED);
        }
        set1.setDrawValues(false);
        set1.setDrawCircleHole(false);
        // ---------------------------------------- yval2 --------------
        LineDataSet set2 = new LineDataSet(yVals2, MarkNameTwo);
        set2.setDrawCircles(false);
        // Blue marks the average series in range mode, and grey marks the previous day in
        // real-time mode.
        if (TAG == 1) {
            set2.setColor(Color.BLUE);
        } else {
            set2.setColor(Color.GRAY);

        }
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false);
        // ------------------------yval3-------------------------
        LineDataSet set3 = new LineDataSet(yVals3, MarkNameThree);
        set3.setDrawCircles(false);
        set3.setDrawValues(false);
        set3.setColor(Color.GREEN);
        set3.setDrawCircleHole(false);

        // --------------------------yval4 --------------------
        LineDataSet set4 = new LineDataSet(yVals4, "");
        set4.setDrawCircles(false);
        set4.setDrawValues(false);
        set4.setColor(Color.TRANSPARENT);
        set4.setDrawCircleHole(false);
        // ----------------------------------------
        LineData data = null;
        // Range mode draws four sets (max, average, min and filler); real-time mode draws three.
        // Any other TAG leaves the data null.
        if (TAG == 1)
            data = new LineData(set1, set2, set3, set4);
        else if (TAG == 0)
            data = new LineData(set1, set2, set4);

        mChart.setData(data);
    }

    /**
     * 按钮监听事件
     *
     * @param view
     */
    @OnClick({R.id.tv_trandfor_load_tran, R.id.tv_data_left, R.id.tv_data_right, R.id.btn_data_serch, R.id.tv_transfor_load_now, R.id.tv_transfor_load_day, R.id.tv_transfor_load_mon})
    public void onViewClicked(View view) {
        // The transformer label sets Constant.TranTag to 1 before opening the chooser. The date
        // fields record which side was tapped in Touch for onTimeSelect. The three tabs reset the
        // marker, set the labels and modes, move the underline, and only then request data.
        switch (view.getId()) {
            case R.id.tv_trandfor_load_tran:
                Constant.TranTag = 1;
                Tool.getIntance().activityIntent(getContext(), TransforChioseActivity.class, getActivity(), true);
                break;
            case R.id.tv_data_left:
                Touch = 0;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_data_right:
                Touch = 1;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.btn_data_serch:
                String sdt = tvDataLeft.getText().toString();
                String edt = tvDataRight.getText().toString();
                // Equal strings are rejected first. Days must then fall within 1 to 31 and months
                // within 1 to 12. A result of 0, such as an unparseable date, shows no message and
                // sends no request.
                if (!sdt.equals(edt)) {
                    if (position == 1) {
                        int day = getDay(sdt, edt, 0);
                        Log.e("日期差===", "" + day);
                        if (day <= 31 && day>0) {
                            postDayData(Did, sdt, edt, "http://203.0.113.10:9527/rwapp/unit/powerDay.do");
                        }else if(day>31)
                            Tool.getToast(getContext(),"最长支持31天");
                        else if(day<0)
                            Tool.getToast(getContext(),"开始时间不能晚于结束时间");
                    } else if (position == 2) {
                        // Month spans come from getDay's days-divided-by-30 count, so a span a
                        // little under 30 days counts as 0.
                        int month = getDay(sdt, edt, 1);
                        Log.e("日期差===", "" + month);
                        if (month <= 12&&month>0)
                            postDayData(Did, sdt, edt, "http://203.0.113.10:9527/rwapp/unit/powerMonth.do");
                        else if(month>12)
                            Tool.getToast(getContext(),"最长支持12个月");
                        else if(month<0)
                            Tool.getToast(getContext(),"开始时间不能晚于结束时间");
                    }
                } else
                    Tool.getToast(getContext(), "开始时间和结束时间不能相同!");

                break;
            case R.id.tv_transfor_load_now:
                // Clears the marker from the previous mode so its text no longer shows.
                mChart.setMarker(null);
                MarkNameOne = Tool.getDay(new Date());
                MarkNameTwo = Tool.getYesterday();
                tvDataLeft.setText(Tool.getDay(new Date()));
                // TAG and Type must be set before the request, because the response's setData and
                // later taps read them.
                type = new boolean[]{true, true, true, false, false, false};
                Type = 0;
                TAG = 0;
                position = 0;
                chageView(0);
                // underLine sets currentItem to 0 before postCurveData runs, so that request's tab
                // guard lets the result through.
                underLine(position);
                changColor(position);
                postCurveData(Uid, Did, NowTime);
                break;
            case R.id.tv_transfor_load_day:
                mChart.setMarker(null);
                MarkNameOne = "最大";
                MarkNameTwo = "平均";
                MarkNameThree = "最小";
                String sdtD = Tool.getMonthFristDay();
                String edtD = Tool.getDay(new Date());
                tvDataLeft.setText(sdtD);
                tvDataRight.setText(edtD);
                type = new boolean[]{true, true, true, false, false, false};
                Type = 0;
                // TAG 1 makes setData draw the minimum curve as a third series.
                TAG = 1;
                position = 1;
                chageView(1);
                underLine(position);
                changColor(position);
                postDayData(Did, sdtD, edtD, "http://203.0.113.10:9527/rwapp/unit/powerDay.do");
                break;
            case R.id.tv_transfor_load_mon:
                mChart.setMarker(null);
                MarkNameOne = "最大";
                MarkNameTwo = "平均";
                MarkNameThree = "最小";
                String sdtM = Tool.getYearFristMonth();
                String edtM = Tool.getMonth(new Date());
                tvDataLeft.setText(sdtM);
                tvDataRight.setText(edtM);
                // Clearing the third flag hides the day wheel, so only a year and month can be
                // picked.
                type = new boolean[]{true, true, false, false, false, false};
                Type = 1;
                TAG = 1;
                position = 2;
                // chageView only knows modes 0 and 1, so the month tab reuses 1 to show both date
                // fields and the search button.
                chageView(1);
                underLine(position);
                changColor(position);
                postDayData(Did, sdtM, edtM, "http://203.0.113.10:9527/rwapp/unit/powerMonth.do");
                break;
        }

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        String text = "";
        StringBuilder Builder = new StringBuilder();
        Log.i("Entry", e.toString());
        Log.i("Highlight", h.toString());
        // Entries keep their original array index as x even when zero readings were skipped, so
        // this index points at the same slot in the source arrays.
        int position = (int) e.getX();
        String Y1, Y2, Y3;
        String time;
        if (TAG == 0) {
            Y1 = MarkNameOne + "：  " + curr[position] + "kW";
            Y2 = MarkNameTwo + "：  " + prev[position] + "kW";
            // Real-time entries are labelled from the fixed time table; range entries are labelled
            // from xdt.
            time = Constant.Time[position];
            Builder.append(time).append("\n\n").append(Y1).append("\n\n").append(Y2);
            text = Builder.toString();
        } else if (TAG == 1) {
            if (Type == 0) {
                // An empty max curve shows dashes in place of the three values, but the time label
                // is still read from xdt.
                if (maxCurve.length != 0) {
                    Y1 = "最大负荷:  " + maxCurve[position] + "kW";
                    Y2 = "平均负荷:  " + avgCurve[position] + "kW";
                    Y3 = "最小负荷:  " + minCurve[position] + "kW";
                    time = xdt[position];
                } else {
                    Y1 = "最大负荷:  --kW";
                    Y2 = "平均负荷:  --kW";
                    Y3 = "最小负荷:  --kW";
                    time = xdt[position];
                }
                Builder.append(time).append("\n\n").append(Y1).append("\n\n").append(Y2).append("\n\n").append(Y3);
                text = Builder.toString();
            } else if (Type == 1) {
                if (maxCurve.length != 0) {
                    Y1 = "最大负荷:  " + maxCurve[position] + "kW";
                    Y2 = "平均负荷:  " + avgCurve[position] + "kW";
                    Y3 = "最小负荷:  " + minCurve[position] + "kW";
                    time = xdt[position];
                } else {
                    Y1 = "最大负荷:  --kW";
                    Y2 = "平均负荷:  --kW";
                    Y3 = "最小负荷:  --kW";
                    time = xdt[position];
                }
                Builder.append(time).append("\n\n").append(Y1).append("\n\n").append(Y2).append("\n\n").append(Y3);
                text = Builder.toString();
            }
        }
        // A new marker is built on each tap, holding the finished text; tab clicks set the marker
        // to null.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, text);

        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
    }

    @Override
    public void onNothingSelected() {

    }
}
