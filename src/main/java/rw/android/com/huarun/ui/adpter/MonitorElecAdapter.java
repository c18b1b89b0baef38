/*
 * Binds a list of ModelBean.GetMeterRealCurrentAllData records to rows of the
 * monitor_electricity_list layout. Each row shows name, cur_a, cur_b, cur_c and dt from the record
 * at its position, using text views cached in a holder so recycled rows skip the lookup.
 */
package rw.android.com.huarun.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.ModelBean;

public class MonitorElecAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * This field has no initializer and holds the list passed to the constructor. getCount reads
	 * the list's size on every call, so it follows changes the caller makes to that list.
	 */
	List<ModelBean.GetMeterRealCurrentAllData> list;


	public MonitorElecAdapter( Context context,
			List<ModelBean.GetMeterRealCurrentAllData> list) {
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
		// A new row is inflated and tagged with its holder. A recycled row returns its holder
		// through getTag, and that step depends on the setTag call in this branch.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.monitor_electricity_list,
					null);
			holder = new ViewHolder();
			holder.tv_monitor_elec_list_point = (TextView) convertView
					.findViewById(R.id.tv_monitor_elec_list_point);
			holder.tv_monitor_elec_list_u = (TextView) convertView
					.findViewById(R.id.tv_monitor_elec_list_u);
			holder.tv_monitor_elec_list_v = (TextView) convertView
					.findViewById(R.id.tv_monitor_elec_list_v);
			holder.tv_monitor_elec_list_w = (TextView) convertView
					.findViewById(R.id.tv_monitor_elec_list_w);
			holder.tv_monitor_elec_time = (TextView) convertView
					.findViewById(R.id.tv_monitor_elec_time);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// position must be below list.size() or list.get throws. cur_a, cur_b and cur_c fill the
		// u, v and w views in that order.
		holder.tv_monitor_elec_list_point.setText(list.get(position).name);
		holder.tv_monitor_elec_list_u.setText(list.get(position).cur_a);
		holder.tv_monitor_elec_list_v.setText(list.get(position).cur_b);
		holder.tv_monitor_elec_list_w.setText(list.get(position).cur_c);
		holder.tv_monitor_elec_time.setText(list.get(position).dt);
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_monitor_elec_list_point;
		public TextView tv_monitor_elec_list_u;
		public TextView tv_monitor_elec_list_v;
		public TextView tv_monitor_elec_list_w;
		public TextView tv_monitor_elec_time;
	}
}
