/*
 * Hosts a three-tab pager of power-quality pages (harmonics, voltage deviation, three-phase
 * current) under a fixed title. onStart copies Uid from the "uid" preferences, and TransforName
 * and Did from the "save" preferences, into public static fields. It then rebuilds the adapter and
 * jumps to the tab index held in Constant.EnergyTag. onStop, system back and the title back icon
 * all clear the "所有监测点" preference and finish; the two user-driven exits also reset EnergyTag to
 * 0, so a later entry opens the first tab.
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
import rw.android.com.huarun.ui.fragment.EnergyOneFragment;
import rw.android.com.huarun.ui.fragment.EnergyThreeFragment;
import rw.android.com.huarun.ui.fragment.EnergyTwoFragment;
import rw.android.com.huarun.ui.weiget.PagerSlidingTabStrip;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.SysApplication;

public class EnergyActivity extends FragmentActivity {
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.wp_total)
    ViewPager wpTotal;
    @BindView(R.id.ps_tab)
    PagerSlidingTabStrip psTab;

    private PagerAdapter pagerAdapter;
    /**
     * The length of this array sets how many times the loop in onStart runs, but an index only
     * gets a fragment if that loop has a matching branch for it.
     */
    private String[] title = {"谐波", "电压偏差", "三相电流"};
    /**
     * Static, so these hold the values last read in onStart, or empty strings when nothing was
     * saved under those keys.
     */
    public static String Uid;
    public static String transforName;
    public static String Did;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy);
        SysApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("电能质量");
    }

    @Override
    protected void onStart() {
        super.onStart();

        SharedPreferences s= super.getSharedPreferences("uid",MODE_PRIVATE);
        Uid=s.getString("Uid", "");

        SharedPreferences share = getSharedPreferences("save", MODE_PRIVATE);
        transforName = share.getString("TransforName", "");

        Did = share.getString("Did", "");


        //fragment
        int item = Constant.EnergyTag;

        // A new adapter is built on each onStart, so returning to the screen replaces the pages
        // instead of appending to them; an EnergyTag of 2, for example, opens the three-phase
        // current page once the pager is wired to the tab strip.
        this.pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < title.length; i++) {
            if (i == 0) {
                this.pagerAdapter.addFragment(EnergyOneFragment.newInstance(), this.title[0]);
            } else if (i == 1) {
                this.pagerAdapter.addFragment(EnergyTwoFragment.newInstance(), this.title[1]);
            } else if (i == 2) {
                this.pagerAdapter.addFragment(EnergyThreeFragment.newInstance(), this.title[2]);
            }
        }
        wpTotal.setAdapter(this.pagerAdapter);
        psTab.setViewPager(wpTotal);
        wpTotal.setCurrentItem(item);//别处点进来
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here means that leaving the screen in the background ends it instead of
        // keeping it on the back stack; the monitoring-point preference is blanked first.
        SharedPrefUtils.SaveValue(this, "所有监测点", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constant.EnergyTag = 0;
        SharedPrefUtils.SaveValue(EnergyActivity.this, "所有监测点", "");
        finish();
    }

    @OnClick(R.id.iv_titleleft)
    public void onViewClicked() {
        Constant.EnergyTag = 0;
        SharedPrefUtils.SaveValue(EnergyActivity.this, "所有监测点", "");
        finish();
    }
}
