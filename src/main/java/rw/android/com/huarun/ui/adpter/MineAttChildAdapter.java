/*
 * Lists names in mine_att_list rows with a fixed icon and a watch button. Pressing the button
 * saves the row's name and did through SharedPrefUtils and opens TranActivity. names and did are
 * parallel arrays read by position, and getCount is the length of names.
 */
package rw.android.com.huarun.ui.adpter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ui.activity.TranActivity;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.Tool;

public class MineAttChildAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] names;
    /**
     * Must have at least as many entries as names, because the click handler reads did at the same
     * position.
     */
    private String[] did;
    private Context mContext;

    /**
     * The context is kept for the click handler, which casts it to Activity, so an Activity must
     * be passed.
     */
    public MineAttChildAdapter(Context context, String[] name, String[] did) {
        this.names = name;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.did = did;
    }


    @Override
    public int getCount() {
        return names.length;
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
        if (convertView == null) {
            // Only three views are cached. The divider is not looked up and no visibility is set,
            // so the watch button and divider keep the layout's own visibility.
            convertView = mInflater.inflate(R.layout.mine_att_list, null);
            holder = new ViewHolder();
            holder.tv_mine_att_name = (TextView) convertView.findViewById(R.id.tv_mine_att_name);
            holder.iv_mine_att_icon = (ImageView) convertView.findViewById(R.id.iv_mine_att_icon);
            holder.tv_mine_att_watch = (TextView) convertView.findViewById(R.id.tv_mine_att_watch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is reset on each bind so a reused row acts on its current position. The log
        // prints the position plus one.
        holder.tv_mine_att_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefUtils.SaveValue(mContext, names[position], did[position]);
                Log.e("push", (position + 1) + "");
                Tool.activityIntent(mContext, TranActivity.class, (Activity) mContext, true);
            }
        });
        holder.tv_mine_att_name.setText(names[position]);
        // Every row gets icon_bianyaqi, since this adapter has no status array.
        holder.iv_mine_att_icon.setImageResource(R.drawable.icon_bianyaqi);
        return convertView;
    }

    public final class ViewHolder {
        ImageView iv_mine_att_icon;
        TextView tv_mine_att_name;
        TextView tv_mine_att_watch;
    }
}
