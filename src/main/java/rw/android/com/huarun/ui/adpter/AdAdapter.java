/*
 * Binds a list of ModelBean.NewList items to rows of fragment_ad_item, each showing title, dt,
 * synopsis and an image loaded with Picasso. setList and append change the backing list and call
 * notifyDataSetChanged so the list view redraws, and getView reads that list by position. Tapping
 * a row opens AdDetailActivity with the item's id and title as extras.
 */
package rw.android.com.huarun.ui.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.ui.activity.AdDetailActivity;

public class AdAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Rows are read from this list by index. The constructor replaces this empty list with the
     * caller's list, so the adapter and the caller share one object.
     */
    List<ModelBean.NewList> data = new ArrayList<>();
    Context mContext;

    public AdAdapter(Context context,List<ModelBean.NewList> data) {
        mContext=context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }
    /**
     * Clears the shared list in place, which also empties the list the caller passed to the
     * constructor, then refills it through append.
     */
    public void setList(List<ModelBean.NewList> data){
        this.data.clear();
        append(data);
    }

    /**
     * Adds the items after the existing rows; notifyDataSetChanged makes the list view call
     * getCount and getView again.
     */
    public void append(List<ModelBean.NewList> list) {
        data.addAll(list);
        this.notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows get their holder back
        // from the tag set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_ad_item, null);
            holder = new ViewHolder();
            holder.tv_adlist_title = (TextView) convertView.findViewById(R.id.tv_adlist_title);
            holder.tv_adlist_time = (TextView) convertView.findViewById(R.id.tv_adlist_time);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_aditem);
            holder.tv_adlist_synopsis = (TextView) convertView.findViewById(R.id.tv_adlist_synopsis);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_adlist_title.setText(data.get(position).title);
        holder.tv_adlist_time.setText(data.get(position).dt);
        // The item's img is appended to a fixed server base, so it must be a path relative to that
        // base.
        String url="http://203.0.113.10:9527/rwapp/"+data.get(position).img;
        Picasso.with(mContext).load(url).into(holder.ivIcon);
        holder.tv_adlist_synopsis.setText(data.get(position).synopsis);


        // A new listener is set on every bind, so a recycled row opens the item now at this
        // position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdDetailActivity.class);
                intent.putExtra("ID",data.get(position).id);
                intent.putExtra("Title",data.get(position).title);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_adlist_title;
        private TextView tv_adlist_time;
        private ImageView ivIcon;
        private TextView tv_adlist_synopsis;

    }
}
