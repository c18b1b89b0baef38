/*
 * Shows a percentage reading for one selected device and lets the user switch between three modes:
 * a single day, a day range within a month, and a month range within a year. The host activity
 * supplies the user id, device id and device name through static fields, and onStart copies them
 * in before the first POST request fills the percentage label. The three tab labels share one
 * underline, colour scheme and date-field layout. These are driven by currentItem, Type and Touch,
 * which the click handler sets before the date picker or the search button reads them. Every
 * request is tagged with the fragment, so onDestroyView can cancel it before the views are
 * unbound.
 */
package rw.android.com.huarun.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Calendar;
import java.util.Date;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.activity.TranActivity;
import rw.android.com.huarun.ui.activity.TransforChioseActivity;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class TranOneFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.tv_trandfor_run_tran)
    TextView tvTrandforRunTran;
    @BindView(R.id.tv_trandfor_run)
    TextView tvTrandforRun;
    @BindView(R.id.tv_transfor_run_now)
    TextView tvTransforRunNow;
    @BindView(R.id.tv_transfor_run_day)
    TextView tvTransforRunDay;
    @BindView(R.id.tv_transfor_run_mon)
    TextView tvTransforRunMon;
    @BindView(R.id.tv_underline_transfor_run_load)
    TextView tvUnderlineTransforRunLoad;
    @BindView(R.id.tv_data_left)
    TextView tvDataLeft;
    @BindView(R.id.tv_data_right)
    TextView tvDataRight;
    @BindView(R.id.btn_data_serch)
    Button btnDataSerch;
    @BindView(R.id.tv_data_zhi)
    TextView tvDataZhi;
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;

    //时间选择器
    boolean[] type = {true, true, true, false, false, false};//显示类型年月日时分秒
    int mYear;
    int mMonth;
    int mDay;
    final int DATE_DIALOG = 1;
    /**
     * Current mode: 0 for a single day, 1 for a day range, 2 for a month range. The picker uses it
     * to format a chosen date as a day or as a month.
     */
    private int Type = 0;
    private int TAG = 0;
    /**
     * Which date field the picker writes into: 0 for the left field, 1 for the right one.
     */
    private int Touch = 0;
    private Animation animation;
    private int offSet;// 下划线偏移量
    /**
     * Besides giving the underline animation its start point, the search button reads this to
     * choose between the day and month endpoints.
     */
    private int currentItem = 0;// 当前页卡编号
    private int bmWidth;// 屏幕宽度
    private Matrix matrix = new Matrix();
    /**
     * Static, so the value is shared by every instance of this fragment. onStart overwrites it,
     * together with transforName and Did, from TranActivity's static fields.
     */
    private static String Uid;
    private TimePickerView pvCustomTime;
    static String transforName="";
    /**
     * postFirstData may replace this with the device id returned by the server, and later requests
     * send whatever value it holds.
     */
    static String Did="";

    public TranOneFragment() {
    }

    /**
     * Builds an instance with an empty argument bundle; all device data comes from TranActivity's
     * static fields instead.
     */
    public static TranOneFragment newInstance() {
        Bundle args = new Bundle();
        TranOneFragment fragment = new TranOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tran_one, container, false);
        // Binding happens here, right after inflation, so the @BindView fields are non-null by
        // onViewCreated; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // selectedDate is taken once, here, and serves as both the picker's initial date and its
        // upper bound, so no date after the view was created can be chosen.
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets the earliest selectable date to 23 February
        // 2014.
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // Starts in single-day mode. The cursor is sized first because underLine relies on
        // bmWidth, then the underline, visible fields and tab colours are set for position 0.
        initeCursor();
        underLine(0);
        chageView(0);
        changColor(0);
        tvDataLeft.setText(Tool.getDay(new Date()));
        tvDataRight.setText(Tool.getDay(new Date()));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a device stored in TranActivity is picked up again and refetched
        // whenever the fragment comes back into view.
        transforName = TranActivity.transforName;
        Did = TranActivity.Did;
        Uid = TranActivity.Uid;
        Log.e("transforName000",transforName);
        Log.e("Did000",Did);
        tvTrandforRunTran.setText(transforName);
        // With no device id yet, the request omits it and the response supplies Did for later
        // requests; otherwise today's data for the known device is requested.
        if(TextUtils.isEmpty(Did)){
            postFirstData("http://203.0.113.10:9527/rwapp/unit/avgrCurve.do",Uid, Tool.getDay(new Date()));
        }else{
            postNowData("http://203.0.113.10:9527/rwapp/unit/avgrCurve.do", Uid,Did, Tool.getDay(new Date()));
        }
    }

    /**
     * 选择时间
     */
    private void initTimePicker(boolean[] type) {
        // A fresh picker is built on each tap so it uses the current column flags. onTimeSelect
        // writes the chosen date into the field named by Touch, as a day in modes 0 and 1 or as a
        // month in mode 2. For example, Touch 1 with Type 2 puts the month of the chosen date into
        // the right field.
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (Touch == 0) {
                    if (Type == 0 || Type == 1) {
                        tvDataLeft.setText(Tool.getDay(date));
                    }
                    if (Type == 2) {
                        tvDataLeft.setText(Tool.getMonth(date));
                    }
                } else if (Touch == 1) {
                    if (Type == 0 || Type == 1) {
                        tvDataRight.setText(Tool.getDay(date));
                    }
                    if (Type == 2) {
                        tvDataRight.setText(Tool.getMonth(date));
                    }
                }
            }
        })
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData must run first: it delivers the selection to
                                // onTimeSelect, which updates the left field that the following
                                // request reads.
                                pvCustomTime.returnData();
                                // Only a left-field pick in mode 0 refetches right away; every
                                // other pick waits for the search button.
                                if (Touch == 0) {
                                    if (Type == 0) {
                                        postNowData("http://203.0.113.10:9527/rwapp/unit/avgrCurve.do", Uid,Did, tvDataLeft.getText().toString());
                                    }
                                }
                                pvCustomTime.dismiss();

                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();

                            }
                        });
                    }
                })
                .setType(type)
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * 当前时间的数据（未选设备时取默认设备）
     */
    private void postFirstData(String url,String uid, String dt) {
        // Sends only uid and dt, with no device id, and tagging with this lets onDestroyView
        // cancel the call.
        OkGo.<DataResponse<ModelBean.pressAvgrCurve>>post(url)//
                .tag(this)//
                .params("uid", uid)
                .params("dt", dt)
                .execute(new JsonCallback<DataResponse<ModelBean.pressAvgrCurve>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.pressAvgrCurve>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.pressAvgrCurve> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        // The label shows the server's value followed by a percent sign, so an
                        // avgr of "72.5" appears as "72.5%".
                        String avgr = body.data.avgr;

                        tvTrandforRun.setText(avgr + "%");
                        tvTrandforRunTran.setText(body.data.name);
                        // Stores the server's device id in the static field so the tab and search
                        // requests that follow target the same device.
                        Did=body.data.did;
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.pressAvgrCurve>> response) {
                        Log.e("onError", "onError");
                    }
                });

    }

    /**
     * 当前时间的数据
     */
    private void postNowData(String url, String uid,String did, String dt) {
        // Same request as postFirstData plus the device id. It runs through DialogCallback built
        // on the host activity rather than JsonCallback, and only updates the percentage label.
        OkGo.<DataResponse<ModelBean.pressAvgrCurve>>post(url)//
                .tag(this)//
                .params("uid", uid)
                .params("did", did)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.pressAvgrCurve>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.pressAvgrCurve>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.pressAvgrCurve> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        String avgr = body.data.avgr;
                        tvTrandforRun.setText(avgr + "%");
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.pressAvgrCurve>> response) {
                        Log.e("onError", "onError");
                    }
                });

    }

    /**
     * 按天或月区间查询的数据
     */
    private void postDayData(String url, String did, String sdt, String edt) {
        // Sends the device id with a start and an end value, sdt and edt, read as days or months
        // according to the endpoint the caller passes; the user id is not sent.
        OkGo.<DataResponse<ModelBean.pressAvgrCurve>>post(url)//
                .tag(this)//
                .params("did", did)
                .params("sdt", sdt)
                .params("edt", edt)
                .execute(new JsonCallback<DataResponse<ModelBean.pressAvgrCurve>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.pressAvgrCurve>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.pressAvgrCurve> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        String avgr = body.data.avgr;
                        tvTrandforRun.setText(avgr + "%");
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.pressAvgrCurve>> response) {
                        Log.e("onError", "onError");
                    }
                });

    }


    /**
     * 初始化下划线
     */
    private void initeCursor() {
        // The underline is one third of the screen width, one slot per tab: a 1080-pixel display
        // gives a 360-pixel underline and an offSet of 360.
        WindowManager wm = getActivity().getWindowManager();
        bmWidth = wm.getDefaultDisplay().getWidth();
        tvUnderlineTransforRunLoad.setWidth(bmWidth / 3);
        offSet = bmWidth / 3;
        matrix.setTranslate(offSet, 0);
        currentItem = 0;
    }

    /**
     * 当前时间，天，月 对应界面的改变
     */
    private void chageView(int position) {
        // Position 0 shows only the left date; position 1 adds the separator, the right date and
        // the search button. Both the day and month tabs pass 1.
        if (position == 0) {
            tvDataLeft.setVisibility(View.VISIBLE);
            tvDataZhi.setVisibility(View.INVISIBLE);
            tvDataRight.setVisibility(View.INVISIBLE);
            btnDataSerch.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tvDataLeft.setVisibility(View.VISIBLE);
            tvDataZhi.setVisibility(View.VISIBLE);
            tvDataRight.setVisibility(View.VISIBLE);
            btnDataSerch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下划线跟随效果
     */
    private void underLine(int position) {
        // Slides the underline from the slot of the previous tab (currentItem) to the slot of
        // position, each slot being a third of bmWidth. Going from tab 0 to tab 2 on a 1080-pixel
        // screen translates it from 0 to 720 pixels.
        switch (position) {
            case 0:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, 0, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, 0, 0, 0);
                }
                break;
            case 1:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, bmWidth / 3, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, bmWidth / 3, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, bmWidth / 3, 0, 0);
                }
                break;
            case 2:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, bmWidth * 2 / 3, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, bmWidth * 2 / 3, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, bmWidth * 2 / 3, 0, 0);
                }
                break;
        }
        // currentItem is updated only after the start point is chosen, since during the switch it
        // must still name the previous tab.
        currentItem = position;
        animation.setDuration(150);
        // Keeps the underline at its end position after the 150 ms animation finishes instead of
        // snapping back.
        animation.setFillAfter(true);
        tvUnderlineTransforRunLoad.startAnimation(animation);
    }

    /**
     * Colours the tab at position orange and the other two with the normal tab colour; a position
     * outside 0 to 2 changes nothing.
     */
    private void changColor(int position) {
        switch (position) {
            case 0:
                tvTransforRunNow.setTextColor(getResources().getColor(R.color.orange));
                tvTransforRunDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTransforRunMon.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 1:
                tvTransforRunNow.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTransforRunDay.setTextColor(getResources().getColor(R.color.orange));
                tvTransforRunMon.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 2:
                tvTransforRunNow.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTransforRunDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvTransforRunMon.setTextColor(getResources().getColor(R.color.orange));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment before unbinding, so late responses do not
        // write into views that are no longer bound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.tv_transfor_run_now, R.id.tv_data_left, R.id.tv_data_right, R.id.tv_transfor_run_day, R.id.tv_transfor_run_mon, R.id.btn_data_serch, R.id.tv_trandfor_run_tran})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Resets the picker to year-month-day columns and mode 0, puts today in the left field
            // and fetches the device's data for today.
            case R.id.tv_transfor_run_now:
                tvDataLeft.setText(Tool.getDay(new Date()));
                type = new boolean[]{true, true, true, false, false, false};
                Type = 0;
                TAG = 0;
                chageView(0);
                underLine(0);
                changColor(0);
                postNowData("http://203.0.113.10:9527/rwapp/unit/avgrCurve.do", Uid,Did, Tool.getDay(new Date()));
                break;
            case R.id.tv_transfor_run_day:
                // Prefills the range with the first day of the month through today, and fetches
                // that range at once.
                tvDataLeft.setText(Tool.getMonthFristDay());
                tvDataRight.setText(Tool.getDay(new Date()));
                type = new boolean[]{true, true, true, false, false, false};
                TAG = 1;
                Type = 1;
                chageView(1);
                underLine(1);
                changColor(1);
                postDayData("http://203.0.113.10:9527/rwapp/unit/avgrDay.do", Did, Tool.getMonthFristDay(), Tool.getDay(new Date()));

                break;
            case R.id.tv_transfor_run_mon:
                tvDataLeft.setText(Tool.getYearFristMonth());
                tvDataRight.setText(Tool.getMonth(new Date()));
                // Hides the day column so the picker offers only year and month, matching the
                // month formatting that Type 2 selects.
                type = new boolean[]{true, true, false, false, false, false};
                TAG = 1;
                Type = 2;
                chageView(1);
                underLine(2);
                changColor(2);
                postDayData("http://203.0.113.10:9527/rwapp/unit/avgrMonth.do", Did,Tool.getYearFristMonth(), Tool.getMonth(new Date()));
                break;
            case R.id.tv_data_left:
                // Touch must be set before the picker is built and shown, because onTimeSelect
                // reads it to choose the target field.
                Touch = 0;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_data_right:
                Touch = 1;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.btn_data_serch:
                // currentItem is 1 or 2 whenever the search button is visible, and the fields'
                // current text is sent as-is as the range bounds.
                switch (currentItem) {
                    case 1:
                        postDayData("http://203.0.113.10:9527/rwapp/unit/avgrDay.do", Did,  tvDataLeft.getText().toString(), tvDataRight.getText().toString());
                        break;
                    case 2:
                        postDayData("http://203.0.113.10:9527/rwapp/unit/avgrMonth.do",Did, tvDataLeft.getText().toString(), tvDataRight.getText().toString());
                        break;
                }
                break;
            case R.id.tv_trandfor_run_tran:
                // Resets Constant.TranTag to 0, opens the device chooser and finishes the host
                // activity.
                Constant.TranTag=0;
                Intent intent=new Intent(getActivity(), TransforChioseActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;

        }

    }
}
