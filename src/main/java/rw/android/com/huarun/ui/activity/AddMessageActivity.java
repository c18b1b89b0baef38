/*
 * Lets the user write a message and post it to the server. Tapping the send button reads the
 * EditText. Empty text shows a toast and sends nothing; otherwise postData sends Constant.userId
 * and the text to the news add endpoint. On success the activity shows a toast and closes. On
 * error it shows a toast and stays open, with the typed text still in place so the user can try
 * again.
 */
package rw.android.com.huarun.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

/**
 * 发布消息
 */
public class AddMessageActivity extends AppCompatActivity {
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
    @BindView(R.id.et_addmessage)
    EditText etAddmessage;
    @BindView(R.id.btn_addmessage)
    Button btnAddmessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmessage);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("新增消息");
    }

    /**
     * isMultipart(false) makes OkGo send the two fields as a URL-encoded form body instead of
     * multipart parts.
     */
    private void postData(String userId, String content) {
        OkGo.<DataResponse>post("http://203.0.113.1:9527/rwapp/news/add.do")
                .tag(this)
                .params("userId", userId)
                .params("content", content)
                .isMultipart(false)
                .execute(new DialogCallback<DataResponse>(this) {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse<List<ModelBean.GetNotice>> dataResponse = response.body();
                        Log.e("data", Convert.formatJson(dataResponse));
                        Tool.getToast(AddMessageActivity.this, "消息提交成功!");
                        finish();
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        Tool.getToast(AddMessageActivity.this, "消息提交失败!");
                    }
                });
    }

    @OnClick({R.id.iv_titleleft, R.id.btn_addmessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.btn_addmessage:
                String content = etAddmessage.getText().toString();
                // TextUtils.isEmpty treats only null and "" as empty. A message of only spaces,
                // such as "   ", passes this check and is posted.
                if (!TextUtils.isEmpty(content)) {
                    postData(Constant.userId, content);
                } else {
                    Tool.getToast(AddMessageActivity.this, "发布的消息不能为空!");
                }
                break;
        }
    }
}
