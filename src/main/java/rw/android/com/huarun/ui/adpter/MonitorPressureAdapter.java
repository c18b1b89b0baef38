/*
 * Binds a list of ModelBean.GetMeterRealVoltageAllData records to rows of the
 * monitor_pressure_list layout. Each row shows name, vol_a, vol_b, vol_c and dt from the record at
 * its position, through text views cached in a holder on the row's tag.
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
import rw.android.com.huarun.bean.ModelBean;

public class MonitorPressureAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this initial empty list with the caller's list, so the row count
	 * follows that list's size.
	 */
	private List<ModelBean.GetMeterRealVoltageAllData> data = new ArrayList<ModelBean.GetMeterRealVoltageAllData>();

	public MonitorPressureAdapter(Context context,
			List<ModelBean.GetMeterRealVoltageAllData> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {

		return data.size();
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
		// A new row is inflated and tagged with its holder. A recycled row reads the holder from
		// its tag, which depends on the setTag call here.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.monitor_pressure_list,
					null);
			holder = new ViewHolder();
			holder.tv_monitor_pressure_list_point = (TextView) convertView
					.findViewById(R.id.tv_monitor_pressure_list_point);
			// These three views and the time view are looked up by the tv_monitor_elec ids, so the
			// monitor_pressure_list layout has to define views with those ids or the lookup
			// returns null.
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
		holder.tv_monitor_pressure_list_point
				.setText(data.get(position).name);
		// vol_a, vol_b and vol_c fill the u, v and w views in that order, and position must be
		// below data.size().
		holder.tv_monitor_elec_list_u.setText(data.get(position).vol_a);
		holder.tv_monitor_elec_list_v.setText(data.get(position).vol_b);
		holder.tv_monitor_elec_list_w.setText(data.get(position).vol_c);
		holder.tv_monitor_elec_time.setText(data.get(position).dt);
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_monitor_pressure_list_point;
		public TextView tv_monitor_elec_list_u;
		public TextView tv_monitor_elec_list_v;
		public TextView tv_monitor_elec_list_w;
		public TextView tv_monitor_elec_time;
	}
}
