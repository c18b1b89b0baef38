/*
 * Fills a ListView with three-phase readings, one three_phase_list row per inner string list,
 * showing a time, U, V and W values, and a fifth figure. The first call for a row inflates it and
 * caches its TextViews in a ViewHolder tag. Later calls for a recycled row rebind the cached
 * views.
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

public class ThreePhaseAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The outer list gives the rows and each inner list the columns; it is held by reference
     * without a copy and must not be null.
     */
    List<List<String>> grid;

    public ThreePhaseAdapter(Context context, List<List<String>> grid) {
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.three_phase_list, null);
            holder = new ViewHolder();

            // The ids must exist in three_phase_list; otherwise findViewById returns null and the
            // setText calls below throw.
            holder.tv_three_phase_list_time = (TextView) convertView.findViewById(R.id.tv_three_phase_list_time);
            holder.tv_vthree_phase_list_u = (TextView) convertView.findViewById(R.id.tv_vthree_phase_list_u);
            holder.tv_three_phase_list_v = (TextView) convertView.findViewById(R.id.tv_three_phase_list_v);
            holder.tv_three_phase_list_w = (TextView) convertView.findViewById(R.id.tv_three_phase_list_w);
            holder.tv_three_phase_average = (TextView) convertView.findViewById(R.id.tv_three_phase_average);

            holder.tv_three_phase_warning = (TextView) convertView.findViewById(R.id.tv_three_phase_warning);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Columns are read by index 0 to 4, so each inner list needs five entries; a row of [t, u,
        // v, w, p] shows time t, then u, v and w, then p in the fifth view.
        holder.tv_three_phase_list_time.setText(grid.get(position).get(0));
        holder.tv_vthree_phase_list_u.setText(grid.get(position).get(1));
        holder.tv_three_phase_list_v.setText(grid.get(position).get(2));
        holder.tv_three_phase_list_w.setText(grid.get(position).get(3));
        holder.tv_three_phase_average.setText(grid.get(position).get(4));

        return convertView;
    }

    public final class ViewHolder {
        public TextView tv_three_phase_list_time;       //时间
        public TextView tv_vthree_phase_list_u;         //u
        public TextView tv_three_phase_list_v;          //v
        public TextView tv_three_phase_list_w;          //w
        public TextView tv_three_phase_average;         //功率
        public TextView tv_three_phase_warning;         //报警器,,,暂无

    }

}
