/*
 * Shows a fixed about screen: the title bar gets a back icon and heading, the body comes from the
 * companyMessage string resource, and tapping the back icon finishes the activity.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rw.android.com.huarun.R;

public class SetAboutActivity extends Activity implements View.OnClickListener {

	@BindView(R.id.iv_titleleft_icon)
	ImageView ivTitleleftIcon;
	@BindView(R.id.iv_titleleft)
	ImageView ivTitleleft;
	@BindView(R.id.tv_titlename)
	TextView tvTitlename;
	@BindView(R.id.iv_titleright)
	ImageView ivTitleright;
	@BindView(R.id.tv_title_right)
	TextView tvTitleRight;
	@BindView(R.id.tv_about_content)
	TextView tvAboutContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_about);
		ButterKnife.bind(this);

		initView();
	}

	private void initView() {
		ivTitleleft.setVisibility(View.VISIBLE);
		ivTitleleft.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the right icon's space in the title bar.
		ivTitleright.setVisibility(View.INVISIBLE);
		tvTitlename.setText("关于我们");
		tvAboutContent.setText(R.string.companyMessage);
	}

	/**
	 * Only the back icon is registered with this listener.
	 */
	@Override
	public void onClick(View view) {
		int ID = view.getId();
		if (ID == R.id.iv_titleleft) {
			finish();
		}
	}

}
