/*
 * Shows one transformer's data as four tabbed fragment pages under a pager and tab strip. onStart
 * reads the logged-in Uid and the saved TransforName and Did into public static fields, then
 * builds a new adapter and opens the tab stored in Constant.TranTag. Stopping the activity,
 * pressing back or tapping the title icon clears the "所有监测点" value and finishes it. Back and the
 * title icon also reset TranTag to 0.
 */
package rw.android.com.huarun.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ui.adpter.PagerAdapter;
import rw.android.com.huarun.ui.fragment.TranFourFragment;
import rw.android.com.huarun.ui.fragment.TranOneFragment;
import rw.android.com.huarun.ui.fragment.TranThreeFragment;
import rw.android.com.huarun.ui.fragment.TranTwoFragment;
import rw.android.com.huarun.ui.weiget.PagerSlidingTabStrip;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.SysApplication;
import rw.android.com.huarun.utils.Tool;

/**
 * 变压器
 */

public class TranActivity extends FragmentActivity {
    /**
     * These three are static, so they keep the values read by the latest onStart until the next
     * start overwrites them. Each defaults to an empty string when nothing is saved.
     */
    public static String Uid;
    public static String transforName = "";
    public static String Did = "";

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.ps_tab)
    PagerSlidingTabStrip psTab;
    @BindView(R.id.wp_total)
    ViewPager wpTotal;

    /**
     * The loop in onStart picks fragments by index into this array, so the titles and the fragment
     * order must stay aligned. Only the fourth page receives the Uid.
     */
    private String[] title = {"经济运行","用电负荷","电量","功率因数"};
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tran);
        SysApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("变压器");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads "Uid" from the "uid" preferences file and yields an empty string if the key is
        // absent.
        Uid = super.getSharedPreferences("uid",MODE_PRIVATE).getString("Uid","");
        SharedPreferences share = super.getSharedPreferences("save",MODE_PRIVATE);
        transforName = share.getString("TransforName", "");
        Did = share.getString("Did", "");
        Tool.E(transforName);
        Tool.E(Did);
        // Chooses the tab shown first. For example, a TranTag of 3 opens "功率因数".
        int item = Constant.TranTag;//选项卡
        // A new adapter is built on every onStart. Because onStop finishes the activity, an
        // instance normally passes through here once.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        for (int i=0;i<title.length;i++){
            if (i == 0){
                pagerAdapter.addFragment(TranOneFragment.newInstance(),title[0]);
            }else if (i == 1){
                pagerAdapter.addFragment(TranTwoFragment.newInstance(),title[1]);
            }else if (i == 2){
                pagerAdapter.addFragment(TranThreeFragment.newInstance(),title[2]);
            }else if (i == 3){
                pagerAdapter.addFragment(TranFourFragment.newInstance(Uid),title[3]);
            }
        }
        // The pager gets its adapter before the tab strip is attached to it and before the current
        // item is chosen.
        wpTotal.setAdapter(pagerAdapter);
        psTab.setViewPager(wpTotal);
        wpTotal.setCurrentItem(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tool.E("onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Tool.E("onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tool.E("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tool.E("onStop");
        // Leaving the screen in any way ends the activity. TranTag is not reset here, so the same
        // tab opens next time.
        SharedPrefUtils.SaveValue(this,"所有监测点","");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tool.E("onDestroy");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resetting TranTag makes the next opening start on the first tab.
        Constant.TranTag = 0;
        SharedPrefUtils.SaveValue(this,"所有监测点","");
        finish();
    }

    @OnClick(R.id.iv_titleleft)
    public void onViewClicked() {
        Constant.TranTag = 0;
        SharedPrefUtils.SaveValue(this,"所有监测点","");
        finish();
    }
}
