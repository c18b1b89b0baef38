/*
 * Shows one day's voltage-quality figures for a device. A list header holds the high and low
 * values with their times and a pass figure, and the list body is filled from the response's grid.
 * On view creation the fragment copies the name, device id and user id from static fields on
 * EnergyActivity, puts today's date on the date label and posts a request: without a device id
 * when that id is empty, with it otherwise. Tapping the date label builds a picker whose finish
 * button writes the chosen date back to the label and posts again for that date. Each request is
 * tagged with the fragment so onDestroyView can cancel it before the views are unbound.
 */
package rw.android.com.huarun.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Calendar;
import java.util.Date;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.activity.EnergyActivity;
import rw.android.com.huarun.ui.activity.MineAttActivity;
import rw.android.com.huarun.ui.adpter.VoltageDeviationAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class EnergyTwoFragment extends Fragment {

    @BindView(R.id.tv_voltage_deviation_name)
    TextView tvVoltageDeviationName;
    @BindView(R.id.tv_voltage_deviation_data)
    TextView tvVoltageDeviationData;
    @BindView(R.id.lv_voltage_deviation)
    ListView lvVoltageDeviation;
    /**
     * These five header views are not bound by ButterKnife because they live in the separately
     * inflated header layout; onCreateView assigns them before any request can answer.
     */
    TextView tvVoltageDeviationTop;
    TextView tvVoltageDeviationTopTime;
    TextView tvVoltageDeviationLow;
    TextView tvVoltageDeviationLowTime;
    TextView tvVoltageDeviationPass;
    Unbinder unbinder;
    /**
     * Passed to the picker's setType, with the first three columns on and the last three off.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Set to the current moment in onViewCreated, and used as both the picker's start date and its
     * upper range bound, so no date after today can be picked.
     */
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    private TimePickerView pvCustomTime;
    int mYear;
    int mMonth;
    int mDay;
    VoltageDeviationAdapter mVoltageDeviationAdapter;
    private String transforName = "";
    /**
     * Empty means no device chosen yet. A response to the request without a device id overwrites
     * it, so later date changes send a device id.
     */
    private String Did = "";
    private String Uid = "";

    public static  EnergyTwoFragment newInstance() {
        Bundle args = new Bundle();

        EnergyTwoFragment fragment = new EnergyTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_energy_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The header is inflated with no parent and added before any adapter is set. The adapter
        // is only set later, in the request callbacks, which keeps the add-header-before-adapter
        // order that older ListView versions require.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_energy_two_list_top, null);
        tvVoltageDeviationTop = (TextView) mView.findViewById(R.id.tv_voltage_deviation_top);
        tvVoltageDeviationTopTime = (TextView) mView.findViewById(R.id.tv_voltage_deviation_top_time);
        tvVoltageDeviationLow = (TextView) mView.findViewById(R.id.tv_voltage_deviation_low);
        tvVoltageDeviationLowTime = (TextView) mView.findViewById(R.id.tv_voltage_deviation_low_time);
        tvVoltageDeviationPass = (TextView) mView.findViewById(R.id.tv_voltage_deviation_pass);
        lvVoltageDeviation.addHeaderView(mView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //时间选择器 ，自定义布局
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // The label is also the query source: the finish button reads this text back as the dt
        // parameter, so its format must be the one the server accepts.
        tvVoltageDeviationData.setText(Tool.getDay(new Date()));
        transforName = EnergyActivity.transforName;
        Did = EnergyActivity.Did;
        Uid = EnergyActivity.Uid;
        tvVoltageDeviationName.setText(transforName);
        // An empty device id sends only uid and dt. The response then supplies the name and device
        // id shown and kept for later requests.
        if (Did.equals("")) {
            postData(Uid, Tool.getDay(new Date()));
        } else {
            postData(Uid, Did, Tool.getDay(new Date()));
        }
    }

    /**
     * 发起网络请求
     *
     * @param uid 用户ID
     */
    private void postData(String uid, String dt) {
        // Posts uid and dt. On success it fills the five header fields, replaces the name label
        // and the stored Did, and rebuilds the list from data.gird.
        OkGo.<DataResponse<ModelBean.VoltageQuality>>post("http://203.0.113.10:9527/rwapp/meter/voltageQuality.do")        // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params("uid", uid)    // 上传数据
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.VoltageQuality>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.VoltageQuality>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.VoltageQuality> data = response.body();
                        Log.e("data", Convert.formatJson(data));
                        tvVoltageDeviationTop.setText(data.data.max);
                        tvVoltageDeviationTopTime.setText(data.data.maxdt);
                        tvVoltageDeviationLow.setText(data.data.min);
                        tvVoltageDeviationLowTime.setText(data.data.mindt);
                        tvVoltageDeviationPass.setText(data.data.per);
                        tvVoltageDeviationName.setText(data.data.name);
                        Did = data.data.did;
                        // A new adapter is built for every response, so the previous rows are
                        // replaced rather than appended.
                        mVoltageDeviationAdapter = new VoltageDeviationAdapter(getContext(),data.data.gird);
                        lvVoltageDeviation.setAdapter(mVoltageDeviationAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.VoltageQuality>> response) {
                        Log.e("onError", "onError");
                    }

                });
    }

    /**
     * 发起网络请求
     *
     * @param uid 用户ID
     */
    private void postData(String uid, String did, String dt) {
        // Same request plus did. Unlike the two-argument version, it leaves the name label and Did
        // unchanged and updates only the figures and the list.
        OkGo.<DataResponse<ModelBean.VoltageQuality>>post("http://203.0.113.10:9527/rwapp/meter/voltageQuality.do")        // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params("uid", uid)    // 上传数据
                .params("did", did)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.VoltageQuality>>(getActivity()) {

                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.VoltageQuality>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.VoltageQuality> data = response.body();
                        Log.e("data", Convert.formatJson(data));
                        tvVoltageDeviationTop.setText(data.data.max);
                        tvVoltageDeviationTopTime.setText(data.data.maxdt);
                        tvVoltageDeviationLow.setText(data.data.min);
                        tvVoltageDeviationLowTime.setText(data.data.mindt);
                        tvVoltageDeviationPass.setText(data.data.per);
                        mVoltageDeviationAdapter = new VoltageDeviationAdapter(getContext(),data.data.gird);
                        lvVoltageDeviation.setAdapter(mVoltageDeviationAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.VoltageQuality>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by the fragment tag before unbinding stops callbacks from writing to views
        // that are about to become unbound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.tv_voltage_deviation_name, R.id.tv_voltage_deviation_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The picker is rebuilt on every tap, so it always uses the current selectedDate and
            // range.
            case R.id.tv_voltage_deviation_data:
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_voltage_deviation_name:
                // Constant.EnergyTag is set before MineAttActivity starts, so that activity can
                // read it while it starts.
                Constant.EnergyTag = 1;
                Tool.activityIntent(getContext(), MineAttActivity.class, getActivity(), true);
                break;
        }
    }

    /**
     * Builds a dialog picker limited to startDate through selectedDate, with a custom layout whose
     * finish and cancel views are wired here.
     */
    private void initTimePicker(boolean[] type) {
        pvCustomTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs when returnData is called from the finish button and stores the picked date
                // on the label.
                tvVoltageDeviationData.setText(Tool.getDay(date));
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
                                // Must come before the label is read. Example: the label shows
                                // today, the user scrolls to an earlier day and taps finish;
                                // returnData calls onTimeSelect, which writes that day to the
                                // label, and postData then sends it. Reversing the two lines would
                                // query the old date.
                                pvCustomTime.returnData();
                                postData(Uid, Did, tvVoltageDeviationData.getText().toString());
                                pvCustomTime.dismiss();
                            }
                        });
                        // Cancel dismisses without calling returnData, so the label and the shown
                        // data stay as they were.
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
}
