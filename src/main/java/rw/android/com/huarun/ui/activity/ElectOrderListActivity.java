/*
 * Shows the user's electricity declaration list and opens the form for a new declaration. The user
 * id comes from the "uid" preferences in onCreate, and onStart fetches the list again each time
 * the screen becomes visible, so entries added in ElectOrderActivity appear on return. Each
 * successful response replaces the list and installs a new adapter built on it.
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.MyMessageAdapter;
import rw.android.com.huarun.utils.Convert;

public class ElectOrderListActivity extends AppCompatActivity {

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
    @BindView(R.id.rc_electorder_list)
    RecyclerView rcElectorderList;
    @BindView(R.id.tv_electorder_list)
    TextView tvElectorderList;
    private Context mContext = this;
    private String Uid;
    private MyMessageAdapter myMessageAdapter;
    private List<ModelBean.ElectOrderList> datas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electorderlist);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("电量申报列表");
        ivTitleright.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = super.getSharedPreferences("uid", MODE_PRIVATE);
        Uid =sharedPreferences.getString("Uid","");
        rcElectorderList.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with an empty list so the RecyclerView has an adapter before the first response
        // arrives.
        myMessageAdapter = new MyMessageAdapter(mContext,datas,true,0);
        rcElectorderList.setAdapter(myMessageAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        postData(Uid);
    }

    private void postData(String uid) {
        PostRequest<DataResponse<List<ModelBean.ElectOrderList>>> post = OkGo.<DataResponse<List<ModelBean.ElectOrderList>>>post("http://203.0.113.10:9527/rwapp/declare/list.do").tag(this).params("uid", uid).isMultipart(false);
        post.execute(new DialogCallback<DataResponse<List<ModelBean.ElectOrderList>>>(this) {
            @Override
            public void onSuccess(Response<DataResponse<List<ModelBean.ElectOrderList>>> response) {
                DataResponse<List<ModelBean.ElectOrderList>> body = response.body();
                Log.e("data",Convert.formatJson(body));
                datas = body.data;
                // The placeholder text is hidden only when the server returns at least one entry;
                // the RecyclerView's visibility is not changed here.
                if (datas.size()>0){
                    tvElectorderList.setVisibility(View.GONE);
                }
                myMessageAdapter = new MyMessageAdapter(mContext,datas,true,0);
                rcElectorderList.setAdapter(myMessageAdapter);
                myMessageAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<DataResponse<List<ModelBean.ElectOrderList>>> response) {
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
                // Opens the declaration form titled as a new declaration, passing the id "0" as a
                // string extra.
                Intent i = new Intent(mContext,ElectOrderActivity.class);
                i.putExtra("titleName","新增电量申报");
                i.putExtra("id","0");
                mContext.startActivity(i);

                break;
        }
    }
}
