/*
 * Lists each meter's maximum demand for the current user and opens the detail page for a tapped
 * row. newInstance stores the uid in the arguments, and onViewCreated reads it, posts the request
 * and sets the click listener. A successful response replaces data and builds a new
 * HomeDemandAdapter on that list, so row positions and data indexes match. onDestroyView cancels
 * the requests tagged with this fragment before releasing the bindings.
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
import rw.android.com.huarun.ui.activity.HomeDemandDetailActivity;
import rw.android.com.huarun.ui.adpter.HomeDemandAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;

/**
 * 最大需量：各总表本月与上月的最大需量及发生时间，点击进入详情
 */
public class TotalTwoFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_total_demand)
    ListView lvTotalDemand;
    Unbinder unbinder;
    private String Uid;
    private List<ModelBean.GetMeterDemandDayData> data = new ArrayList<>();

    public static TotalTwoFragment newInstance(String uid) {
        Bundle args = new Bundle();
        TotalTwoFragment fragment = new TotalTwoFragment();
        fragment.setArguments(args);
        // The uid goes into the same Bundle object already handed to setArguments, and
        // onViewCreated reads it back under the same "Uid" key.
        args.putString("Uid", uid);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so returning to this fragment from the back stack requests
        // the data again.
        Uid = getArguments().getString("Uid");
        postData(Uid);
        lvTotalDemand.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    //每日最大需量
    private void postData(String uid) {
        OkGo.<DataResponse<List<ModelBean.GetMeterDemandDayData>>>post("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getMeterDemandDayData.do")
                .tag(this)
                .params("uid", uid)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetMeterDemandDayData>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetMeterDemandDayData>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetMeterDemandDayData>> body = response.body();
                        // Logs the whole response body formatted as JSON.
                        Log.e("data", Convert.formatJson(body));
                        data = body.data;
                        lvTotalDemand.setAdapter(new HomeDemandAdapter(getContext(), data));
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetMeterDemandDayData>>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Constant.TotalTag is a shared static flag set to 1 before launching. The row's did and
        // name travel as the "Did" and "Name" extras.
        Constant.TotalTag = 1;
        Intent intent = new Intent(getContext(), HomeDemandDetailActivity.class);
        intent.putExtra("Did", data.get(position).did);
        intent.putExtra("Name", data.get(position).name);
        startActivity(intent);
    }
}
