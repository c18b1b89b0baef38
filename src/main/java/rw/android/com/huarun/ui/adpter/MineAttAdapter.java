/*
 * Lists names in mine_att_list rows whose icon and watch button depend on a per-row status and on
 * the watchMode given at construction. The watch button saves the row's name and did through
 * SharedPrefUtils and then opens TranActivity. names, did and statu are read together by position,
 * and getCount is the length of names.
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

public class MineAttAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] names;
    private String[] did;
    /**
     * Set only by the five-argument constructor. The one-argument constructor leaves it 0, but
     * with no rows it is never read.
     */
    private int watchMode;
    private int[] statu;
    private Context mContext;

    /**
     * Sets the inflater and no rows; mContext, did and statu stay unset.
     */
    public MineAttAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        names = new String[0];
    }

    /**
     * name, did and statu are parallel arrays indexed by row; watchMode selects how the watch
     * button and divider are shown.
     */
    public MineAttAdapter(Context context, String[] name, String[] did, int[] statu, int watchMode) {
        mContext = context;
        names = name;
        this.did = did;
        this.statu = statu;
        this.watchMode = watchMode;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // This is 0 after the one-argument constructor, so getView is never called while did and
        // statu are unset.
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
        // New rows are inflated and their four views cached in a holder stored as the tag;
        // recycled rows fetch the holder back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_att_list, null);
            holder = new ViewHolder();
            holder.tv_mine_att_name = (TextView) convertView.findViewById(R.id.tv_mine_att_name);
            holder.iv_mine_att_icon = (ImageView) convertView.findViewById(R.id.iv_mine_att_icon);
            holder.tv_mine_att_line = (TextView) convertView.findViewById(R.id.tv_mine_att_line);
            holder.tv_mine_att_watch = (TextView) convertView.findViewById(R.id.tv_mine_att_watch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind so a recycled row saves its current entry. The
        // context must be an Activity for the cast, and the log prints the position plus one.
        holder.tv_mine_att_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefUtils.SaveValue(mContext,names[position],did[position]);
                Log.e("push", (position+1)+"");
                Tool.activityIntent(mContext,TranActivity.class, (Activity) mContext,true);
            }
        });
        // With watchMode equal to 0 the watch button and divider are hidden on every row, and
        // statu only picks the icon.
        if (watchMode == 0) {
            // For example, with statu {0, 2} and watchMode 0, both rows hide the button, with row
            // 0 showing icon_xianlu and row 1 icon_bianyaqi. With watchMode 1, row 1 also shows
            // the button and divider.
            if (statu[position]==0){
                holder.tv_mine_att_watch.setVisibility(View.INVISIBLE);
                holder.tv_mine_att_line.setVisibility(View.INVISIBLE);
                holder.iv_mine_att_icon.setImageResource(R.drawable.icon_xianlu);
            }else {
                holder.tv_mine_att_watch.setVisibility(View.INVISIBLE);
                holder.tv_mine_att_line.setVisibility(View.INVISIBLE);
                holder.iv_mine_att_icon.setImageResource(R.drawable.icon_bianyaqi);
            }

        } else {
            // With any other watchMode only rows with statu 0 hide them; other rows show both and
            // icon_bianyaqi.
            if (statu[position]==0){
                holder.tv_mine_att_watch.setVisibility(View.INVISIBLE);
                holder.tv_mine_att_line.setVisibility(View.INVISIBLE);
                holder.iv_mine_att_icon.setImageResource(R.drawable.icon_xianlu);
            }else {
                holder.tv_mine_att_watch.setVisibility(View.VISIBLE);
                holder.tv_mine_att_line.setVisibility(View.VISIBLE);
                holder.iv_mine_att_icon.setImageResource(R.drawable.icon_bianyaqi);
            }
        }
        // Every branch above sets visibility explicitly, so a recycled row never keeps the state
        // of the row it showed before.
        holder.tv_mine_att_name.setText(names[position]);

        return convertView;
    }

    public final class ViewHolder {
        ImageView iv_mine_att_icon;
        TextView tv_mine_att_name;
        TextView tv_mine_att_line;
        TextView tv_mine_att_watch;
    }
}
