/*
 * Shows one day's readings for three phases, U, V and W, and a total. Each has its maximum and
 * minimum with their times in text views, and all four are drawn as lines on one chart. On view
 * creation it reads the stored uid, sets today's date, requests that day's data and sets up the
 * chart. Tapping the date opens a date picker whose finish button requests again, adding the meter
 * id Did once one has been chosen. Tapping the name fetches a list of names and ids, shows them on
 * a wheel, and on OK requests data for the chosen id. Each successful response fills the text
 * views, stores the four arrays and rebuilds the chart, and tapping a point shows a marker built
 * from the same arrays.
 */
package rw.android.com.huarun.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.weiget.MyMarkerView;
import rw.android.com.huarun.ui.weiget.WheelView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

/**
 * Registered as the chart's value-selected listener in onViewCreated, so tapping a chart point
 * calls onValueSelected below.
 */
public class TranFourFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * Views bound by ButterKnife in onCreateView, in value and time pairs: maximum and minimum for
     * the total and for each of U, V and W. Each pair is filled from the matching fields of a
     * response.
     */
    @BindView(R.id.tv_transfor_fact_data)
    TextView tvTransforFactData;
    @BindView(R.id.tv_transfor_fact_total)
    TextView tvTransforFactTotal;
    @BindView(R.id.tv_transfor_fact_all_max)
    TextView tvTransforFactAllMax;
    @BindView(R.id.tv_transfor_fact_all_maxtime)
    TextView tvTransforFactAllMaxtime;
    @BindView(R.id.tv_transfor_fact_u_max)
    TextView tvTransforFactUMax;
    @BindView(R.id.tv_transfor_fact_u_maxtime)
    TextView tvTransforFactUMaxtime;
    @BindView(R.id.tv_transfor_fact_v_max)
    TextView tvTransforFactVMax;
    @BindView(R.id.tv_transfor_fact_v_maxtime)
    TextView tvTransforFactVMaxtime;
    @BindView(R.id.tv_transfor_fact_w_max)
    TextView tvTransforFactWMax;
    @BindView(R.id.tv_transfor_fact_w_maxtime)
    TextView tvTransforFactWMaxtime;
    @BindView(R.id.tv_transfor_fact_all_mix)
    TextView tvTransforFactAllMix;
    @BindView(R.id.tv_transfor_fact_all_mixtime)
    TextView tvTransforFactAllMixtime;
    @BindView(R.id.tv_transfor_fact_u_mix)
    TextView tvTransforFactUMix;
    @BindView(R.id.tv_transfor_fact_u_mixtime)
    TextView tvTransforFactUMixtime;
    @BindView(R.id.tv_transfor_fact_v_mix)
    TextView tvTransforFactVMix;
    @BindView(R.id.tv_transfor_fact_v_mixtime)
    TextView tvTransforFactVMixtime;
    @BindView(R.id.tv_transfor_fact_w_mix)
    TextView tvTransforFactWMix;
    @BindView(R.id.tv_transfor_fact_w_mixtime)
    TextView tvTransforFactWMixtime;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound views must not be touched.
     */
    Unbinder unbinder;
    /**
     * Replaced by a new picker on every tap of the date text, and read again by the picker's own
     * buttons to return the date and dismiss.
     */
    private TimePickerView pvCustomTime;
    /**
     * Set to the moment the view was created; it is both the picker's starting date and the upper
     * end of its range, so no later date can be chosen.
     */
    private Calendar selectedDate;
    /**
     * Calendar months count from zero, so the month argument given in onViewCreated is one less
     * than the calendar month it stands for.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Only the first three flags are on, so the picker shows year, month and day columns and no
     * time-of-day columns.
     */
    private boolean[] type = new boolean[]{true, true, true, false, false, false}; //显示类型
    /**
     * The same array backs the x-axis labels here and the time line of the marker in
     * onValueSelected.
     */
    private String[] values = Constant.Time;
    /**
     * Static, so every instance shares one value; newInstance writes it, then onViewCreated
     * overwrites it with the stored "Uid" preference, which is empty if none was saved.
     */
    private static String Uid="";
    /**
     * Stays empty until a meter is picked in the wheel dialog; while empty, the picker's finish
     * button calls the postData overload that sends no did.
     */
    private String Did="";
    /**
     * Today's date as formatted by Tool.getDay; it is shown in the date text and sent as dt in the
     * first request.
     */
    private String getDataTime="";
    /**
     * Stays true while the wheel has not reported a selection. The OK button then falls back to
     * the first entry. Each time the wheel dialog opens it is true again.
     */
    private boolean WheelTouch = true;
    /**
     * Replaced by each successful response and read by setData and onValueSelected. They stay null
     * until the first response with data arrives.
     */
    private float[] U;  //a相
    private float[] V;	// b相
    private float[] W; 	// c相
    private float[] T;  // 总线



    @BindView(R.id.lc_transfor_factor)
    LineChart mChart;
    /**
     * The Bundle stays empty; the id is only written to the static Uid, which onViewCreated later
     * overwrites.
     */
    public static TranFourFragment newInstance(String  Id) {
        Bundle args = new Bundle();
        TranFourFragment fragment = new TranFourFragment();
        fragment.setArguments(args);
        Uid=Id;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_tran_four,container,false);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment in postData and postDataTwo, so no
        // callback sets text on views after unbind below.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mChart.setOnChartValueSelectedListener(this);
        getDataTime=Tool.getDay(new Date());
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        tvTransforFactData.setText(getDataTime);
        // Reads the preference file "uid", key "Uid", with an empty string as default.
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("uid",Context.MODE_PRIVATE);
        Uid=sharedPreferences.getString("Uid","");
        // The response arrives through an async callback, so chartView below configures the chart
        // before onSuccess calls setData.
        postData(Uid,getDataTime);
        chartView();
    }

    /**
     * Configures the look of the chart before any data. Touch and drag are on but scaling is off,
     * the right axis is hidden and the left axis starts at 0 with four labels. The chart animates
     * along x over 1000 ms.
     */
    private void chartView() {
        // no description text
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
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
        setXAxis(mChart);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(4);
        leftAxis.setAxisMinimum(0f);
        mChart.animateX(1000);
    }

    private void setXAxis(LineChart mChart) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.DKGRAY);
        // x values are turned into labels by MyXAxisValueFormatter over the values array, not
        // shown as raw numbers.
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
    }

    /**
     * Builds a new dialog picker on every call. Picking a date only writes it into the date text;
     * the request is sent by the custom finish button, which reads that text back.
     */
    private void initTimePicker(boolean[] type) {
        pvCustomTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Uses the same Tool.getDay format as the initial date, so the text can be sent as
                // dt unchanged.
                tvTransforFactData.setText(Tool.getDay(date));
            }
        })

                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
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
                                // returnData must come first. It fires onTimeSelect, which writes
                                // the picked date into the text view that the postData call below
                                // reads.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                // With no meter chosen yet, the request goes without did; after a
                                // choice, the chosen id is sent along.
                                if (Did.equals("")){
                                    postData(Uid,tvTransforFactData.getText().toString());
                                }else {
                                    postData(Uid,Did,tvTransforFactData.getText().toString());
                                }
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker; the date text and the shown data
                                // stay as they were.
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






    //总表进数据的时候这里是默认选项
    private void postData(String uid, String dt){
        // Requests one day's data for uid and date dt, tagged with this fragment so onDestroyView
        // can cancel it. On success it fills every text view, including the name, stores the four
        // arrays and redraws the chart.
        PostRequest postRequest=OkGo.<DataResponse<ModelBean.TransforFactor>>post("http://203.0.113.10:9527/rwapp/unit/powerfactor.do")
                .tag(this)
                .params("uid",uid)
                .params("dt",dt);
        postRequest.execute(new DialogCallback<DataResponse<ModelBean.TransforFactor>>(getActivity()) {
            @Override
            public void onSuccess(Response<DataResponse<ModelBean.TransforFactor>> response) {
                Log.e("onSuccess","onSuccess");
                DataResponse<ModelBean.TransforFactor> body = response.body();
                // A response without data leaves the screen and the arrays as they were.
                if (body.data==null) return;
                // Only this overload shows the name from the response; the did overload keeps the
                // name that showListDialog wrote from the user's choice.
                tvTransforFactTotal.setText(body.data.name);
                tvTransforFactAllMax.setText(body.data.maxT);
                tvTransforFactAllMaxtime.setText(body.data.maxdtT);
                tvTransforFactUMax.setText(body.data.maxU);
                tvTransforFactUMaxtime.setText(body.data.maxdtU);
                tvTransforFactVMax.setText(body.data.maxV);
                tvTransforFactVMaxtime.setText(body.data.maxdtV);
                tvTransforFactWMax.setText(body.data.maxW);
                tvTransforFactWMaxtime.setText(body.data.maxdtW);
                tvTransforFactAllMix.setText(body.data.minT);
                tvTransforFactAllMixtime.setText(body.data.mindtT);
                tvTransforFactUMix.setText(body.data.minU);
                tvTransforFactUMixtime.setText(body.data.mindtU);
                tvTransforFactVMix.setText(body.data.minV);
                tvTransforFactVMixtime.setText(body.data.mindtV);
                tvTransforFactWMix.setText(body.data.minW);
                tvTransforFactWMixtime.setText(body.data.mindtW);
                // The arrays must be stored before setData, which reads these fields rather than
                // taking parameters.
                U=body.data.u;
                V=body.data.v;
                W=body.data.w;
                T=body.data.t;
                setData();
                mChart.invalidate();
            }

            @Override
            public void onError(Response<DataResponse<ModelBean.TransforFactor>> response) {
                // Errors are only logged, so the views keep their previous values.
                Log.e("onError","onError");
            }
        });
    }

    /**
     * Same as the two-argument postData, but it also sends the meter id did and leaves the name
     * text alone.
     */
    private void postData(String uid, String did, String dt){
        PostRequest postRequest=OkGo.<DataResponse<ModelBean.TransforFactor>>post("http://203.0.113.10:9527/rwapp/unit/powerfactor.do")
                .tag(this)
                .params("uid",uid)
                .params("did",did)
                .params("dt",dt);
        postRequest.execute(new DialogCallback<DataResponse<ModelBean.TransforFactor>>(getActivity()) {
            @Override
            public void onSuccess(Response<DataResponse<ModelBean.TransforFactor>> response) {
                Log.e("onSuccess","onSuccess");
                DataResponse<ModelBean.TransforFactor> body = response.body();
                // Logs the whole response body as formatted JSON through Convert.formatJson.
                Log.e("data",Convert.formatJson(body));
                if (body.data!=null){
                    tvTransforFactAllMax.setText(body.data.maxT);
                    tvTransforFactAllMaxtime.setText(body.data.maxdtT);
                    tvTransforFactUMax.setText(body.data.maxU);
                    tvTransforFactUMaxtime.setText(body.data.maxdtU);
                    tvTransforFactVMax.setText(body.data.maxV);
                    tvTransforFactVMaxtime.setText(body.data.maxdtV);
                    tvTransforFactWMax.setText(body.data.maxW);
                    tvTransforFactWMaxtime.setText(body.data.maxdtW);
                    tvTransforFactAllMix.setText(body.data.minT);
                    tvTransforFactAllMixtime.setText(body.data.mindtT);
                    tvTransforFactUMix.setText(body.data.minU);
                    tvTransforFactUMixtime.setText(body.data.mindtU);
                    tvTransforFactVMix.setText(body.data.minV);
                    tvTransforFactVMixtime.setText(body.data.mindtV);
                    tvTransforFactWMix.setText(body.data.minW);
                    tvTransforFactWMixtime.setText(body.data.mindtW);
                    U=body.data.u;
                    V=body.data.v;
                    W=body.data.w;
                    T=body.data.t;
                    setData();
                    mChart.invalidate();
                }

            }

            @Override
            public void onError(Response<DataResponse<ModelBean.TransforFactor>> response) {
                Log.e("onError","onError");
            }
        });
    }

    /**
     * 获取总表列表
     * @param uid
     */
    private void postDataTwo(final String uid) {
        // Fetches the list of meters for uid. The response holds a name array and a did array that
        // share indexes; an empty name list shows a toast, otherwise the wheel dialog opens with
        // both arrays.
        PostRequest postRequest = OkGo.<DataResponse<ModelBean.TransforName>>post("http://203.0.113.10:9527/rwapp/archive/archiveit.do")
                .tag(this)
                .params("uid", uid);
        postRequest.execute(new DialogCallback<DataResponse<ModelBean.TransforName>>(getActivity()) {
            @Override
            public void onSuccess(Response<DataResponse<ModelBean.TransforName>> response) {
                Log.e("onSuccess", "onSuccess");
                DataResponse<ModelBean.TransforName> body = response.body();
                if (body.data.name.length==0){
                    //没有数据选项
                    Tool.getIntance().getToast(getContext(),"暂无数据!");
                }else {
                    showListDialog(body.data.name,body.data.did);
                }

            }

            @Override
            public void onError(Response<DataResponse<ModelBean.TransforName>> response) {
                Log.e("onError", "onError");
            }
        });
    }

    /**
     * Shows the names on a wheel inside a dialog. name and did are matched by index, and the
     * chosen id goes into Did. OK always sends a request with Did and the current date text, even
     * if the choice did not change.
     */
    private void showListDialog(final String[] name, final String[] did) {
        // Reset on each opening, so a scroll from an earlier dialog does not count for this one.
        WheelTouch=true;
        View outerView = LayoutInflater.from(getContext()).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        // With an offset of 2 the wheel reports indexes shifted by two: the first name comes back
        // as 2, and selectedIndex 4 maps to name[2] and did[2].
        wv.setOffset(2);
        wv.setItems(Arrays.asList(name));
        // The first name is preselected; this matches the OK fallback to index 0 when the wheel
        // never reports a selection.
        wv.setSeletion(0);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // From now on OK keeps the id and name set here instead of falling back to the
                // first entry.
                WheelTouch=false;
                Log.e("selectedIndex",selectedIndex+"");
                Log.e("item",item+"");
                // the wheel index includes the offset of 2
                Did=did[selectedIndex-2];
                tvTransforFactTotal.setText(name[selectedIndex-2]);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle("总表选择")
                .setView(outerView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No selection was reported, so the preselected first entry is taken as
                        // the choice.
                        if (WheelTouch){
                            Did=did[0];
                            tvTransforFactTotal.setText(name[0]);
                        }
                        dialog.dismiss();
                        postData(Uid,Did,tvTransforFactData.getText().toString());
                    }
                });
        builder.show();
    }



    /**
     * Turns U, V, W and T into four line series. Each nonzero value becomes an entry whose x is
     * its array index, so a tap can map back to the arrays. The first call builds the chart data;
     * later calls only swap the values of the first four sets.
     */
    private void setData() {


        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Zero readings are skipped; for example U = {0, 0.9, 0, 0.8} gives entries (1, 0.9) and
        // (3, 0.8).
        for (int i = 0; i < U.length; i++) {
            if (U[i]!=0.0f){
                yVals1.add(new Entry(i, U[i]));
            }
        }

        // If the array is empty or all zeros, a single point at (0, 0) is added instead, so the
        // set is never empty.
        if (yVals1.size()==0){
            yVals1.add(new Entry(0, 0));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < V.length; i++) {
            if (V[i]!=0.0f){
                yVals2.add(new Entry(i, V[i]));
            }
        }

        if (yVals2.size()==0){
            yVals2.add(new Entry(0, 0));
        }
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int i = 0; i < W.length; i++) {
            if (W[i]!=0.0f){
                yVals3.add(new Entry(i, W[i]));
            }
        }

        if (yVals3.size()==0){
            yVals3.add(new Entry(0, 0));
        }
        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        for (int i = 0; i < T.length; i++) {
            if (T[i]!=0.0f){
                yVals4.add(new Entry(i, T[i]));
            }
        }

        if (yVals4.size()==0){
            yVals4.add(new Entry(0, 0));
        }

        // invisible set that keeps the x range at 96 points
        ArrayList<Entry> yVals5 = new ArrayList<Entry>();
        // Entries 0 to 95, all at zero.
        for (int i = 0; i < 96; i++) {
            yVals5.add(new Entry(i,0));
        }

        // Existing data means the five sets built in the else branch are present; indexes 0 to 3
        // are the U, V, W and total sets, and the fifth set is kept unchanged.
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

            // Both calls are needed: the first recomputes the data's ranges, the second makes the
            // chart take them up before the caller invalidates.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals1, "U");
            set1.setDrawCircles(false);
            set1.setColor(Color.YELLOW);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);
            LineDataSet set2 = new LineDataSet(yVals2, "V");
            set2.setDrawCircles(false);
            set2.setColor(Color.GREEN);
            set2.setDrawCircleHole(false);
            set2.setDrawValues(false);
            LineDataSet set3 = new LineDataSet(yVals3, "W");
            set3.setDrawCircles(false);
            set3.setColor(Color.RED);
            set3.setDrawCircleHole(false);
            set3.setDrawValues(false);
            LineDataSet set4 = new LineDataSet(yVals4, "总");
            set4.setDrawCircles(false);
            set4.setColor(Color.GRAY);
            set4.setDrawCircleHole(false);
            set4.setDrawValues(false);
            LineDataSet set5 = new LineDataSet(yVals5, "");
            set5.setDrawCircles(false);
            set5.setColor(Color.TRANSPARENT);
            set5.setDrawCircleHole(false);
            set5.setDrawValues(false);
            // The order of the sets here fixes the indexes read by getDataSetByIndex in the update
            // branch.
            LineData data = new LineData(set1, set2, set3,set4,set5);

            mChart.invalidate();
            mChart.setData(data);
        }

    }



    /**
     * ButterKnife click handler for the date text and the name text.
     */
    @OnClick({R.id.tv_transfor_fact_data, R.id.tv_transfor_fact_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_transfor_fact_data:
                // The picker is built just before show, so pvCustomTime is set on every path to
                // show.
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_transfor_fact_total:
                // Fetches the meter list; the dialog opens only when the list has names.
                postDataTwo(Uid);
                break;
        }
    }

    /**
     * Builds the marker text for a tapped point. The entry's x is used as an index into
     * Constant.Time and all four arrays, because setData kept array indexes as x values. For
     * example, x = 5 gives Constant.Time[5], then U[5], V[5], W[5] and T[5], each on its own line.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        StringBuilder Builder = new StringBuilder();
        int position = (int) e.getX();
        String Y1 = "U:"+"   " + U[position];
        String Y2 = "V:"+"   " + V[position];
        String Y3 = "W:"+"   " + W[position];
        String Y4 = "总:"+"   " + T[position];
        String time = Constant.Time[position];
        Builder.append(time).append("\n").append(Y1).append("\n").append(Y2).append("\n").append(Y3).append("\n").append(Y4);
        String text = Builder.toString();
        // A new marker view is created and set on each selection, carrying the text built above.
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view, text);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    @Override
    public void onNothingSelected() {

    }
}
