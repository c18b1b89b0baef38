/*
 * Serves two modes chosen by the titleName extra. With "工单详情" it loads one existing work order by
 * its id and shows it read-only; with any other title it lets the user pick a device and describe
 * a problem to submit a new order. In new-order mode onStart posts the stored user id, and the
 * reply fills the parallel name and did arrays that the device picker reads. Tapping the device
 * text opens a wheel dialog whose choice sets Did and the shown name. The submit button then posts
 * Did with the problem text and closes the screen on success.
 */
package rw.android.com.huarun.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.weiget.WheelView;

public class OrderActivity extends AppCompatActivity {

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.et_order_content)
    EditText etOrderContent;
    @BindView(R.id.btn_order_sure)
    Button btnOrderSure;
    @BindView(R.id.tv_order_shebei)
    TextView tvOrderShebei;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    /**
     * Uid comes from preferences; Did stays empty until a device is chosen in the picker.
     */
    private String Uid = "";
    private String Did = "";
    List<ModelBean.MineComMsg> data = new ArrayList<>();
    /**
     * name and did are filled together from the same list, so index i in both refers to the same
     * device; both stay null until the device list arrives.
     */
    String[] name;
    String[] did;
    private String titleName;
    /**
     * Parsed from a string extra; the list screen passes "0" for a new order, where it is not
     * used.
     */
    private int id;
    private boolean WheelTouch=true;     //滚轮滚动标识
    List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        SharedPreferences sp = super.getSharedPreferences("uid", MODE_PRIVATE);
        Uid = sp.getString("Uid", "");

        Intent i = getIntent();
        if (i != null) {
            // Integer.parseInt throws on a null or non-numeric extra, so callers must pass id as a
            // numeric string even when no existing order is meant.
            id = Integer.parseInt(i.getStringExtra("id"));
            titleName = i.getStringExtra("titleName");
        }
        tvTitlename.setText(titleName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title doubles as the mode switch: only the exact detail title loads an existing
        // order, and anything else, such as "新增工单", loads the device list instead.
        if (titleName.equals("工单详情")) {
            postDetail(id);                 //工单详情
            // Marks the device text non-clickable in detail mode, where no device list is loaded.
            tvOrderShebei.setClickable(false);
        } else {
            postData(Uid);                  //用电档案列表，获取用电设备
        }
    }

    private void postDetail(int id){
        OkGo.<DataResponse<ModelBean.OrderDetail>>post("http://203.0.113.1:9527/rwapp/problem/details.do")
                .tag(this)
                .params("id", id)
                .isMultipart(false)         //强制使用 post 表单上传
                .execute(new DialogCallback<DataResponse<ModelBean.OrderDetail>>(this) {

                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.OrderDetail>> response) {
                        DataResponse<ModelBean.OrderDetail> body = response.body();
                        ModelBean.OrderDetail data = body.data;  //转化数据
                        tvOrderShebei.setText(data.name);
                        etOrderContent.setText(data.problem);
                        // Either branch disables the button, so a detail view shows the order's
                        // state but cannot resubmit it.
                        if (data.status==0){            //0：已完成
                            btnOrderSure.setText("工单已完成");
                            btnOrderSure.setClickable(false);
                        }else {
                            btnOrderSure.setText("工单正在进行中");
                            btnOrderSure.setClickable(false);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.OrderDetail>> response) {
                    }
                });
    }
    @OnClick({R.id.iv_titleleft, R.id.btn_order_sure, R.id.tv_order_shebei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.btn_order_sure:
                String problem = etOrderContent.getText().toString();
                if (!TextUtils.isEmpty(problem)) {
                    postSubmit(Did, problem);                   //提交工单至工单接口
                } else {
                    Toast.makeText(this, "问题描述不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_order_shebei:
                if (name != null && name.length > 0) {     //设备列表返回前或为空时无可选
                    showListDialog(name, did);
                }
                break;
        }
    }

    private void postSubmit(String did, String problem) {
        OkGo.<DataResponse>post("http://203.0.113.1:9527/rwapp/problem/add.do")
                .tag(this)
                .params("did", did)
                .params("problem", problem)
                .isMultipart(false)         //强制使用 post 表单上传
                .execute(new DialogCallback<DataResponse>(this) {

                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        // Success closes the screen and returns to the screen that opened it;
                        // OrderListActivity reloads its list in onStart.
                        Toast.makeText(OrderActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    // Failure is ignored here, which leaves the form filled in.
                    @Override
                    public void onError(Response<DataResponse> response) {
                    }
                });
    }

    private void postData(String uid) {
        OkGo.<DataResponse<List<ModelBean.MineComMsg>>>post("http://203.0.113.1:9527/rwapp/CompanyArchivesController_getMeterArchiveByCompany.do")
                .tag(this)
                .params("uid", uid)
                .isMultipart(false)         //强制使用 post 表单上传
                .execute(new DialogCallback<DataResponse<List<ModelBean.MineComMsg>>>(this) {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.MineComMsg>>> response) {
                        DataResponse<List<ModelBean.MineComMsg>> body = response.body();
                        data = body.data;  //转化数据
                        // The arrays are rebuilt at the size of the returned list; an empty list
                        // gives zero-length arrays, which the click handler treats as nothing to
                        // pick.
                        name = new String[data.size()];
                        did = new String[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            name[i] = data.get(i).name;
                            did[i] = data.get(i).did;
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.MineComMsg>>> response) {
                        Toast.makeText(OrderActivity.this, "设备列表获取失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showListDialog(String[] name, String[] did) {
        // Reset on every open so a selection made in an earlier dialog does not suppress the
        // default applied on OK.
        WheelTouch = true;
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        // The wheel gets an offset of 2, and onSelected subtracts the same 2 from selectedIndex to
        // get the position in name and did; for example, a selectedIndex of 3 picks name[1] and
        // did[1].
        wv.setOffset(2);
        wv.setItems(Arrays.asList(name));
        wv.setSeletion(0);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Records that a selection event arrived, so the OK handler keeps this choice
                // instead of forcing the first entry.
                WheelTouch = false;
                Log.e("selectedIndex", selectedIndex + "");
                Log.e("item", item + "");
                Did = did[selectedIndex - 2];
                tvOrderShebei.setText(name[selectedIndex - 2]);
            }
        });

        new AlertDialog.Builder(this)
                .setTitle("设备名称")
                .setView(outerView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no selection event came since the dialog opened, the shown entry is
                        // the first one placed by setSeletion(0), so index 0 is stored.
                        if (WheelTouch){
                            Did = did[0];
                            tvOrderShebei.setText(name[0]);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
