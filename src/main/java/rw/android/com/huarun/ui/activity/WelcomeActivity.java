/*
 * Launch screen that requests the server's version number and may log in automatically with stored
 * credentials. When SharedPrefUtils.isOneInstall reports true, it waits one second and reads the
 * username and password saved in the "login" preferences. If both are present, it posts them. A
 * reply with an empty msg fills global Constant fields, saves the login data and opens
 * MainActivity. Missing credentials open LoginActivity. The welcome pager with two fragments is
 * set up in every case.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.adpter.FragAdapter;
import rw.android.com.huarun.ui.fragment.OneFragment;
import rw.android.com.huarun.ui.fragment.TwoFragment;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.Tool;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends FragmentActivity {

    private FragAdapter mFragAdapter;

    /**
     * Set by getUserPass and read again by markUserLogin, which saves the same credentials after a
     * successful login.
     */
    private String passWord;//密码
    private String userName;//用户名

    private String name;
    private Context mContext = this;
    private Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is asynchronous, so onCreate continues immediately. Constant.newVersion is
        // only set once the reply arrives.
        postVersionCode();
        if (SharedPrefUtils.isOneInstall(mContext)) {
            // Blocks the calling thread, here the main thread inside onCreate, for 1000 ms before
            // the credentials are read and before any layout is set.
            sleep(1000);
            getUserPass();
        }
        setContentView(R.layout.activity_welcome);
        // Called after the isOneInstall check, on every launch.
        SharedPrefUtils.oneInstall(mContext);
        // The pager is built even when getUserPass has already requested another activity.
        ViewPager vpWelcome = (ViewPager) findViewById(R.id.vp_welcome);
        //添加适配器
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OneFragment());
        fragments.add(new TwoFragment());
        mFragAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
        vpWelcome.setAdapter(mFragAdapter);
    }

    /**
     * 跳转到登录界面
     */
    private void GoToLogin() {
        Tool.getIntance().activityIntent(mContext, LoginActivity.class, mActivity, true);
    }

    /**
     * 一进去就读取本地账号密码
     */
    private void getUserPass() {
        SharedPreferences shares = super.getSharedPreferences("login", MODE_PRIVATE);
        passWord = shares.getString("passWord", "");
        userName = shares.getString("userName", "");
        // Both values must be non-empty. For example, a stored username with an empty password
        // goes straight to the login screen without a request.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
            postData(userName, passWord);
        } else {
            GoToLogin();
        }
    }

    private void postData(String userName, final String passWord) {
        OkGo.<DataResponse<ModelBean.LoginBean>>post("http://203.0.113.10:9527/rwapp/CompanyArchivesController_login.do")
                .tag(this)
                .params("username", userName)
                .params("password", passWord)
                .execute(new JsonCallback<DataResponse<ModelBean.LoginBean>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.LoginBean>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.LoginBean> myData = response.body();
                        String message = myData.msg;
                        // An empty msg is treated as success. With a non-empty msg nothing
                        // happens: no screen change and no message is shown.
                        if (TextUtils.isEmpty(message)) {
                            String userId = myData.data.uid;
                            name = myData.data.name;
                            Constant.CompanyName = name;
                            Constant.show = myData.data.menu;
                            String number = myData.data.number;
                            markUserLogin(userId, number);
                            Constant.userId = myData.data.userId;
                            Constant.usertype = myData.data.usertype;
                            Tool.E(Constant.userId);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.LoginBean>> response) {
                        // The same wrong-credentials message is shown whenever OkGo reports an
                        // error for this request.
                        Tool.E("onError", "onError");
                        Tool.ShowError(mContext, "用户名或密码错误!");
                    }
                });
    }

    /**
     * 标注用户是否已经登录过
     */
    private void markUserLogin(String userId, String number) {
        // Stores the credentials read in getUserPass and the uid, name and number from the reply
        // through SharedPrefUtils before MainActivity is opened.
        SharedPrefUtils.login(mContext, userName, passWord);
        SharedPrefUtils.SaveUid(mContext, userId, name, number);
        Tool.activityIntent(mContext, MainActivity.class, mActivity, true);
    }

    private void postVersionCode() {
        OkGo.<DataResponse<ModelBean.GetVerCode>>post("http://203.0.113.10:9527/rwapp/app/version.do")
                .tag(mActivity)
                .execute(new JsonCallback<DataResponse<ModelBean.GetVerCode>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetVerCode>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetVerCode> myData = response.body();
                        String version = myData.data.version;
                        // The version string is parsed as an int. A non-numeric value throws
                        // NumberFormatException inside this callback.
                        Constant.newVersion = Integer.parseInt(version);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetVerCode>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * 程序休眠
     */
    private void sleep(int time) {
        // An interruption is only printed, and onCreate then continues as if the wait had
        // finished.
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
