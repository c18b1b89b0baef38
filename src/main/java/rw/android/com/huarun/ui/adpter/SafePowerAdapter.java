/*
 * Lists safe-power exception records, with each row showing a date, a two-line name and time text,
 * and an alarm icon. setList replaces the rows and append adds to them; both end in
 * notifyDataSetChanged so the list view redraws. getView sets the icon and text colour from each
 * record's status.
 */
package rw.android.com.huarun.ui.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.ModelBean;

/**
 * 安全用电异常信息适配器
 *
 */
public class SafePowerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * With the list constructor this is the caller's own list, so setList and append change that
     * list too.
     */
    public List<ModelBean.ExceptionInfo> data = new ArrayList<>();
    private int current = 0;

    public SafePowerAdapter(Context context, int currentposition) {
        mInflater = LayoutInflater.from(context);
        data = new ArrayList<>();
        current = currentposition;
    }

    public SafePowerAdapter(Context context, List<ModelBean.ExceptionInfo> data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Clears first and then reuses append, so one notifyDataSetChanged call covers both steps.
     */
    public void setList(List<ModelBean.ExceptionInfo> SafePowerInfoList) {
        data.clear();
        append(SafePowerInfoList);
    }

    public void append(List<ModelBean.ExceptionInfo> SafePowerInfoList) {
        data.addAll(SafePowerInfoList);
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.safe_power_list, null);
            holder = new ViewHolder();

            holder.data = (TextView) convertView.findViewById(R.id.tv_safe_power_time);     //时间
            holder.content = (TextView) convertView.findViewById(R.id.tv_safe_power_content);   //内容
            holder.iv_safe_baojing = (ImageView) convertView.findViewById(R.id.iv_safe_baojing); //报警图标
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ModelBean.ExceptionInfo info = data.get(position);
        int statu = info.status;
        // Status 0 shows the alarm icon and red text, and any other status hides the icon and uses
        // grey. Both branches set both properties, so a recycled row never keeps the earlier row's
        // state. INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (statu == 0) {
            holder.iv_safe_baojing.setVisibility(View.VISIBLE);
            holder.content.setTextColor(Color.RED);
        } else {
            holder.iv_safe_baojing.setVisibility(View.INVISIBLE);
            holder.content.setTextColor(Color.GRAY);
        }

        // Name and the at field are joined by a newline; for example, name "A" and at "B" show as
        // "A" on one line and "B" on the next.
        String name = info.name + "\n" + info.at;

        holder.data.setText(info.dt);
        holder.content.setText(name);

        return convertView;
    }

    public final class ViewHolder {
        public TextView data;           //日期
        public TextView content;        //设置内容
        public ImageView iv_safe_baojing;        //状态
    }

}
