/*
 * Feeds a ListView with voltage deviation rows, where each row is a list of strings whose first
 * six entries fill six text views in the voltage_deviation_list layout. The row count is the size
 * of gird, which either starts empty or is the list passed to the constructor. getView inflates a
 * row only when no recycled view is offered, and it stores the looked-up TextViews in a ViewHolder
 * kept as the view's tag so that reused rows skip findViewById.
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

public class VoltageDeviationAdapter extends BaseAdapter {
    /**
     * The outer list holds the rows and each inner list holds one row's column values. Every inner
     * list needs at least six entries, or getView throws IndexOutOfBoundsException.
     */
    List<List<String>> gird ;

    public VoltageDeviationAdapter(Context context) {
        // Starting with an empty list lets getCount return zero instead of failing on a null list.
        this.gird = new ArrayList<List<String>>();
        this.mInflater = LayoutInflater.from(context);
    }

    public VoltageDeviationAdapter(Context context, List<List<String>> gird) {
        this.mInflater = LayoutInflater.from(context);
        this.gird = gird;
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

    /**
     * Holds the six TextViews of one inflated row, so that a recycled row can be refilled without
     * searching its view tree again.
     */
    public final class ViewHolder {
        public TextView tv_voltage_deviation_list_time;
        public TextView tv_voltage_deviation_list_uu;
        public TextView tv_voltage_deviation_list_uv;
        public TextView tv_voltage_deviation_list_uw;
        public TextView tv_voltage_deviation_top;
        public TextView tv_voltage_deviation_top_time;
    }

    private LayoutInflater mInflater;

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.voltage_deviation_list, null);
            holder = new ViewHolder();
            holder.tv_voltage_deviation_list_time = (TextView) convertView.findViewById(R.id.tv_voltage_deviation_list_time);
            holder.tv_voltage_deviation_list_uu = (TextView) convertView.findViewById(R.id.tv_voltage_deviation_list_uu);
            holder.tv_voltage_deviation_list_uv = (TextView) convertView.findViewById(R.id.tv_voltage_deviation_list_uv);
            holder.tv_voltage_deviation_list_uw = (TextView) convertView.findViewById(R.id.tv_voltage_deviation_list_uw);
            holder.tv_voltage_deviation_top = (TextView) convertView.findViewById(R.id.tv_voltage_deviation_top);
            holder.tv_voltage_deviation_top_time = (TextView) convertView.findViewById(R.id.tv_voltage_deviation_top_time);
            // The else branch reads this tag back, so any convertView handed in must have been
            // inflated by this adapter.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entries 0 to 5 fill the holder's fields in declaration order: time, uu, uv, uw, top and
        // top time.
        holder.tv_voltage_deviation_list_time.setText(gird.get(position).get(0));
        holder.tv_voltage_deviation_list_uu.setText(gird.get(position).get(1));
        holder.tv_voltage_deviation_list_uv.setText(gird.get(position).get(2));
        holder.tv_voltage_deviation_list_uw.setText(gird.get(position).get(3));
        holder.tv_voltage_deviation_top.setText(gird.get(position).get(4));
        holder.tv_voltage_deviation_top_time.setText(gird.get(position).get(5));
        return convertView;
    }
}
