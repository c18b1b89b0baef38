package rw.android.com.huarun.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rw.android.com.huarun.R;

public class AdDetailActivity_ViewBinding<T extends AdDetailActivity> implements Unbinder {
  protected T target;

  private View ivTitleleftView;

  @UiThread
  public AdDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onViewClicked'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    ivTitleleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivTitleleftIcon = Utils.findRequiredViewAsType(source, R.id.iv_titleleft_icon, "field 'ivTitleleftIcon'", ImageView.class);
    target.tvTitlename = Utils.findRequiredViewAsType(source, R.id.tv_titlename, "field 'tvTitlename'", TextView.class);
    target.ivTitleright = Utils.findRequiredViewAsType(source, R.id.iv_titleright, "field 'ivTitleright'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvAddetailTime = Utils.findRequiredViewAsType(source, R.id.tv_addetail_time, "field 'tvAddetailTime'", TextView.class);
    target.tvAddetailContent = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content, "field 'tvAddetailContent'", TextView.class);
    target.ivAddetailImg = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img, "field 'ivAddetailImg'", ImageView.class);
    target.tvAddetailContent1 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content1, "field 'tvAddetailContent1'", TextView.class);
    target.ivAddetailImg1 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img1, "field 'ivAddetailImg1'", ImageView.class);
    target.tvAddetailContent2 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content2, "field 'tvAddetailContent2'", TextView.class);
    target.ivAddetailImg2 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img2, "field 'ivAddetailImg2'", ImageView.class);
    target.tvAddetailContent3 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content3, "field 'tvAddetailContent3'", TextView.class);
    target.ivAddetailImg3 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img3, "field 'ivAddetailImg3'", ImageView.class);
    target.tvAddetailContent4 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content4, "field 'tvAddetailContent4'", TextView.class);
    target.ivAddetailImg4 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img4, "field 'ivAddetailImg4'", ImageView.class);
    target.tvAddetailContent5 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content5, "field 'tvAddetailContent5'", TextView.class);
    target.ivAddetailImg5 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img5, "field 'ivAddetailImg5'", ImageView.class);
    target.tvAddetailContent6 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content6, "field 'tvAddetailContent6'", TextView.class);
    target.ivAddetailImg6 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img6, "field 'ivAddetailImg6'", ImageView.class);
    target.tvAddetailContent7 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content7, "field 'tvAddetailContent7'", TextView.class);
    target.ivAddetailImg7 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img7, "field 'ivAddetailImg7'", ImageView.class);
    target.tvAddetailContent8 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content8, "field 'tvAddetailContent8'", TextView.class);
    target.ivAddetailImg8 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img8, "field 'ivAddetailImg8'", ImageView.class);
    target.tvAddetailContent9 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content9, "field 'tvAddetailContent9'", TextView.class);
    target.ivAddetailImg9 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img9, "field 'ivAddetailImg9'", ImageView.class);
    target.tvAddetailContent10 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content10, "field 'tvAddetailContent10'", TextView.class);
    target.ivAddetailImg10 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img10, "field 'ivAddetailImg10'", ImageView.class);
    target.tvAddetailContent11 = Utils.findRequiredViewAsType(source, R.id.tv_addetail_content11, "field 'tvAddetailContent11'", TextView.class);
    target.ivAddetailImg11 = Utils.findRequiredViewAsType(source, R.id.iv_addetail_img11, "field 'ivAddetailImg11'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleleft = null;
    target.ivTitleleftIcon = null;
    target.tvTitlename = null;
    target.ivTitleright = null;
    target.tvTitleRight = null;
    target.tvAddetailTime = null;
    target.tvAddetailContent = null;
    target.ivAddetailImg = null;
    target.tvAddetailContent1 = null;
    target.ivAddetailImg1 = null;
    target.tvAddetailContent2 = null;
    target.ivAddetailImg2 = null;
    target.tvAddetailContent3 = null;
    target.ivAddetailImg3 = null;
    target.tvAddetailContent4 = null;
    target.ivAddetailImg4 = null;
    target.tvAddetailContent5 = null;
    target.ivAddetailImg5 = null;
    target.tvAddetailContent6 = null;
    target.ivAddetailImg6 = null;
    target.tvAddetailContent7 = null;
    target.ivAddetailImg7 = null;
    target.tvAddetailContent8 = null;
    target.ivAddetailImg8 = null;
    target.tvAddetailContent9 = null;
    target.ivAddetailImg9 = null;
    target.tvAddetailContent10 = null;
    target.ivAddetailImg10 = null;
    target.tvAddetailContent11 = null;
    target.ivAddetailImg11 = null;

    ivTitleleftView.setOnClickListener(null);
    ivTitleleftView = null;

    this.target = null;
  }
}
