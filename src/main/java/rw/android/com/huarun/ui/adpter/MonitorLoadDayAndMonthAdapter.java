/*
 * Shows a two-dimensional list of strings as rows of the monitor_load_day_month_list layout, one
 * inner list per row. getView copies entries 0 to 5 of the inner list, in order, into the point,
 * max, min, pj, fgc and fh views. Those views are looked up when a row is inflated and reused from
 * its tag when the row is recycled.
 */
package rw.android.com.huarun.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;

/**
 * 监控点管理——负载信息日的cpaddaper
 */
public class MonitorLoadDayAndMonthAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with the caller's list, so getCount and
	 * getView both read the caller's data.
	 */
	private List<List<String>> list = new ArrayList<List<String>>(); //调用二维集合
	private LayoutInflater mInflater;

	public MonitorLoadDayAndMonthAdapter(Context context, List<List<String>> list) {
		 mInflater = LayoutInflater.from(context);
		 this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// setTag in this branch is what lets the else branch get the holder back when the list
		// view passes in a recycled row.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.monitor_load_day_month_list, null);
			holder = new ViewHolder();
			holder.tv_monitor_day_month_load_point = (TextView) convertView.findViewById(R.id.tv_monitor_day_month_load_point);
			holder.tv_monitor_day_month_load_max = (TextView) convertView.findViewById(R.id.tv_monitor_day_month_load_max);
			holder.tv_monitor_day_month_load_min = (TextView) convertView.findViewById(R.id.tv_monitor_day_month_load_min);
			holder.tv_monitor_day_month_load_pj = (TextView) convertView.findViewById(R.id.tv_monitor_day_month_load_pj);
			holder.tv_monitor_day_month_load_fgc = (TextView) convertView.findViewById(R.id.tv_monitor_day_month_load_fgc);
			holder.tv_monitor_day_month_load_fh = (TextView) convertView.findViewById(R.id.tv_monitor_day_month_load_fh);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each inner list needs at least six entries or get(5) throws. For the row [P, 9, 2, 5, 7,
		// 60], point shows P, max 9, min 2, pj 5, fgc 7 and fh 60.
		holder.tv_monitor_day_month_load_point.setText(list.get(position).get(0));
		holder.tv_monitor_day_month_load_max.setText(list.get(position).get(1));
		holder.tv_monitor_day_month_load_min.setText(list.get(position).get(2));
		holder.tv_monitor_day_month_load_pj.setText(list.get(position).get(3));
		holder.tv_monitor_day_month_load_fgc.setText(list.get(position).get(4));
		holder.tv_monitor_day_month_load_fh.setText(list.get(position).get(5));
		return convertView;
	}
	/**
	 * The holder is nested in the adapter, so its private fields can still be reached from
	 * getView.
	 */
	class ViewHolder{
		private TextView tv_monitor_day_month_load_point;
		private TextView tv_monitor_day_month_load_max;
		private TextView tv_monitor_day_month_load_min;
		private TextView tv_monitor_day_month_load_pj;
		private TextView tv_monitor_day_month_load_fgc;
		private TextView tv_monitor_day_month_load_fh;
	}

}
