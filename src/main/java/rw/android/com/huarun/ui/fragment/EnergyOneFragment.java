/*
 * Shows one day's harmonic records for a monitoring point as a list, with a date label and a point
 * label above it. On view creation it reads the saved point name and Did from the "save"
 * SharedPreferences and the Uid from EnergyActivity, then posts yesterday's date to the
 * harmonicDay endpoint, adding a uid parameter only when a Did is saved. Each successful reply
 * replaces gird and did and installs a new QualityHarmAdapter. Tapping the date opens a picker
 * that reruns the query, tapping the point opens MineAttActivity, and tapping a row opens
 * QualityHarmDetailActivity. Requests are tagged with the fragment and cancelled in onDestroyView.
 */
package rw.android.com.huarun.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.activity.EnergyActivity;
import rw.android.com.huarun.ui.activity.MineAttActivity;
import rw.android.com.huarun.ui.activity.QualityHarmDetailActivity;
import rw.android.com.huarun.ui.adpter.QualityHarmAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class EnergyOneFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_quality_harm_data)
    TextView tvQualityHarmData;
    Unbinder unbinder;
    @BindView(R.id.tv_quality_harm_point)
    TextView tvQualityHarmPoint;
    @BindView(R.id.lv_quality_harm_list)
    ListView lvQualityHarmList;
    QualityHarmAdapter qualityHarmAdapter;
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    private TimePickerView pvCustomTime;
    /**
     * Picker display flags in year, month, day, hour, minute, second order, so only year, month
     * and day are shown.
     */
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    int mYear;
    int mMonth;
    int mDay;
    private String transforName = "";
    private String Did = "";
    /**
     * Rows from the last successful reply. Index i here lines up with index i of did, and
     * onItemClick relies on that match.
     */
    private List<List<String>> gird = new ArrayList<List<String>>();
    private String Uid = "";
    /**
     * Filled from the same reply as gird, with one id per row.
     */
    private String[] did;

    /**
     * The argument bundle stays empty; all inputs come from SharedPreferences and
     * EnergyActivity.Uid when the view is created.
     */
    public static EnergyOneFragment newInstance() {
        Bundle args = new Bundle();

        EnergyOneFragment fragment = new EnergyOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_one, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //实例化时间对象
        selectedDate = Calendar.getInstance(); //系统当前时间

        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);

        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // Empty strings are the fallbacks when nothing is saved, and an empty Did selects the
        // request that omits uid.
        SharedPreferences share = getActivity().getSharedPreferences("save", Activity.MODE_PRIVATE);
        transforName = share.getString("TransforName", "");
        Did = share.getString("Did", "");
        // Read once from a static field of EnergyActivity, so later changes to it are not seen
        // until the view is created again.
        Uid = EnergyActivity.Uid;
        tvQualityHarmPoint.setText(transforName);
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // This label text also serves as the query date: the picker's submit handler reads it back
        // as dt for the next request.
        tvQualityHarmData.setText(Tool.getYesterday());
        //如果从监测点选择页面没有选择具体的点，默认第一个，如果有默认具体的点
        if (TextUtils.isEmpty(Did)) {
            postDataOne(Uid, Tool.getYesterday());
        } else {
            postDataTwo(Uid, Did, Tool.getYesterday());
        }
        lvQualityHarmList.setOnItemClickListener(this);


    }

    /**
     * 获取日谐波数据---不传监测点
     */
    private void postDataOne(String cid, String dt) {
        // Sends only cid, which carries the Uid value, and dt; no point is named.
        OkGo.<DataResponse<ModelBean.HarmonicDay>>post("http://203.0.113.10:9527/rwapp/meter/harmonicDay.do")
                .tag(this)
                .params("cid", cid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.HarmonicDay>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.HarmonicDay>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.HarmonicDay> body = response.body();

                        Log.e("data", Convert.formatJson(body));
                        // The whole list is replaced rather than merged, and a new adapter is
                        // built each time instead of notifying the old one, so each query shows
                        // only its own rows.
                        gird = body.data.grid;
                        did = body.data.did;

                        qualityHarmAdapter = new QualityHarmAdapter(getContext(), gird);
                        lvQualityHarmList.setAdapter(qualityHarmAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.HarmonicDay>> response) {
                        // On error, the previous rows and ids stay on screen and in gird and did.
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * 获取日谐波数据--点不为空的时候查询对应的数据
     */
    private void postDataTwo(String cid, String uid, String dt) {
        // The saved Did is sent under the parameter name uid, while cid carries the Uid value; the
        // reply is handled the same way as in postDataOne.
        OkGo.<DataResponse<ModelBean.HarmonicDay>>post("http://203.0.113.10:9527/rwapp/meter/harmonicDay.do")
                .tag(this)
                .params("cid", cid)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.HarmonicDay>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.HarmonicDay>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.HarmonicDay> body = response.body();

                        Log.e("data", Convert.formatJson(body));
                        gird = body.data.grid;
                        did = body.data.did;
                        qualityHarmAdapter = new QualityHarmAdapter(getContext(), gird);
                        lvQualityHarmList.setAdapter(qualityHarmAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.HarmonicDay>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests tagged with this fragment before unbinding, so no success callback
        // writes to a ListView that has already been released.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }


    /**
     * 时间选择控件
     *
     * @param type 年月日时分秒各项是否显示
     */
    private void initTimePicker(boolean[] type) {

        // A new picker is built on every tap of the date label. It always opens on selectedDate,
        // the time the view was created, rather than on the last day chosen.
        pvCustomTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the chosen day in Tool.getDay's format; the submit handler sends that
                // text as the dt parameter.
                tvQualityHarmData.setText(Tool.getDay(date));
            }
        })
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires the select callback above, so the label holds
                                // the new day before the request below reads it.
                                pvCustomTime.returnData();
                                //如果从监测点选择页面没有选择具体的点，默认第一个，如果有默认具体的点
                                if (Did.equals("")) {
                                    postDataOne(Uid,tvQualityHarmData.getText().toString());
                                } else {

                                    postDataTwo(Uid,Did, tvQualityHarmData.getText().toString());
                                }
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker; the label and the list keep the
                                // previous day.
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

    @OnClick({R.id.tv_quality_harm_data, R.id.tv_quality_harm_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_quality_harm_data:
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_quality_harm_point:
                // Sets the shared Constant.EnergyTag to 0 before leaving, the same value
                // onItemClick sets.
                Constant.EnergyTag = 0;
                Tool.activityIntent(getContext(), MineAttActivity.class, getActivity(), true);
                break;
        }
    }

    /**
     * ListView条目点击，打开谐波详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Constant.EnergyTag = 0;
        Intent intent = new Intent(getContext(), QualityHarmDetailActivity.class);
        // Sends the row's first entry as the name and the id at the same position in did; both
        // come from one reply, so the positions match.
        intent.putExtra("name",gird.get(position).get(0));
        intent.putExtra("did",did[position]);
        startActivity(intent);
        // Finishes the host activity, so pressing back from the detail screen does not return
        // here.
        getActivity().finish();
    }

}
