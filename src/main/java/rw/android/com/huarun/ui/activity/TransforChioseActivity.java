/*
 * Lets the user pick a transformer from a two-page pager. The first page lists all units returned
 * for the logged-in uid. The second page shows a hierarchy in which an entry with status 0 is
 * opened by requesting its children. Choosing an entry on the first page saves its name and id and
 * opens TranActivity. Both requests overwrite the shared name and did arrays, and item clicks
 * index them by list position. The header tabs, page swipes and the title icon all re-request
 * data.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.ComPagerAdapter;
import rw.android.com.huarun.ui.adpter.MineAttAdapter;
import rw.android.com.huarun.ui.adpter.MineAttChildAdapter;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.Tool;

/**
 * 变压器选择界面
 */

public class TransforChioseActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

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
    @BindView(R.id.top_ly)
    LinearLayout topLy;
    @BindView(R.id.tv_tran_all)
    TextView tvTranAll;
    @BindView(R.id.tv_tran_structure)
    TextView tvTranStructure;
    @BindView(R.id.tv_tran_under)
    TextView tvTranUnder;
    @BindView(R.id.vp_tran_viewpager)
    ViewPager vpTranViewpager;
    /**
     * Index 0 holds the "all" page view and index 1 holds the structure page view, matching the
     * pager positions used in onPageSelected and changColor.
     */
    private List<View> viewList = new ArrayList<>();
    private View view1;
    private View view2;
    ListView lv_transfor_all_list;
    ListView lv_transfor_list;
    TextView tv_transfor_all;
    TextView tv_transfor_one;
    TextView tv_transfor_two;
    /**
     * Written by whichever request last succeeded. onItemClick indexes them with the clicked
     * position, so they must match the adapter currently bound to the list.
     */
    private String[] name;
    private String[] did;
    private int[] statu;
    MineAttChildAdapter mineAttChildAdapter;
    MineAttAdapter mineAttAdapter;
    /**
     * Both are set in initeCursor from the display width. For example, a 1080 px screen gives
     * bmWidth 1080 and offSet 540.
     */
    private int offSet, bmWidth;
    private Animation animation;
    private Matrix matrix = new Matrix();
    private String Uid = "";
    private Context mContext = this;
    private Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfor_chiose);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The pages are inflated with a null parent because ComPagerAdapter receives them as a list.
     * Clicks from page views are routed to this activity's onClick and onItemClick.
     */
    private void initView() {
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("变压器选择");
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.transfor_all, null);
        view2 = inflater.inflate(R.layout.transfor_structure, null);
        viewList.add(view1);
        viewList.add(view2);
        lv_transfor_all_list = (ListView) view1.findViewById(R.id.lv_transfor_all_list);
        tv_transfor_all = (TextView) view2.findViewById(R.id.tv_transfor_all);
        tv_transfor_all.setOnClickListener(this);
        lv_transfor_list = (ListView) view2.findViewById(R.id.lv_transfor_list);
        tv_transfor_one = (TextView) view2.findViewById(R.id.tv_transfor_one);
        tv_transfor_one.setOnClickListener(this);
        tv_transfor_two = (TextView) view2.findViewById(R.id.tv_transfor_two);
        // The structure list's item listener is set here, while the all list's listener is set in
        // onStart. Both lead to onItemClick.
        lv_transfor_list.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. The underline is sized, the uid is re-read, page 0 is re-requested
        // and a new ComPagerAdapter is bound each time the activity becomes visible.
        initeCursor();
        Uid = super.getSharedPreferences("uid", MODE_PRIVATE).getString("Uid", "");
        postData(Uid);
        lv_transfor_all_list.setOnItemClickListener(this);
        vpTranViewpager.setAdapter(new ComPagerAdapter(viewList));
        vpTranViewpager.setOnPageChangeListener(this);
    }


    /**
     * Posts the uid and, on success, replaces name and did with the response arrays and binds a
     * MineAttChildAdapter to the first page's list. onError only logs, so the list keeps its
     * previous content.
     */
    private void postData(String uid) {
        OkGo.<DataResponse<ModelBean.PressUnit>>post("http://203.0.113.10:9527/rwapp/archive/unit.do")
                .tag(this)
                .params("uid", uid)
                .execute(new DialogCallback<DataResponse<ModelBean.PressUnit>>(mActivity) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.PressUnit>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.PressUnit> myData = response.body();
                        Log.e("data", Convert.formatJson(myData));
                        name = myData.data.name;
                        did = myData.data.did;
                        mineAttChildAdapter = new MineAttChildAdapter(mContext, name, did);
                        lv_transfor_all_list.setAdapter(mineAttChildAdapter);
                    }


                    @Override
                    public void onError(Response<DataResponse<ModelBean.PressUnit>> response) {
                        Log.e("onError", "onError");
                    }

                });
    }

    /**
     * The uid parameter is either the logged-in Uid or an entry id taken from did, so the same
     * request serves both the top level and one level down. Here did is filled from data.uid
     * rather than data.did, and statu keeps each entry's status for onItemClick.
     */
    private void postDataTwo(String uid) {
        OkGo.<DataResponse<ModelBean.PressUnit>>post("http://203.0.113.10:9527/rwapp/archive/unitLink.do")
                .tag(this)
                .params("uid", uid)
                .execute(new DialogCallback<DataResponse<ModelBean.PressUnit>>(mActivity) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.PressUnit>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.PressUnit> myData = response.body();
                        Log.e("data", Convert.formatJson(myData));
                        name = myData.data.name;
                        did = myData.data.uid;
                        statu = myData.data.status;
                        mineAttAdapter = new MineAttAdapter(mContext, name, did,statu,1);
                        lv_transfor_list.setAdapter(mineAttAdapter);
                    }


                    @Override
                    public void onError(Response<DataResponse<ModelBean.PressUnit>> response) {
                        Log.e("onError", "onError");
                    }

                });
    }

    /**
     * 改变选择卡的颜色
     */
    private void changColor(int position) {
        // Position 0 highlights the "all" tab in orange and position 1 highlights the structure
        // tab. Any other position leaves both colours unchanged.
        switch (position) {
            case 0:
                tvTranAll.setTextColor(getResources().getColor(R.color.orange));
                tvTranStructure.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 1:
                tvTranAll.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTranStructure.setTextColor(getResources().getColor(R.color.orange));
                break;
            default:
                break;
        }
    }

    /**
     * 游标设置
     */
    private void initeCursor() {
        // The underline is half the screen width, one half per tab. For example, a 720 px display
        // gives tvTranUnder a width of 360 and an offSet of 360.
        WindowManager window = getWindowManager();
        bmWidth = window.getDefaultDisplay().getWidth();//得到滚动条的宽度
        tvTranUnder.setWidth(bmWidth / 2);
        offSet = (bmWidth / 2);
        matrix.setTranslate(offSet, 0);
    }


    @Override
    public void onClick(View v) {
        // Returns the structure page to the top level for the logged-in Uid and hides the label
        // that showed the opened entry's name.
        if (v.getId() == R.id.tv_transfor_all) {
            postDataTwo(Uid);
            tv_transfor_one.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every selection reloads that page's data. The animation has equal start and end
        // positions, so with fill-after it just places the underline: at x 0 for page 0, or at
        // bmWidth/2 (540 on a 1080 px screen) for page 1.
        changColor(position);
        switch (position) {
            case 0:
                postData(Uid);
                animation = new TranslateAnimation(0, 0, 0, 0);
                break;
            case 1:
                postDataTwo(Uid);
                animation = new TranslateAnimation(bmWidth / 2, bmWidth / 2, 0, 0);
                break;
            default:
                break;
        }
        // setFillAfter keeps the translated position once the 150 ms animation ends. Without it
        // the underline returns to x 0.
        animation.setDuration(150);
        animation.setFillAfter(true);
        tvTranUnder.startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list is identified by its id, but which page was tapped is decided by comparing the
        // list's adapter with the two stored adapters.
        int ID = parent.getId();
        if (ID == lv_transfor_list.getId() || ID == lv_transfor_all_list.getId()) {
            // The structure list was tapped. Status 1 does nothing. Status 0 requests that entry's
            // children using did[position] and shows its name in tv_transfor_one. Other status
            // values are ignored.
            if (mineAttAdapter == parent.getAdapter()) {
                int sta = statu[position];
                if (sta == 1) {

                } else if (sta == 0) {
                    postDataTwo(did[position]);
                    tv_transfor_one.setVisibility(View.VISIBLE);
                    tv_transfor_one.setText(name[position]);
                }
            } else if (mineAttChildAdapter == parent.getAdapter()) {
                // The all list was tapped. The entry's id is stored under its name as the key,
                // then TranActivity is opened.
                SharedPrefUtils.SaveValue(mContext, name[position], did[position]);
                Log.e("push", "" + (position+1));
                Tool.activityIntent(mContext, TranActivity.class, mActivity, true);
            }
        }
        if (ID == lv_transfor_all_list.getId()){
            Log.e("push","OK22");
        }

    }

    /**
     * Each header tab loads its data and then switches the page. When the page actually changes,
     * onPageSelected posts the same request again.
     */
    @OnClick({R.id.tv_tran_all, R.id.tv_tran_structure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tran_all:
                postData(Uid);
                vpTranViewpager.setCurrentItem(0);
                break;
            case R.id.tv_tran_structure:
                postDataTwo(Uid);
                vpTranViewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * The title icon and the system back button both lead to TranActivity rather than only closing
     * this screen.
     */
    @OnClick(R.id.iv_titleleft)
    public void onViewClicked() {
        Tool.activityIntent(mContext, TranActivity.class, mActivity, true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and TranActivity is started after
        // that.
        super.onBackPressed();
        Tool.activityIntent(mContext, TranActivity.class, mActivity, true);
    }
}
