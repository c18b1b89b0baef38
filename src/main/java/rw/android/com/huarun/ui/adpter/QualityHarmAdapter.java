/*
 * Lists power quality figures in a ListView, one row per inner list of strings. Each row fills
 * eight TextViews of quality_harm_list with a name, a count, U, V and W values, and their maxima.
 * Rows are read by column index, so each inner list must hold at least eight strings in the order
 * the bind steps read them. Views are found once per inflated row and kept in a ViewHolder set as
 * the row's tag.
 */
package rw.android.com.huarun.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;

/**
 * 品质监测
 *
 */
public class QualityHarmAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, so the one-argument constructor gives an adapter with zero rows;
     * the two-argument constructor stores the caller's list itself, not a copy.
     */
    private List<List<String>> gird = new ArrayList<>();
    Context mContext;

    public QualityHarmAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public QualityHarmAdapter(Context context, List<List<String>> gird) {
        this.mContext = context;
        this.gird = gird;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the outer list; this adapter never calls notifyDataSetChanged, so
        // whoever changes the list must make that call.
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A new row is inflated and its views are looked up once; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.quality_harm_list, null);
            holder = new ViewHolder();

            holder.tv_quality_harm_name = (TextView) convertView.findViewById(R.id.tv_quality_harm_name);
            holder.tv_quality_harm_count = (TextView) convertView.findViewById(R.id.tv_quality_harm_count);
            holder.tv_quality_harm_U = (TextView) convertView.findViewById(R.id.tv_quality_harm_U);
            holder.tv_quality_harm_V = (TextView) convertView.findViewById(R.id.tv_quality_harm_V);
            holder.tv_quality_harm_W = (TextView) convertView.findViewById(R.id.tv_quality_harm_W);
            holder.tv_quality_harm_Umax = (TextView) convertView.findViewById(R.id.tv_quality_harm_Umax);
            holder.tv_quality_harm_Vmax = (TextView) convertView.findViewById(R.id.tv_quality_harm_Vmax);
            holder.tv_quality_harm_Wmax = (TextView) convertView.findViewById(R.id.tv_quality_harm_Wmax);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Columns map by fixed index: 0 is the name, 1 the count, 2 to 4 U, V and W, and 5 to 7
        // their maxima. An inner list shorter than eight entries throws IndexOutOfBoundsException
        // here.
        holder.tv_quality_harm_name.setText(gird.get(position).get(0));
        holder.tv_quality_harm_count.setText(gird.get(position).get(1));
        holder.tv_quality_harm_U.setText(gird.get(position).get(2));
        holder.tv_quality_harm_V.setText(gird.get(position).get(3));
        holder.tv_quality_harm_W.setText(gird.get(position).get(4));
        holder.tv_quality_harm_Umax.setText(gird.get(position).get(5));
        holder.tv_quality_harm_Vmax.setText(gird.get(position).get(6));
        holder.tv_quality_harm_Wmax.setText(gird.get(position).get(7));

        return convertView;
    }

    public final class ViewHolder {
        public ImageView ivIcon;
        public TextView tv_quality_harm_name;
        public TextView tv_quality_harm_count;      //电能品质
        public TextView tv_quality_harm_U;          //U
        public TextView tv_quality_harm_V;          //V
        public TextView tv_quality_harm_W;          //W
        public TextView tv_quality_harm_Umax;
        public TextView tv_quality_harm_Vmax;
        public TextView tv_quality_harm_Wmax;

    }

}
