/*
 * Hosts seven monitoring tabs in a ViewPager linked to a PagerSlidingTabStrip. onStart reads the
 * user id and the substation id and name from preferences and stores them in public static fields.
 * It then builds a fresh adapter with one fragment per title and opens the tab chosen by
 * Constant.MonitorTag. Each exit path (back icon, back press, onStop) clears the "所有监测点"
 * preference value and finishes the screen.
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
import rw.android.com.huarun.ui.fragment.MonitorFiveFragment;
import rw.android.com.huarun.ui.fragment.MonitorFourFragment;
import rw.android.com.huarun.ui.fragment.MonitorOneFragment;
import rw.android.com.huarun.ui.fragment.MonitorSevenFragment;
import rw.android.com.huarun.ui.fragment.MonitorSixFragment;
import rw.android.com.huarun.ui.fragment.MonitorThreeFragment;
import rw.android.com.huarun.ui.fragment.MonitorTwoFragment;
import rw.android.com.huarun.ui.weiget.PagerSlidingTabStrip;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.SysApplication;

/**
 * 显示所有监测点界面
 */
public class MonitorActivity extends FragmentActivity {

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.ps_tab)
    PagerSlidingTabStrip psTab;
    @BindView(R.id.wp_total)
    ViewPager wpTotal;


    /**
     * The order matters because index i in onStart picks both the fragment class and its title;
     * reordering these strings would mislabel the tabs.
     */
    private String[] title = {"电流", "电缆温度", "功率因数", "电量", "电压", "负荷", "需量"};
    private PagerAdapter pagerAdapter;
    /**
     * These fields are static, so they can be read without a reference to this activity. Every
     * onStart overwrites them with the latest preference values, and a missing value becomes an
     * empty string.
     */
    public static String Uid;
    //变电站id
    public static String Did;
    //变电站名称
    public static String transforName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        SysApplication.getInstance().addActivity(this);

        // Must run after setContentView, because the bound views only exist once the layout is
        // inflated; before this call the annotated fields are null.
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("监测点");

    }


    @Override
    protected void onStart() {
        super.onStart();

        SharedPreferences share = super.getSharedPreferences("uid", MODE_PRIVATE);
        Uid = share.getString("Uid", "");
        //获取变电站id，数据库查询所有用的参数
        SharedPreferences share1 = getSharedPreferences("save", MODE_PRIVATE);
        transforName = share1.getString("TransforName", "");
        Did = share1.getString("Did", "");
        // Index of the tab to open, read again on every onStart. ViewPager clamps out-of-range
        // indexes to the first or last of the seven pages.
        int pageNum = Constant.MonitorTag;

        // A new adapter is built on each onStart, so every return to this screen creates seven new
        // fragment instances through newInstance.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < title.length; i++) {

            // Each index maps to one fragment class; for example, i = 3 adds MonitorFourFragment
            // under "电量".
            if (i == 0) {
                pagerAdapter.addFragment(MonitorOneFragment.newInstance(), title[0]);
            } else if (i == 1) {
                pagerAdapter.addFragment(MonitorTwoFragment.newInstance(), title[1]);
            } else if (i == 2) {
                pagerAdapter.addFragment(MonitorThreeFragment.newInstance(), title[2]);
            } else if (i == 3) {
                pagerAdapter.addFragment(MonitorFourFragment.newInstance(), title[3]);
            } else if (i == 4) {
                pagerAdapter.addFragment(MonitorFiveFragment.newInstance(), title[4]);
            } else if (i == 5) {
                pagerAdapter.addFragment(MonitorSixFragment.newInstance(), title[5]);
            } else if (i == 6) {
                pagerAdapter.addFragment(MonitorSevenFragment.newInstance(), title[6]);
            }

        }
        // The pager gets its adapter first, then the tab strip is linked to it, and only then is
        // the starting page selected.
        wpTotal.setAdapter(pagerAdapter);

        psTab.setViewPager(wpTotal);

        wpTotal.setCurrentItem(pageNum);


    }


    /**
     * Clears the stored "所有监测点" value before closing. onStop and onBackPressed repeat the same
     * clearing, so the value is reset however the screen is left.
     */
    @OnClick(R.id.iv_titleleft)
    public void onViewClicked() {
        SharedPrefUtils.SaveValue(this, "所有监测点", "");
        finish();
    }

    /**
     * Because this calls finish, the activity ends whenever it stops, including when another
     * activity covers it, and it is not kept in the back stack.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SharedPrefUtils.SaveValue(this, "所有监测点", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The preference is cleared after the default back handling has already begun closing the
        // activity.
        super.onBackPressed();
        SharedPrefUtils.SaveValue(this, "所有监测点", "");
        finish();
    }


}
