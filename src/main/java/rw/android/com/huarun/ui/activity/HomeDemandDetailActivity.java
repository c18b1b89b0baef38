/*
 * Shows maximum-demand detail rows for one meter over a range of months. onStart sets the range
 * from the first month of this year to the current month, takes the meter id "Did" and its name
 * from the launching intent, reads the company Uid and posts the first query. The search button
 * repeats the query with the text of the two date fields. Tapping a date field builds a year-month
 * picker whose result goes to the field recorded in TAG. Tapping the meter name fetches the
 * company's meters and shows them in a wheel dialog; confirming stores the chosen id in Id and
 * queries again.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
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
import rw.android.com.huarun.ui.adpter.AdmandDetailAdapter;
import rw.android.com.huarun.ui.weiget.WheelView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class HomeDemandDetailActivity extends Activity {
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.tv_demand_total_name)
    TextView tvDemandTotalName;
    @BindView(R.id.tv_data_left)
    TextView tvDataLeft;
    @BindView(R.id.tv_data_zhi)
    TextView tvDataZhi;
    @BindView(R.id.tv_data_right)
    TextView tvDataRight;
    @BindView(R.id.btn_data_serch)
    Button btnDataSerch;
    @BindView(R.id.lv_demand_detail_list)
    ListView lvDemandDetailList;
    private TimePickerView pvCustomTime;
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;


    /**
     * Picker column flags in year, month, day, hour, minute, second order, so only the year and
     * month wheels are shown.
     */
    boolean[] type = new boolean[]{true, true, false, false, false, false};

    /**
     * Which date field the next picker result is written to: 0 for the start field, 1 for the end
     * field; set in onViewClicked just before the picker is built.
     */
    private int TAG = 0;
    /**
     * Stays true until the wheel reports a selection; if the dialog is confirmed while it is still
     * true, the first meter is applied.
     */
    boolean WheelTouch = true;

    private String Uid;
    /**
     * Meter id sent as "did" with every detail query; replaced by the intent's "Did" in onStart
     * and by the wheel choice.
     */
    private String Id = " ";

    /**
     * Parallel to the names shown in the wheel: name position k maps to did[k].
     */
    private String[] did;
    private List<ModelBean.TotalMeter> datas = new ArrayList<>();
    private Context mContext = HomeDemandDetailActivity.this;
    private Activity mActivity = HomeDemandDetailActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.INVISIBLE);
        tvTitlename.setText("最大需量详情");
    }

    @Override
    protected void onStart() {
        super.onStart();
        //时间处理
        //控制时间范围
        selectedDate = Calendar.getInstance();

        // Lower bound of the picker range. Calendar.set takes a zero-based month, so 1 is the
        // second month. The picker's upper bound is selectedDate, the current moment, so later
        // months are not offered.
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //本年1月
        tvDataLeft.setText(Tool.getYearFristMonth());
        //本月
        tvDataRight.setText(Tool.getMonth(new Date()));


        //intent取值
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must put "Did" and "Name" into the extras; the name labels the meter and Did
        // becomes the queried id.
        String Did = bundle.getString("Did");
        String name = bundle.getString("Name");
        tvDemandTotalName.setText(name);


        //取总表Uid
        SharedPreferences s = super.getSharedPreferences("uid", MODE_PRIVATE);
        // Uid is used only when the meter name is tapped, to list the company's meters.
        Uid = s.getString("Uid", "");

        //取did
        Id = Did;

        //数据请求
        postData(Id, Tool.getYearFristMonth(), Tool.getMonth(new Date()));
    }


    /**
     * 最大需量详情
     */
    private void postData(String id, String sdt, String edt) {
        // Posts the meter id and the start and end month strings, tagged with this activity. On
        // success, a new adapter over the returned rows replaces the list's adapter, so each query
        // shows only its own results. On error, only a log line is written and the list keeps its
        // previous rows.
        OkGo.<DataResponse<List<ModelBean.GetMeterDemandDetailsData>>>post("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getMeterDemandDetailsData.do")
                .tag(this)
                .params("did", id)
                .params("sdt", sdt)
                .params("edt", edt)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetMeterDemandDetailsData>>>(mActivity) {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetMeterDemandDetailsData>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetMeterDemandDetailsData>> data = response.body();
                        List<ModelBean.GetMeterDemandDetailsData>dataList = data.data;
                        AdmandDetailAdapter admandDetailAdapter = new AdmandDetailAdapter(mContext,dataList);
                        lvDemandDetailList.setAdapter(admandDetailAdapter);

                        Log.e("data", Convert.formatJson(data));
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetMeterDemandDetailsData>>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }


    /**
     * 时间插件
     */
    private void initTimePicker(boolean[] type) {//Dialog 模式下，在底部弹出
        // A new picker is built on every tap, and TAG is read when a date is confirmed, not when
        // the picker is built.
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                if (TAG == 0) {
                    tvDataLeft.setText(Tool.getMonth(date));
                }
                if (TAG == 1) {
                    tvDataRight.setText(Tool.getMonth(date));
                }


            }
        })

                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel controls; cancel
                        // only dismisses, so the date field keeps its text.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);


                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current date to the
                                // OnTimeSelectListener above, which writes it into the field
                                // chosen by TAG; dismiss then closes the dialog.
                                pvCustomTime.returnData();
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.RED)
                .build();

    }


    @OnClick({R.id.tv_data_left, R.id.tv_data_right, R.id.tv_demand_total_name,R.id.iv_titleleft,
    R.id.btn_data_serch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_data_left:
                //起始时间
                TAG = 0;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_data_right:
                //结束时间
                TAG = 1;
                initTimePicker(type);
                pvCustomTime.show();
                break;

            // Opens the meter chooser; the chosen meter is then queried with the dates currently
            // shown.
            case R.id.tv_demand_total_name:
                //总表列表
                postTotalData(Uid);
                break;

            // The title back icon sets Constant.TotalTag to 1 before finishing, the same way
            // onBackPressed does.
            case R.id.iv_titleleft:
                Constant.TotalTag = 1;
                finish();
                break;
            case R.id.btn_data_serch:
                postData(Id, tvDataLeft.getText().toString(), tvDataRight.getText().toString());
                break;
        }
    }


    /**
     * 获取总表
     */
    private void postTotalData(String uid) {
        // Lists the company's meters for uid. The reply is read by position: ids come from the id
        // array of the first element and display names from the text array of the second. The
        // wheel dialog then uses the two arrays as parallel lists.
        OkGo.<DataResponse<List<ModelBean.TotalMeter>>>post("http://203.0.113.10:9527/rwapp/TotalityelectrictyController_getTotalMeterArchiveByCompany.do")
                .tag(this)
                .params("uid", uid)
                .execute(new DialogCallback<DataResponse<List<ModelBean.TotalMeter>>>(mActivity) {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.TotalMeter>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.TotalMeter>> data = response.body();
                        datas = data.data;
                        did = datas.get(0).id;
                        String[] name = datas.get(1).text;
                        showListDialog(name);

                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.TotalMeter>>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }


    /**
     * 滑动框
     *
     * @param name
     */
    private void showListDialog(final String[] name) {
        // Reset for each dialog, so a wheel left untouched falls back to the first meter.
        WheelTouch = true;
        LayoutInflater inflater = LayoutInflater.from(HomeDemandDetailActivity.this);
        View view = inflater.inflate(R.layout.wheel_view, null);
        final WheelView wheelview = (WheelView) view.findViewById(R.id.wheel_view_wv);
        //setOffset并非偏移量 而是上下项数
        wheelview.setOffset(2);//设置
        wheelview.setItems(Arrays.asList(name));// items是要加载的数组
        wheelview.setSeletion(0);// 初始化时显示的数据

        wheelview.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                WheelTouch = false;
                Log.e("selectedIndex", "" + selectedIndex);
                Log.e("item", "" + item);
                // Subtracts the 2 passed to setOffset above, e.g. selectedIndex 3 selects did[1]
                // and name[1].
                Id = did[selectedIndex - 2];
                tvDemandTotalName.setText(name[selectedIndex - 2]);

            }
        });

        new AlertDialog.Builder(mContext)
                .setTitle("总表选择")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No wheel event has arrived since the dialog opened, so entry 0 is
                        // applied explicitly; in both cases the detail query then runs with the
                        // current date fields.
                        if (WheelTouch) {
                            Id = did[0];

                            tvDemandTotalName.setText(name[0]);
                        }
                        postData(Id, tvDataLeft.getText().toString(), tvDataRight.getText().toString());
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constant.TotalTag = 1;
        finish();
    }
}
