/*
 * Shows a two-dimensional list of strings as rows of the monitor_load_list layout, with each inner
 * list holding one row's ten values. getCount gives the number of inner lists. getView fills ten
 * text views from the inner list at the given position, using a holder cached in each row's tag.
 * The last entry of each inner list goes to the time view, and the entries before it go to the
 * point, total and phase views.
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

public class MonitorLoadAdapter extends BaseAdapter {
	/**
	 * The constructor replaces the initial empty list with the caller's list, and the adapter
	 * keeps that list and reads it on every getCount and getView.
	 */
	private List<List<String>> list = new ArrayList<List<String>>(); //调用二维集合
	private LayoutInflater mInflater;

	public MonitorLoadAdapter(Context context, List<List<String>> list) {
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
		// Only a freshly inflated row runs the ten findViewById calls. A recycled row reads its
		// holder from the tag set below.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.monitor_load_list, null);
			holder = new ViewHolder();
			holder.tv_monitor_load_point = (TextView) convertView.findViewById(R.id.tv_monitor_load_point);
			holder.tv_monitor_load_time = (TextView) convertView.findViewById(R.id.tv_monitor_load_time);
			holder.tv_monitor_load_total = (TextView) convertView.findViewById(R.id.tv_monitor_load_total);
			holder.tv_monitor_load_pu = (TextView)  convertView.findViewById(R.id.tv_monitor_load_pu);
			holder.tv_monitor_load_pv = (TextView) convertView.findViewById(R.id.tv_monitor_load_pv);
			holder.tv_monitor_load_pw = (TextView) convertView.findViewById(R.id.tv_monitor_load_pw);
			holder.tv_monitor_load_total_no = (TextView) convertView.findViewById(R.id.tv_monitor_load_total_no);
			holder.tv_monitor_load_total_no_U = (TextView) convertView.findViewById(R.id.tv_monitor_load_total_no_U);
			holder.tv_monitor_load_total_no_V = (TextView) convertView.findViewById(R.id.tv_monitor_load_total_no_V);
			holder.tv_monitor_load_total_no_W = (TextView) convertView.findViewById(R.id.tv_monitor_load_total_no_W);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each inner list needs at least ten entries, indexes 0 to 9, or get throws. For the row
		// [P, T, a, b, c, N, x, y, z, 12:00], point shows P, time shows 12:00, total shows T and
		// pu, pv and pw show a, b and c.
		holder.tv_monitor_load_point.setText(list.get(position).get(0));
		// The time comes from index 9, the last entry, even though the time view is filled second.
		holder.tv_monitor_load_time.setText(list.get(position).get(9));
		holder.tv_monitor_load_total.setText(list.get(position).get(1));
		holder.tv_monitor_load_pu.setText(list.get(position).get(2));
		holder.tv_monitor_load_pv.setText(list.get(position).get(3));
		holder.tv_monitor_load_pw.setText(list.get(position).get(4));
		// Indexes 5 to 8 fill total_no and then its U, V and W views, in that order.
		holder.tv_monitor_load_total_no.setText(list.get(position).get(5));
		holder.tv_monitor_load_total_no_U.setText(list.get(position).get(6));
		holder.tv_monitor_load_total_no_V.setText(list.get(position).get(7));
		holder.tv_monitor_load_total_no_W.setText(list.get(position).get(8));
		return convertView;
	}
	/**
	 * The outer adapter can read and write these private fields because the holder is nested
	 * inside it.
	 */
	public final class ViewHolder{
		private TextView tv_monitor_load_point;
		private TextView tv_monitor_load_time;
		private TextView tv_monitor_load_total;
		private TextView tv_monitor_load_pu;
		private TextView tv_monitor_load_pv;
		private TextView tv_monitor_load_pw;
		private TextView tv_monitor_load_total_no;
		private TextView tv_monitor_load_total_no_U;
		private TextView tv_monitor_load_total_no_V;
		private TextView tv_monitor_load_total_no_W;
	}

}
