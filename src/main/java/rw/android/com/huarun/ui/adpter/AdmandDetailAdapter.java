/*
 * Binds a list of demand-detail records to rows of the admand_list layout, filling three text
 * views per row from dt, to and todt. Rows are recycled with a ViewHolder kept in the row's tag.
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
 * 总表最大需量详情：每行显示日期 dt、最大需量 to、发生时间 todt
 */
public class AdmandDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ModelBean.GetMeterDemandDetailsData> data;

    public AdmandDetailAdapter(Context context, List<ModelBean.GetMeterDemandDetailsData> data) {
        mInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its three TextViews are
        // looked up once and stored in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.admand_list, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_admand_list_data);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_admand_list_max);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_admand_list_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every pass rewrites all three texts, so a recycled row never keeps values from its
        // previous position.
        holder.tvTitle.setText(data.get(position).dt);
        holder.tvContent.setText(data.get(position).to);
        holder.tvDate.setText(data.get(position).todt);
        return convertView;
    }

    public final class ViewHolder {
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvDate;
    }
}
