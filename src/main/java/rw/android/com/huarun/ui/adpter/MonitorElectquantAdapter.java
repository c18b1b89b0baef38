/*
 * Shows a two-dimensional list of strings as rows of the monitor_electquant_list layout, one inner
 * list per row. getCount gives the number of inner lists. getView copies the first seven strings
 * of the inner list at a position into seven text views, which are looked up once per inflated row
 * and then reused through the row's tag.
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

/**
 * 用电电量
 * 
 */
public class MonitorElectquantAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Each inner list is one row and needs at least seven entries. A shorter row makes the get(6)
	 * call in getView throw IndexOutOfBoundsException, and entries after index 6 are never shown.
	 */
	private List<List<String>> grid;

	public MonitorElectquantAdapter(Context context, List<List<String>> grid) {
		mInflater = LayoutInflater.from(context);
		this.grid = grid;
	}

	@Override
	public int getCount() {
		return grid.size();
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
		// The holder is built and tagged only when a row is first inflated, so findViewById runs
		// once per inflated row and not once per bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.monitor_electquant_list, null);
			holder = new ViewHolder();
			holder.tv_monitor_elecquant_point = (TextView) convertView
					.findViewById(R.id.tv_monitor_elecquant_point);
			holder.tv_monitor_elecquant_total = (TextView) convertView
					.findViewById(R.id.tv_monitor_elecquant_total);
			holder.tv_monitor_elecquant_top = (TextView) convertView
					.findViewById(R.id.tv_monitor_elecquant_top);
			holder.tv_monitor_elecquant_equal = (TextView) convertView
					.findViewById(R.id.tv_monitor_elecquant_equal);
			holder.tv_monitor_elecquant_low = (TextView) convertView
					.findViewById(R.id.tv_monitor_elecquant_low);
			holder.tv_monitor_electquant_max = (TextView) convertView
					.findViewById(R.id.tv_monitor_electquant_max);
			holder.tv_monitor_electquant_no = (TextView) convertView
					.findViewById(R.id.tv_monitor_electquant_no);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The indexes map in order: for the row [P, 100, 30, 40, 30, 12, 7], P goes to point, 100
		// to total, 30 to top, 40 to equal, 30 to low, 12 to max and 7 to no.
		holder.tv_monitor_elecquant_point
				.setText(grid.get(position).get(0));
		holder.tv_monitor_elecquant_total.setText(grid.get(position)
				.get(1));
		holder.tv_monitor_elecquant_top.setText(grid.get(position)
				.get(2));
		holder.tv_monitor_elecquant_equal
				.setText(grid.get(position).get(3));
		holder.tv_monitor_elecquant_low.setText(grid.get(position)
				.get(4));
		holder.tv_monitor_electquant_max
				.setText(grid.get(position).get(5));
		holder.tv_monitor_electquant_no
				.setText(grid.get(position).get(6));
		return convertView;
	}

	/**
	 * The fields are listed in a different order from the one getView fills them in. Only the view
	 * ids matter for the binding, not the field order.
	 */
	public final class ViewHolder {
		public TextView tv_monitor_electquant_no;
		public TextView tv_monitor_electquant_max;
		public TextView tv_monitor_elecquant_low;
		public TextView tv_monitor_elecquant_equal;
		public TextView tv_monitor_elecquant_top;
		public TextView tv_monitor_elecquant_total;
		public TextView tv_monitor_elecquant_point;
	}
}
