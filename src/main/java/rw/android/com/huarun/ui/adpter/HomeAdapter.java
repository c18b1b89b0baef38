/*
 * Fills a grid or list with four fixed entries, each an icon with a coloured caption. getView
 * picks the caption colour by position and reads the icon and caption from the icon and iconName
 * arrays at the same index.
 */
package rw.android.com.huarun.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import rw.android.com.huarun.R;

public class HomeAdapter extends BaseAdapter {
    Context mContext;
    private LayoutInflater mInflater;

    /**
     * icon and iconName are parallel: entry i of each makes row i. Because getCount uses iconName,
     * icon needs at least as many entries.
     */
    private int[] icon={R.drawable.power,R.drawable.economic,R.drawable.load,R.drawable.press_over};
    private String[] iconName={"总体用电","变压器","监测点","电能质量"};
    private int[] nameColor={R.color.blue ,R.color.orange,R.color.red,R.color.purple};

    public HomeAdapter(Context context){
        mContext=context;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Always 4, the number of captions.
        return iconName.length;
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
        // Each inflated row keeps its views in a holder set as the tag, so reuse skips
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_home_icon, null);
            holder = new ViewHolder();
            holder.tv_home_gl_icon_name = (TextView) convertView.findViewById(R.id.tv_home_gl_icon_name);
            holder.iv_home_gl_icon = (ImageView) convertView.findViewById(R.id.iv_home_gl_icon);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Colours are chosen here by position rather than read from nameColor: 0 is blue, 1
        // purple, 2 orange and 3 red. Any other position keeps the colour already on the view.
        if (position==0){
            holder.tv_home_gl_icon_name.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else if (position==1){
            holder.tv_home_gl_icon_name.setTextColor(mContext.getResources().getColor(R.color.purple));
        }else if (position==2){
            holder.tv_home_gl_icon_name.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else if(position==3){
            holder.tv_home_gl_icon_name.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        holder.iv_home_gl_icon.setImageResource(icon[position]);
        holder.tv_home_gl_icon_name.setText(iconName[position]);
        return convertView;
    }
    public final class ViewHolder {
        private ImageView iv_home_gl_icon;
        private TextView tv_home_gl_icon_name;
    }
}
