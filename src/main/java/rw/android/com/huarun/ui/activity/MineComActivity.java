/*
 * Shows company details on a two-page ViewPager with two tab labels and a cursor bar beneath them.
 * initView inflates both pages and looks up the text fields on the first page. onStart sizes the
 * cursor to half the screen width, attaches the pager adapter and page listener, and posts the
 * stored uid and user name to fill those fields. Tapping a label moves the pager. onPageSelected
 * then recolours the labels and slides the cursor between the two halves, using currentItem to
 * remember the page it left.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.ComPagerAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class MineComActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    ImageView ivTitleLeft;
    ImageView ivTitleRight;
    TextView tvTitleName;
    TextView tv_com_company;
    TextView tv_com_power;
    TextView tv_com_cursor;
    ViewPager vp_com_viewpager;
    TextView tv_com_name;

    View view1;
    View view2;

    TextView tv_com_left_name;
    TextView tv_com_left_sname;
    TextView tv_com_left_ogi;
    TextView tv_com_left_fd;
    TextView tv_com_left_area;
    TextView tv_com_left_emp;
    TextView tv_com_left_gf;
    TextView tv_com_left_cnn;
    TextView tv_com_left_cpt;
    TextView tv_com_left_sc;


    private String[] title = {"企业", "用电"};
    /**
     * Display width in pixels, read in initeCursor. Half of it is both the cursor width and the
     * slide distance.
     */
    private int bmWidth;
    /**
     * Half the display width, applied as the x translation of matrix.
     */
    private int offSet;
    /**
     * Page the cursor last moved to. onPageSelected compares it with the new page and then
     * overwrites it.
     */
    private int currentItem;
    private Animation animation;

    /**
     * Pages in order, 0 for the company page and 1 for the second page; ComPagerAdapter is built
     * from this list.
     */
    private List<View> viewList = new ArrayList<>();
    public String TAG = "tag";
    private Matrix matrix = new Matrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_com);
        initView();
    }

    private void initView() {
        ivTitleLeft = (ImageView) findViewById(R.id.iv_titleleft);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setOnClickListener(this);
        ivTitleRight = (ImageView) findViewById(R.id.iv_titleright);
        ivTitleRight.setVisibility(View.INVISIBLE);
        tvTitleName = (TextView) findViewById(R.id.tv_titlename);
        tvTitleName.setText("企业资料");
        tv_com_company = (TextView) findViewById(R.id.tv_com_company);
        tv_com_company.setOnClickListener(this);
        tv_com_power = (TextView) findViewById(R.id.tv_com_power);
        tv_com_power.setOnClickListener(this);
        tv_com_cursor = (TextView) findViewById(R.id.tv_com_cursor);

        vp_com_viewpager = (ViewPager) findViewById(R.id.vp_com_viewpager);

        tv_com_name = (TextView) findViewById(R.id.tv_my_company_name);
        tv_com_name.setText(Constant.CompanyName);

        LayoutInflater inflater = getLayoutInflater();
        // Both pages are inflated without a parent; the pager attaches them through its adapter.
        view1 = inflater.inflate(R.layout.mine_com_left, null);
        view2 = inflater.inflate(R.layout.mine_com_right, null);
        viewList.add(view1);
        viewList.add(view2);

        //--------------------企业详情界面-----------------------------
        tv_com_left_name = (TextView) view1.findViewById(R.id.tv_com_left_name);
        tv_com_left_sname = (TextView) view1.findViewById(R.id.tv_com_left_sname);
        tv_com_left_ogi = (TextView) view1.findViewById(R.id.tv_com_left_ogi);
        tv_com_left_fd = (TextView) view1.findViewById(R.id.tv_com_left_fd);
        tv_com_left_area = (TextView) view1.findViewById(R.id.tv_com_left_area);
        tv_com_left_emp = (TextView) view1.findViewById(R.id.tv_com_left_emp);
        tv_com_left_gf = (TextView) view1.findViewById(R.id.tv_com_left_gf);
        tv_com_left_cnn = (TextView) view1.findViewById(R.id.tv_com_left_cnn);
        tv_com_left_cpt = (TextView) view1.findViewById(R.id.tv_com_left_cpt);
        tv_com_left_sc = (TextView) view1.findViewById(R.id.tv_com_left_sc);


    }

    @Override
    public void onClick(View view) {
        int ID = view.getId();
        if (ID == R.id.iv_titleleft) {
            finish();
        }
        if (ID == R.id.tv_com_company) {
            Log.e("企业", "企业");
            // When the page actually changes, the pager calls onPageSelected, which recolours the
            // labels and moves the cursor.
            vp_com_viewpager.setCurrentItem(0);
        }
        if (ID == R.id.tv_com_power) {
            Log.e("用电", "用电");
            vp_com_viewpager.setCurrentItem(1);
        }
    }

    /**
     * Colours the selected page's label orange and the other colorTabNormal. Positions other than
     * 0 and 1 leave both unchanged.
     */
    private void changColor(int position) {
        switch (position) {
            case 0:
                Log.e("000000000000", "");
                tv_com_company.setTextColor(getResources().getColor(R.color.orange));
                tv_com_power.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 1:
                Log.e("1111111111111", "");
                tv_com_company.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tv_com_power.setTextColor(getResources().getColor(R.color.orange));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化动画：底部横线设置
     */
    private void initeCursor() {
        WindowManager wm = getWindowManager();
        // For example, a display 1080 pixels wide gives a 540-pixel cursor and an offSet of 540.
        bmWidth = wm.getDefaultDisplay().getWidth();
        tv_com_cursor.setWidth(bmWidth / 2);
        offSet = bmWidth / 2;
        matrix.setTranslate(offSet, 0);
        // Resets to the first page to match the adapter that onStart sets next.
        currentItem = 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs before the adapter and listener are set, so the width and currentItem are ready
        // before any page is selected.
        initeCursor();
        // A new adapter over the same two views is set on every start.
        vp_com_viewpager.setAdapter(new ComPagerAdapter(viewList));
        vp_com_viewpager.setOnPageChangeListener(this);

        SharedPreferences prf = super.getSharedPreferences("uid", MODE_PRIVATE);
        // An empty string is sent when no uid or user name was stored.
        String Uid = prf.getString("Uid", "");
        SharedPreferences pre = super.getSharedPreferences("login", MODE_PRIVATE);
        pre.getString("passWord", "");
        String userName = pre.getString("userName", "");
        postData(Uid, userName);
    }

    /**
     * 请求企业资料
     * @param uid
     * @param username
     */
    private void postData(String uid, String username) {
        // The uid and username parameters identify whose company record is returned.
        PostRequest<DataResponse<ModelBean.ComPanyMessage>> request =
                OkGo.<DataResponse<ModelBean.ComPanyMessage>>post("http://203.0.113.1:9527/rwapp/CompanyArchivesController_getCompanyArchive.do")
                        .tag(this)
                        .params("uid", uid)
                        .params("username", username)
                        .isMultipart(false);
        request.execute(new DialogCallback<DataResponse<ModelBean.ComPanyMessage>>(this) {


            @Override
            public void onSuccess(Response<DataResponse<ModelBean.ComPanyMessage>> response) {
                DataResponse<ModelBean.ComPanyMessage> body = response.body();
                Convert.formatJson(body);

                // Each text view receives the matching field of the response data, all on the
                // first page.
                tv_com_left_name.setText(body.data.name);
                tv_com_left_sname.setText(body.data.sname);
                tv_com_left_ogi.setText(body.data.ogi);
                tv_com_left_fd.setText(body.data.fd);
                tv_com_left_area.setText(body.data.area);
                tv_com_left_emp.setText(body.data.emp);
                tv_com_left_gf.setText(body.data.gf);
                tv_com_left_cnn.setText(body.data.cnn);
                tv_com_left_cpt.setText(body.data.cpt);
                tv_com_left_sc.setText(body.data.sc);

            }

            @Override
            public void onError(Response<DataResponse<ModelBean.ComPanyMessage>> response) {
                // On failure only a toast is shown, and the fields keep whatever text they had.
                Tool.getToast(MineComActivity.this, "企业资料获取失败!");
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        Log.e("position-------", position + "");
        Log.e("currentItem", currentItem + "");
        changColor(position);
        // TranslateAnimation values are relative to the cursor's laid-out position. With a
        // 1080-pixel display, selecting page 1 from page 0 slides from x 0 to 540, and selecting
        // page 0 slides from 540 back to 0.
        switch (position) {
            case 0:
                if (currentItem == 0) {
                    //从 第一个页面左移至第0个页面
                    animation = new TranslateAnimation(bmWidth / 2, 0, 0, 0);
                } else if (currentItem == 1) {
                    //从 第一个页面左移至第0个页面
                    animation = new TranslateAnimation(bmWidth / 2, 0, 0, 0);
                }
                break;
            case 1:
                if (currentItem == 0) {
                    //从 第0个页面右移至第一个页面
                    animation = new TranslateAnimation(0, bmWidth / 2, 0, 0);
                } else if (currentItem == 1) { //当前页面为 第一个页面
                    //从 第一个页面左移至第0个页面
                    animation = new TranslateAnimation(bmWidth / 2, 0, 0, 0);
                }
                break;
        }
        // Updated before the animation starts, so the next selection knows which page it is
        // leaving.
        currentItem = position;
        animation.setDuration(150);
        // Without fill-after, the bar would jump back to its laid-out position once the 150 ms
        // animation ends.
        animation.setFillAfter(true); //设置是否 停留在动画结束的位置
        tv_com_cursor.startAnimation(animation);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
