/*
 * Shows one device's harmonic readings for a chosen day: a header with a date field, two three-bar
 * charts of voltage and current maxima and two tabs, above a list of rows for the selected tab.
 * The device id and name arrive as intent extras read in onStart, which also resets the date text
 * to yesterday and styles the charts; onResume then requests the voltage list and the chart
 * maxima. Chart replies fill the volMax, curMax and matching time arrays that setData plots and
 * the tap markers read, while list replies replace the ListView adapter. The active tab is held
 * only in the visibility of the two underline views, which the date picker reads to reload the
 * matching list.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.adpter.QualityHarmDetailAdapter;
import rw.android.com.huarun.ui.weiget.MyMarkerView;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.MyXAxisValueFormatter;
import rw.android.com.huarun.utils.Tool;

/**
 * Handles the title, tab and date clicks itself; list row taps go to onItemClick.
 */
public class QualityHarmDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@BindView(R.id.lv_quality_harm)
	ListView LvQualityHarm;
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
	private TimePickerView pvCustomTime;
	LinearLayout ll_quality_harm_chart;
	/**
	 * Set in onStart to the current moment; the picker opens on it and also uses it as the latest
	 * day that can be chosen.
	 */
	Calendar selectedDate ;
	/**
	 * Earliest day the picker allows; Calendar months count from zero, so the middle argument
	 * given in onStart is one less than the calendar month.
	 */
	Calendar startDate ;
	Calendar endDate ;
	/**
	 * 设置时间选择器显示类型
	 */
	boolean[] type = {true, true, true, false, false, false};
	private Context mContext = this;
	private Activity mActivity = this;
	private TextView tv_quality_harm_data;
	private TextView tv_quality_harm_pressure;
	private TextView tv_quality_harm_electricity;
	private TextView tv_quality_harm_underline_left;
	private TextView tv_quality_harm_underline_right;
	private int currentItem = 0;
	private TextView tv_quality_harm_name;
	private int bmWidth;
	private Matrix matrix = new Matrix();
	private String transforName = "";
	/**
	 * Set from the did extra in onStart and sent as the did parameter of every request;
	 * getStringExtra gives null if the extra is missing.
	 */
	private String Did = "";
	/** The day whose maxima the charts show. */
	private String shownDay = Tool.getYesterday();
	QualityHarmDetailAdapter mQualityHarmDetailAdapter;
	/**
	 * List rows, each a list of cell strings, replaced as a whole by every list reply.
	 */
	private List<List<String>> gird = new ArrayList<>();
	private Animation animation;

	protected BarChart mChart_bc_harm_pressure;
	protected BarChart mChart_bc_harm_electricity;
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quality_harm_detail);
		ButterKnife.bind(this);
		initView();

	}

	/**
	 * Runs once from onCreate. The header holding the date, tabs and charts is inflated here and
	 * added to the ListView, so it scrolls with the rows; its views are looked up through
	 * headerView because ButterKnife only bound the content layout.
	 */
	private void initView() {
		ivTitleleft.setVisibility(View.VISIBLE);
		ivTitleleft.setOnClickListener(this);
		ivTitleright.setVisibility(View.INVISIBLE);
		tvTitlename.setText("谐波");
		View headerView = LayoutInflater.from(this).inflate(R.layout.quality_harm_detail, null);
		tv_quality_harm_data=(TextView) headerView.findViewById(R.id.tv_quality_harm_detail_data);
		// 选择日期
		tv_quality_harm_data.setOnClickListener(this);

		tv_quality_harm_name = (TextView) headerView.findViewById(R.id.tv_quality_harm_name);
		mChart_bc_harm_electricity = (BarChart) headerView.findViewById(R.id.bc_harm_electricity);
		mChart_bc_harm_pressure = (BarChart) headerView.findViewById(R.id.bc_harm_pressure);
		ll_quality_harm_chart = (LinearLayout) headerView.findViewById(R.id.ll_quality_harm_chart);
		tv_quality_harm_underline_left = (TextView) headerView.findViewById(R.id.tv_quality_harm_underline_left);
		tv_quality_harm_underline_right = (TextView) headerView.findViewById(R.id.tv_quality_harm_underline_right);
		tv_quality_harm_pressure = (TextView) headerView.findViewById(R.id.tv_quality_harm_pressure);
		tv_quality_harm_pressure.setOnClickListener(this);
		tv_quality_harm_electricity = (TextView) headerView.findViewById(R.id.tv_quality_harm_electricity);
		tv_quality_harm_electricity.setOnClickListener(this);
		// As a header it takes list position 0, so positions passed to onItemClick count it too.
		LvQualityHarm.addHeaderView(headerView);
		LvQualityHarm.setOnItemClickListener(this);

	}

	/**
	 * 初始化时间选择器
	 * @param type
	 */
	private void initTimePicker(boolean[] type) {
		//时间选择器
		pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
			// Fires from returnData in the finish handler below and only rewrites the date text;
			// the finish handler then reads that text to fetch.
			@Override
			public void onTimeSelect(Date date, View v) {
				tv_quality_harm_data.setText(Tool.getDay(date));

			}
		})
				.isDialog(true).setDate(selectedDate).setRangDate(startDate, selectedDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
					// The picker is a dialog with the custom pickerview_custom_time layout, so its
					// own finish and cancel views are wired here.
					@Override
					public void customLayout(final View v) {
						final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
						final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// returnData must come first: it calls onTimeSelect, which writes
								// the chosen day into the date text that both requests below read.
								pvCustomTime.returnData();
								pvCustomTime.dismiss();
								postDataOne("http://203.0.113.10:9527/rwapp/meter/harmonicChart.do", Did, tv_quality_harm_data.getText().toString());
								// Reloads the list for the active tab, judged by the left
								// underline: visible means voltage (0), otherwise current (1).
								changColor(tv_quality_harm_underline_left.getVisibility() == View.VISIBLE ? 0 : 1);

							}
						});
						ivCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Cancel only closes the dialog; the date text and charts keep the
								// previous day.
								pvCustomTime.dismiss();
							}
						});
					}
				}).setType(type)
				.isCenterLabel(false)
				.setDividerColor(Color.RED)
				.build();

	}
	/**
	 * Runs each time the activity becomes visible, so coming back resets the date text to
	 * yesterday and re-reads the extras, even after another day was picked.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		//时间
		selectedDate = Calendar.getInstance();//系统当前时间
		startDate = Calendar.getInstance();
		startDate.set(2014, 1, 23);
		endDate = Calendar.getInstance();
		endDate.set(2027, 2, 28);
		Calendar ca=Calendar.getInstance();
		mYear=ca.get(Calendar.YEAR);//获取年份
		mMonth=ca.get(Calendar.MONTH);//获取月份
		mDay=ca.get(Calendar.DAY_OF_MONTH);//获取日

		tv_quality_harm_data.setText(Tool.getYesterday());
		Intent intent = getIntent();
		if (intent != null) {
			// 获取传递过来的值
			transforName = intent.getStringExtra("name");
			Did = intent.getStringExtra("did");
		}
		tv_quality_harm_name.setText(transforName);
		// Puts the underline back under the voltage tab, matching the voltage list that onResume
		// requests.
		initeCursor();
		// Both charts get the same style setup before data arrives, so until a reply lands they
		// show the no-data text.
		chartView(mChart_bc_harm_electricity);
		chartView(mChart_bc_harm_pressure);
	}

	/**
	 * post请求图表数据
	 *
	 * @param url
	 * @param Did
	 * @param dt
	 */
	private void postDataOne(String url, String Did, String dt) {
		// Tagged with this activity so onDestroy can cancel it; the reply carries the voltage and
		// current maxima with their times for the two charts.
		PostRequest<DataResponse<ModelBean.DidHarmonicDay>> p = OkGo.<DataResponse<ModelBean.DidHarmonicDay>>post(url).tag(this);
		p.params("did", Did);
		p.params("dt", dt);
		p.execute(new JsonCallback<DataResponse<ModelBean.DidHarmonicDay>>() {
			@Override
			public void onSuccess(Response<DataResponse<ModelBean.DidHarmonicDay>> response) {
				Log.e("onSuccess", "onSuccess");
				DataResponse<ModelBean.DidHarmonicDay> body = response.body();
				Log.e("data", Convert.formatJson(body));
				// Kept in fields, not just passed on, because the chart tap listeners read these
				// arrays by bar index later.
				volMax=body.data.volMax;
				volMaxdt=body.data.volMaxdt;
				curMax=body.data.curMax;
				curMaxdt=body.data.curMaxdt;
				// shownDay moves forward only after a successful reply, which is what lets the
				// error path roll the date text back.
				shownDay = dt;
			// setData needs at least three numeric strings in each array.
			setData(volMax,curMax);
			}

			@Override
			public void onError(Response<DataResponse<ModelBean.DidHarmonicDay>> response) {
				Log.e("onError", "onError");
				// The charts still show the last day loaded, so the date goes back to it.
				tv_quality_harm_data.setText(shownDay);
				Tool.getToast(mContext, "数据加载失败!");
			}
		});
	}
	/**
	 * post请求列表数据
	 *
	 * @param url
	 * @param Did
	 * @param dt
	 */
	private void postData(String url, String Did,String dt) {
		// Same request shape as postDataOne, but through DialogCallback bound to mActivity, and
		// the reply fills the list instead of the charts; the url picks harmonicVol or
		// harmonicCur.
		PostRequest<DataResponse<ModelBean.DidHarmonicDay>> p = OkGo.<DataResponse<ModelBean.DidHarmonicDay>>post(url).tag(this);
		p.params("did", Did);
		p.params("dt",dt);
		p.execute(new DialogCallback<DataResponse<ModelBean.DidHarmonicDay>>(mActivity) {
			@Override
			public void onSuccess(Response<DataResponse<ModelBean.DidHarmonicDay>> response) {
				Log.e("onSuccess", "onSuccess");
				DataResponse<ModelBean.DidHarmonicDay> body = response.body();
				Convert.formatJson(body);
				// A new adapter is built for each reply instead of updating the old one, so the
				// list shows only the rows of the latest reply.
				gird=body.data.gird;
				mQualityHarmDetailAdapter = new QualityHarmDetailAdapter(mContext,gird);
				LvQualityHarm.setAdapter(mQualityHarmDetailAdapter);
			}

			@Override
			public void onError(Response<DataResponse<ModelBean.DidHarmonicDay>> response) {
				// Failure only logs; the previous rows stay on screen.
				Log.e("onError", "onError");
			}
		});
	}

	/**
	 * Filled by setData, yVals1 from voltage and yVals2 from current maxima; setDataValue reads
	 * them, so setData must run first.
	 */
	private List<BarEntry> yVals1;
	private List<BarEntry> yVals2;
	private String[] volMax;
	private String[] volMaxdt;
	private String[] curMax;
	private String[] curMaxdt;

	/**
	 * Builds three bars per chart at x 0, 1 and 2, which chartView's formatter labels U, V and W;
	 * for example volMax {"1.2","0.8","3.5"} gives voltage bars of height 1.2, 0.8 and 3.5.
	 */
	private void setData(String[] volMax,String[] curMax) {
		yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < 3; i++) {
			float val = Float.parseFloat(volMax[i]);
			yVals1.add(new BarEntry(i, val));
		}

		yVals2 = new ArrayList<BarEntry>();
		for (int i = 0; i < 3; i++) {
			float val = Float.parseFloat(curMax[i]);
			yVals2.add(new BarEntry(i, val));
		}
		// Position 0 pairs the pressure chart with the voltage entries and 1 the electricity chart
		// with the current entries; invalidate redraws each with its new data.
		setDataValue(mChart_bc_harm_pressure,0);
		mChart_bc_harm_pressure.invalidate();

		setDataValue(mChart_bc_harm_electricity,1);
		mChart_bc_harm_electricity.invalidate();

	}

	/**
	 * Cancels the requests from postData and postDataOne, which were tagged with this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		OkGo.getInstance().cancelTag(this);
	}

	/**
	 * super finishes the activity, then the same Tool.activityIntent call as the title back icon
	 * runs with EnergyActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Tool.activityIntent(mContext, EnergyActivity.class, mActivity, true);
	}

	/**
	 * Each id is tested in its own if. A tab click requests its list and calls changColor, which
	 * restyles the tabs and posts that tab's list request as well.
	 */
	@Override
	public void onClick(View v) {
		int ID = v.getId();
		//返回键
		if (ID == R.id.iv_titleleft) {
			Tool.activityIntent(mContext, EnergyActivity.class, mActivity, true);
		}
		//电压谐波
		if (ID == R.id.tv_quality_harm_pressure) {
			postData("http://203.0.113.10:9527/rwapp/meter/harmonicVol.do", Did,tv_quality_harm_data.getText().toString());
			changColor(0);
		}
		//电流谐波
		if (ID == R.id.tv_quality_harm_electricity) {
			postData("http://203.0.113.10:9527/rwapp/meter/harmonicCur.do", Did,tv_quality_harm_data.getText().toString());
			changColor(1);
		}
		//	 选择日期
		if (ID == R.id.tv_quality_harm_detail_data) {
			// 时间选择器
			initTimePicker(type);
			// initTimePicker creates pvCustomTime, so show must follow it; every tap builds a new
			// picker that opens on selectedDate from onStart, not on the day in the text.
			pvCustomTime.show();
		}
	}



	/**
	 * Style-only setup shared by both charts; data comes later through setDataValue. Both Y axes
	 * and the legend are hidden, so values appear only as labels above the bars.
	 */
	private void chartView(BarChart mChart) {


		mChart.setDrawBarShadow(false);
		mChart.setNoDataText("暂无数据");
		mChart.setDrawValueAboveBar(true);

		mChart.getDescription().setEnabled(false);// 设置描述
		mChart.setScaleEnabled(false);//设置可不可以放大缩小
	mChart.setMaxVisibleValueCount(60);//最多显示个数
		mChart.setPinchZoom(false);//设置两成标能否同时变化

		mChart.setDrawGridBackground(false);//设置网格背景
		mChart.setBackgroundColor(Color.TRANSPARENT);//设置背景颜色
		// Labels for the three bar indices; MyXAxisValueFormatter maps x 0, 1 and 2 to these.
		String[] value = new String[]{"U", "V", "W"};
		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置
		xAxis.setDrawGridLines(false);   //设置X轴是否显示网格线数

		xAxis.setDrawAxisLine(true);

		// Granularity 1 with three labels keeps one label per bar rather than fractional x steps.
		xAxis.setGranularity(1f);
		xAxis.setLabelCount(3, false);
		xAxis.setValueFormatter(new MyXAxisValueFormatter(value));

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setEnabled(false);
		// The minimum still applies while the axis is hidden, so bars rise from zero rather than
		// from the smallest value.
		leftAxis.setAxisMinimum(0f);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);

		Legend l = mChart.getLegend();
		l.setEnabled(false);
		mChart.animateY(1000);


	}

	/**
	 * Wraps one entry list in a single data set and installs it on the given chart; position 0
	 * uses yVals1, 1 uses yVals2, and any other value installs empty BarData.
	 */
	private void setDataValue(BarChart mChart,int position) {
		ArrayList<IBarDataSet> dataSets = new ArrayList<>();
		if (position==0) {
			BarDataSet set1 = new BarDataSet(yVals1, "电压谐波含有率最大值");

			set1.setDrawIcons(false);
			set1.setDrawValues(true);

			set1.setColors(ColorTemplate.MATERIAL_COLORS);
			dataSets.add(set1);

		}else if(position==1){
			BarDataSet set2 = new BarDataSet(yVals2, "电流谐波最大值");
			set2.setDrawIcons(false);
			set2.setDrawValues(true);
			set2.setColors(ColorTemplate.MATERIAL_COLORS);

			dataSets.add(set2);
		}
		BarData data = new BarData(dataSets);
		data.setValueTextSize(10f);
		// Width 0.6 of one x unit leaves gaps between the three bars.
		data.setBarWidth(0.6f);
		mChart.setData(data);
		// Replays the one-second rise animation on each new load.
		mChart.animateY(1000);


	}

	/**
	 * 改变item的颜色
	 *
	 * @param position
	 */
	private void changColor(int position) {
		// Case 0 marks voltage active with orange text and the left underline, case 1 does the
		// same for current; each case also reloads that tab's list for the day in the date text,
		// and other values do nothing.
		switch (position) {
			case 0:
				tv_quality_harm_pressure.setTextColor(getResources().getColor(R.color.orange));
				tv_quality_harm_electricity.setTextColor(getResources().getColor(R.color.colorTabNormal));
				tv_quality_harm_underline_left.setVisibility(View.VISIBLE);
				tv_quality_harm_underline_right.setVisibility(View.INVISIBLE);
				postData("http://203.0.113.10:9527/rwapp/meter/harmonicVol.do", Did,tv_quality_harm_data.getText().toString());
				break;
			case 1:
				tv_quality_harm_pressure.setTextColor(getResources().getColor(R.color.colorTabNormal));
				tv_quality_harm_electricity.setTextColor(getResources().getColor(R.color.orange));
				tv_quality_harm_underline_left.setVisibility(View.INVISIBLE);
				tv_quality_harm_underline_right.setVisibility(View.VISIBLE);
				postData("http://203.0.113.10:9527/rwapp/meter/harmonicCur.do", Did,tv_quality_harm_data.getText().toString());
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化下划线
	 */
	private void initeCursor() {
		tv_quality_harm_underline_left.setVisibility(View.VISIBLE);
		tv_quality_harm_underline_right.setVisibility(View.INVISIBLE);
	}

	/**
	 * Both requests go out on every resume, and the listeners below replace any set before.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Uses Tool.getYesterday() directly, the same value onStart writes into the date text.
		postData("http://203.0.113.10:9527/rwapp/meter/harmonicVol.do", Did,Tool.getYesterday());
		postDataOne("http://203.0.113.10:9527/rwapp/meter/harmonicChart.do", Did, Tool.getYesterday());
		//每一项点击事件
		mChart_bc_harm_electricity.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				// Only one marker shows at a time, so the other chart's marker is removed and that
				// chart redrawn.
				mChart_bc_harm_pressure.setMarker(null);
				mChart_bc_harm_pressure.invalidate();
				mChart_bc_harm_electricity.invalidate();

				StringBuilder Builder = new StringBuilder();
				// The x value is the bar index 0 to 2 set in setData and serves directly as the
				// array index.
				int X = (int) e.getX();
				String Y1="最大值:    "+curMax[X];

				String time = curMaxdt[X];
				String text = Builder.append(time).append("\n\n").append(Y1).toString();
				MyMarkerView mv = new MyMarkerView(mContext , R.layout.custom_marker_view,text);
				mv.setChartView(mChart_bc_harm_electricity);

				mChart_bc_harm_electricity.setMarker(mv);
			}

			@Override
			public void onNothingSelected() {

			}
		});
		//每一项点击事件
		mChart_bc_harm_pressure.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				mChart_bc_harm_electricity.setMarker(null);
				mChart_bc_harm_electricity.invalidate();

				mChart_bc_harm_pressure.invalidate();
				StringBuilder Builder = new StringBuilder();

				int X = (int) e.getX();
				String Y1="最大值:    "+volMax[X];

				String	time=volMaxdt[X];
				String text = Builder.append(time).append("\n\n").append(Y1).toString();
				MyMarkerView mv = new MyMarkerView(mContext , R.layout.custom_marker_view,text);
				mv.setChartView(mChart_bc_harm_pressure);

				mChart_bc_harm_pressure.setMarker  (mv );
			}

			@Override
			public void onNothingSelected() {

			}
		});
	}

	/**
	 * listview监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row taps, header included, only log currentItem.
		Log.e("currentItem", "" + currentItem);
	}


}
