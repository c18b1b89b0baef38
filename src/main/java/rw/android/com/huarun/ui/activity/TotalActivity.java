/*
 * Hosts six tab pages in a ViewPager under a tab strip, each page a fragment made with the user id
 * saved in the uid preferences. The pages are built in onStart, which then opens the page whose
 * index is held in the static Constant.TotalTag, so another screen picks the starting tab by
 * setting that value before launching. Each way out here, onStop, back press or the title icon,
 * resets TotalTag to 0 and finishes, so a later launch opens the first page unless TotalTag is set
 * again.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ui.adpter.PagerAdapter;
import rw.android.com.huarun.ui.fragment.TotalFiveFragment;
import rw.android.com.huarun.ui.fragment.TotalFourFragment;
import rw.android.com.huarun.ui.fragment.TotalOneFragment;
import rw.android.com.huarun.ui.fragment.TotalSixFragment;
import rw.android.com.huarun.ui.fragment.TotalThreeFragment;
import rw.android.com.huarun.ui.fragment.TotalTwoFragment;
import rw.android.com.huarun.ui.weiget.PagerSlidingTabStrip;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SysApplication;
import rw.android.com.huarun.utils.Tool;

public class TotalActivity extends AppCompatActivity {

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
    @BindView(R.id.ps_tab)
    PagerSlidingTabStrip psTab;
    @BindView(R.id.wp_total)
    ViewPager wpTotal;
    private PagerAdapter pagerAdapter;
    /**
     * Tab titles in page order; title[i] labels the fragment added at index i in onStart.
     */
    private String[] title = new String[]{
            "用电负荷", "最大需量", "总电量", "功率因数", "安全用电", "总电费"
    };

    /**
     * Read from the uid preferences in onStart; empty when nothing is saved.
     */
    private String Uid = "";
    /**
     * Page index copied from Constant.TotalTag; 0 is the first page.
     */
    private int Tag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total);
        SysApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("总体用电");
    }

    /**
     * A new adapter and new fragments are made on each start, with Uid read fresh from
     * preferences.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences preferences = getSharedPreferences("uid", Context.MODE_PRIVATE);
        Uid = preferences.getString("Uid", "");
        Tag= Constant.TotalTag;
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // The index chooses both the fragment class and title[i], keeping titles and pages paired
        // one to one.
        for (int i = 0; i < title.length; i++) {
            if (i == 0) {
                pagerAdapter.addFragment(TotalOneFragment.newInstance(Uid), title[0]);
            } else if (i == 1) {
                pagerAdapter.addFragment(TotalTwoFragment.newInstance(Uid), title[1]);
            } else if (i == 2) {
                pagerAdapter.addFragment(TotalThreeFragment.newInstance(Uid), title[2]);
            } else if (i == 3) {
                pagerAdapter.addFragment(TotalFourFragment.newInstance(Uid), title[3]);
            } else if (i == 4) {
                pagerAdapter.addFragment(TotalFiveFragment.newInstance(Uid), title[4]);
            } else if (i == 5) {
                pagerAdapter.addFragment(TotalSixFragment.newInstance(Uid), title[5]);
            }
        }
        wpTotal.setAdapter(pagerAdapter);
        // The strip is bound after the adapter is set so it can read the six titles.
        psTab.setViewPager(wpTotal);

        Tool.E(Tag+"");
        // Selecting the page after the strip is attached lets the strip follow the chosen page.
        wpTotal.setCurrentItem(Tag);
    }



    /**
     * Finishing here means leaving for any other screen closes this one; TotalTag is cleared first
     * so the old page is not reopened on the next launch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Constant.TotalTag = 0;
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constant.TotalTag = 0;
        finish();
    }


    @OnClick(R.id.iv_titleleft)
    public void onViewClicked() {
        Constant.TotalTag = 0;
        finish();
    }
}
