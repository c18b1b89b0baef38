/*
 * Shows a per-phase breakdown in a ListView, where each inner string list becomes one
 * quality_harm_page_list row with a name and U, V and W values. getView caches the four TextViews
 * in a ViewHolder on first inflation and rebinds them from the list at each position.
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

public class QualityHarmDetailAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so changes the caller makes appear on the next refresh; it must not be
     * null, since getCount reads its size.
     */
    private List<List<String>> gird;

    public QualityHarmDetailAdapter(Context context, List<List<String>> gird) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // Recycled rows skip inflation and the four lookups; their holder comes back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.quality_harm_page_list, null);
            holder = new QualityHarmDetailAdapter.ViewHolder();

            holder.tv_quality_harm_name = (TextView) convertView.findViewById(R.id.tv_quality_harm_name);
            holder.tv_quality_harm_u = (TextView) convertView.findViewById(R.id.tv_quality_harm_u);
            holder.tv_quality_harm_v = (TextView) convertView.findViewById(R.id.tv_quality_harm_v);
            holder.tv_quality_harm_w = (TextView) convertView.findViewById(R.id.tv_quality_harm_w);
            convertView.setTag(holder);
        } else {
            holder = (QualityHarmDetailAdapter.ViewHolder) convertView.getTag();
        }

        // Index 0 is the name and 1 to 3 are the U, V and W values, so each inner list needs at
        // least four entries.
        holder.tv_quality_harm_name.setText(gird.get(position).get(0));
        holder.tv_quality_harm_u.setText(gird.get(position).get(1));
        holder.tv_quality_harm_v.setText(gird.get(position).get(2));
        holder.tv_quality_harm_w.setText(gird.get(position).get(3));

        return convertView;
    }

    class ViewHolder {
        public TextView tv_quality_harm_name;
        public TextView tv_quality_harm_u;
        public TextView tv_quality_harm_v;
        public TextView tv_quality_harm_w;
    }

}
