/*
 * Fills a ListView with power factor rows, one per TotalPowerfactor entry, in the five columns of
 * power_factor_list: date, factor, two energy values and reward or penalty text. getView inflates
 * each row once, caches its TextViews in a ViewHolder stored as the view's tag, and rebinds them
 * from the entry at that position.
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
 * 功率因素
 *
 */
public class PowerFactorAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<ModelBean.TotalPowerfactor> data;

    public PowerFactorAdapter(Context context, List<ModelBean.TotalPowerfactor> data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // The last two entries of the list get no row: with 7 entries the count is 5, so positions
        // 0 to 4 are shown and entries 5 and 6 are never read.
        return (data.size() - 2);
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
        // Only a new row is inflated and searched for views; a recycled row brings its holder back
        // through the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.power_factor_list, null);
            holder.tv_power_factor_data = (TextView) convertView.findViewById(R.id.tv_power_factor_data);
            holder.tv_power_factor_fac = (TextView) convertView.findViewById(R.id.tv_power_factor_fac);
            holder.tv_power_factor_have = (TextView) convertView.findViewById(R.id.tv_power_factor_have);
            holder.tv_power_factor_no = (TextView) convertView.findViewById(R.id.tv_power_factor_no);
            holder.tv_power_factor_or = (TextView) convertView.findViewById(R.id.tv_power_factor_or);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All five TextViews are set on every call, so a recycled row never keeps the text of its
        // earlier entry.
        holder.tv_power_factor_data.setText(data.get(position).dt);
        holder.tv_power_factor_fac.setText(data.get(position).pf );
        holder.tv_power_factor_have.setText(data.get(position).to1);
        holder.tv_power_factor_no.setText(data.get(position).to2);
        holder.tv_power_factor_or.setText(data.get(position).rewardPunish);
        return convertView;
    }

    public final class ViewHolder {
        public TextView tv_power_factor_data;       //日期
        public TextView tv_power_factor_fac;        //功率因素
        public TextView tv_power_factor_have;       //有功电量
        public TextView tv_power_factor_no;         //无功电量
        public TextView tv_power_factor_or;         //奖罚
    }


}
