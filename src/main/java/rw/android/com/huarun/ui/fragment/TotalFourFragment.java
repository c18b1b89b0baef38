/*
 * Shows a yearly power-factor view: a line chart of monthly actual values against a fixed 0.9
 * reference line, placed as a header above a list of records. On view creation it reads the user
 * id from shared preferences and requests the current year's data with settlement day 25. Each
 * response replaces the list adapter and, through setData and bandValue, the two chart lines.
 * Three clickable controls change the query: a year picker, a settlement-day wheel dialog and a
 * total-meter wheel dialog whose names come from a separate request. The fields Id and EndDay and
 * the year text carry the current selection between these paths; while Id is empty, requests go by
 * user id, otherwise by the chosen meter id.
 */
package rw.android.com.huarun.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.adpter.PowerFactorAdapter;
import rw.android.com.huarun.ui.weiget.MyMarkerView;
import rw.android.com.huarun.ui.weiget.WheelView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

public class TotalFourFragment extends Fragment implements OnChartValueSelectedListener {

    @BindView(R.id.tv_power_data)
    TextView tvPowerData;
    @BindView(R.id.btn_power_day)
    Button btnPowerDay;
    @BindView(R.id.tv_power_factor_total)
    TextView tvPowerFactorTotal;
    @BindView(R.id.lv_power_factor)
    ListView lvPowerFactor;
    Unbinder unbinder;
    /**
     * Values of the curve now charted; onValueSelected indexes it by an entry's x, so it must be
     * the same array last passed to setData.
     */
    private String[] curve;
    private LineChart mChart;
    /**
     * Flags handed to the time picker's setType; only the first is set, and the chosen date is
     * read back only as a year.
     */
    boolean[] type = new boolean[]{true, false, false, false, false, false};
    private List<ModelBean.TotalPowerfactor> data = new ArrayList<>();
    private List<ModelBean.TotalMeter> datas = new ArrayList<>();

    private TimePickerView pvCustomTime;
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;
    private PowerFactorAdapter powerFactorAdapter;
    private static String Uid;
    /**
     * Meter ids from the total-meter response, matched by position with the names shown in the
     * meter dialog.
     */
    private String[] did;
    /**
     * Selected meter id; it stays empty until a meter is confirmed, and while empty every data
     * request falls back to the user id.
     */
    private String Id = "";
    /**
     * Settlement day sent with every data request; it starts at 25, the same value as the first
     * request in onViewCreated.
     */
    private String EndDay = "25";
    private String YearData=" ";
    /**
     * 0 makes the wheel dialog pick a settlement day, 1 makes it pick a total meter; onViewClicked
     * sets it before each dialog opens.
     */
    int seletType = 0;
    private String ListName = "";
    /**
     * Set to true when a wheel dialog opens and cleared by any wheel selection, so confirming
     * while it is still true applies the first item.
     */
    boolean WheelTouch = true;

    /**
     * The uid is kept in the static Uid, shared by all instances, not in the Bundle; onViewCreated
     * later overwrites it from shared preferences.
     */
    public static TotalFourFragment newInstance(String uid) {

        Bundle args = new Bundle();
        TotalFourFragment fragment = new TotalFourFragment();
        fragment.setArguments(args);
        Uid = uid;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_four, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chart sits in a list header so it scrolls together with the rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_chart, null);
        mChart = (LineChart) headerView.findViewById(R.id.lc_chart);
        lvPowerFactor.addHeaderView(headerView);

        mChart.setOnChartValueSelectedListener(this);
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        Date date = new Date();
        tvPowerData.setText(Tool.getYear(date));
        // The year is shown in tvPowerData, and later requests read it from that view rather than
        // from YearData.
        YearData=Tool.getYear(date);

       // Yields an empty string when no id has been stored.
       Uid = getActivity().getSharedPreferences("uid", Context.MODE_PRIVATE).getString("Uid","");
       postFirstData(Uid, YearData, "25");

        chartView(mChart);


}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tagged requests are cancelled before unbinding, so their callbacks do not run against
        // views that are no longer bound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    //解析数据
    public void postFirstData(String id, String year, String settlementDate) {

        // Requests data by user id; the response list needs at least 15 entries, as entry 14 gives
        // the heading name and entry 13 gives the charted curve.
        OkGo.<DataResponse<List<ModelBean.TotalPowerfactor>>>post("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getMeterElectricDayDataFirst.do")
                .tag(this)
                .params("uid", id)
                .params("settlementDate", settlementDate)
                .params("year", year)
                .execute(new JsonCallback<DataResponse<List<ModelBean.TotalPowerfactor>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.TotalPowerfactor>>> response) {
                        Log.e("onSuccess","onSuccess");
                        DataResponse<List<ModelBean.TotalPowerfactor>> body = response.body();
                        Tool.E("数据", Convert.formatJson(body));
                        // Each response swaps in a new list and a new adapter instead of updating
                        // the old one.
                        data = body.data;
                        tvPowerFactorTotal.setText(body.data.get(14).name);
                        powerFactorAdapter = new PowerFactorAdapter(getActivity(), data);
                        lvPowerFactor.setAdapter(powerFactorAdapter);
                        curve = data.get(13).curve;
                        setData(curve);
                        // The chart is redrawn only after setData has replaced or created both
                        // datasets.
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.TotalPowerfactor>>> response) {
                        Log.e("onError","onError");
                    }
                });
    }


    //解析数据
    public void postData(String id, String year, String settlementDate) {

        // Same flow as postFirstData but keyed by meter id under did; it leaves the heading text
        // alone, since the meter dialog has already set it.
        OkGo.<DataResponse<List<ModelBean.TotalPowerfactor>>>post("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getMeterElectricDayData.do")
                .tag(this)
                .params("did", id)
                .params("settlementDate", settlementDate)
                .params("year", year)
                .execute(new JsonCallback<DataResponse<List<ModelBean.TotalPowerfactor>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.TotalPowerfactor>>> response) {
                        Log.e("onSuccess","onSuccess");
                        DataResponse<List<ModelBean.TotalPowerfactor>> body = response.body();
                        data = body.data;
                        powerFactorAdapter = new PowerFactorAdapter(getActivity(), data);
                        lvPowerFactor.setAdapter(powerFactorAdapter);
                        curve = data.get(13).curve;
                        setData(curve);
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.TotalPowerfactor>>> response) {
                        Log.e("onError","onError");
                    }
                });
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        StringBuilder Builder = new StringBuilder();
        // Entry x equals the value's index in curve, because setData uses the loop index as x; the
        // same index picks the month label, so curve must not be longer than Constant.Month.
        int position = (int) e.getX();
        String Y1 = "实际值:  " + curve[position];
        // The reference value is fixed at 0.9, the same value the green line is drawn at.
        String Y2 = "合格值:  " + String.valueOf(0.9);
        String time = Constant.Month[position];
        Builder.append(time).append("\n\n").append(Y1).append("\n\n").append(Y2);
        String text = Builder.toString();
        // A new marker is built for each selection; onViewClicked clears it with setMarker(null)
        // before any query control opens.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, text);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

    }

    @Override
    public void onNothingSelected() {

    }


    private void initTimePicker(boolean type[]) {
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year of the picked date is kept in the text view.
                tvPowerData.setText(Tool.getYear(date));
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
                                // returnData fires onTimeSelect, which writes the chosen year into
                                // tvPowerData; it must run before the request below reads that
                                // text.
                                pvCustomTime.returnData();
                                // An empty Id means no meter has been chosen, so the query goes by
                                // user id.
                                if(!TextUtils.isEmpty(Id)){
                                    postData(Id,tvPowerData.getText().toString(),EndDay);
                                }else{
                                    postFirstData(Uid,tvPowerData.getText().toString(),EndDay);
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


    //请求总表信息
    private void postTotalData(String uid) {
        // Fetches the meter list; entry 0 supplies the id array and entry 1 the name array, used
        // in parallel by index, so the response needs at least two entries.
        OkGo.<DataResponse<List<ModelBean.TotalMeter>>>post("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getTotalMeterArchiveByCompany.do")
                .tag(this)
                .params("uid", uid)
                .execute(new DialogCallback<DataResponse<List<ModelBean.TotalMeter>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.TotalMeter>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.TotalMeter>> body = response.body();
                        datas = body.data;
                        did = datas.get(0).id;
                        String[] totalMeter = datas.get(1).text;
                        // An empty name array shows a toast instead of an empty dialog.
                        if (totalMeter.length != 0) {
                            showListDialog(totalMeter);
                        } else {
                            Tool.getIntance().getToast(getActivity(), "暂无数据!");
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.TotalMeter>>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    //Dialog设置
    private void showListDialog(final String[] name) {
        // Reset here so that confirming without touching the wheel falls back to the first item.
        WheelTouch = true;
        View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        // With an offset of 2, the selected index reported below is shifted by 2, so index 2 maps
        // to name[0] and did[0].
        wv.setOffset(2);
        wv.setItems(Arrays.asList(name));
        wv.setSeletion(0);

        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                WheelTouch = false;
                Log.e("selectedIndex", "" + selectedIndex);
                Log.e("item", "" + item);

                // For settlement days the item text itself becomes EndDay; for meters the shifted
                // index picks both the id and the heading name.
                if (seletType == 0) {
                    EndDay = item;
                    btnPowerDay.setText("结算日" + EndDay);

                } else if (seletType == 1) {
                    Id = did[selectedIndex - 2];
                    tvPowerFactorTotal.setText(name[selectedIndex - 2]);
                }


            }
        });
        new AlertDialog.Builder(getActivity())
                .setTitle(ListName)
                .setView(outerView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Day dialog: an untouched wheel takes name[0], then the data is queried
                        // again with the current year and EndDay, by Uid or by Id.
                        if (seletType == 0) {
                            if(WheelTouch){
                                EndDay = name[0];
                                btnPowerDay.setText("结算日" + EndDay);
                            }

                            if (TextUtils.isEmpty(Id)) {

                                Log.e("Uid","" + Uid);

                                postFirstData(Uid, tvPowerData.getText().toString(), EndDay);

                            } else {
                                Log.e("Id","" + Id);

                                postData(Id, tvPowerData.getText().toString(), EndDay);
                            }

                        } else if (seletType == 1) {
                            // Meter dialog: an untouched wheel takes did[0]; the query then always
                            // goes by meter id.
                            if(WheelTouch){
                                Id = did[0];
                                tvPowerFactorTotal.setText(name[0]);
                            }

                            postData(Id, tvPowerData.getText().toString(), EndDay);

                        }
                        Log.e("EndDay","" + EndDay);
                        Log.e("tvPowerData",tvPowerData.getText().toString());
                        dialog.dismiss();
                    }
                })
                .show();
    }








    //数据处理
    private void setData(String[] TempData) {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Zero values are skipped so months without data draw no point, but kept entries keep
        // their index as x; for example, curve {"0","0.85","0.92"} gives points (1,0.85) and
        // (2,0.92).
        for (int i = 0; i < TempData.length; i++) {
            float mult = Float.parseFloat(TempData[i]);
            if (mult != 0) {
                yVals1.add(new Entry(i, mult));
            }

        }
        // An empty or all-zero curve gives one point at (0,0), so the actual-value dataset is
        // never empty.
        if (yVals1.size() == 0) {
            yVals1.add(new Entry(0, 0));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        // The reference line always has 12 points, x 0 to 11, at 0.9, whatever the curve's length.
        for (int i = 0; i < 12; i++) {
            yVals2.add(new Entry(i, 0.9f));
        }

        bandValue(yVals1, yVals2, mChart);

    }

    //视图配置
    private void chartView(LineChart mChart) {

        // no description text
        mChart.getDescription().setEnabled(false);

        // Shown until the first response sets chart data.
        mChart.setNoDataText("暂无数据");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(true);
        mChart.setDrawGridBackground(false);

        // Only the left axis is drawn; its minimum is fixed at zero below.
        mChart.getAxisRight().setEnabled(false);

        Legend legend = mChart.getLegend();
        // 显示标签
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.DKGRAY);
        // Month labels come from Constant.Month, the same array onValueSelected uses for its
        // marker text.
        xAxis.setValueFormatter(new MyXAxisValueFormatter(Constant.Month));

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setLabelCount(4);
        yAxis.setAxisMinimum(0f);
        mChart.animateX(1000);

    }

    //绑定数据
    private void bandValue(ArrayList<Entry> Y1, ArrayList<Entry> Y2, LineChart mChart) {
        // On later responses the existing datasets are reused: index 0 holds the actual values and
        // index 1 the reference, matching the order given to LineData below.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            //每次setValues后数据集 data里面相应的entries 就改变了 里面的值会覆盖上一次的值
            //而不是一直增加内存里的大小  因为你直接修改了数据集
            set1.setValues(Y1);
            set2.setValues(Y2);
            // Both notify calls are needed: the first makes the data recompute its values, the
            // second makes the chart pick up the change before the caller invalidates it.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(Y1, "实际值");
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.setColor(Color.RED);

            set1.setDrawValues(false);

            // create a dataset and give it a type
            LineDataSet set2 = new LineDataSet(Y2, "合格值");
            set2.setDrawCircles(false);
            set2.setColor(Color.GREEN);
            set2.setDrawCircleHole(false);
            set2.setDrawValues(false);
            // set1 is passed first so it is dataset 0 when bandValue updates it later.
            LineData data = new LineData(set1, set2);
            data.setValueTextColor(Color.BLUE);
            data.setValueTextSize(9f);

            mChart.setData(data);

        }

    }


    @OnClick({R.id.tv_power_data, R.id.btn_power_day, R.id.tv_power_factor_total})
    public void onViewClicked(View view) {
        // Each branch first clears the marker, so no marker built for an earlier curve is left on
        // the chart.
        switch (view.getId()) {
            case R.id.tv_power_data:
                mChart.setMarker(null);
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.btn_power_day:
                mChart.setMarker(null);
                // seletType and ListName must be set before the dialog opens, because its title,
                // wheel listener and confirm button read them.
                seletType = 0;
                ListName = "结算日选择";
                showListDialog(Constant.Day);
                break;
            case R.id.tv_power_factor_total:
                mChart.setMarker(null);
                seletType = 1;
                ListName = "总表选择";
                // The meter dialog opens from the response callback, only when the returned name
                // list is not empty.
                postTotalData(Uid);
                break;
        }
    }
}
