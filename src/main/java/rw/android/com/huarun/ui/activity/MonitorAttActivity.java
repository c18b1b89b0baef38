/*
 * Lets the user walk down a tree of monitoring nodes. postData fetches one level for an id, which
 * is the user id at the top and a node id below that. The response fills three parallel arrays
 * (names, ids, statuses) and binds a new AttMonitorAdapter. Tapping a node with status 0 loads its
 * children and shows its name in tv_att_one, while status 1 only shows a toast. tv_att_all reloads
 * the top level, and requests tagged with this activity are cancelled in onDestroy.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.AttMonitorAdapter;
import rw.android.com.huarun.ui.adpter.MineAttChildAdapter;
import rw.android.com.huarun.utils.Convert;

public class MonitorAttActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView tvTitleName;
    ImageView ivTitleLeft;
    ImageView ivTitleRight;
    TextView tv_att_all;
    TextView tv_att_one;
    TextView tv_att_two;
    ListView lv_mine_att_list;
    AttMonitorAdapter mineAttAdapter;
    MineAttChildAdapter mineAttChildAdapter;
    String TitleName = "";
    Context mContext = this;
    /**
     * These are parallel arrays from the latest response, so index i in name, did and statu
     * describes the same row. Each successful response replaces all three.
     */
    private String[] name;
    private String[] did;
    /**
     * 1 marks a last node and 0 marks a node whose children can be loaded, as onItemClick checks.
     */
    private int[] statu;
    /**
     * The user id is kept so the "all" button can go back to the top level.
     */
    private String Uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_att);
        initView();

    }

    private void initView() {
        ivTitleLeft = (ImageView) findViewById(R.id.iv_titleleft);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setOnClickListener(this);
        ivTitleRight = (ImageView) findViewById(R.id.iv_titleright);
        ivTitleRight.setVisibility(View.INVISIBLE);
        tvTitleName = (TextView) findViewById(R.id.tv_titlename);
        tv_att_all = (TextView) findViewById(R.id.tv_att_all);
        tv_att_all.setOnClickListener(this);
        lv_mine_att_list = (ListView) findViewById(R.id.lv_mine_att_list);

        tv_att_one = (TextView) findViewById(R.id.tv_att_one);
        tv_att_one.setOnClickListener(this);

    }


    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences share=super.getSharedPreferences("uid",MODE_PRIVATE);
        Uid=share.getString("Uid","");
        tvTitleName.setText("监测点选择");

        // Runs on every onStart, so returning to this screen reloads the top level even if a lower
        // level was shown.
        postData(Uid);

        // Taps are resolved against the arrays of whichever response arrived last.
        lv_mine_att_list.setOnItemClickListener(this);
    }

    /**
     * 根据用户id获取变电站列表
     *
     * @param Uid
     */
    private void postData(String Uid) {
        //封装用户id和请求路径
        PostRequest post = OkGo.<DataResponse<ModelBean.AllMeterLink>>post("http://203.0.113.10:9527/rwapp/archive/allMeterLink.do");
        // The same endpoint serves every level: the "uid" parameter carries either the user id or
        // a node's did.
        post.tag(this).params("uid", Uid).execute(new DialogCallback<DataResponse<ModelBean.AllMeterLink>>(this) {

            @Override
            public void onSuccess(Response<DataResponse<ModelBean.AllMeterLink>> response) {
                Log.e("onSuccess", "onSuccess");
                DataResponse<ModelBean.AllMeterLink> body = response.body();
                Log.e("data", Convert.formatJson(body));
                name = body.data.name;
                did= body.data.uid;
                statu= body.data.status;

                // A fresh adapter replaces the rows, so going down a level shows only the chosen
                // node's children.
                mineAttAdapter=new AttMonitorAdapter(mContext,name,did,statu);
                lv_mine_att_list.setAdapter(mineAttAdapter);





            }

            @Override
            public void onError(Response<DataResponse<ModelBean.AllMeterLink>> response) {
                // Only a log line is written, so the arrays and the list keep the previous level.
                Log.e("onError", "onError");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag drops requests still running for this activity, so their callbacks do
        // not reach views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.tv_att_all:
                postData(Uid);
                // The current adapter is set again straight away. The top-level rows only replace
                // it when the response arrives.
                lv_mine_att_list.setAdapter(mineAttAdapter);
                tv_att_one.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int nodPoint, long id) {
        Log.e("AdapterView", "" + parent.getAdapter());


        //状态为1表示已经是最后一个节点，状态为0则加载该节点的下级
        int sta = statu[nodPoint];
        // Status values other than 0 and 1 fall through both branches and do nothing.
        if (sta == 1) {
            Toast.makeText(MonitorAttActivity.this, "已经是最后一个节点", Toast.LENGTH_SHORT).show();
        } else if (sta == 0) {
            postData(did[nodPoint]);
            tv_att_one.setVisibility(View.VISIBLE);
            tv_att_one.setText(name[nodPoint]);
        }

    }
}
