/*
 * Runs the app's main screen. On creation it registers itself with SysApplication and loads the
 * latest message for the stored user id. It shows that message in a dialog when its status is 0,
 * and offers an upgrade dialog when Constant.newVersion is above the installed version code. A
 * FragmentNavigator swaps fragments in the container, and the bottom navigator view reports taps
 * through onBottomNavigatorViewItemClick, with setCurrentTab keeping the two in step. The message
 * request is tagged with the activity so onDestroy can cancel it, and a second back press within
 * two seconds exits the application.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.fragmentNavigator.FragmentNavigator;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.adpter.FragmentAdapter;
import rw.android.com.huarun.ui.weiget.BottomNavigatorView;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.SysApplication;
import rw.android.com.huarun.utils.Tool;

public class MainActivity extends AppCompatActivity implements BottomNavigatorView.OnBottomNavigatorViewItemClickListener {
    /**
     * Tab index given to the navigator as its default position; 0 is the first tab.
     */
    private static final int DEFAULT_POSITION = 0;
    private FragmentNavigator mNavigator;
    private BottomNavigatorView bottomNavigatorView;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always count as more than two seconds later.
     */
    private long firstTime = 0;

    private Context mContext = this;
    private Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Adds this activity to the list held by SysApplication, the same object whose exit() the
        // back-key handler calls.
        SysApplication.getInstance().addActivity(this);
        SharedPreferences preferences = getSharedPreferences("uid", MODE_PRIVATE);
        // Empty when no user id was stored; the empty value is still sent as the uid parameter.
        String uid = preferences.getString("Uid", "");
        // 获取最新消息
        postData(uid);

        //升级提示
        int oldversion = Tool.getVersionCode(mContext);
        // For example, Constant.newVersion 5 against an installed version code of 4 opens the
        // upgrade dialog. Equal or lower values show nothing.
        if (Constant.newVersion > oldversion) {
            Tool.dialog(mContext, mActivity);
        }

        // Fragments come from FragmentAdapter and are placed inside R.id.container.
        mNavigator = new FragmentNavigator(getSupportFragmentManager(), new FragmentAdapter(), R.id.container);
        // 设置默认显示第几个Fragment
        mNavigator.setDefaultPosition(DEFAULT_POSITION);
        // 执行onCreate
        mNavigator.onCreate(savedInstanceState);
        bottomNavigatorView = (BottomNavigatorView) findViewById(R.id.bottomNavigatorView);
        // Tap handling is wired only when the view is found in the layout.
        if (bottomNavigatorView != null) {
            bottomNavigatorView.setOnBottomNavigatorViewItemClickListener(this);
        }
        // Shows the navigator's current position and selects the same tab, so the fragment and the
        // bottom bar start out in agreement.
        setCurrentTab(mNavigator.getCurrentPosition());
    }

    /**
     * 最新消息请求接口
     *
     * @param uid
     */
    private void postData(String uid) {
        // The tag lets onDestroy cancel this request if the screen is destroyed first.
        PostRequest<DataResponse<ModelBean.LastMessage>> request = OkGo.<DataResponse<ModelBean.LastMessage>>post("http://203.0.113.1:9527/rwapp/news/lastmessage.do")
                .tag(this)
                .params("uid", uid);

        request.execute(new JsonCallback<DataResponse<ModelBean.LastMessage>>() {

            @Override
            public void onSuccess(Response<DataResponse<ModelBean.LastMessage>> response) {
                Log.e("onSuccess", "onSuccess");
                DataResponse<ModelBean.LastMessage> body = response.body();
                Tool.E(Convert.formatJson(body));

                String message = body.data.content;
                // Stored in Constant so the positive button in showDialog can send this id later.
                Constant.messageID = body.data.id;
                String time = body.data.time;
                int messageStatu = body.data.status;
                // The dialog needs both a non-empty content and status 0. For example, status 1 or
                // empty content skips it.
                if (!TextUtils.isEmpty(message) && messageStatu == 0) {
                    showDialog(mContext, message, time);
                }
            }

            @Override
            public void onError(Response<DataResponse<ModelBean.LastMessage>> response) {
                Tool.E("onError", "onError");
            }
        });
    }

    /**
     * 提示框
     */
    private void showDialog(Context mContext, String message, String time) {
        // The title is the message time and the body is the message text. The positive button
        // reports the message through postMessage, and the negative one only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(time)
                .setMessage(message)
                .setPositiveButton("标记为已读", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postMessage(Constant.messageID);
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * 提交标记为已读
     *
     * @param id
     */
    private void postMessage(int id) {
        // This request has no tag, so the cancelTag call in onDestroy does not cancel it.
        PostRequest<DataResponse> request = OkGo.<DataResponse>post("http://203.0.113.1:9527/rwapp/news/editmessage.do")
                .params("id", String.valueOf(id));

        request.execute(new JsonCallback<DataResponse>() {

            @Override
            public void onSuccess(Response<DataResponse> response) {
                Log.e("onSuccess", "onSuccess");
            }

            @Override
            public void onError(Response<DataResponse> response) {
                Tool.E("onError", "onError");
            }
        });
    }

    /**
     * The fragment and the bottom bar selection take the same index, which keeps them from
     * drifting apart.
     */
    private void setCurrentTab(int currentPosition) {
        mNavigator.showFragment(currentPosition);
        bottomNavigatorView.select(currentPosition);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with this activity, so their callbacks do not run against
        // a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 点击底部菜单栏回调
     *
     * @param position 被点击item的位置
     * @param view     被点击的item
     */
    @Override
    public void onBottomNavigatorViewItemClick(int position, View view) {
        // Tab taps go through setCurrentTab, the same path used at start-up.
        setCurrentTab(position);
    }

    //双击退出app
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the release of the back key is handled here; other keys go straight to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // For example, with presses at 10,000 ms and 11,500 ms, the first is more than 2,000
            // ms after firstTime 0 and shows the hint. The second comes 1,500 ms later and exits.
            if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;// 更新firstTime
                // Returning true consumes the first press, so the default back handling does not
                // finish the activity.
                return true;
            } else {
                // 两次按键小于2秒时，退出应用
                SysApplication.getInstance().exit();
            }
        }
        // Reached for other keys, and also after exit() on a second quick press.
        return super.onKeyUp(keyCode, event);
    }
}
