/*
 * Lists meter readings fetched from the server and opens a detail screen for the meter the user
 * taps. When the view is created, it reads the user id, device id and display name from static
 * fields of MonitorActivity, so those must be set before this fragment's view is built. With no
 * device id it requests every meter for the user, otherwise only that device's meters. Either
 * successful reply replaces the list and builds a new adapter over it. Requests are tagged with
 * the fragment and cancelled when the view is destroyed.
 */
package rw.android.com.huarun.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import rw.android.com.huarun.ui.activity.MonitorElectricityDetailActivity;
import rw.android.com.huarun.ui.adpter.MonitorElecAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class MonitorOneFragment extends Fragment implements AdapterView.OnItemClickListener{

    @BindView(R.id.lv_monitor_electricity)
    ListView lvMonitorElectricity;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are only usable between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_minitor_name)
    TextView tvMinitorName;
    private String transforName;
    /**
     * Starts empty and is replaced wholesale by each successful reply; onItemClick indexes into it
     * by list position, so it must stay the same list the adapter shows.
     */
    private List<ModelBean.GetMeterRealCurrentAllData> data = new ArrayList<>();
    private MonitorElecAdapter mMonitorElecAdapter;
    
    /**
     * The arguments bundle is left empty; this fragment takes all of its inputs from
     * MonitorActivity's static fields instead.
     */
    public static MonitorOneFragment newInstance() {
        
        Bundle args = new Bundle();
        
        MonitorOneFragment fragment = new MonitorOneFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_one,container,false);
        unbinder = ButterKnife.bind(this, view);
        Tool.E("onCreateView");
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Tool.E("onViewCreated");
        // Read from the hosting activity's static fields, not from the fragment arguments.
        transforName = MonitorActivity.transforName;
        String Did = MonitorActivity.Did;
        tvMinitorName.setText(transforName);
        lvMonitorElectricity.setOnItemClickListener(this);
        String     Uid = MonitorActivity.Uid;

        // Without a device id, load all meters of the user
        if (TextUtils.isEmpty(Did)) {
            postDataOne(Uid);
        } else {
            // A null device id also takes the branch above, because TextUtils.isEmpty treats null
            // and "" alike; only a non-empty id reaches this call.
            postDataTwo(Did);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Tool.E("onStart");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment before the bound views are released
        // below.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * Posts the user id; on success it swaps in the returned list and a fresh adapter, while an
     * error is only logged, so the previous list stays on screen.
     */
    private void postDataOne(String uid) {
        OkGo.<DataResponse<List<ModelBean.GetMeterRealCurrentAllData>>>post("http://203.0.113.10:9527/rwapp/MonitoringController_getMeterRealCurrentAllData.do")
                .tag(this)
                .params("uid",uid)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetMeterRealCurrentAllData>>> (getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetMeterRealCurrentAllData>>> response) {
                        Log.e("onSuccess","onSuccess");
                        DataResponse<List<ModelBean.GetMeterRealCurrentAllData>> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        data = body.data;
                        mMonitorElecAdapter = new MonitorElecAdapter(getActivity(), data);
                        lvMonitorElectricity.setAdapter(mMonitorElecAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetMeterRealCurrentAllData>>> response) {
                        Log.e("onError","onError");
                    }
                });
    }
    
    /**
     * Same flow as postDataOne against the per-device endpoint; the device id is sent under the
     * parameter name uid.
     */
    private void postDataTwo(String did) {
        OkGo.<DataResponse<List<ModelBean.GetMeterRealCurrentAllData>>>post("http://203.0.113.10:9527/rwapp/MonitoringController_getMeterRealCurrentDataBydid.do")
                .tag(this)
                .params("uid", did)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetMeterRealCurrentAllData>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetMeterRealCurrentAllData>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetMeterRealCurrentAllData>> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        data = body.data;
                        mMonitorElecAdapter = new MonitorElecAdapter(getContext(), data);
                        lvMonitorElectricity.setAdapter(mMonitorElecAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetMeterRealCurrentAllData>>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    @OnClick(R.id.iv_smonitor_att)
    public void onViewClicked() {
        // Sets the shared MonitorTag to 0, the value this fragment uses for every navigation it
        // starts.
        Constant.MonitorTag = 0;
        Tool.activityIntent(getContext(),MonitorAttActivity.class,getActivity(),true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Constant.MonitorTag = 0;
        Intent intent = new Intent(getContext(), MonitorElectricityDetailActivity.class);
        intent.putExtra("name",data.get(position).name);
        intent.putExtra("did",data.get(position).did);
        startActivity(intent);
        getActivity().finish();
        
    }
}
