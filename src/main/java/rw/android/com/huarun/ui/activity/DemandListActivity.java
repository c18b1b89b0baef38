/*
 * Lists the user's demand declarations and lets the user file a new one from a full-screen popup
 * form. The user id is read from the "uid" preferences in onCreate, and the list is fetched again
 * in every onStart. The title's right button opens the form and, in parallel, requests the user's
 * meters. That response fills the parallel arrays name and did, which the wheel dialog uses to set
 * Did and the meter label. Submitting posts uid, Did, the year-month text and the demand value,
 * then finishes the activity on success.
 */
package rw.android.com.huarun.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.MyMessageAdapter;
import rw.android.com.huarun.ui.weiget.WheelView;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class DemandListActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rc_demand_list)
    RecyclerView rcDemandList;
    /**
     * Picker column flags in year, month, day, hour, minute, second order, so only year and month
     * are shown.
     */
    boolean[] type = {true, true, false, false, false, false};
    @BindView(R.id.tv_demand_list)
    TextView tvDemandList;
    private MyMessageAdapter myMessageAdapter;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private Context mContext = this;
    private TextView tv_demand_shebei, tv_demand_data;
    private EditText et_demand_count;
    private Button btn_demand_submit, btn_demand_cancel;
    private TimePickerView pvCustomTime;
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;
    private List<ModelBean.DemandList> datas = new ArrayList<>();
    private String Uid = "";
    List<ModelBean.DemandPoint> data = new ArrayList<>();
    /**
     * Selected meter id sent on submit; it stays 0 until a meter is picked from the wheel dialog.
     */
    private int Did;
    /**
     * True while the wheel dialog is open and the wheel hasn't reported a selection; tells the OK
     * button to fall back to the first meter.
     */
    private boolean WheelTouch = true;
    /**
     * Meter names and ids from postDemandPoint, index-aligned: name[i] belongs to did[i]. Both
     * stay null until that request succeeds.
     */
    private String[] name;
    private int[] did;
    List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
        ButterKnife.bind(this);

        tvTitlename.setText("需量申报列表");
        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = super.getSharedPreferences("uid", MODE_PRIVATE);
        Uid = sharedPreferences.getString("Uid", "");
        rcDemandList.setLayoutManager(new LinearLayoutManager(mContext));
        myMessageAdapter = new MyMessageAdapter(mContext, datas, 2);
        rcDemandList.setAdapter(myMessageAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is February and 2 is March; the picker range runs
        // from startDate to selectedDate (now).
        startDate.set(2018, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // Called from onStart rather than onCreate, so the list refreshes whenever the user
        // returns from another screen.
        postList(Uid);
    }

    private void postList(String uid) {
        PostRequest<DataResponse<List<ModelBean.DemandList>>> post = OkGo.<DataResponse<List<ModelBean.DemandList>>>post("http://203.0.113.10:9527/rwapp/demand/declare/list.do").tag(this).params("uid", uid).isMultipart(false);
        post.execute(new DialogCallback<DataResponse<List<ModelBean.DemandList>>>(this) {
            @Override
            public void onSuccess(Response<DataResponse<List<ModelBean.DemandList>>> response) {
                DataResponse<List<ModelBean.DemandList>> body = response.body();
                Log.e("data=======", Convert.formatJson(body));

                // The list field is replaced by the server's list and a new adapter is built on
                // it, instead of changing the adapter's old list.
                datas = body.data;
                // The empty-state text is hidden and the list shown only when at least one
                // declaration comes back.
                if (datas.size() > 0) {
                    tvDemandList.setVisibility(View.GONE);
                    rcDemandList.setVisibility(View.VISIBLE);
                }
                myMessageAdapter = new MyMessageAdapter(mContext, datas, 2);
                rcDemandList.setAdapter(myMessageAdapter);
                myMessageAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<DataResponse<List<ModelBean.DemandList>>> response) {
            }
        });
    }

    @OnClick({R.id.iv_titleleft, R.id.iv_titleright})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.iv_titleright:
                // The popup opens before the meter list arrives, so name and did can still be null
                // or stale until postDemandPoint succeeds.
                showPopu();

                postDemandPoint(Uid);

                break;
        }
    }

    /**
     * Each call inflates a new form and rebinds the view fields to it, so the listeners and
     * postDemandSubmit always use the views of the form on screen. The month field starts at the
     * current month via Tool.getMonth.
     */
    private void showPopu() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupWindowView = mLayoutInflater.inflate(R.layout.activity_demand, null);
        //focusable必须是true,否则popWindow无法获取焦点
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set on the popup together with the focusable flag.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tv_demand_shebei = popupWindowView.findViewById(R.id.tv_demand_shebei);
        tv_demand_shebei.setOnClickListener(this);
        tv_demand_data = popupWindowView.findViewById(R.id.tv_demand_data);
        tv_demand_data.setText(Tool.getMonth(new Date()));
        tv_demand_data.setOnClickListener(this);
        et_demand_count = popupWindowView.findViewById(R.id.et_demand_count);
        btn_demand_submit = popupWindowView.findViewById(R.id.btn_demand_submit);
        btn_demand_submit.setOnClickListener(this);
        btn_demand_cancel = popupWindowView.findViewById(R.id.btn_demand_cancel);
        btn_demand_cancel.setOnClickListener(this);

        popupWindow.showAtLocation(popupWindowView, Gravity.CENTER, 0, 0);

    }


    //时间选择器
    private void initTimePicker(boolean[] type) {
        // Builds a new picker on each tap, limited to the range from startDate to now and starting
        // at now; the chosen date is written back to the form in the same Tool.getMonth format.
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_demand_data.setText(Tool.getMonth(date));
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
                                // returnData delivers the current wheel date to onTimeSelect
                                // before the dialog closes; the cancel icon only dismisses, so the
                                // field keeps its value.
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
                //年月日时分秒 的显示与否
                .setType(type)
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_demand_shebei:
                if (name != null && name.length > 0) {     //设备列表返回前或为空时无可选
                    showListDialog(name, did);
                }
                break;
            case R.id.tv_demand_data:
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.btn_demand_submit:
                String dt = tv_demand_data.getText().toString();
                String demand = et_demand_count.getText().toString();
                // An empty demand sends nothing, but the popup still closes, so the input is lost.
                if(!TextUtils.isEmpty(demand)){
                    postDemandSubmit(Uid, Did,dt, demand);
                }
                popupWindow.dismiss();
                break;
            case R.id.btn_demand_cancel:
                popupWindow.dismiss();
                break;
        }

    }

    /**
     * Sends Did and the month text exactly as shown in the form; on success the whole activity
     * finishes, not just the popup.
     */
    private void postDemandSubmit(String uid,int Did, String dt, String demand) {
        PostRequest<DataResponse> post = OkGo.<DataResponse>post("http://203.0.113.10:9527/rwapp/demand/declare/add.do").tag(this).params("uid", uid).params("did", String.valueOf(Did)).params("dt", dt).params("demand", demand).isMultipart(false);
        post.execute(new DialogCallback<DataResponse>(DemandListActivity.this) {

            @Override
            public void onSuccess(Response<DataResponse> response) {
                Toast.makeText(DemandListActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                DemandListActivity.this.finish();
            }
            @Override
            public void onError(Response<DataResponse> response) {
            }
        });
    }



    private void postDemandPoint(String uid) {
        PostRequest<DataResponse<List<ModelBean.DemandPoint>>> post = OkGo.<DataResponse<List<ModelBean.DemandPoint>>>post("http://203.0.113.10:9527/rwapp/demand/declare/meter.do").tag(this).params("uid", uid).isMultipart(false);
        post.execute(new DialogCallback<DataResponse<List<ModelBean.DemandPoint>>>(this) {
            @Override
            public void onSuccess(Response<DataResponse<List<ModelBean.DemandPoint>>> response) {
                DataResponse<List<ModelBean.DemandPoint>> body = response.body();
                // Rebuilds both arrays from scratch with the same length, so a later response
                // fully replaces earlier meters.
                data = body.data;
                name = new String[data.size()];
                did = new int[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    name[i] = data.get(i).name;
                    did[i] = data.get(i).did;

                }
            }

            @Override
            public void onError(Response<DataResponse<List<ModelBean.DemandPoint>>> response) {
                Toast.makeText(DemandListActivity.this, "设备列表获取失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The wheel is padded by an offset of 2, so its reported indexes are shifted by 2 from the
     * array indexes.
     */
    private void showListDialog(final String[] name, final int[] did) {
        // Reset on every open so a selection from an earlier dialog doesn't stop the first-item
        // fallback.
        WheelTouch = true;

        final View mView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) mView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(name));
        wv.setSeletion(0);


        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                WheelTouch = false;
                Log.e("selectedIndex", "" + selectedIndex);
                Log.e("item", "" + item);
                // selectedIndex 包含偏移量 2
                Did = did[selectedIndex - 2];
                tv_demand_shebei.setText(name[selectedIndex - 2]);

            }
        });

        new AlertDialog.Builder(this)
                .setTitle("设备名称")
                .setView(mView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 未滚动选择时默认取第一项
                        if (WheelTouch) {
                            Did = did[0];
                            tv_demand_shebei.setText(name[0]);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
