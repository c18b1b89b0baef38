/*
 * Shows total power statistics in a ListView, one total_power_list row per inner string list, with
 * a date and five power figures. The Tag given to the constructor selects how the columns of each
 * inner list map to the row's views, so one layout serves two column orders. Views are found once
 * per inflated row and kept in a ViewHolder tag for recycled rows.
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
 * 总功率监测
 *
 */
public class TotalPowerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<List<String>> gird = new ArrayList<>();
    /**
     * 0 selects the reordered mapping and 1 the in-order one; any other value sets no text at all.
     */
    int Tag = 0;

    public TotalPowerAdapter(Context context, List<List<String>> gird, int Tag) {
        mInflater = LayoutInflater.from(context);
        this.gird = gird;
        this.Tag = Tag;
    }

    @Override
    public int getCount() {
        return gird.size();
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
        // Only new rows are inflated and searched for views; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.total_power_list, null);
            holder = new ViewHolder();
            holder.data = (TextView) convertView.findViewById(R.id.tv_total_power_data);
            holder.tv_total_power_total = (TextView) convertView.findViewById(R.id.tv_total_power_total);
            holder.tv_total_power_max = (TextView) convertView.findViewById(R.id.tv_total_power_max);
            holder.total_power_mean = (TextView) convertView.findViewById(R.id.total_power_mean);
            holder.tv_total_power_low = (TextView) convertView.findViewById(R.id.tv_total_power_low);
            holder.tv_total_power_top = (TextView) convertView.findViewById(R.id.tv_total_power_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tag 0 reads indices out of order: for [d, a, b, c, e, f] it shows d as the date, e as
        // total, b as max, a as mean, f as low and c as top. Six entries are needed.
        if (Tag == 0) {
            holder.data.setText(gird.get(position).get(0));
            holder.tv_total_power_total.setText(gird.get(position).get(4));
            holder.tv_total_power_max.setText(gird.get(position).get(2));
            holder.total_power_mean.setText(gird.get(position).get(1));
            holder.tv_total_power_low.setText(gird.get(position).get(5));
            holder.tv_total_power_top.setText(gird.get(position).get(3));
        } else if (Tag == 1) {
            holder.data.setText(gird.get(position).get(0));
            holder.tv_total_power_total.setText(gird.get(position).get(1));
            holder.tv_total_power_max.setText(gird.get(position).get(2));
            holder.total_power_mean.setText(gird.get(position).get(3));
            holder.tv_total_power_low.setText(gird.get(position).get(4));
            holder.tv_total_power_top.setText(gird.get(position).get(5));
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView data;                   //日期
        public TextView tv_total_power_total;   //额定功率
        public TextView tv_total_power_max;     //最大功率
        public TextView total_power_mean;       //平均功率
        public TextView tv_total_power_low;     //最小功率
        public TextView tv_total_power_top;     //最大功率

    }

}
