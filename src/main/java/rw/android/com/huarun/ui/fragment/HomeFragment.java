/*
 * Home dashboard. Each time the fragment starts, it reads the stored user id from the "uid"
 * preferences and posts for summary figures, which fill a six-cell grid pairing fixed labels with
 * the returned values. The tiles open separate activities. For usertype "1" the title is clickable
 * and toggles a drop-down list of users fetched from the server; picking one saves its uid and
 * name, sets Constant.CompanyName and restarts MainActivity. The click flag records whether the
 * list was requested open, and the arrow on the title swaps between two drawables to match.
 * Requests are tagged with the fragment and cancelled in onDestroyView.
 */
package rw.android.com.huarun.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.activity.EnergyActivity;
import rw.android.com.huarun.ui.activity.HomeModelActivity;
import rw.android.com.huarun.ui.activity.MainActivity;
import rw.android.com.huarun.ui.activity.MonitorActivity;
import rw.android.com.huarun.ui.activity.OrderListActivity;
import rw.android.com.huarun.ui.activity.TotalActivity;
import rw.android.com.huarun.ui.activity.TranActivity;
import rw.android.com.huarun.ui.adpter.PopuAdapter;
import rw.android.com.huarun.ui.weiget.SFPopupWindow;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.Tool;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener{

    public static final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.iv_home_logo)
    ImageView ivHomeLogo;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.ll_home_elect)
    LinearLayout llHomeElect;
    @BindView(R.id.ll_home_economic)
    LinearLayout llHomeEconomic;
    @BindView(R.id.ll_home_load)
    LinearLayout llHomeLoad;
    @BindView(R.id.ll_home_press_over)
    LinearLayout llHomePressOver;
    @BindView(R.id.gl_home)
    GridView glHome;
    @BindView(R.id.ll_home_order)
    LinearLayout llHomeOrder;
    @BindView(R.id.ll_home_total)
    LinearLayout llHomeTotal;
    Unbinder unbinder;
    private SFPopupWindow popupWindow;
    private View popupWindowView;
    //展示数据
    private String[] name = new String[]{"本月累计电量(kWh)", "今日累计电费(万元)", "实时负荷(kW)", "上月累计电量(kWh)", "本年最大负荷(kW)", "本月最大负荷(kW)"};
    private String[] value = new String[]{"-", "-", "-", "-", "-", "-"};
    private String[] unit = new String[]{"kWh", "万元", "kW", "kWh", "kW", "kW"};
    private int[] icon = {R.drawable.power, R.drawable.economic, R.drawable.load, R.drawable.press_over};
    private String[] iconName = {"总体用电", "变压器", "监测点", "电能质量"};
    /**
     * Holds the last non-empty user list. onItemClick indexes it by list position, so it must
     * match the list the popup shows.
     */
    private List<ModelBean.GetUser> datas = new ArrayList<>();
    /**
     * True after a tap that asked for the user list, false after it is closed or an item is
     * picked.
     */
    private boolean click = false;
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvHomeTitle.setText(Constant.CompanyName);
        // "1" allows switching users and starts with the closed arrow. "0" disables the tap. Any
        // other value leaves clickability as the layout sets it.
        if(Constant.usertype.equals("1")){
            tvHomeTitle.setClickable(true);
            closePopu();
        }else if(Constant.usertype.equals("0")){
            tvHomeTitle.setClickable(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * Posting in onStart rather than onViewCreated refreshes the figures every time the fragment
     * becomes visible again. The Uid defaults to "" when none is saved.
     */
    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences mSP = getActivity().getSharedPreferences("uid", Context.MODE_PRIVATE);
        String Uid = mSP.getString("Uid", "");
        postData(Uid);
    }

    private void postData(String uid) {
        OkGo.<DataResponse<ModelBean.GetMainData>>post("http://203.0.113.10:9527/rwapp/company/maindata.do")        // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params("uid", uid)    // 上传数据
                .execute(new JsonCallback<DataResponse<ModelBean.GetMainData>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.GetMainData>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.GetMainData> ed = response.body();
                        String power = ed.data.thisMonth;
                        String load = ed.data.current;
                        String load_month = ed.data.monthMax;
                        String money = ed.data.electricity;
                        String power_last = ed.data.lastMonth;
                        String load_year = ed.data.yearMax;
                        // The order must match name: thisMonth goes under 本月累计电量, electricity
                        // under 今日累计电费, current under 实时负荷, lastMonth under 上月累计电量, yearMax under
                        // 本年最大负荷 and monthMax under 本月最大负荷.
                        value = new String[]{power, money, load, power_last, load_year, load_month};
                        getvalue(value);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.GetMainData>> response) {
                        Tool.E("onError", "onError");
                    }
                });
    }

    private void getvalue(String[] value) {
        int i;
        int size = name.length;
        ArrayList<HashMap<String, Object>> glItem = new ArrayList<HashMap<String, Object>>();
        // One map per label. SimpleAdapter binds the "ItemName" and "ItemValue" keys to the two
        // TextViews of each grid cell.
        for (i = 0; i < size; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemName", name[i]);
            map.put("ItemValue", value[i]);
            glItem.add(map);
        }
        SimpleAdapter saItems = new SimpleAdapter(getActivity(), glItem, R.layout.fragment_home_gl_list,
                new String[]{"ItemName", "ItemValue"},
                new int[]{R.id.tv_home_gl_name, R.id.tv_home_gl_value}
        );
        glHome.setAdapter(saItems);
    }

    @OnClick({R.id.ll_home_elect, R.id.ll_home_economic, R.id.ll_home_load, R.id.ll_home_press_over, R.id.ll_home_order, R.id.ll_home_total, R.id.tv_home_title})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_home_elect:
                intent.setClass(getActivity(), HomeModelActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_home_economic:
                intent.setClass(getActivity(), TranActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_home_load:
                intent.setClass(getActivity(), MonitorActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_home_press_over:
                intent.setClass(getActivity(), EnergyActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_home_order:
                intent.setClass(getActivity(), OrderListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_home_total:
                intent.setClass(getActivity(), TotalActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_home_title:
                // A second tap closes the list and resets the flag, so the tap after that fetches
                // users again.
                if (click) {
                    // 用户列表为空或请求失败时弹窗未创建
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    closePopu();
                    click = false;
                } else {
                    // The request is asynchronous: the arrow switches to open at once, and the
                    // popup only appears when a non-empty response arrives.
                    postGetUser(Constant.userId);
                    openPopu();
                    click = true;
                }
                break;
        }
    }

    private void postGetUser(String userId) {
        OkGo.<DataResponse<List<ModelBean.GetUser>>>post("http://203.0.113.10:9527/rwapp/CompanyArchivesController_getUser.do")        // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params("id", userId)    // 上传数据
                .execute(new JsonCallback<DataResponse<List<ModelBean.GetUser>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetUser>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.GetUser>> ed = response.body();
                        // On an empty list no popup is created and datas keeps its previous
                        // contents, while click stays true until the next tap.
                        if(ed.data.size()!=0){
                            datas = ed.data;
                            showPopu(ed.data);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.GetUser>>> response) {
                        Tool.E("onError", "onError");
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup list has no header rows, so the click position maps directly to the same index
        // in datas.
        ModelBean.GetUser data = datas.get(position);
        String uid = data.uid;
        String name = data.name;
        // The uid and name are saved before MainActivity restarts, so the new activity reads the
        // selected user.
        SharedPrefUtils.SaveUid(getContext(),uid,name);
        Constant.CompanyName = name;
        tvHomeTitle.setText(name);
        Tool.getToast(getContext(),"切换用户");
        Tool.activityIntent(getContext(), MainActivity.class,getActivity(),true);
        popupWindow.dismiss();
        closePopu();
        click = false;
    }

    /**
     * Inflates a fresh view and window on each call, covering the full width and height and
     * anchored below the title. Items report clicks to this fragment's onItemClick.
     */
    private void showPopu(List<ModelBean.GetUser> data) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindowView = inflater.inflate(R.layout.home_popu_list, null);
        popupWindow = new SFPopupWindow(popupWindowView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);//后两个参数是width和height
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //在popu上查找控件
        ListView lv_popu_list = (ListView) popupWindowView.findViewById(R.id.lv_transfor_all_list);

        PopuAdapter popuAdapter = new PopuAdapter(getActivity(),data);
        lv_popu_list.setAdapter(popuAdapter);
        lv_popu_list.setOnItemClickListener(this);
        popupWindow.showAsDropDown(tvHomeTitle);
    }
    private void openPopu() {
        // setCompoundDrawables draws only within a drawable's bounds, so the bounds are set to its
        // minimum size first. closePopu follows the same steps with the closed-arrow image.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.push_more_c);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        tvHomeTitle.setCompoundDrawables(null, null, drawable, null);//画在右边
    }

    private void closePopu() {
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.push_more_o);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        tvHomeTitle.setCompoundDrawables(null, null, drawable, null);//画在右边
    }
}
