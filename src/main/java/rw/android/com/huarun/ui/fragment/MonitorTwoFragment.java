/*
 * Shows a list of meter readings of type GetMeterRealTempAllData for the context held in
 * MonitorActivity's static fields. onViewCreated shows transforName and, depending on whether Did
 * is empty, posts either a Uid-based or a Did-based request. Each success callback replaces data
 * and builds a new MonitorCableAdapter over it. A row tap opens MonitorCableDetailActivity with
 * that row's name and did, and the title-bar icon opens MonitorAttActivity; both set
 * Constant.MonitorTag to 1 first. Requests carry the fragment as tag and are cancelled in
 * onDestroyView before the views are unbound.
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
import rw.android.com.huarun.ui.activity.MonitorCableDetailActivity;
import rw.android.com.huarun.ui.adpter.MonitorCableAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class MonitorTwoFragment extends Fragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_monitor_cable_name)
    TextView tvMonitorCableName;
    @BindView(R.id.lv_monitor_cable)
    ListView lvMonitorCable;
    /**
     * Null until the first successful response; each success builds a new one.
     */
    MonitorCableAdapter mMonitorCableAdapter;
    Unbinder unbinder;
    private String transforName;
    /**
     * Empty until a response arrives, then the very list the adapter shows, which keeps
     * onItemClick's position valid for data.get.
     */
    List<ModelBean.GetMeterRealTempAllData> data = new ArrayList<>();

    /**
     * Factory with an empty argument bundle; inputs come from MonitorActivity's static fields.
     */
    public static MonitorTwoFragment newInstance() {
        Bundle args = new Bundle();
        MonitorTwoFragment fragment = new MonitorTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout and binds the views; the Unbinder kept here is released in
     * onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        Tool.E("onCreateView");
        return view;
    }

    /**
     * 执行完onCreateView()后，在这里执行一些初始化操作。在onCreateView() 方法中初始化的变量可以用来在onViewCreated()方法中调用 以及一些更新UI的操作
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Tool.E("onViewCreated");
        // These static fields must already be set by MonitorActivity when this view is created.
        transforName = MonitorActivity.transforName;
        final String Did = MonitorActivity.Did;
        tvMonitorCableName.setText(transforName);
        lvMonitorCable.setOnItemClickListener(this);
        String Uid = MonitorActivity.Uid;
        // TextUtils.isEmpty treats both null and "" as empty, so either sends the request by Uid;
        // e.g. Did "5" goes to postDataTwo("5").
        if (TextUtils.isEmpty(Did)) {
            postDataOne(Uid);
        } else {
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
        // Cancels in-flight requests tagged with this fragment so no callback sets an adapter on
        // an unbound ListView.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * Fetches all readings for the Uid; success and error callbacks run through DialogCallback
     * built with the host activity.
     */
    private void postDataOne(String Uid) {
        OkGo.<DataResponse<List<ModelBean.GetMeterRealTempAllData>>>post("http://203.0.113.10:9527/rwapp/MonitoringController_getMeterRealTempAllData.do")
                .tag(this)
                .params("uid", Uid)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetMeterRealTempAllData>>>(getActivity()) {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetMeterRealTempAllData>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetMeterRealTempAllData>> body = response.body();
                        Log.e("data", Convert.formatJson(body));

                        // Overwrites the previous list, so only the latest response is shown and
                        // clickable.
                        data = body.data;
                        mMonitorCableAdapter = new MonitorCableAdapter(getContext(), data);
                        lvMonitorCable.setAdapter(mMonitorCableAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetMeterRealTempAllData>>> response) {
                        // Only logs; the list keeps its earlier state, with no adapter if nothing
                        // has loaded yet.
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * Same flow as postDataOne against another endpoint, sending Did in the uid parameter.
     */
    private void postDataTwo(String Did) {
        OkGo.<DataResponse<List<ModelBean.GetMeterRealTempAllData>>>post("http://203.0.113.10:9527/rwapp/MonitoringController_getMeterRealTempDataBydid.do")
                .tag(this)
                .params("uid", Did)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetMeterRealTempAllData>>>(getActivity()) {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetMeterRealTempAllData>>> response) {
                        Log.e("onSuccess", "onSuccess");

                        DataResponse<List<ModelBean.GetMeterRealTempAllData>> body = response.body();
                        Log.e("data", Convert.formatJson(body));

                        data = body.data;
                        mMonitorCableAdapter = new MonitorCableAdapter(getContext(), data);
                        lvMonitorCable.setAdapter(mMonitorCableAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetMeterRealTempAllData>>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * Bound by ButterKnife to the title-bar right icon.
     */
    @OnClick(R.id.iv_titleright)
    public void onViewClicked() {
        Constant.MonitorTag = 1;
        Tool.activityIntent(getContext(), MonitorAttActivity.class, getActivity(), true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Writes 1 into the shared Constant.MonitorTag; MonitorThreeFragment writes 2 at the
        // matching points.
        Constant.MonitorTag = 1;
        Intent intent = new Intent(getContext(), MonitorCableDetailActivity.class);
        intent.putExtra("name", data.get(position).name);
        intent.putExtra("did", data.get(position).did);

        startActivity(intent);
        // Finishes the host activity once the detail screen starts, so back does not return to it.
        getActivity().finish();
    }
}
