/*
 * Shows one year of demand rows for the device whose "did" comes from the launching Intent, loaded
 * by a POST request into the list. onStart fetches the year shown in the date label. Tapping that
 * label opens a year-only picker; confirming writes the picked year into the label and then
 * fetches it. On success, shownYear records the loaded year. On error, the label is set back to
 * that year. Requests are tagged with this activity so onDestroy can cancel them.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.MonitorDamandAdapter;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

/**
 * 需量详情界面
 */

public class MonitorDemandDetailActivity extends Activity {
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.tv_monitor_demand_detail_data)
    TextView tvMonitorDemandDetailData;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.lv_monitor_demand_detail)
    ListView lvMonitorDemandDetail;

    /**
     * Used by the picker both as its initial date and as the upper end of its range; it is set
     * once in initView and never moved, so the picker always opens at that moment.
     */
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    // 时间选择器
    private TimePickerView pvCustomTime;
    /**
     * Only the first flag is true, so the picker shows a year column and no month, day or time
     * columns.
     */
    boolean[] type = new boolean[]{true, false, false, false, false, false};

    private List<ModelBean.GetDemandYear> data = new ArrayList<>();

    private Context mContext = this;
    private Activity mActivity = this;
    /**
     * Replaced in onStart by the Intent extras, which become null if the extra is absent.
     */
    private String did = "";
    private String name = "";
    /** The year whose rows the list shows. */
    private String shownYear = Tool.getYear(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_demand_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("需量详情");
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Lower bound of the picker range; Calendar months are zero-based, so the month argument
        // is one less than the calendar month.
        startDate.set(2014, 1, 23);
        // Seeds the label with the current year, which onStart then reads as the year to request.
        tvMonitorDemandDetailData.setText(Tool.getYear(new Date()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        did = intent.getStringExtra("did");
        name = intent.getStringExtra("name");
        tvTitlename.setText(name);
        // Runs each time the screen starts, so the list is fetched again for the year the label
        // shows after every return to this screen.
        postData("http://203.0.113.10:9527/rwapp/meter/demandYear.do", did, tvMonitorDemandDetailData.getText().toString());
    }

    /**
     * did is sent as "did" and dt as "year".
     */
    private void postData(String url, String did, String dt) {
        OkGo.<DataResponse<List<ModelBean.GetDemandYear>>>post(url)//
                .tag(this)//
                .params("did", did)
                .params("year", dt)
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetDemandYear>>>(mActivity) {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetDemandYear>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetDemandYear>> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        // The list field is replaced, not merged, so it only holds rows for the
                        // year just loaded.
                        data = body.data;
                        // Recorded only after a successful load, so onError can restore the label
                        // to the year the list really shows.
                        shownYear = dt;
                        // A new adapter is built on each load rather than updating the old one.
                        MonitorDamandAdapter mMonitorDamandAdapter = new MonitorDamandAdapter(mContext, data, null, 1);
                        lvMonitorDemandDetail.setAdapter(mMonitorDamandAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetDemandYear>>> response) {
                        Log.e("onError", "onError");
                        // The list still holds the last year loaded, so the label goes back to it.
                        tvMonitorDemandDetailData.setText(shownYear);
                        Tool.getToast(mContext, "数据加载失败!");
                    }
                });
    }

    /**
     * 初始化自定义布局的时间选择器
     */
    private void initTimePicker(boolean[] type) {
        // A fresh picker is built on every tap, so it never keeps a previous choice.
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year part of the chosen date is kept, matching the year-only columns.
                tvMonitorDemandDetailData.setText(Tool.getYear(date));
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

                                // returnData fires onTimeSelect, which writes the picked year into
                                // the label; it must run before postData, which reads the request
                                // year from that label.
                                pvCustomTime.returnData();
                                postData("http://203.0.113.10:9527/rwapp/meter/demandYear.do", did,
                                        tvMonitorDemandDetailData.getText().toString());
                                // The picker is dismissed right away; the list refreshes later
                                // when the response arrives.
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Cancelling leaves the label and list unchanged because no year
                                // is written or requested.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests sent with tag(this) in postData, so their callbacks do not touch views
        // of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Performs the same navigation as the title back button after the default back handling
        // has run.
        Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
    }

    @OnClick({R.id.iv_titleleft, R.id.tv_monitor_demand_detail_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                Tool.activityIntent(mContext, MonitorActivity.class, mActivity, true);
                break;
            case R.id.tv_monitor_demand_detail_data:
                // The picker is created here rather than in onCreate, so pvCustomTime is only set
                // once this label has been tapped.
                initTimePicker(type);
                pvCustomTime.show();
                break;
            default:
                break;
        }
    }
}
