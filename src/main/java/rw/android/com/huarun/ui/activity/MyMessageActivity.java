/*
 * Shows the notices for the stored user id in a vertical list, fetching them from the server each
 * time the screen starts. onCreate binds the views, sets up the title bar and reads the user id
 * from preferences. onStart then posts that id, and the success callback swaps in a new adapter
 * over the returned list and hides the empty-list text when anything came back. The right title
 * icon, visible for user type "1", opens AddMessageActivity, and coming back from it reruns
 * onStart so the list reloads.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Context;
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
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class MyMessageActivity extends AppCompatActivity {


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
    Context mContext=this;
    @BindView(R.id.rv_mymessage)
    RecyclerView rvMymessage;
    /**
     * Starts as an empty list so the adapter built in onCreate has data before the request
     * returns; onSuccess replaces it with the server's list.
     */
    List<ModelBean.GetNotice> datas=new ArrayList<>();
    MyMessageAdapter myMessageAdapter;
    @BindView(R.id.tv_mymessage_none)
    TextView tvMymessageNone;
    private String Uid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        // User type "1" gets the add-message icon and "0" has it hidden; any other value leaves
        // the layout's own visibility.
        if (Constant.usertype.equals("1")){
            ivTitleright.setVisibility(View.VISIBLE);
        }else if(Constant.usertype.equals("0")){
            ivTitleright.setVisibility(View.INVISIBLE);
        }

        tvTitlename.setText("消息列表");
        rvMymessage.setLayoutManager(new LinearLayoutManager(mContext));
        myMessageAdapter=new MyMessageAdapter(mContext,datas);
        rvMymessage.setAdapter(myMessageAdapter);

        // Reads the id from the "uid" preferences file; if it was never stored, the empty string
        // is what gets posted.
        SharedPreferences sp = super.getSharedPreferences("uid", MODE_PRIVATE);
        Uid=sp.getString("Uid","");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the list is fetched again whenever the
        // screen comes back into view.
        postData(Uid);
    }

    private void postData(String uid){
        OkGo.<DataResponse<List<ModelBean.GetNotice>>>post("http://203.0.113.1:9527/rwapp/news/message.do")
                .tag(this)
                .params("uid",uid)
                .isMultipart(false)         //强制使用 post 表单上传
                .execute(new DialogCallback<DataResponse<List<ModelBean.GetNotice>>>(this) {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetNotice>>> response) {
                        DataResponse<List<ModelBean.GetNotice>> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        // datas now points at a new list, so the adapter made in onCreate still
                        // holds the old one; that is why a fresh adapter is built and set below.
                        datas = body.data;  //转化数据
                        // The empty-list text is hidden only when at least one notice arrived;
                        // with zero it keeps its current state.
                        if (datas.size()>0) {
                            tvMymessageNone.setVisibility(View.GONE);
                        }
                        myMessageAdapter=new MyMessageAdapter(mContext,datas);
                        rvMymessage.setAdapter(myMessageAdapter);
                        myMessageAdapter.notifyDataSetChanged();
                    }

                    // Nothing is done here on failure, so the list keeps whatever it showed
                    // before.
                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetNotice>>> response) {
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
                Tool.activityIntent(mContext, AddMessageActivity.class,this,false);
                break;
        }
    }
}
