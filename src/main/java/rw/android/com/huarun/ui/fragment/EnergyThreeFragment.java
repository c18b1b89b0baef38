/*
 * Shows a list of three-phase electrical readings for one transformer, fetched by POST and
 * rendered through ThreePhaseAdapter. When the view is created it reads the transformer name, Did
 * and Uid from static fields on EnergyActivity, sets up the tab underline in day mode, and
 * requests today's data. A day tab and a month tab switch TAG and which date controls are visible.
 * Tapping a date text opens a time picker, and the Touch field decides which text receives the
 * chosen date. The search button checks the span between the two dates before requesting that
 * range. Every request is tagged with the fragment, so onDestroyView can cancel them all before
 * the bound views are released.
 */
package rw.android.com.huarun.ui.fragment;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.activity.EnergyActivity;
import rw.android.com.huarun.ui.activity.MineAttActivity;
import rw.android.com.huarun.ui.adpter.ThreePhaseAdapter;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class EnergyThreeFragment extends Fragment {


    @BindView(R.id.lv_three_phase)
    ListView lvThreePhase;
    @BindView(R.id.tv_three_phase_day)
    TextView tvThreePhaseDay;
    @BindView(R.id.tv_three_phase_month)
    TextView tvThreePhaseMonth;
    @BindView(R.id.btn_data_serch)
    Button btnDataSerch;
    @BindView(R.id.tv_data_left)
    TextView tvDataLeft;
    @BindView(R.id.tv_data_zhi)
    TextView tvDataZhi;
    @BindView(R.id.tv_data_right)
    TextView tvDataRight;
    @BindView(R.id.tv_three_phase_underline)
    TextView tvThreePhaseUnderline;
    @BindView(R.id.tv_quality_three_point)
    TextView tvQualityThreePoint;
    Unbinder unbinder;

    private Animation animation; // 下划线滑动动画
    private int bmWidth;// 屏幕宽度
    private int offSet; // 动画偏移量
    private Matrix matrix = new Matrix();

    Calendar selectedDate;// 系统当前时间
    Calendar startDate;// 开始时间
    Calendar endDate;// 终点时间
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Six flags handed to the picker's setType, in the order year, month, day, hour, minute,
     * second, so only the date wheels are shown; both tab handlers reassign this same pattern.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Read by the picker's confirm button: only in day mode (0) does confirming a date trigger a
     * new request, while month mode waits for the search button.
     */
    private int TAG = 0;// 天为0，月为1
    private TimePickerView pvCustomTime;
    /**
     * Must be set before initTimePicker builds the picker, because onTimeSelect reads it at
     * selection time to pick the left or right date text.
     */
    private int Touch = 0; // 判断是左边还是右边点击
    private String transforName = "";//变压器名称
    /**
     * Starts as an empty string so the equals("") checks choose the uid-only request until a value
     * arrives from EnergyActivity or from a server response.
     */
    private String Did = "";//变压器Did
    private String Uid;//用户Uid
    /**
     * Table rows of strings; each successful response replaces the whole list and a new adapter is
     * built around it.
     */
    List<List<String>> grid = new ArrayList<>();
    ThreePhaseAdapter mThreePhaseAdapter;

    public EnergyThreeFragment() {
        // Required empty public constructor
    }

    /**
     * 创建一个新的实例 EnergyThreeFragment.
     */
    public static EnergyThreeFragment newInstance() {

        Bundle args = new Bundle();

        EnergyThreeFragment fragment = new EnergyThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_three, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * @Description：设置滑动块的位置和控件时间
         */
        selectedDate = Calendar.getInstance();// 系统当前时间
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February; this is the picker's lower
        // bound, and the upper bound is selectedDate, the current time.
        startDate.set(2014, 1, 23);// 起始时间
        endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);// 终止时间
        // Sets bmWidth, which changView(1) later uses as the underline offset; changView(0) here
        // only colours the day tab and hides the range controls.
        initeCursor();// 初始化游标
        changView(0);

        // Both date texts start as today's date in Tool's day format, which is also the string
        // sent as dt and parsed by getDay.
        tvDataLeft.setText(Tool.getIntance().getDay(new Date()));
        tvDataRight.setText(Tool.getIntance().getDay(new Date()));

        transforName = EnergyActivity.transforName;
        Did = EnergyActivity.Did;
        tvQualityThreePoint.setText(transforName);
        Uid = EnergyActivity.Uid;

        // Without a Did the uid-only request is used, and its response supplies the transformer's
        // did and name for later calls.
        if (TextUtils.isEmpty(Did)) {
            postcurrentDay(Uid, Tool.getIntance().getDay(new Date()));
        } else {
            postcurrentDay(Uid, Did, Tool.getIntance().getDay(new Date()));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Aborts every request started with .tag(this) before the bound views are unbound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * @param uid
     * @param dt
     * @Description: 按用户查询当天数据，并取得变压器信息
     */
    private void postcurrentDay(String uid, String dt) {
        // Uid-only query for one day; besides the grid, the response carries the did and name of
        // the user's transformer.
        OkGo.<DataResponse<ModelBean.QualityThreeElect>>post("http://203.0.113.10:9527/rwapp/meter/currentDay.do")
                .tag(this)
                .params("uid", uid)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.QualityThreeElect>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.QualityThreeElect>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.QualityThreeElect> dataResponse = response.body();
                        Log.e("data", Convert.formatJson(dataResponse));
                        // Storing the returned did lets later day refreshes use the three-argument
                        // variant and lets month searches send it.
                        Did = dataResponse.data.did;
                        transforName = dataResponse.data.name;
                        tvQualityThreePoint.setText(transforName);
                        grid = dataResponse.data.grid;
                        // A fresh adapter is built and attached for every response instead of
                        // updating the existing one.
                        mThreePhaseAdapter = new ThreePhaseAdapter(getContext(), grid);
                        lvThreePhase.setAdapter(mThreePhaseAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.QualityThreeElect>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * Day query for a known transformer; only the grid is taken from the response, so the
     * displayed name stays as set in onViewCreated.
     */
    private void postcurrentDay(String uid, String did, String dt) {
        OkGo.<DataResponse<ModelBean.QualityThreeElect>>post("http://203.0.113.10:9527/rwapp/meter/currentDay.do")
                .tag(this)
                .params("uid", uid)
                .params("did", did)
                .params("dt", dt)
                .execute(new DialogCallback<DataResponse<ModelBean.QualityThreeElect>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.QualityThreeElect>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.QualityThreeElect> dataResponse = response.body();
                        Log.e("data", Convert.formatJson(dataResponse));
                        grid = dataResponse.data.grid;
                        mThreePhaseAdapter = new ThreePhaseAdapter(getContext(), grid);
                        lvThreePhase.setAdapter(mThreePhaseAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.QualityThreeElect>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }

    /**
     * @Description： 搜索
     */
    private void postcurrentMonth(String did, String sdt, String edt) {
        // Range query keyed by did only, with no uid; sdt and edt are date strings taken from the
        // text views or from Tool.
        OkGo.<DataResponse<ModelBean.QualityThreeElect>>post("http://203.0.113.10:9527/rwapp/meter/currentMonth.do")
                .tag(this)
                .params("did", did)
                .params("sdt", sdt)
                .params("edt", edt)
                .execute(new DialogCallback<DataResponse<ModelBean.QualityThreeElect>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<DataResponse<ModelBean.QualityThreeElect>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.QualityThreeElect> dataResponse = response.body();
                        Log.e("data", Convert.formatJson(dataResponse));
                        grid = null;
                        grid = dataResponse.data.grid;

                        mThreePhaseAdapter = new ThreePhaseAdapter(getContext(), grid);
                        lvThreePhase.setAdapter(mThreePhaseAdapter);
                    }

                    @Override
                    public void onError(Response<DataResponse<ModelBean.QualityThreeElect>> response) {
                        Log.e("onError", "onError");
                    }
                });
    }


    /**
     * @param sDt  开始时间
     * @param eDt  终止时间
     * @param mode 0按天计算，1按月计算
     * @return 相差的天数或月数，解析失败时为0
     * @Description: 获得两个日期相差的天数或月数
     */
    private int getDay(String sDt, String eDt, int mode) {

        // Any mode other than 0 or 1 leaves df null, so parse throws and the catch returns 0, as
        // it also does for text that does not match the pattern.
        DateFormat df = null;
        if (mode == 0) {
            df = new SimpleDateFormat("yyyy-MM-dd");
        } else if (mode == 1) {
            df = new SimpleDateFormat("yyyy-MM");
        }
        try {
            Date d1 = df.parse(sDt);//开始
            Date d2 = df.parse(eDt);// 结束
            // The difference is in milliseconds, so dates thirty days apart give days 30 and
            // months 1, and an end date five days before the start gives days -5.
            long diff = d2.getTime() - d1.getTime();
            // Months are whole days divided by 30 and truncated, so a 59-day span counts as 1
            // month.
            long months = diff / (1000 * 60 * 60 * 24) / 30;
            long days = diff / (1000 * 60 * 60 * 24);
            // Hours and minutes only feed the printed line below; the return value uses days or
            // months.
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            System.out.println(months + "月" + days + "天" + hours + "小时" + minutes + "分");
            if (mode == 0) {
                return (int) days;
            } else {
                return (int) months;
            }
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Position 0 is day mode, showing only the left date. Position 1 is month mode, showing both
     * dates, the separator and the search button, and placing the underline on the right half.
     * Both cases then run the shared 150 ms animation.
     */
    private void changView(int position) {
        changColor(position);
        switch (position) {
            case 0:

                animation = new TranslateAnimation(0, 0, 0, 0);
                tvDataLeft.setVisibility(View.VISIBLE);
                tvDataRight.setVisibility(View.INVISIBLE);
                tvDataZhi.setVisibility(View.INVISIBLE);
                btnDataSerch.setVisibility(View.INVISIBLE);
                break;
            case 1:

                // Start and end x are equal, so the underline jumps rather than slides; with
                // bmWidth 1080 it sits at x 540, under the second half of the row.
                animation = new TranslateAnimation(bmWidth / 2, bmWidth / 2, 0, 0);
                tvDataLeft.setVisibility(View.VISIBLE);
                tvDataRight.setVisibility(View.VISIBLE);
                tvDataZhi.setVisibility(View.VISIBLE);
                btnDataSerch.setVisibility(View.VISIBLE);
                break;
        }

        animation.setDuration(150);
        // setFillAfter keeps the underline at the translated position after the animation ends;
        // otherwise it would snap back to x 0.
        animation.setFillAfter(true);
        tvThreePhaseUnderline.startAnimation(animation);
    }

    /**
     * @Description: 改变颜色
     */
    private void changColor(int position) {

        // The selected tab turns orange and the other takes the normal tab colour; any position
        // other than 0 or 1 leaves both unchanged.
        switch (position) {
            case 0:
                Log.e("000000000000", "");
                tvThreePhaseDay.setTextColor(getResources().getColor(R.color.orange));
                tvThreePhaseMonth.setTextColor(getResources().getColor(R.color.colorTabNormal));
                break;

            case 1:
                Log.e("1111111111111", "");
                tvThreePhaseDay.setTextColor(getResources().getColor(R.color.colorTabNormal));
                tvThreePhaseMonth.setTextColor(getResources().getColor(R.color.orange));

                break;
        }
    }


    /**
     * @Description: 初始化滑块
     */

    private void initeCursor() {
        WindowManager wm = getActivity().getWindowManager();
        // The full display width is split in two, one half per tab, so the underline is half the
        // screen wide.
        bmWidth = wm.getDefaultDisplay().getWidth();
        tvThreePhaseUnderline.setWidth(bmWidth / 2);
        offSet = bmWidth / 2;
        matrix.setTranslate(offSet, 0);// 设置矩阵的水平偏移
    }

    /**
     * @param type
     * @Description: 设置日月年时分秒格式
     */
    private void initTimePicker(boolean[] type) {
        // The picker is rebuilt on every tap of a date text, so it picks up the current type flags
        // and Touch value; the listener writes the formatted date into the left or right text.
        pvCustomTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                if (Touch == 0) {
                    tvDataLeft.setText(Tool.getIntance().getDay(date));
                } else if (Touch == 1) {
                    tvDataRight.setText(Tool.getIntance().getDay(date));
                }
            }
        })
                .isDialog(true)// 以对话框形式显示
                .setDate(selectedDate) // 设置初始日期
                .setRangDate(startDate, selectedDate)// 设置范围时间
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel selection to onTimeSelect, which
                                // updates the date text before the left date is read just below.
                                pvCustomTime.returnData();
                                // In day mode the newly chosen left date is fetched at once, by
                                // uid only or by uid and Did; in month mode confirming only
                                // changes the text.
                                if (TAG == 0) {
                                    if (Did.equals("")) {
                                        postcurrentDay(Uid, tvDataLeft.getText().toString());
                                    } else {
                                        postcurrentDay(Uid, Did, tvDataLeft.getText().toString());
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
                }).setType(type)
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    @OnClick({R.id.tv_three_phase_day, R.id.tv_three_phase_month,
            R.id.tv_data_left, R.id.btn_data_serch, R.id.tv_data_right, R.id.tv_quality_three_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_three_phase_day: // 天
                TAG = 0;
                // The day tab resets only the left date to today before refetching; the right date
                // keeps whatever was last chosen.
                tvDataLeft.setText(Tool.getIntance().getDay(new Date()));
                if (Did.equals("")) {
                    postcurrentDay(Uid, Tool.getIntance().getDay(new Date()));
                } else {
                    postcurrentDay(Uid, Did, Tool.getIntance().getDay(new Date()));
                }

                type = new boolean[]{true, true, true, false, false, false};
                changView(0);
                break;
            case R.id.tv_three_phase_month:// 月
                TAG = 1;
                // The month tab requests from the first day of the current month, as given by
                // Tool, up to today, and shows that first day in the left date text.
                postcurrentMonth(Did, Tool.getIntance().getMonthFristDay(), Tool.getDay(new Date()));
                type = new boolean[]{true, true, true, false, false, false};
                tvDataLeft.setText(Tool.getIntance().getMonthFristDay());
                changView(1);

                break;
            case R.id.tv_data_left: // 左边
                Touch = 0;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.tv_data_right: // 右边
                Touch = 1;
                initTimePicker(type);
                pvCustomTime.show();
                break;
            case R.id.btn_data_serch: // 根据时间段搜索
                String sDt = tvDataLeft.getText().toString();
                String eDt = tvDataRight.getText().toString();
                // Mode 0 gives the span in whole days. Negative spans get an error toast, spans of
                // 0 to 31 days are requested, and longer spans are refused. Dates 31 days apart
                // pass; 32 days apart do not. A parse failure yields 0 and so goes through to the
                // request.
                int dateZhi = getDay(sDt, eDt, 0);
                Log.e("日期差===", dateZhi + "天");
                if (dateZhi < 0) {
                    Tool.getIntance().getToast(getContext(), "开始时间不能晚于结束时间");
                } else if (dateZhi <= 31) {
                    postcurrentMonth(Did, sDt, eDt);
                } else {
                    Tool.getIntance().getToast(getContext(), "最长支持31天");
                    return;
                }


                break;
            case R.id.tv_quality_three_point:
                // Constant.EnergyTag is set to 2 before MineAttActivity is started through
                // Tool.activityIntent.
                Constant.EnergyTag = 2;
                Tool.getIntance().activityIntent(getContext(), MineAttActivity.class, getActivity(), true);
            default:
                break;
        }
    }


}
