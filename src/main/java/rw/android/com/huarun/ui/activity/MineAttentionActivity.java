/*
 * Shows the user's electricity structure as a list that can be stepped into one level at a time.
 * postData sends an id and receives parallel name, id and status arrays. The arrays go to a
 * MineAttAdapter built with a trailing 0, and are kept in fields for onItemClick. A row with
 * status 0 is expanded by sending its id through the same request and naming it in tv_att_one;
 * status 1 only shows a toast. The "all" label reloads the level for the stored user id, and the
 * title arrow closes the screen.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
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
import rw.android.com.huarun.ui.adpter.MineAttAdapter;
import rw.android.com.huarun.ui.adpter.MineAttChildAdapter;
import rw.android.com.huarun.utils.Convert;

public class MineAttentionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ImageView ivTitleLeft;
    ImageView ivTitleRight;
    TextView tvTitleName;
    TextView tv_att_all;
    TextView tv_att_one;
    TextView tv_att_two;
    ListView lv_mine_att_list;
    MineAttAdapter mineAttAdapter;
    MineAttChildAdapter mineAttChildAdapter;

    /**
     * Parallel arrays from the latest response, indexed by list position: row names, child-request
     * ids, and statuses.
     */
    private String[] name;
    private String[] did;
    private int[] statu;
    /**
     * Stored user id read in onStart; the "all" label sends it again to get back to the top level.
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
        SharedPreferences preferences = super.getSharedPreferences("uid", MODE_PRIVATE);
        // Re-read on every start, so returning to this screen always shows the top level again.
        Uid = preferences.getString("Uid", "");
        tvTitleName.setText("用电结构");
        postData(Uid);
        lv_mine_att_list.setOnItemClickListener(this);
    }

    private void postData(final String uid) {
        PostRequest<DataResponse<ModelBean.AllMeterLink>> request =
                OkGo.<DataResponse<ModelBean.AllMeterLink>>post("http://203.0.113.1:9527/rwapp/archive/allMeterLink.do")
                        .tag(this)
                        .params("uid", uid);
        // The DialogCallback is constructed with this activity.
        request.execute(new DialogCallback<DataResponse<ModelBean.AllMeterLink>>(this) {

            @Override
            public void onSuccess(Response<DataResponse<ModelBean.AllMeterLink>> response) {
                Log.e("onSuccess", "onSuccess");
                DataResponse<ModelBean.AllMeterLink> body = response.body();
                Log.e("data", Convert.formatJson(body));
                // Only a completed response replaces these arrays. Taps made before it arrives
                // still use the level already on screen.
                name = body.data.name;
                did = body.data.uid;
                statu = body.data.status;
                // The trailing 0 is passed unchanged to MineAttAdapter along with the three
                // arrays.
                mineAttAdapter = new MineAttAdapter(MineAttentionActivity.this, name, did,statu,0);
                lv_mine_att_list.setAdapter(mineAttAdapter);


            }
            @Override
            public void onError(Response<DataResponse<ModelBean.AllMeterLink>> response) {
                Log.e("onError", "onError");
            }
        });
    }

    @Override
    public void onClick(View view) {
        int ID = view.getId();
        if (ID == R.id.iv_titleleft) {
            // Closes this screen without starting another one.
            finish();
        }
        if (ID == R.id.tv_att_all) {
            // The next line re-applies the adapter from the previous response until onSuccess
            // installs the new one.
            postData(Uid);
            lv_mine_att_list.setAdapter(mineAttAdapter);
            tv_att_one.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("AdapterView", "" + parent.getAdapter());
        // Status 1 gives a toast and status 0 fetches the children; other values are ignored.
        int sta = statu[position];
        if (sta == 1) {
            Toast.makeText(this, "已经是最后一个节点", Toast.LENGTH_SHORT).show();
        } else if (sta == 0) {
            // The row's own id takes the place of the user id, so the response lists that row's
            // children.
            postData(did[position]);
            tv_att_one.setVisibility(View.VISIBLE);
            tv_att_one.setText(name[position]);
        }
    }
}
