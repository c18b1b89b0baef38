/*
 * Shows a load monitor screen with three tabs: current power, daily consumption and monthly
 * consumption. Each tab fills one list from a POST request. The user and device numbers are read
 * from static fields of MonitorActivity when the view is created, and an empty device number
 * selects the request variants that send only the user id. A tab click recolors the titles, moves
 * an underline by a third of the screen per tab and fires the matching request. The day and month
 * tabs also show a date label that opens a picker, and confirming the picker re-queries for the
 * chosen date; each successful response replaces the shared grid and did fields that row clicks
 * later read to open a detail screen.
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
import rw.android.com.huarun.ui.activity.MonitorLoadDetailActivity;
import rw.android.com.huarun.ui.adpter.MonitorLoadAdapter;
import rw.android.com.huarun.ui.adpter.MonitorLoadDayAndMonthAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class MonitorSixFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Created in onCreateView and released in onDestroyView; the bound views below are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_monitor_load_name)
    TextView tvMonitorLoadName;
    @BindView(R.id.tv_monitor_load_now)
    TextView tvMonitorLoadNow;
    @BindView(R.id.tv_monitor_load_day)
    TextView tvMonitorLoadDay;
    @BindView(R.id.tv_monitor_load_month)
    TextView tvMonitorLoadMonth;
    /**
     * Underline bar under the tab titles; initeCursor sizes it to a third of the screen and
     * underLine moves it.
     */
    @BindView(R.id.tv_monitor_load_underline)
    TextView tvMonitorLoadUnderline;
    @BindView(R.id.lv_monitor_load)
    ListView lvMonitorLoad;
    private Animation animation;
    private int offSet;// 动画图片偏移量
    /**
     * Screen width in pixels, read in initeCursor; underLine divides it by three to place the
     * underline under each tab.
     */
    private int bmWidth;// 动画图片宽度
    /**
     * Rebuilt on every tap of the date label so it picks up the current type flags; the submit
     * listener reads and dismisses it through this field.
     */
    private TimePickerView pvCustomTime;
    /**
     * Set to the current moment in onViewCreated; it is both the picker's initial date and its
     * upper bound, so later dates cannot be chosen.
     */
    Calendar selectedDate;
    /**
     * Lower bound of the picker range; Calendar months count from zero, so the month argument 1 in
     * onViewCreated is the second month.
     */
    Calendar startDate;
    Calendar endDate;
    /**
     * Picker column flags passed to setType; the day tab sets three true flags and the month tab
     * two, and they are read only when the picker is built.
     */
    private boolean[] type = {true, true, true, false, false, false};
    /**
     * Besides the picker format, this value also decides which request the picker's submit button
     * sends: the day request for 0, the month request for 1.
     */
    private int Type = 0;//根据type设置选择时间格式-日或月
    private Matrix matrix = new Matrix();
    private String transforName = "";//监控界面传递过来的名称
    private String Did = "";//设备编号
    /**
     * Rows of the current list as returned by the server; each row is a list of strings, and its
     * first element is passed as the name when the row is opened. Every successful response
     * replaces it whole.
     */
    private List<List<String>> grid = new ArrayList<>();
    private MonitorLoadAdapter mMonitorLoadAdapter;
    private String Uid = "";//用户ID
    private MonitorLoadDayAndMonthAdapter mMonitorLoadDayAndMonthAdapter;
    /**
     * Device numbers from the last response, indexed like the grid rows; onItemClick reads
     * did[position], so it must have at least as many entries as grid has rows.
     */
    private String[] did;

    /**
     * Date label: hidden on the current-power tab, otherwise showing the queried day or month; its
     * text is the dt value sent with every day or month request.
     */
    @BindView(R.id.tv_monitor_load_datatime)
    TextView tvMonitorLoadDatatime;

    /**
     * The arguments bundle is left empty; the fragment takes its user and device numbers from
     * MonitorActivity's static fields in onViewCreated instead.
     */
    public static MonitorSixFragment newInstance() {
        Bundle args = new Bundle();
        MonitorSixFragment fragment = new MonitorSixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_six, container, false);
        // Binds the @BindView fields and the @OnClick handler to this view; the returned Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the picker bounds are prepared here; the picker itself is built when the date label
        // is tapped.
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // Copied once from the host activity's static fields, so later reassignments there are not
        // seen until the view is created again.
        transforName = MonitorActivity.transforName;
        Did = MonitorActivity.Did;
        tvMonitorLoadName.setText(transforName);
        Uid = MonitorActivity.Uid;
        // initeCursor has to run before underLine is called for the day or month tab, because
        // those tabs compute the underline offset from bmWidth. Here tab 0 is selected and its
        // current-power list is requested.
        initeCursor();// 初始化动画
        underLine(0);
        lvMonitorLoad.setOnItemClickListener(this);//设置条目单击事件
        // Without a device number only Uid goes out, as cid; otherwise Uid is sent as cid and Did
        // as uid.
        if (TextUtils.isEmpty(Did)) {
            postNowData(Uid);
        } else {
            postNowData(Uid, Did);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment before unbinding, so pending responses
        // that would set adapters on the released views are dropped.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * 动画点击切换
     *
     * @param position
     */
    private void underLine(int position) {
        // Highlights one of the three tab titles in orange and moves the underline to that tab's
        // third of the screen. With a 1080-pixel-wide screen, position 0 stays at x 0, position 1
        // goes to 360 and position 2 goes to 720. Start and end x are equal, so the bar jumps
        // rather than glides, and fill-after keeps it there once the 150 ms run ends.
        switch (position) {
            case 0:
                // The current-power tab queries no date, so the date label is hidden.
                tvMonitorLoadDatatime.setVisibility(View.GONE);
                animation = new TranslateAnimation(0, 0, 0, 0);
                tvMonitorLoadNow.setTextColor(getResources().getColor(R.color.orange));
                tvMonitorLoadDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvMonitorLoadMonth.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 1:
                tvMonitorLoadDatatime.setVisibility(View.VISIBLE);
                animation = new TranslateAnimation(bmWidth / 3, bmWidth / 3, 0, 0);
                tvMonitorLoadNow.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvMonitorLoadDay.setTextColor(getResources().getColor(R.color.orange));
                tvMonitorLoadMonth.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;
            case 2:
                tvMonitorLoadDatatime.setVisibility(View.VISIBLE);
                animation = new TranslateAnimation(bmWidth * 2 / 3, bmWidth * 2 / 3, 0, 0);
                tvMonitorLoadNow.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvMonitorLoadDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvMonitorLoadMonth.setTextColor(getResources().getColor(R.color.orange));
                break;
            default:
                break;
        }
        animation.setDuration(150);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        tvMonitorLoadUnderline.startAnimation(animation);
    }

    /**
     * 初始化动画位置
     */
    private void initeCursor() {
        // Uses the full display width, so the three tabs are taken to span the whole screen.
        WindowManager wm = getActivity().getWindowManager();
        bmWidth = wm.getDefaultDisplay().getWidth();
        tvMonitorLoadUnderline.setWidth(bmWidth / 3);
        offSet = bmWidth / 3;
        matrix.setTranslate(offSet, 0);
    }

    /**
     * 选择自定时间
     *
     * @param type
     */
    private void initTimePicker(boolean[] type) {//设置可以选择的时间范围
        // Builds a dialog picker limited to the range from startDate to selectedDate and opening
        // on selectedDate. Its custom layout supplies its own finish and cancel controls.
        pvCustomTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Writes the picked date into the label, formatted as a day for Type 0 or as a
                // month for Type 1; any other Type leaves the label unchanged.
                if (Type == 0) {
                    tvMonitorLoadDatatime.setText(Tool.getDay(date));
                } else if (Type == 1) {
                    tvMonitorLoadDatatime.setText(Tool.getMonth(date));
                }
            }
        })
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel selection to onTimeSelect, which
                                // rewrites the label. It must run before the label text is read
                                // below, or the request would use the previous date.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                // Re-sends the day or month request for the newly chosen date,
                                // picking the device variant by whether Did is empty.
                                if (Type == 0) {
                                    if (Did.equals("")) {
                                        postDayData(Uid, tvMonitorLoadDatatime.getText().toString());
                                    } else {
                                        postDayData(Uid, Did, tvMonitorLoadDatatime.getText().toString());
                                    }

                                } else if (Type == 1) {
                                    if (Did.equals("")) {
                                        postMonthData(Uid, tvMonitorLoadDatatime.getText().toString());
                                    } else {
                                        postMonthData(Uid, Did, tvMonitorLoadDatatime.getText().toString());
                                    }
                                }
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker; the label and the list keep their
                                // previous date.
                                pvCustomTime.dismiss();
                            }

                        });
                    }
                })
                .setType(type)//显示的日期类型
                .isCenterLabel(false) //是否显示为对齐样式
                .setDividerColor(Color.RED)//设置分割线的颜色
                .build();
    }

    /**
     * 今日功率曲线图
     *
     * @param cid
     */
    private void postNowData(String cid) {
        // Current-power request by user id alone. On success the response's grid and did replace
        // the fragment's fields and a new MonitorLoadAdapter is set on the list. Failures are only
        // logged, so the old list stays in place.
        OkGo.<DataResponse<ModelBean.MonitorPower>>post("http://203.0.113.1:9527/rwapp/meter/powerCurve.do")
                .tag(this)
                .params("cid", cid)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorPower>>(getActivity()) {

                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorPower> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        grid = null;
                        // body.data is dereferenced without a check, so a successful response must
                        // carry a data object.
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorLoadAdapter = new MonitorLoadAdapter(getContext(), grid);
                        lvMonitorLoad.setAdapter(mMonitorLoadAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * 今日功率曲线图
     *
     * @param cid
     * @param uid
     */
    private void postNowData(String cid, String uid) {
        // Same as the one-argument version but also posts uid; the callers pass the device number
        // in that slot.
        OkGo.<DataResponse<ModelBean.MonitorPower>>post("http://203.0.113.1:9527/rwapp/meter/powerCurve.do")
                .tag(this)
                .params("cid", cid)
                .params("uid", uid)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorPower>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorPower> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        grid = null;
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorLoadAdapter = new MonitorLoadAdapter(getContext(), grid);
                        lvMonitorLoad.setAdapter(mMonitorLoadAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * 日耗电
     *
     * @param cid
     * @param dt
     */
    private void postDayData(String cid, String dt) {
        // Daily consumption for dt, which is the label text: Tool.getYesterday output when the tab
        // opens, or Tool.getDay output after a pick. Results go to MonitorLoadDayAndMonthAdapter
        // rather than the current-power adapter.
        OkGo.<DataResponse<ModelBean.MonitorPower>>post("http://203.0.113.1:9527/rwapp/meter/powerDay.do")
                .tag(this)
                .params("cid", cid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorPower>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorPower> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        grid = null;
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorLoadDayAndMonthAdapter = new MonitorLoadDayAndMonthAdapter(getContext(), grid);
                        lvMonitorLoad.setAdapter(mMonitorLoadDayAndMonthAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * 日耗电
     *
     * @param cid
     * @param uid
     * @param dt
     */
    private void postDayData(String cid, String uid, String dt) {
        // Daily request that also posts uid; it is used when a device number is set.
        OkGo.<DataResponse<ModelBean.MonitorPower>>post("http://203.0.113.1:9527/rwapp/meter/powerDay.do")
                .tag(this)
                .params("cid", cid)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorPower>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorPower> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        grid = null;
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorLoadDayAndMonthAdapter = new MonitorLoadDayAndMonthAdapter(getContext(), grid);
                        lvMonitorLoad.setAdapter(mMonitorLoadDayAndMonthAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * 月耗电
     *
     * @param cid
     * @param dt
     */
    private void postMonthData(String cid, String dt) {
        // Monthly consumption for dt in the Tool.getMonth format, with the same success and error
        // handling as the daily request.
        OkGo.<DataResponse<ModelBean.MonitorPower>>post("http://203.0.113.1:9527/rwapp/meter/powerMonth.do")
                .tag(this)
                .params("cid", cid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorPower>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorPower> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        grid = null;
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorLoadDayAndMonthAdapter = new MonitorLoadDayAndMonthAdapter(getContext(), grid);
                        lvMonitorLoad.setAdapter(mMonitorLoadDayAndMonthAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * 月耗电
     *
     * @param cid
     * @param uid
     * @param dt
     */
    private void postMonthData(String cid, String uid, String dt) {
        // Monthly request with the extra uid field, for the device case.
        OkGo.<DataResponse<ModelBean.MonitorPower>>post("http://203.0.113.1:9527/rwapp/meter/powerMonth.do")
                .tag(this)
                .params("cid", cid)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.MonitorPower>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.MonitorPower> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        grid = null;
                        did = body.data.did;
                        grid = body.data.grid;
                        mMonitorLoadDayAndMonthAdapter = new MonitorLoadDayAndMonthAdapter(getContext(), grid);
                        lvMonitorLoad.setAdapter(mMonitorLoadDayAndMonthAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.MonitorPower>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * Single ButterKnife click handler for the five bound labels, dispatched on the view id.
     */
    @OnClick({R.id.tv_monitor_load_name, R.id.tv_monitor_load_now, R.id.tv_monitor_load_day, R.id.tv_monitor_load_month, R.id.tv_monitor_load_datatime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_monitor_load_name:
                // Sets the shared MonitorTag to 5 before moving to MonitorAttActivity; onItemClick
                // sets the same value.
                Constant.MonitorTag = 5;
                Tool.activityIntent(getContext(), MonitorAttActivity.class, getActivity(), true);
                break;
            case R.id.tv_monitor_load_now:
                underLine(0);
                // 是否带设备编号请求
                if (Did.equals("")) {
                    postNowData(Uid);
                } else {
                    postNowData(Uid, Did);
                }
                break;
            case R.id.tv_monitor_load_day:
                // The day tab resets Type and the picker flags, sets the label to yesterday and
                // loads that date at once, so the list matches the label's date.
                Type = 0;
                type = new boolean[]{true, true, true, false, false, false};//显示日期选择时间格式-年月日显示
                underLine(1);
                tvMonitorLoadDatatime.setText(Tool.getYesterday());
                // 是否带设备编号请求
                if (Did.equals("")) {
                    postDayData(Uid, tvMonitorLoadDatatime.getText().toString());
                } else {
                    postDayData(Uid, Did, tvMonitorLoadDatatime.getText().toString());
                }
                break;
            case R.id.tv_monitor_load_month:
                // The month tab follows the same steps with the year-month flags and the current
                // month as its default.
                Type = 1;
                type = new boolean[]{true, true, false, false, false, false};//显示日期选择时间格式-年月显示
                underLine(2);
                tvMonitorLoadDatatime.setText(Tool.getMonth(new Date()));
                // 是否带设备编号请求
                if (Did.equals("")) {
                    postMonthData(Uid, tvMonitorLoadDatatime.getText().toString());
                } else {
                    postMonthData(Uid, Did, tvMonitorLoadDatatime.getText().toString());
                }
                break;
            case R.id.tv_monitor_load_datatime:
                // The picker is rebuilt each time from the current flags, so it shows year, month
                // and day after the day tab and year and month after the month tab.
                initTimePicker(type);
                pvCustomTime.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the tapped row, passing the row's first cell as name and the
        // matching did entry. It then finishes the host activity, which removes that activity from
        // the back stack.
        Constant.MonitorTag = 5;
        Intent intent = new Intent(getContext(), MonitorLoadDetailActivity.class);
        intent.putExtra("name", grid.get(position).get(0));
        intent.putExtra("did", did[position]);
        startActivity(intent);
        getActivity().finish();
    }
}
