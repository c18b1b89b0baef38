/*
 * Builds an account menu in which seven labels, paired by index with seven drawables, feed a
 * SimpleAdapter, and each row position maps to one action in onItemClick. Rows 0 to 4 open
 * activities through Tool.activityIntent. Row 5 asks the server for its version code and compares
 * it with the installed one. Row 6 shows a full-screen confirmation popup whose two buttons call
 * back into onClick, where confirming logs out through SharedPrefUtils and opens LoginActivity
 * while cancelling only dismisses. The company-name label is refreshed from Constant.CompanyName
 * on start and on pause, and a pending version request is cancelled when the view is destroyed.
 */
package rw.android.com.huarun.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.activity.LoginActivity;
import rw.android.com.huarun.ui.activity.MineAttentionActivity;
import rw.android.com.huarun.ui.activity.MineComActivity;
import rw.android.com.huarun.ui.activity.MineMsgActivity;
import rw.android.com.huarun.ui.activity.MyMessageActivity;
import rw.android.com.huarun.ui.activity.SetAboutActivity;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.Tool;

public class MyFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = MyFragment.class.getSimpleName();
    @BindView(R.id.lv_my)
    ListView lvMy;
    @BindView(R.id.tv_my_company_name)
    TextView tvMyCompanyName;
    Unbinder unbinder;
    private Button confirmButton;
    private Button cancleButton;
    /**
     * Holds the popup most recently shown from row 6; onClick dismisses it through this field.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;

    /**
     * Order here fixes the positions handled in onItemClick; icon must have at least as many
     * entries, since the loop indexes it with name's length.
     */
    private String[] name = {"企业基础档案", "设备档案信息", "用电结构", "关于我们", "消息列表", "检查更新", "退出登录"};
    private int[] icon = {R.drawable.qiye, R.drawable.shebeimessage, R.drawable.power, R.drawable.about, R.drawable.shebei, R.drawable.check, R.drawable.exit};

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvMy.setOnItemClickListener(this);
        // Builds one map per row; each map holds one label and its drawable id.
        int length = name.length;
        ArrayList<HashMap<String, Object>> glItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemName", name[i]);
            map.put("ItemIcon", icon[i]);
            glItem.add(map);
        }
        // The from and to arrays pair by order: ItemIcon fills iv_my_list_icon and ItemName fills
        // tv_my_list_name.
        SimpleAdapter saItems = new SimpleAdapter(getActivity(), glItem,
                R.layout.fragment_my_list, new String[]{"ItemIcon",
                "ItemName"},
                new int[]{R.id.iv_my_list_icon, R.id.tv_my_list_name});

        lvMy.setAdapter(saItems);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read again on every start, so a company name stored later in Constant shows when the
        // user returns.
        tvMyCompanyName.setText(Constant.CompanyName);
    }

    @Override
    public void onPause() {
        super.onPause();
        tvMyCompanyName.setText(Constant.CompanyName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending version request so its callback does not run after the view is gone.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the name array: 0 to 4 open screens, 5 checks the version and 6 asks
        // for logout confirmation; any other position matches no case and does nothing.
        switch (position) {
            case 0:
                Tool.activityIntent(getContext(), MineComActivity.class, getActivity(), false);
                break;
            case 1:
                Tool.activityIntent(getContext(), MineMsgActivity.class, getActivity(), false);
                break;
            case 2:
                Tool.activityIntent(getContext(), MineAttentionActivity.class, getActivity(), false);
                break;
            case 3:
                Tool.activityIntent(getContext(), SetAboutActivity.class, getActivity(), false);
                break;
            case 4:
                Tool.activityIntent(getContext(), MyMessageActivity.class, getActivity(), false);
                break;
            case 5:
                postVersionCode();
                break;
            case 6:
                // Each tap inflates a new popup view and window; the two buttons are wired to this
                // fragment's onClick.
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                popupWindowView = inflater.inflate(R.layout.set_popu, null);
                //内容，宽度，高度
                popupWindow = new PopupWindow(popupWindowView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
                //产生背景，使按钮外部点击有效果
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                //动画效果
                popupWindow.setAnimationStyle(R.style.popupAnimation);
                confirmButton = (Button) popupWindowView.findViewById(R.id.confirmButton);
                confirmButton.setOnClickListener(this);
                cancleButton = (Button) popupWindowView.findViewById(R.id.cancleButton);
                cancleButton.setOnClickListener(this);
                popupWindow.showAtLocation(confirmButton, Gravity.CENTER, 0, 0);
                break;
        }

    }

    /**
     * Posts with no parameters; JsonCallback parses the body into DataResponse<GetVerCode>.
     */
    private void postVersionCode() {

        OkGo.<DataResponse<ModelBean.GetVerCode>>post("http://203.0.113.10:9527/rwapp/app/version.do")
                .tag(this)
                .execute(new JsonCallback<DataResponse<ModelBean.GetVerCode>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetVerCode>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetVerCode> body = response.body();
                        String version = body.data.version;
                        String message = body.data.message;
                        int oldversion = Tool.getIntance().getVersionCode(getContext());
                        // The server version must parse as a decimal integer; e.g. server "12"
                        // against installed 11 shows the update dialog, while "11" or "10" shows
                        // the up-to-date notice.
                        if (Integer.parseInt(version) > oldversion) {
                            Tool.getIntance().dialog(getContext(), getActivity());
                        } else {
                            Tool.getIntance().ShowError(getContext(), "已经是最新版本!");
                        }
                        // Independent of the comparison: a non-empty server message is shown in
                        // addition to either result.
                        if (!message.equals("")) {
                            Tool.getIntance().ShowError(getContext(), message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetVerCode>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the two popup buttons use this listener, so this runs only after row 6 has created
        // popupWindow.
        switch (v.getId()) {
            case R.id.confirmButton:
                // Dismisses the popup first, then clears login state and opens LoginActivity.
                popupWindow.dismiss();
                SharedPrefUtils.logout(getContext());
                Tool.activityIntent(getContext(), LoginActivity.class, getActivity(), true);
                break;
            case R.id.cancleButton:
                popupWindow.dismiss();
                break;
        }
    }
}
