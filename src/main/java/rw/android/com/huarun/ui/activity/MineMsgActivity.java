/*
 * Shows the list of equipment archive records for the logged-in user. Each time the screen starts,
 * onStart reads the saved user id and posts it to the server through OkGo. The success callback
 * replaces the list, shows the item count and binds a new adapter. The left title icon is the only
 * click target, and it closes the screen.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.MineMsgAdapter;
import rw.android.com.huarun.utils.Tool;

/**
 * 我的-设备档案信息界面
 */
public class MineMsgActivity extends Activity implements View.OnClickListener {


    TextView tvTitleName;
    ImageView ivTitleLeft;
    ImageView ivTitleRight;
    TextView tv_mine_sum;
    EditText et_mine_inname;
    Button bt_mine_serch;
    MineMsgAdapter mineMsgAdapter;
    ListView lv_mine_msg;
    /**
     * Starts as an empty list, so the log before the first response prints an empty list. Each
     * successful response replaces the whole list rather than adding to it.
     */
    List<ModelBean.MineComMsg> data=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_msg);
        initView();
    }

    /**
     * Looks up every view, but only the left title icon gets a click listener, which onClick
     * handles.
     */
    private void initView() {

        ivTitleLeft = (ImageView) findViewById(R.id.iv_titleleft);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setOnClickListener(this);
        ivTitleRight = (ImageView) findViewById(R.id.iv_titleright);
        ivTitleRight.setVisibility(View.INVISIBLE);

        tvTitleName= (TextView) findViewById(R.id.tv_titlename);
        tvTitleName.setText("设备档案信息");



        et_mine_inname= (EditText) findViewById(R.id.et_mine_inname);
        bt_mine_serch= (Button) findViewById(R.id.bt_mine_serch);
        tv_mine_sum= (TextView) findViewById(R.id.tv_mine_sum);
        lv_mine_msg= (ListView) findViewById(R.id.lv_mine_msg);


    }
    @Override
    protected void onStart() {
        super.onStart();

        // Falls back to an empty string when no user id has been saved, and that empty value is
        // still sent in the request.
        SharedPreferences share=super.getSharedPreferences("uid",MODE_PRIVATE);
        String Uid=share.getString("Uid","");


        // onStart runs on every return to this screen, so the list is fetched again each time.
        postData(Uid);

    }
    private void postData(String Uid){
        PostRequest<DataResponse<List<ModelBean.MineComMsg>>> post=OkGo.<DataResponse<List<ModelBean.MineComMsg>>>post("http://203.0.113.10:9527/rwapp/CompanyArchivesController_getMeterArchiveByCompany.do");
        // The tag ties the request to this activity, and isMultipart(false) sends uid as a plain
        // form field.
        post.tag(this)
            .params("uid",Uid)
            .isMultipart(false)
            .execute(new DialogCallback<DataResponse<List<ModelBean.MineComMsg>>>(this) {

                @Override
                public void onSuccess(Response<DataResponse<List<ModelBean.MineComMsg>>> response) {
                    DataResponse<List<ModelBean.MineComMsg>> body=response.body();

                    // Guards get(0) so an empty result does not throw; only the first record's
                    // name is logged.
                    if (!body.data.isEmpty()) {
                        Log.e("bodysb444.toString()",body.data.get(0).name);
                    }
                    Log.e("bodysb444.toString()",""+data);
                    data=body.data;
                    int datasize=data.size();
                    // For example, three returned records give "共3台设备".
                    tv_mine_sum.setText("共"+String.valueOf(datasize)+"台设备");

                    // A new adapter is built on each success instead of updating the old one, so
                    // the rows always match the latest list.
                    mineMsgAdapter=new MineMsgAdapter(MineMsgActivity.this,data);
                    lv_mine_msg.setAdapter(mineMsgAdapter);



                }
                @Override
                public void onError(Response<DataResponse<List<ModelBean.MineComMsg>>> response) {
                    // Only a toast is shown, so the list keeps whatever it displayed before.
                    Tool.getToast(MineMsgActivity.this, "设备档案获取失败!");
                }


            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            default:
                break;
        }

    }

}
