/*
 * Shows or submits one electricity declaration through eight text fields. onCreate binds the views
 * and reads the stored Uid and the intent's id and title. onStart switches to detail mode when the
 * title equals the detail title: it hides the submit button and loads the record by id into
 * read-only fields. Otherwise the user fills the fields, and the submit button posts them with the
 * Uid. Three sequences must stay in the same order: the bound fields, names, and the values array
 * built in postDetail.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;

/**
 * 电量申报：详情（只读）或新增
 */
public class ElectOrderActivity extends AppCompatActivity {

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.btn_elect_sure)
    Button btnElectSure;
    @BindViews({R.id.et_elect_tbYear, R.id.et_elect_tbMonth, R.id.et_elect_tbrPhine, R.id.et_elect_sbLy,
            R.id.et_elect_tbrName, R.id.et_elect_userName, R.id.et_elect_sbDl, R.id.et_elect_sbWj})
    List<EditText> fields;
    //与 fields 顺序相同，即 ElectOrderDetail 的字段名
    private static final String[] names = {"tbYear", "tbMonth", "tbrPhine", "sbLy", "tbrName", "userName", "sbDl", "sbWj"};
    /**
     * Stays empty when nothing was saved under "Uid" in the "uid" preferences, and is then posted
     * as an empty uid.
     */
    private String Uid = "";
    private String titleName;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elect_order);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        SharedPreferences sp = super.getSharedPreferences("uid", MODE_PRIVATE);
        Uid = sp.getString("Uid", "");

        Intent i = getIntent();
        if (i != null) {
            id = i.getStringExtra("id");
            titleName = i.getStringExtra("titleName");
        }
        tvTitlename.setText(titleName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The literal goes first, so a missing titleName extra (null) simply means add mode.
        // onStart runs each time the activity becomes visible, so the detail is requested again on
        // every return.
        if ("电量申报详情".equals(titleName)) {
            btnElectSure.setVisibility(View.GONE);
            postDetail(id);                 //电量申报详情
        }
    }

    private void postDetail(String id) {
        // isMultipart(false) sends the id as an ordinary form field rather than a multipart body.
        PostRequest<DataResponse<ModelBean.ElectOrderDetail>> post = OkGo.<DataResponse<ModelBean.ElectOrderDetail>>post("http://203.0.113.10:9527/rwapp/declare/detail.do").tag(this).params("id", id).isMultipart(false);
        post.execute(new DialogCallback<DataResponse<ModelBean.ElectOrderDetail>>(this) {
            @Override
            public void onSuccess(Response<DataResponse<ModelBean.ElectOrderDetail>> response) {
                ModelBean.ElectOrderDetail data = response.body().data;
                String[] values = {data.tbYear, data.tbMonth, data.tbrPhine, data.sbLy, data.tbrName, data.userName, data.sbDl, data.sbWj};
                for (int i = 0; i < values.length; i++) {
                    // Each field is disabled right after it is filled, so the detail view cannot
                    // be edited.
                    fields.get(i).setText(values[i]);
                    fields.get(i).setEnabled(false);
                }
            }

            @Override
            public void onError(Response<DataResponse<ModelBean.ElectOrderDetail>> response) {
            }
        });
    }

    @OnClick({R.id.iv_titleleft, R.id.btn_elect_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.btn_elect_sure:
                postSubmit(Uid);            //提交电量申报
                break;
        }
    }

    private void postSubmit(String uid) {
        PostRequest<DataResponse> post = OkGo.<DataResponse>post("http://203.0.113.10:9527/rwapp/declare/add.do").tag(this).params("uid", uid).isMultipart(false);
        for (int i = 0; i < names.length; i++) {
            // Pairs names[i] with field i. For example, the first field's text is sent as tbYear
            // and the last as sbWj, all as plain strings and empty if left blank.
            post.params(names[i], fields.get(i).getText().toString());
        }
        post.execute(new DialogCallback<DataResponse>(this) {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                Toast.makeText(ElectOrderActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(Response<DataResponse> response) {
            }
        });
    }
}
