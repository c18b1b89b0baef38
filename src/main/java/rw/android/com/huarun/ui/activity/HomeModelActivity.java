/*
 * Menu screen with two entries. The demand tile opens DemandListActivity and the electricity tile
 * opens ElectOrderListActivity, both through Tool.activityIntent with false as its last argument.
 * The title-bar back icon finishes this screen. onCreate makes the left back icon visible and sets
 * the title text to empty.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rw.android.com.huarun.R;
import rw.android.com.huarun.utils.Tool;

public class HomeModelActivity extends AppCompatActivity {
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.ll_home_model_ele)
    LinearLayout llHomeModelEle;
    @BindView(R.id.ll_home_model_dem)
    LinearLayout llHomeModelDem;

    /**
     * Both refer to this activity and are passed to Tool.activityIntent as its context and
     * activity arguments.
     */
    private Context mContext = HomeModelActivity.this;
    private Activity mActivity = HomeModelActivity.this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemodel);
        ButterKnife.bind(this);
        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("");
    }


    /**
     * Only the three ids listed here reach the switch; a new tile must be added both here and as a
     * case.
     */
    @OnClick({R.id.iv_titleleft, R.id.ll_home_model_dem, R.id.ll_home_model_ele})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.ll_home_model_dem:
              Tool.activityIntent(mContext, DemandListActivity.class, mActivity, false);
                break;
            case R.id.ll_home_model_ele:
                Tool.activityIntent(mContext, ElectOrderListActivity.class, mActivity, false);
                break;
        }
    }
}
