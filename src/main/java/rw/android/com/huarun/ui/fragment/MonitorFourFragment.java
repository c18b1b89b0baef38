/*
 * A fragment that lists electricity readings for monitoring points over one day, one month or one
 * year. The three tab labels each set the period mode, move an orange-coloured underline to that
 * tab, reset the date label and post a request to the matching day, month or year endpoint. The
 * date label's text is also the value sent as the period, and the picker's confirm button reads it
 * back from there. Each response replaces both the row list shown in the ListView and the parallel
 * array of ids, and a row tap hands the matching pair to the detail screen. `onViewCreated` reads
 * the point name and ids from static fields of `MonitorActivity`, and it must run `initeCursor`
 * before `underLine`, because the underline offsets depend on the screen width that `initeCursor`
 * records.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.activity.MonitorActivity;
import rw.android.com.huarun.ui.activity.MonitorAttActivity;
import rw.android.com.huarun.ui.activity.MonitorElectquantDetailActivity;
import rw.android.com.huarun.ui.adpter.MonitorElectquantAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Tool;

/**
 * 电量
 */
public class MonitorFourFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Tapping this name label sets `Constant.MonitorTag` to 3 and opens `MonitorAttActivity`. When
     * no point name was passed in, it shows the all-points text.
     */
    @BindView(R.id.tv_monitor_electquant_name)
    TextView tvMonitorElectquantName;
    @BindView(R.id.tv_monitor_electquant_day)
    TextView tvMonitorElectquantDay;
    @BindView(R.id.tv_monitor_electquant_month)
    TextView tvMonitorElectquantMonth;
    @BindView(R.id.tv_monitor_electquant_year)
    TextView tvMonitorElectquantYear;
    @BindView(R.id.tv_monitor_electquant_underline)
    TextView tvMonitorElectquantUnderline;
    /**
     * This label holds the current period string in the format `Tool` gives for the active mode.
     * It is displayed to the user and also sent as the `dt` parameter when the picker is
     * confirmed.
     */
    @BindView(R.id.tv_monitor_electquant_datatime)
    TextView tvMonitorElectquantDatatime;
    @BindView(R.id.lv_monitor_electquant)
    ListView lvMonitorElectquant;
    /**
     * Kept so that `onDestroyView` can release the ButterKnife bindings made in `onCreateView`.
     */
    Unbinder unbinder;
    int mYear, mMonth, mDay;
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    /**
     * Period mode: 0 is day, 1 is month and 2 is year. It picks the formatter in the picker
     * callback and the endpoint on confirm. Only the tab clicks in `onViewClicked` change it.
     */
    int Type = 0;

    /**
     * Column flags passed to the picker's `setType`, in year, month, day, hour, minute, second
     * order. Day mode shows three columns, month mode two and year mode one. Each tab click
     * replaces the flags, and the picker is rebuilt with them on the next date tap.
     */
    boolean[] type = {true, true, true, false, false, false};

    /**
     * Rebuilt on every date-label tap. The submit and cancel handlers refer back to this field to
     * call `returnData` and `dismiss`.
     */
    private TimePickerView pvCustomTime;
    private String transforName;
    /**
     * Screen width in pixels, recorded by `initeCursor`. Every underline offset is one third or
     * two thirds of it.
     */
    private int bmWidth;
    private int offSet ;
    /**
     * Index of the tab the underline was last moved to. `underLine` uses it as the animation's
     * start position.
     */
    private int currentItem = 0;
    private Animation animation;
    private Matrix matrix = new Matrix();
    /**
     * Copied from `MonitorActivity` static fields in `onViewCreated`. An empty `Did` selects the
     * request variants that send no `uid`. `Cid` is taken from `MonitorActivity.Uid` and sent as
     * `cid`.
     */
    private String Did,Cid;
    private int TAG = 0;
    private int Touch = 0;
    /**
     * Ids parallel to the rows in `grid`, from the latest successful response. `onItemClick`
     * indexes both by the same position.
     */
    private String[] did;
    MonitorElectquantAdapter mMonitorElectquantAdapter;
    /**
     * One list of strings per row. Element 0 is passed as the name to the detail screen. Each
     * successful response replaces the whole list.
     */
    private List<List<String>> grid = new ArrayList<>();


    /**
     * Creates the fragment with an empty argument bundle. All its inputs come from
     * `MonitorActivity` static fields instead.
     */
    public static MonitorFourFragment newInstance() {
        Bundle args = new Bundle();
        MonitorFourFragment fragment = new MonitorFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_four, container, false);
        // Binds the annotated views and click handlers to this layout. The returned unbinder is
        // released in `onDestroyView`.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Row taps are handled by `onItemClick` on this fragment.
        lvMonitorElectquant.setOnItemClickListener(this);
        // 时间选择器
        selectedDate = Calendar.getInstance();
        // `startDate` is the picker's lower bound. `selectedDate`, the current moment, serves both
        // as the picker's initial value and as its upper bound, so future periods cannot be
        // chosen.
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //获取名称
        transforName = MonitorActivity.transforName;
        //获取did
        Did=MonitorActivity.Did;
        //获取cid
        Cid=MonitorActivity.Uid;
        // An empty name means no single point was chosen, so the label falls back to the
        // all-points text.
        if (!TextUtils.isEmpty(transforName)) {
            tvMonitorElectquantName.setText(transforName);
        } else {
            tvMonitorElectquantName.setText("所有监测点");
        }



        // 获取当前的年，月，日
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        // 显示日期
        tvMonitorElectquantDatatime.setText(Tool.getYesterday());
        // 获取头部导航栏
        initeCursor();
        // Must follow `initeCursor` so that `bmWidth` is set. With `currentItem` at 0, this makes
        // a 0-to-0 animation that leaves the underline under the day tab, colours that tab and
        // sets the label to yesterday.
        underLine(0);

        //判断选的名称是所有设备还是各个设备
        if(TextUtils.isEmpty(Did)){
            // The initial load is always day mode for yesterday. The `uid` parameter is added only
            // when a specific point id is present.
            postDayData(Cid,Tool.getYesterday());
        }else{
            postDayData(Cid,Did,Tool.getYesterday());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still pending under this fragment's tag, so that its callback does
        // not call `setAdapter` on a view that has been unbound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * Sizes the underline to one tab width. For example, a 1080 px screen gives 360 px for each of
     * the three tabs. It also resets `currentItem` to the first tab.
     */
    private void initeCursor() {
        WindowManager wm = getActivity().getWindowManager();
        bmWidth = wm.getDefaultDisplay().getWidth();
        tvMonitorElectquantUnderline.setWidth(bmWidth / 3);
        offSet = bmWidth / 3;
        matrix.setTranslate(offSet, 0);
        currentItem = 0;
    }

    /**
     * Builds a horizontal `TranslateAnimation` from the previous tab's offset to the new tab's
     * offset. For example, on a 1080 px screen, moving from month (1) to year (2) animates from
     * 360 to 720. It also recolours the labels and resets the date label to that tab's default
     * period.
     */
    private void underLine(int position) {
        switch (position) {
            case 0:// 点击第一个tab
                // Resetting the label drops any date picked earlier, so it stays consistent with
                // the request the day-tab click sends right after.
                tvMonitorElectquantDatatime.setText(Tool.getYesterday());
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, 0, 0, 0);

                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, 0, 0, 0);

                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, 0, 0, 0);

                }
                tvMonitorElectquantDay.setTextColor(getResources().getColor(R.color.orange));
                tvMonitorElectquantMonth.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvMonitorElectquantYear.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 1:// 点击第二个tab

                tvMonitorElectquantDatatime.setText(Tool.getMonth(new Date()));
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, bmWidth / 3, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, bmWidth / 3, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, bmWidth / 3, 0, 0);
                }

                tvMonitorElectquantDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvMonitorElectquantMonth.setTextColor(getResources().getColor(R.color.orange));
                tvMonitorElectquantYear.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 2: // 点击第三个tab
                tvMonitorElectquantDatatime.setText(Tool.getYear(new Date()));
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, bmWidth * 2 / 3, 0, 0);
                    Log.e("currentItem == 20", "currentItem == 0");
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth / 3, bmWidth * 2 / 3, 0, 0);
                    Log.e("currentItem == 21", "currentItem == 1");
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(bmWidth * 2 / 3, bmWidth * 2 / 3, 0, 0);
                    Log.e("currentItem == 22", "currentItem == 2");
                }
                Log.e("1111111111111", "");
                tvMonitorElectquantDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvMonitorElectquantMonth.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvMonitorElectquantYear.setTextColor(getResources().getColor(R.color.orange));
                break;
        }
        // Updated only after the switch, because each case reads the old value to choose the
        // animation's start x.
        currentItem = position;
        animation.setDuration(150);
        // The view's layout position never changes. `fillAfter` only keeps the drawn underline at
        // the end offset, which is why every animation states its start offset explicitly instead
        // of starting from 0.
        animation.setFillAfter(true);
        tvMonitorElectquantUnderline.startAnimation(animation);
    }

    /**
     * Creates a new dialog picker limited to the given columns. Choosing a value only rewrites the
     * date label, and the request is sent from the submit handler afterwards.
     */
    private void initTimePicker(boolean[] type) {
        pvCustomTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                // Formats the chosen date according to the current mode, so the label always holds
                // the kind of string the matching endpoint receives as `dt`.
                if (Type == 0) {
                    tvMonitorElectquantDatatime.setText(Tool.getDay(date));
                } else if (Type == 1) {
                    tvMonitorElectquantDatatime.setText(Tool.getMonth(date));
                } else if (Type == 2) {
                    tvMonitorElectquantDatatime.setText(Tool.getYear(date));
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
                                // Calls back into `onTimeSelect` so the label holds the newly
                                // picked period before it is read below as `dt`. Without this
                                // line, the old period would be sent.
                                pvCustomTime.returnData();
                                // The mode picks the day, month or year endpoint. An empty `Did`
                                // picks the overload without `uid`.
                                if(Type == 0){
                                    if(TextUtils.isEmpty(Did)){
                                        postDayData(Cid,tvMonitorElectquantDatatime.getText().toString());
                                    }else{
                                        postDayData(Cid,Did,tvMonitorElectquantDatatime.getText().toString());
                                    }
                                }else if(Type == 1){
                                    if(TextUtils.isEmpty(Did)){
                                        postMonthData(Cid,tvMonitorElectquantDatatime.getText().toString());
                                    }else{
                                        postMonthData(Cid,Did,tvMonitorElectquantDatatime.getText().toString());
                                    }

                                }else if(Type == 2){
                                    if(TextUtils.isEmpty(Did)){
                                        postYearData(Cid,tvMonitorElectquantDatatime.getText().toString());
                                    }else{
                                        postYearData(Cid,Did,tvMonitorElectquantDatatime.getText().toString());
                                    }
                                }
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog. The label and the list keep their
                                // previous contents.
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
     * Requests day readings for `cid` only. The tag ties the call to `cancelTag` in
     * `onDestroyView`, and the callback is built with the host activity.
     */
    private void postDayData(String cid, String dt) {
        OkGo.<DataResponse<ModelBean.MonitorElectric>>post("http://203.0.113.10:9527/rwapp/meter/electricDay.do")
                .tag(this)
                .params("cid", cid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorElectric>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorElectric> body = response.body();
                        // Both `did` and `grid` are replaced from the same response, so row
                        // positions keep matching between them for `onItemClick`.
                        did = body.data.did;
                        grid = body.data.grid;
                        // A new adapter is made for each response instead of updating the old one.
                        mMonitorElectquantAdapter = new MonitorElectquantAdapter(getContext(), grid);

                        lvMonitorElectquant.setAdapter(mMonitorElectquantAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        // On failure the list keeps whatever the previous response showed.
                        Log.e("onError", "onError");
                    }
                });
    }
    /**
     * Same as the two-argument day request, but it also sends the chosen point's id as `uid` to
     * narrow the result.
     */
    private void postDayData(String cid,String uid, String dt) {
        OkGo.<DataResponse<ModelBean.MonitorElectric>>post("http://203.0.113.10:9527/rwapp/meter/electricDay.do")
                .tag(this)
                .params("cid", cid)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorElectric>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorElectric> body = response.body();
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorElectquantAdapter = new MonitorElectquantAdapter(getContext(), grid);
                        lvMonitorElectquant.setAdapter(mMonitorElectquantAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }
    /**
     * Month counterpart of the day request, with `dt` in the month format used by `Tool`.
     */
    private void postMonthData(String cid, String dt) {
        OkGo.<DataResponse<ModelBean.MonitorElectric>>post("http://203.0.113.10:9527/rwapp/meter/electricMonth.do")
                .tag(this)
                .params("cid", cid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorElectric>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorElectric> body = response.body();
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorElectquantAdapter = new MonitorElectquantAdapter(getContext(), grid);
                        lvMonitorElectquant.setAdapter(mMonitorElectquantAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }
    /**
     * Month request narrowed to one point by `uid`.
     */
    private void postMonthData(String cid,String uid, String dt) {
        OkGo.<DataResponse<ModelBean.MonitorElectric>>post("http://203.0.113.10:9527/rwapp/meter/electricMonth.do")
                .tag(this)
                .params("cid", cid)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorElectric>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorElectric> body = response.body();
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorElectquantAdapter = new MonitorElectquantAdapter(getContext(), grid);
                        lvMonitorElectquant.setAdapter(mMonitorElectquantAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }
    /**
     * Year counterpart, with `dt` in the year format used by `Tool`.
     */
    private void postYearData(String cid, String dt) {
        OkGo.<DataResponse<ModelBean.MonitorElectric>>post("http://203.0.113.10:9527/rwapp/meter/electricYear.do")
                .tag(this)
                .params("cid", cid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorElectric>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorElectric> body = response.body();
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorElectquantAdapter = new MonitorElectquantAdapter(getContext(), grid);

                        lvMonitorElectquant.setAdapter(mMonitorElectquantAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }
    /**
     * Year request narrowed to one point by `uid`.
     */
    private void postYearData(String cid,String uid, String dt) {
        OkGo.<DataResponse<ModelBean.MonitorElectric>>post("http://203.0.113.10:9527/rwapp/meter/electricYear.do")
                .tag(this)
                .params("cid", cid)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorElectric>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorElectric> body = response.body();
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorElectquantAdapter = new MonitorElectquantAdapter(getContext(), grid);

                        lvMonitorElectquant.setAdapter(mMonitorElectquantAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorElectric>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }
    /**
     * Tab clicks switch the mode and reload at once for the tab's default period. The date tap
     * opens a picker built for the current mode.
     */
    @OnClick({R.id.tv_monitor_electquant_name, R.id.tv_monitor_electquant_day, R.id.tv_monitor_electquant_month,
            R.id.tv_monitor_electquant_year, R.id.tv_monitor_electquant_datatime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_monitor_electquant_name:
                // Set before leaving the screen, just as `onItemClick` does.
                Constant.MonitorTag = 3;
                Tool.activityIntent(getContext(), MonitorAttActivity.class, getActivity(), true);
                break;
            case R.id.tv_monitor_electquant_day:
                // The mode, the picker column flags, the underline and the request all switch
                // together. This keeps a later picker confirm consistent with the tab on show.
                Type = 0;
                type = new boolean[]{true, true, true, false, false, false};
                underLine(0);
                 if(TextUtils.isEmpty(Did)){
                     postDayData(Cid,Tool.getYesterday());
                }else{
                     postDayData(Cid,Did,Tool.getYesterday());
                 }

                break;
            case R.id.tv_monitor_electquant_month:
                Type = 1;
                // Month mode limits the picker to the year and month columns.
                type = new boolean[]{true, true, false, false, false, false};
                underLine(1);
                if(TextUtils.isEmpty(Did)){
                    postMonthData(Cid,Tool.getMonth(new Date()));
                }else{
                    postMonthData(Cid,Did,Tool.getMonth(new Date()));
                }


                break;
            case R.id.tv_monitor_electquant_year:
                Type = 2;
                // Year mode limits the picker to the year column.
                type = new boolean[]{true, false, false, false, false, false};
                underLine(2);
                if(TextUtils.isEmpty(Did)){
                    postYearData(Cid,Tool.getYear(new Date()));
                }else{
                    postYearData(Cid,Did,Tool.getYear(new Date()));
                }

                break;

            case R.id.tv_monitor_electquant_datatime:
                // Built at tap time so that it picks up the flags set by the most recent tab
                // click.
                initTimePicker(type);
                pvCustomTime.show();
                break;

        }
    }

    /**
     * `position` indexes both `grid` and `did` from the latest response. The detail screen is
     * started with the row's first string and its id, and then the host activity is finished.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Constant.MonitorTag = 3;
        Intent intent=new Intent(getContext(),MonitorElectquantDetailActivity.class);
        intent.putExtra("name",grid.get(position).get(0));
        intent.putExtra("did",did[position]);
        startActivity(intent);
        getActivity().finish();
    }
}
