/*
 * Lists demand records for the current user and opens a detail screen for the record tapped. The
 * user id comes from MonitorActivity's static Uid when the view is created, and one request to the
 * demand endpoint fills the list. Each successful reply replaces both the data list and the
 * adapter. Pending requests are tagged with the fragment and cancelled in onDestroyView before the
 * views are unbound.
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

import butterknife.BindView;
import butterknife.ButterKnife;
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
import rw.android.com.huarun.ui.activity.MonitorDemandDetailActivity;
import rw.android.com.huarun.ui.adpter.MonitorDamandAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;

public class MonitorSevenFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_monitor_demand)
    ListView lvMonitorDemand;
    Unbinder unbinder;
    /**
     * Overwritten from MonitorActivity in onViewCreated; the empty default only holds before that.
     */
    private String Uid = "";
    /**
     * Replaced by each successful reply; onItemClick reads the tapped row from it by position, so
     * it always matches the current adapter.
     */
    private List<ModelBean.GetDemand> data = new ArrayList<>();

    public static MonitorSevenFragment newInstance() {

        Bundle args = new Bundle();

        MonitorSevenFragment fragment = new MonitorSevenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_seven, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uid = MonitorActivity.Uid;
        // The request is issued before the click listener is set, but rows only exist to tap once
        // a reply has built the adapter.
        postData("http://203.0.113.10:9527/rwapp/meter/demand.do", Uid);

        lvMonitorDemand.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * Takes the endpoint as an argument but always sends the uid field; an error is only logged,
     * so whatever list was shown before stays.
     */
    private void postData(String url, String uid) {
        OkGo.<DataResponse<List<ModelBean.GetDemand>>>post(url)
                .tag(this)
                .params("uid", uid)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetDemand>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetDemand>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetDemand>> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        data = body.data;

                        // A new adapter is built for each reply rather than the old one being
                        // updated in place.
                        MonitorDamandAdapter mMonitorDamandAdapter = new MonitorDamandAdapter(getContext(), null, data, 0);
                        lvMonitorDemand.setAdapter(mMonitorDamandAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetDemand>>> response) {
                        Log.e("onError", "onError");

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tag 6 marks navigation from this fragment, where the electricity list uses 0; the detail
        // screen receives the row's did and name, and then the host activity finishes.
        Constant.MonitorTag = 6;
        Intent intent = new Intent(getContext(), MonitorDemandDetailActivity.class);
        intent.putExtra("did",data.get(position).did);
        intent.putExtra("name",data.get(position).name);
        startActivity(intent);
        getActivity().finish();
    }
}
