/*
 * Shows one news item in detail. On every start it reads the "Title" and "ID" extras from the
 * launching Intent, puts the title in the title bar, and posts the id to the server's news details
 * endpoint through OkGo. The success callback fills a date line and twelve text/image slot pairs
 * from the returned NewDetail. It makes an image visible and loads it with Picasso only when that
 * image's relative path is non-empty. Requests are tagged with the activity so onDestroy can
 * cancel any still pending, and the back arrow simply finishes the screen.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;

/**
 * 广告头条展示
 */
public class AdDetailActivity extends Activity {
    /**
     * Title-bar views from the shared header layout; this screen uses only the left arrow and the
     * title text.
     */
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
    /**
     * Receives the item's dt value exactly as the server sends it, with no date parsing or
     * formatting.
     */
    @BindView(R.id.tv_addetail_time)
    TextView tvAddetailTime;
    /**
     * Slots 0 to 11 pair a text view with an image view in layout order. The code only ever makes
     * the image views visible and never hides them, so their starting visibility comes from the
     * layout.
     */
    @BindView(R.id.tv_addetail_content)
    TextView tvAddetailContent;
    @BindView(R.id.iv_addetail_img)
    ImageView ivAddetailImg;
    @BindView(R.id.tv_addetail_content1)
    TextView tvAddetailContent1;
    @BindView(R.id.iv_addetail_img1)
    ImageView ivAddetailImg1;
    @BindView(R.id.tv_addetail_content2)
    TextView tvAddetailContent2;
    @BindView(R.id.iv_addetail_img2)
    ImageView ivAddetailImg2;
    @BindView(R.id.tv_addetail_content3)
    TextView tvAddetailContent3;
    @BindView(R.id.iv_addetail_img3)
    ImageView ivAddetailImg3;
    @BindView(R.id.tv_addetail_content4)
    TextView tvAddetailContent4;
    @BindView(R.id.iv_addetail_img4)
    ImageView ivAddetailImg4;
    @BindView(R.id.tv_addetail_content5)
    TextView tvAddetailContent5;
    @BindView(R.id.iv_addetail_img5)
    ImageView ivAddetailImg5;
    @BindView(R.id.tv_addetail_content6)
    TextView tvAddetailContent6;
    @BindView(R.id.iv_addetail_img6)
    ImageView ivAddetailImg6;
    @BindView(R.id.tv_addetail_content7)
    TextView tvAddetailContent7;
    @BindView(R.id.iv_addetail_img7)
    ImageView ivAddetailImg7;
    @BindView(R.id.tv_addetail_content8)
    TextView tvAddetailContent8;
    @BindView(R.id.iv_addetail_img8)
    ImageView ivAddetailImg8;
    @BindView(R.id.tv_addetail_content9)
    TextView tvAddetailContent9;
    @BindView(R.id.iv_addetail_img9)
    ImageView ivAddetailImg9;
    @BindView(R.id.tv_addetail_content10)
    TextView tvAddetailContent10;
    @BindView(R.id.iv_addetail_img10)
    ImageView ivAddetailImg10;
    @BindView(R.id.tv_addetail_content11)
    TextView tvAddetailContent11;
    @BindView(R.id.iv_addetail_img11)
    ImageView ivAddetailImg11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ivTitleleft.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String title = intent.getStringExtra("Title");
        tvTitlename.setText(title);
        String id = intent.getStringExtra("ID");
        postData(id);
    }

    /**
     * The generic type given to post tells the callback to build a DataResponse whose data is a
     * ModelBean.NewDetail. For example, an id of "5" is sent as the single form field id=5.
     */
    private void postData(String id) {
        OkGo.<DataResponse<ModelBean.NewDetail>>post("http://203.0.113.1:9527/rwapp/news/details.do")
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<DataResponse<ModelBean.NewDetail>>(this) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.NewDetail>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.NewDetail> dataResponse = response.body();
                        String img = dataResponse.data.img;
                        String img1 = dataResponse.data.img1;
                        String img2 = dataResponse.data.img2;
                        String img3 = dataResponse.data.img3;
                        String img4 = dataResponse.data.img4;
                        String img5 = dataResponse.data.img5;
                        String img6 = dataResponse.data.img6;
                        String img7 = dataResponse.data.img7;
                        String img8 = dataResponse.data.img8;
                        String img9 = dataResponse.data.img9;
                        String img10 = dataResponse.data.img10;
                        String img11 = dataResponse.data.img11;
                        tvAddetailTime.setText(dataResponse.data.dt);
                        // The first pair uses the unnumbered img and content fields; the later
                        // pairs use img1 to img11 and content1 to content11.
                        if (!TextUtils.isEmpty(img)) {
                            ivAddetailImg.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg);
                        }
                        tvAddetailContent.setText(dataResponse.data.content);
                        if (!TextUtils.isEmpty(img1)) {
                            ivAddetailImg1.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img1;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg1);
                        }
                        tvAddetailContent1.setText(dataResponse.data.content1);
                        if (!TextUtils.isEmpty(img2)) {
                            ivAddetailImg2.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img2;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg2);
                        }
                        tvAddetailContent2.setText(dataResponse.data.content2);
                        if (!TextUtils.isEmpty(img3)) {
                            ivAddetailImg3.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img3;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg3);
                        }
                        tvAddetailContent3.setText(dataResponse.data.content3);
                        if (!TextUtils.isEmpty(img4)) {
                            ivAddetailImg4.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img4;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg4);
                        }
                        tvAddetailContent4.setText(dataResponse.data.content4);
                        if (!TextUtils.isEmpty(img5)) {
                            ivAddetailImg5.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img5;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg5);
                        }
                        tvAddetailContent5.setText(dataResponse.data.content5);
                        if (!TextUtils.isEmpty(img6)) {
                            ivAddetailImg6.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img6;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg6);
                        }
                        tvAddetailContent6.setText(dataResponse.data.content6);
                        if (!TextUtils.isEmpty(img7)) {
                            ivAddetailImg7.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img7;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg7);
                        }
                        tvAddetailContent7.setText(dataResponse.data.content7);
                        if (!TextUtils.isEmpty(img8)) {
                            ivAddetailImg8.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img8;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg8);
                        }
                        tvAddetailContent8.setText(dataResponse.data.content8);
                        if (!TextUtils.isEmpty(img9)) {
                            ivAddetailImg9.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img9;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg9);
                        }
                        tvAddetailContent9.setText(dataResponse.data.content9);
                        if (!TextUtils.isEmpty(img10)) {
                            ivAddetailImg10.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img10;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg10);
                        }
                        tvAddetailContent10.setText(dataResponse.data.content10);
                        // This is the last slot. Any further server fields beyond img11 and
                        // content11 have no view on this screen.
                        if (!TextUtils.isEmpty(img11)) {
                            ivAddetailImg11.setVisibility(View.VISIBLE);
                            String path = "http://203.0.113.1:9527/rwapp/" + img11;
                            Picasso.with(AdDetailActivity.this).load(path).into(ivAddetailImg11);
                        }
                        tvAddetailContent11.setText(dataResponse.data.content11);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.NewDetail>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * The back arrow closes the screen without any further request.
     */
    @OnClick(R.id.iv_titleleft)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels by the same tag the request was given with .tag(this). This stops a response
        // that arrives late from updating views of a screen that is already destroyed.
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
