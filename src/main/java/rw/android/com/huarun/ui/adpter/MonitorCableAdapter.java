/*
 * Binds a list of ModelBean.GetMeterRealTempAllData records to rows of the
 * monitor_cable_detail_list layout for an Android list view. The list view asks getCount for the
 * number of rows and then calls getView once for each visible position. getView copies name,
 * tem_la, tem_lb, tem_lc and dt from the record at that position into five text views.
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

public class MonitorCableAdapter extends BaseAdapter {
	/**
	 * After the constructor runs, this field points to the caller's own list and no longer to the
	 * empty ArrayList from the initializer, so the caller's later changes reach getCount and
	 * getView.
	 */
	List<ModelBean.GetMeterRealTempAllData> list = new ArrayList<ModelBean.GetMeterRealTempAllData>();
	private LayoutInflater mInflater;

	public MonitorCableAdapter(Context context,
			List<ModelBean.GetMeterRealTempAllData> list) {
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
		// A null convertView means there is no row to recycle, so a row is inflated, its five text
		// views are looked up once and the holder is stored as the row's tag. A recycled row skips
		// findViewById and reads the holder back from its tag, which works because every row
		// inflated here gets a tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.monitor_cable_detail_list, null);
			holder = new ViewHolder();
			holder.tv_monitor_cable_list_point = (TextView) convertView.findViewById(R.id.tv_monitor_cable_list_point);
			holder.tv_monitor_elec_list_u = (TextView) convertView.findViewById(R.id.tv_monitor_elec_list_u);
			holder.tv_monitor_elec_list_v = (TextView) convertView.findViewById(R.id.tv_monitor_elec_list_v);
			holder.tv_monitor_elec_list_w = (TextView) convertView.findViewById(R.id.tv_monitor_elec_list_w);
			holder.tv_monitor_elec_time = (TextView) convertView.findViewById(R.id.tv_monitor_elec_time);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// position has to be below getCount, because list.get throws for an index past the end.
		// tem_la, tem_lb and tem_lc go to the u, v and w views in that order.
		holder.tv_monitor_cable_list_point.setText(list.get(position).name);
		holder.tv_monitor_elec_list_u.setText(list.get(position).tem_la);
		holder.tv_monitor_elec_list_v.setText(list.get(position).tem_lb);
		holder.tv_monitor_elec_list_w.setText(list.get(position).tem_lc);
		holder.tv_monitor_elec_time.setText(list.get(position).dt);
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_monitor_cable_list_point;
		public TextView tv_monitor_elec_list_u;
		public TextView tv_monitor_elec_list_v;
		public TextView tv_monitor_elec_list_w;
		public TextView tv_monitor_elec_time;
	}
}
