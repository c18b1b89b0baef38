/*
 * Shows real-time voltage readings for meters in a list and opens a detail screen for a tapped
 * meter. Its inputs are static fields on MonitorActivity: the transformer name shown as the
 * header, a device id Did and a user id Uid. If Did is empty, postDataOne loads readings for every
 * meter of the user; otherwise postDataTwo loads readings for that one device. Both send their id
 * under the key uid. Each response replaces the data list and builds a new adapter, and both ways
 * off this screen write 4 to Constant.MonitorTag before starting another activity.
 */
package rw.android.com.huarun.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.activity.MonitorActivity;
import rw.android.com.huarun.ui.activity.MonitorAttActivity;
import rw.android.com.huarun.ui.activity.MonitorPressureDetailActivity;
import rw.android.com.huarun.ui.adpter.MonitorPressureAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class MonitorFiveFragment extends Fragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_minitor_pressure_name)
    TextView tvMinitorPressureName;
    @BindView(R.id.lv_monitor_pressure)
    ListView lvMonitorPressure;
    Unbinder unbinder;
    private String transforName;
    MonitorPressureAdapter mMonitorPressureAdapter;
    /**
     * Holds the rows of the latest response; onItemClick reads name and did from it by position,
     * which matches the adapter built from the same list.
     */
    private List<ModelBean.GetMeterRealVoltageAllData> data = new ArrayList<>();

    public static MonitorFiveFragment newInstance() {
        Bundle args = new Bundle();
        MonitorFiveFragment fragment = new MonitorFiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_five, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from MonitorActivity's static fields, so those must be set before this fragment's
        // view is created.
        transforName = MonitorActivity.transforName;
        String Did = MonitorActivity.Did;
        tvMinitorPressureName.setText(transforName);
        lvMonitorPressure.setOnItemClickListener(this);
        String Uid = MonitorActivity.Uid;
        // An empty Did selects the all-meters query for the user; any other value selects the
        // single-device query.
        if (Did.equals("")) {
            postDataOne(Uid);
        } else {
            postDataTwo(Did);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment so that their callbacks do not reach
        // unbound views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * Receives the device Did, sent under the key "uid".
     */
    private void postDataTwo(String Did) {
        // Same response type and handling as postDataOne; only the endpoint and the id passed
        // differ.
        OkGo.<DataResponse<List<ModelBean.GetMeterRealVoltageAllData>>>
                post("http://203.0.113.10:9527/rwapp/MonitoringController_getMeterRealVoltageDataBydid.do")
                .tag(this)
                .params("uid", Did)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetMeterRealVoltageAllData>>>(getActivity()) {
                    @Override
                    public void onSuccess(final Response<DataResponse<List<ModelBean.GetMeterRealVoltageAllData>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetMeterRealVoltageAllData>> body = response.body();
                        Log.e("data", Convert.formatJson(body));

                        // Replaces the list reference so that later taps index into this response.
                        data = body.data;

                        // A new adapter on each success keeps the displayed rows in step with
                        // data.
                        mMonitorPressureAdapter = new MonitorPressureAdapter(getContext(), data);
                        lvMonitorPressure.setAdapter(mMonitorPressureAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetMeterRealVoltageAllData>>> response) {
                        // Errors are only logged; any rows already shown stay in place.
                        Log.e("onError", "onError");
                    }

                });
    }

    /**
     * Loads readings for all of the user's meters, sending the user id under uid.
     */
    private void postDataOne(String Uid) {
        OkGo.<DataResponse<List<ModelBean.GetMeterRealVoltageAllData>>>
                post("http://203.0.113.10:9527/rwapp/MonitoringController_getMeterRealVoltageAllData.do")
                .tag(this)
                .params("uid", Uid)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetMeterRealVoltageAllData>>>(getActivity()) {
                    @Override
                    public void onSuccess(final Response<DataResponse<List<ModelBean.GetMeterRealVoltageAllData>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetMeterRealVoltageAllData>> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        data = body.data;
                        mMonitorPressureAdapter = new MonitorPressureAdapter(getContext(), data);

                        lvMonitorPressure.setAdapter(mMonitorPressureAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetMeterRealVoltageAllData>>> response) {
                        Log.e("onError", "onError");
                    }

                });
    }

    @OnClick(R.id.tv_minitor_att)
    public void onViewClicked() {
        // Set before starting the activity; it is the same value that onItemClick writes.
        Constant.MonitorTag = 4;
        Tool.activityIntent(getContext(), MonitorAttActivity.class, getActivity(), true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Constant.MonitorTag = 4;
        // Passes the tapped meter's name and did as extras to the detail screen.
        Intent intent = new Intent(getContext(), MonitorPressureDetailActivity.class);
        intent.putExtra("name", data.get(position).name);
        intent.putExtra("did", data.get(position).did);
        startActivity(intent);
        // Finishes the host activity after starting the detail screen, so going back does not
        // return to this screen.
        getActivity().finish();
    }
}
