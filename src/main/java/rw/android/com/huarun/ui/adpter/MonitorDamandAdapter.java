/*
 * Fills admand_list rows from either a GetDemand list or a GetDemandYear list, using one row
 * layout and one holder for both. getCount and getView branch on the same mode value, which is set
 * only in the constructor, so the row count and the row contents come from the same list. Each row
 * has a title, a value and a date view.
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

/**
 * Shows one of two lists in the admand_list layout. The constructor's mode picks which: 0 uses
 * datas, 1 uses data.
 */
public class MonitorDamandAdapter extends BaseAdapter {
	/**
	 * Both lists are kept whatever the mode, but the list that the mode does not select is never
	 * read.
	 */
	List<ModelBean.GetDemandYear> data = new ArrayList<ModelBean.GetDemandYear>();
	List<ModelBean.GetDemand> datas = new ArrayList<ModelBean.GetDemand>();
	private LayoutInflater mInflater;
	private int mode;

	public MonitorDamandAdapter(Context context,
			List<ModelBean.GetDemandYear> data,
			List<ModelBean.GetDemand> datas, int mode) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		this.datas = datas;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		if (mode == 0) {
			return datas.size();
		} else if (mode == 1) {
			return data.size();
		}

		// Any mode other than 0 or 1 reports zero rows, so the list view calls getView for no
		// position.
		return 0;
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
		// An inflated row caches its three text views in a holder stored as its tag, and a
		// recycled row gets them back from that tag without another lookup.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.admand_list, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_admand_list_data);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_admand_list_max);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.tv_admand_list_time);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// mode picks the list, while position is the row index. The title shows
		// name in mode 0 and dt in mode 1.
		if (mode == 0) {

			holder.tvTitle
					.setText(datas.get(position).name);
			holder.tvContent
					.setText(datas.get(position).value);
			holder.tvDate
					.setText(datas.get(position).todt);

		} else if (mode == 1) {
			holder.tvTitle.setText(data.get(position).dt);
			holder.tvContent
					.setText(data.get(position).value);
			// todt fills the date view and value fills the content view in both modes, so the only
			// difference between the modes is the source of the title.
			holder.tvDate
					.setText(data.get(position).todt);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView tvTitle;
		public TextView tvContent;
		public TextView tvDate;
	}
}
