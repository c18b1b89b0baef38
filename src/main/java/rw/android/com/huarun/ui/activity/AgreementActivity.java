/*
 * Shows a static user agreement. In onCreate it registers itself with the SysApplication singleton
 * and fills the title bar and body text from fixed strings. The back arrow finishes it.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rw.android.com.huarun.R;
import rw.android.com.huarun.utils.SysApplication;

public class AgreementActivity extends Activity {

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_agreement_content)
    TextView tvAgreementContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        tvTitlename.setText("用户协议");
        ivTitleleft.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, keeps the right icon's space in the title bar, so the title stays
        // where the layout centres it.
        ivTitleright.setVisibility(View.INVISIBLE);
        // The agreement text comes from a string resource, so it is changed in resources, not in
        // code.
        tvAgreementContent.setText(R.string.agreement_content);
    }

    @OnClick(R.id.iv_titleleft)
    public void onViewClicked() {
        finish();
    }
}
