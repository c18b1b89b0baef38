/*
 * Shows one transformer's electricity for a month: a per-day list plus the share of sharp-peak,
 * peak, flat and valley use. The month text in tvDataLeft is the dt sent to the server and starts
 * at the current month. onStart copies the transformer name, Did and Uid from TranActivity's
 * static fields and posts. The month picker rewrites the text and posts again, and tapping the
 * name opens the transformer chooser. Did is then overwritten with the device the server answered
 * with, and these static fields are shared by every instance of this fragment.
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
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.activity.TranActivity;
import rw.android.com.huarun.ui.activity.TransforChioseActivity;
import rw.android.com.huarun.ui.adpter.TotalPowerAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Tool;

/**
 * 变压器电量：所选月份每天的电量
 */
public class TranThreeFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.tv_trandfor_elec_tran)
    TextView tvTrandforElecTran;
    @BindView(R.id.tv_data_left)
    TextView tvDataLeft;
    @BindView(R.id.tv_trandfor_elec_per)
    TextView tvTrandforElecPer;
    @BindView(R.id.lv_trandfor_elec_list)
    ListView lvTrandforElecList;
    Calendar selectedDate;
    Calendar startDate;
    /**
     * Picker columns follow year, month, day, hour, minute, second order, so only the year and
     * month wheels are shown.
     */
    boolean[] type = {true, true, false, false, false, false};
    private TimePickerView pvCustomTime;
    private static String Uid;
    static String transforName = "";
    static String Did = "";

    public static TranThreeFragment newInstance() {
        Bundle args = new Bundle();
        TranThreeFragment fragment = new TranThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tran_three, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // The picker range runs from startDate up to selectedDate, which holds the current time,
        // so no later month can be chosen.
        startDate.set(2014, 1, 23);
        // Tool.getMonth gives the month string that serves both as the label and as the dt
        // parameter.
        tvDataLeft.setText(Tool.getMonth(new Date()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again when the fragment becomes visible after the chooser returns, so a
        // newly chosen transformer is picked up and loaded here.
        transforName = TranActivity.transforName;
        Did = TranActivity.Did;
        Uid = TranActivity.Uid;
        tvTrandforElecTran.setText(transforName);
        postData(Uid, Did, tvDataLeft.getText().toString());
    }

    private void initTimePicker(boolean[] type) {
        // A new picker is built on each click of the month label, and pvCustomTime always refers
        // to the latest one.
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDataLeft.setText(Tool.getMonth(date));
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
                                // returnData goes first: it passes the wheel's date to
                                // onTimeSelect, which updates tvDataLeft, and postData then reads
                                // the new month from that label.
                                pvCustomTime.returnData();
                                postData(Uid, Did, tvDataLeft.getText().toString());
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes without returnData, so the label and the shown
                                // data stay as they were.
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
     * 月电量（未选设备时取默认设备）
     */
    private void postData(String uid, String did, String dt) {
        OkGo.<DataResponse<ModelBean.PresspowerElectricMonth>>post("http://203.0.113.10:9527/rwapp/unit/electricMonth.do")
                .tag(this)
                .params("uid", uid)
                .params("did", did)
                .params("dt", dt)
                .execute(new JsonCallback<DataResponse<ModelBean.PresspowerElectricMonth>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.PresspowerElectricMonth>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.PresspowerElectricMonth> body = response.body();
                        tvTrandforElecTran.setText(body.data.name);
                        // Stored so a later month change queries this same device, including the
                        // default one when none was chosen.
                        Did = body.data.did;
                        String[] per = body.data.per;
                        // per holds four values in this order. For per = {"10","30","40","20"} the
                        // line reads 尖峰 10%  峰 30%  平 40%  谷 20%.
                        tvTrandforElecPer.setText("尖峰 " + per[0] + "%  峰 " + per[1] + "%  平 " + per[2] + "%  谷 " + per[3] + "%");
                        lvTrandforElecList.setAdapter(new TotalPowerAdapter(getActivity(), body.data.gird, 1));
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.PresspowerElectricMonth>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.tv_data_left, R.id.tv_trandfor_elec_tran})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_data_left:
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_trandfor_elec_tran:
                // Constant.TranTag is a shared static flag set to 2 before the chooser opens.
                Constant.TranTag = 2;
                Tool.activityIntent(getContext(), TransforChioseActivity.class, getActivity(), true);
                break;
        }
    }
}
