/*
 * Lists user names for a selection popup, one text_list row per GetUser, and reuses rows passed
 * back as convertView. getItem returns the GetUser itself and the id is the position, so a click
 * handler can recover the chosen user from either.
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
import rw.android.com.huarun.bean.ModelBean;

/**
 * 首页标题弹窗：可切换的用户（企业）名称
 */
public class PopuAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ModelBean.GetUser> data;

    public PopuAdapter(Context context, List<ModelBean.GetUser> data) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it; the list view adds it itself.
            convertView = mInflater.inflate(R.layout.text_list, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_text_list);
        name.setText(data.get(position).name);
        return convertView;
    }
}
