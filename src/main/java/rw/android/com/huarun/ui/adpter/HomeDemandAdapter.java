/*
 * Shows one row for each ModelBean.GetMeterDemandDayData item: its name plus its lasttodt, lastto,
 * thistodt and thisto values. The adapter holds the caller's list and reads it by position in
 * getView; nothing in this class changes that list.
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

public class HomeDemandAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this list with its own argument. The caller and the adapter then
     * share one object, so the caller's edits show after notifyDataSetChanged is called on this
     * adapter.
     */
    List<ModelBean.GetMeterDemandDayData> data = new ArrayList<>();


    public HomeDemandAdapter(Context context, List<ModelBean.GetMeterDemandDayData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }


    @Override
    public int getCount() {
        // The constructor's list must not be null, because size is called on it directly.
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // Views are found once per inflated row and cached in the holder kept as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_demand_list, null);
            holder = new ViewHolder();
            holder.tv_demand_monitor_name = (TextView) convertView.findViewById(R.id.tv_demand_monitor_name);
            holder.tv_demand_last_datatime = (TextView) convertView.findViewById(R.id.tv_demand_last_datatime);
            holder.tv_demand_last_max = (TextView) convertView.findViewById(R.id.tv_demand_last_max);
            holder.tv_demand_this_datatime = (TextView) convertView.findViewById(R.id.tv_demand_this_datatime);
            holder.tv_demang_this_max = (TextView) convertView.findViewById(R.id.tv_demang_this_max);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item field goes straight into its text view with no formatting.
        holder.tv_demand_monitor_name.setText(data.get(position).name);
        holder.tv_demand_last_datatime.setText(data.get(position).lasttodt);
        holder.tv_demand_last_max.setText(data.get(position).lastto);
        holder.tv_demand_this_datatime.setText(data.get(position).thistodt);
        holder.tv_demang_this_max.setText(data.get(position).thisto);

        return convertView;
    }

    public final class ViewHolder {
        public TextView tv_demand_monitor_name;
        public TextView tv_demand_last_datatime;
        public TextView tv_demand_last_max;
        public TextView tv_demand_this_datatime;
        public TextView tv_demang_this_max;

    }
}
