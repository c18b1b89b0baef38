/*
 * Shows one row for each ModelBean.MineComMsg with its did, name and sta as text, reading the held
 * list by position.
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

public class MineMsgAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds either a new empty list or the caller's list. Nothing in this class adds to it, so the
     * no-list constructor gives an adapter with no rows.
     */
    private List<ModelBean.MineComMsg> data;


    public MineMsgAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
    }

    /**
     * The caller's list is stored rather than copied, so later edits to it appear once
     * notifyDataSetChanged is called.
     */
    public MineMsgAdapter(Context context, List<ModelBean.MineComMsg> data) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are found once per inflated row and cached in the holder kept as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_msg_item, null);
            holder = new ViewHolder();
            holder.tv_msg_number = (TextView) convertView.findViewById(R.id.tv_msg_number);
            holder.tv_msg_name = (TextView) convertView.findViewById(R.id.tv_msg_name);
            holder.tv_msg_state = (TextView) convertView.findViewById(R.id.tv_msg_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields are shown unformatted, so each row shows whatever text did, name and sta hold.
        holder.tv_msg_number.setText(data.get(position).did);
        holder.tv_msg_name.setText(data.get(position).name);
        holder.tv_msg_state.setText(data.get(position).sta);


        return convertView;
    }

    public final class ViewHolder {
        TextView tv_msg_number;
        TextView tv_msg_name;
        TextView tv_msg_state;
    }
}
