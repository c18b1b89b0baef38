/*
 * Collects a user name and password, checks that both are non-empty and that the agreement box
 * allows login, then posts them to the login endpoint. On a reply with an empty msg, it copies the
 * user's uid, name, menu, userId and usertype into Constant statics, saves the credentials and uid
 * through SharedPrefUtils and opens MainActivity. onStart refills the fields from the "login"
 * preferences when both values are present. onCreate registers the activity with SysApplication
 * and shows the installed version name; system back then calls SysApplication's exit.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.SysApplication;
import rw.android.com.huarun.utils.Tool;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_app_versionName)
    TextView tvAppVersionName;


    private String passWord;
    private String userName;
    /**
     * Starts true, so login is allowed until the checkbox listener reports a change to unchecked;
     * it follows the checkbox only after the first change.
     */
    private boolean isCheck = true;
    /**
     * Filled from the login reply just before markUserLogin saves them; empty until a login
     * succeeds.
     */
    String uid = "";
    String name = "";
    private boolean activityClose = true;///activity关闭标志位
    private Context mContext = LoginActivity.this;
    private Activity mActivity = LoginActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);


        tvAppVersionName.setText(getVersion(mContext));

    }


    @Override
    protected void onStart() {
        super.onStart();

        //SharedPreferences数据读取 密码用户名
        getUserPass();


        // Set again on each onStart; it only records the state for tryLogin to read.
        cbRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.e("Tag", isChecked + "");
                isCheck = isChecked;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SysApplication.getInstance().exit();
    }

    /**
     * 登陆效验
     */
    private void tryLogin() {
        // Converted and trimmed, so input made only of spaces counts as empty in check.
        userName = String.valueOf(etUsername.getText()).trim();
        passWord = String.valueOf(etPassword.getText()).trim();

        if (check(userName, passWord)) {
            if (isCheck) {
                //登陆数据请求
                postData(userName, passWord);

            } else {
                Tool.getToast(mContext, "请先阅读用户协议");

            }
        }
    }

    /**
     * 用户信息保存标记
     */
    private void markUserLogin(String number) {
        // Runs only after a successful reply. It saves the trimmed credentials, then the uid, name
        // and number, and then calls Tool.activityIntent for MainActivity with true as the last
        // argument.
        SharedPrefUtils.login(mContext, userName, passWord);
        SharedPrefUtils.SaveUid(mContext, uid, name, number);
        Tool.activityIntent(mContext, MainActivity.class, mActivity, true);

    }

    /**
     * 读取用户密码
     */
    private void getUserPass() {
        SharedPreferences shares = super.getSharedPreferences("login", MODE_PRIVATE);
        String password = shares.getString("passWord", "");
        String companyName = shares.getString("userName", "");
        //校验是否保存了密码
        if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(password)) {
            etUsername.setText(companyName);
            etPassword.setText(password);
        }

    }

    /**
     * 输入效验
     *
     * @param email
     * @param password
     * @return
     */
    boolean check(String email, String password) {
        // The email parameter holds the user name. The checks run in order, so only the first
        // empty field gets an error: with both empty, only the name field is marked.
        boolean valid = false;
        if (TextUtils.isEmpty(email)) {
            etUsername.setError("用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            etPassword.setError("密码不能为空");
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * 获取版本名称
     *
     * @param context
     */
    private String getVersion(Context context) {
        // Returns the version_name resource text followed by versionName. Any exception, such as
        // the package not being found, yields the can_not_find_version_name text instead. The
        // version code is read only for logging.
        String version = null;
        int versioCode = 1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            versioCode = info.versionCode;
            Tool.getIntance().E("version", version);
            Tool.getIntance().E("versioCode", versioCode + "");
            return this.getString(R.string.version_name) + version;
        } catch (Exception e) {
            e.printStackTrace();
            return this.getString(R.string.can_not_find_version_name);
        }
    }

    /**
     * 登陆
     *
     * @param userName
     * @param passWord
     */
    private void postData(String userName, String passWord) {

        // A success with a non-empty msg does nothing further, so the user stays on this screen.
        // onError shows the same wrong-credentials message for any failure.
        OkGo.<DataResponse<ModelBean.LoginBean>>post("http://203.0.113.10:9527/rwapp/CompanyArchivesController_login.do")
                .tag(this)
                .params("username", userName)
                .params("password", passWord)
                .execute(new DialogCallback<DataResponse<ModelBean.LoginBean>>(mActivity) {

                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.LoginBean>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.LoginBean> loginBean = response.body();
                        String message = loginBean.msg;
                        boolean isEmpty = TextUtils.isEmpty(message);
                        // An empty msg is taken as success, and the data fields are read only in
                        // this branch.
                        if (isEmpty) {
                            //获取uid
                            uid = loginBean.data.uid;
                            name = loginBean.data.name;
                            Constant.CompanyName = name;

                            Constant.show = loginBean.data.menu;

                            String number = loginBean.data.number;
                            //SharedPreference保存
                            //用户名密码
                            markUserLogin(number);

                            Constant.userId = loginBean.data.userId;
                            Constant.usertype = loginBean.data.usertype;

                            Tool.E(Constant.userId);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.LoginBean>> response) {
                        Tool.E("onError", "onError");
                        Tool.ShowError(mContext, "用户名或密码错误!");
                    }
                });

    }

    /**
     * 版本更新号请求
     */
    private void postVersionCode() {
        // Fetches the server version as a string and compares it with Tool's installed version
        // code. For example, "12" against an installed 11 opens Tool.dialog, while an equal or
        // lower value does nothing. Integer.parseInt throws a NumberFormatException on a
        // non-numeric version.
        OkGo.<DataResponse<ModelBean.GetVerCode>>post("http://203.0.113.10:9527/rwapp/app/version.do")
                .tag(mActivity)
                .execute(new JsonCallback<DataResponse<ModelBean.GetVerCode>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetVerCode>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetVerCode> versionCode = response.body();

                        String version = versionCode.data.version;
                        /**版本更新*/
                        int oldversion = Tool.getIntance().getVersionCode(mContext);
                        if (Integer.parseInt(version) > oldversion) {
                            Tool.dialog(mContext, mActivity);
                        }

                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetVerCode>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * The login button runs the checks in tryLogin before any request is made; the agreement link
     * opens AgreementActivity.
     */
    @OnClick({R.id.btn_login, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //登陆
                tryLogin();
                break;
            case R.id.tv_agreement:
                //用户协议
                Tool.activityIntent(mContext, AgreementActivity.class, mActivity, false);
                break;
        }
    }
}
