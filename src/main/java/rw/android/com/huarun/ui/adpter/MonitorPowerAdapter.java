/*
 * Binds a list of ModelBean.GetMeterRealPowerFactorAllData records to rows of the
 * monitor_power_list layout. Each row shows six fields of the record at its position. The text
 * views are found once per inflated row and kept in a holder on the row's tag for reuse.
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

public class MonitorPowerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this initial empty list with the caller's list, and getCount and
	 * getView then read the caller's list directly.
	 */
	private List<ModelBean.GetMeterRealPowerFactorAllData> list = new ArrayList<ModelBean.GetMeterRealPowerFactorAllData>();

	public MonitorPowerAdapter(Context context,
			List<ModelBean.GetMeterRealPowerFactorAllData> list) {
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
		// When no row is given for recycling, a row is inflated and its six views are cached in a
		// tagged holder. A recycled row gets its holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.monitor_power_list, null);
			holder = new ViewHolder();
			holder.tv_monitor_power_list_point = (TextView) convertView
					.findViewById(R.id.tv_monitor_power_list_point);
			holder.tv_monitor_power_list = (TextView) convertView
					.findViewById(R.id.tv_monitor_power_list);
			holder.tv_monitor_power_list_u = (TextView) convertView
					.findViewById(R.id.tv_monitor_power_list_u);
			holder.tv_monitor_power_list_v = (TextView) convertView
					.findViewById(R.id.tv_monitor_power_list_v);
			holder.tv_monitor_power_list_w = (TextView) convertView
					.findViewById(R.id.tv_monitor_power_list_w);
			holder.tv_monitor_power_time = (TextView) convertView
					.findViewById(R.id.tv_monitor_power_time);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// position must be below list.size() or get throws.
		holder.tv_monitor_power_list_point.setText(list.get(position).name);
		// powf_t goes to the view without a phase suffix, while powf_a, powf_b and powf_c go to
		// the u, v and w views below.
		holder.tv_monitor_power_list.setText(list.get(position).powf_t);
		holder.tv_monitor_power_list_u.setText(list.get(position).powf_a);
		holder.tv_monitor_power_list_v.setText(list.get(position).powf_b);
		holder.tv_monitor_power_list_w.setText(list.get(position).powf_c);
		holder.tv_monitor_power_time.setText(list.get(position).dt);
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_monitor_power_list_point;
		public TextView tv_monitor_power_list;
		public TextView tv_monitor_power_list_u;
		public TextView tv_monitor_power_list_v;
		public TextView tv_monitor_power_list_w;
		public TextView tv_monitor_power_time;
	}
}
