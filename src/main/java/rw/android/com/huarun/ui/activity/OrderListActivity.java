/*
 * Lists the current user's work orders and lets the user open a blank order form. onCreate binds
 * the title bar, reads the user id from preferences and sets an adapter over an empty list.
 * onStart posts the id on every start, and the success callback replaces both the list and the
 * adapter with the server's data. The right title icon starts OrderActivity in new-order mode, and
 * coming back reruns onStart so a newly submitted order appears.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.MyMessageAdapter;
import rw.android.com.huarun.utils.Convert;

public class OrderListActivity extends AppCompatActivity {

    private String Uid;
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
    @BindView(R.id.rc_order_list)
    RecyclerView rcOrderList;
    @BindView(R.id.tv_order_list)
    TextView tvOrderList;
    /**
     * Empty at first so the adapter made in onCreate has a list before the reply arrives;
     * onSuccess points it at a new list.
     */
    private List<ModelBean.OrderList> datas = new ArrayList<>();
    private Context mContext = this;
    private MyMessageAdapter myMessageAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        ivTitleright.setVisibility(View.VISIBLE);
        tvTitlename.setText("工单列表");
        SharedPreferences sp = super.getSharedPreferences("uid", MODE_PRIVATE);
        Uid = sp.getString("Uid", "");
        rcOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        // Uses the three-argument constructor with true, as the success callback below does too;
        // keep the two in step.
        myMessageAdapter = new MyMessageAdapter(mContext, datas, true);
        rcOrderList.setAdapter(myMessageAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        postData(Uid);
    }

    private void postData(String uid) {
        OkGo.<DataResponse<List<ModelBean.OrderList>>>post("http://203.0.113.1:9527/rwapp/problem/list.do")
                .tag(this)
                .params("uid", uid)
                .isMultipart(false)         //强制使用 post 表单上传
                .execute(new DialogCallback<DataResponse<List<ModelBean.OrderList>>>(this) {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.OrderList>>> response) {
                        DataResponse<List<ModelBean.OrderList>> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        datas = body.data;  //转化数据
                        // The empty-list text is hidden only when at least one order arrived.
                        if (datas.size()>0) {
                            tvOrderList.setVisibility(View.GONE);
                        }
                        // A new adapter is needed because datas was just reassigned, and the
                        // earlier adapter still refers to the previous list.
                        myMessageAdapter = new MyMessageAdapter(mContext, datas,true);
                        rcOrderList.setAdapter(myMessageAdapter);
                        myMessageAdapter.notifyDataSetChanged();
                    }

                    // Nothing happens on failure; the list keeps its previous contents.
                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.OrderList>>> response) {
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
                Intent i = new Intent(mContext, OrderActivity.class);
                // OrderActivity treats any title other than its detail title as new-order mode, so
                // this title selects the blank form.
                i.putExtra("titleName", "新增工单");
                // OrderActivity parses id with Integer.parseInt in both modes, so a numeric string
                // is passed even though a new order has no id.
                i.putExtra("id", "0");
                mContext.startActivity(i);
                break;
        }
    }
}
