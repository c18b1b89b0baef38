/*
 * Shows one of four kinds of records as numbered rows in a RecyclerView, each row being the single
 * TextView of mymessage_item. The constructor chosen fixes which list is used by setting the Tag
 * and Show pair. onBindViewHolder and getItemCount both read that same pair to pick the list, so
 * the two must stay in step. Tapping an electricity or order row opens its detail activity with
 * the record id, while tapping a demand or notice row hands its text and time to Tool.ShowError.
 */
package rw.android.com.huarun.ui.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.ui.activity.ElectOrderActivity;
import rw.android.com.huarun.ui.activity.OrderActivity;
import rw.android.com.huarun.utils.Tool;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.MyHolder> {

    private Context mContext;
    /**
     * Lists not chosen by the constructor stay as empty lists rather than null, so getItemCount
     * can size any of them safely.
     */
    List<ModelBean.ElectOrderList> data = new ArrayList<>();

    List<ModelBean.OrderList> datas = new ArrayList<>();

    List<ModelBean.GetNotice> list = new ArrayList<>();

    List<ModelBean.DemandList> lists = new ArrayList<>();

    /**
     * True selects one of the three lists by Show; false selects the notice list.
     */
    private boolean Tag = true;

    /**
     * With Tag true, 0 picks data, 1 picks datas and 2 picks lists; any other value gives zero
     * rows.
     */
    int Show = 0;

    public MyMessageAdapter(Context mContext, List<ModelBean.GetNotice> list) {
        this.mContext = mContext;
        this.Tag = false;
        this.list = list;
    }

    /**
     * Show comes from the caller and must be 2 for lists to be shown; 0 or 1 would read the empty
     * data or datas list instead.
     */
    public MyMessageAdapter(Context mContext, List<ModelBean.DemandList> lists, int Show) {
        this.mContext = mContext;
        this.Tag = true;
        this.Show = Show;
        this.lists = lists;
    }

    /**
     * Show is fixed at 1, so Tag must be true for datas to be shown; with false the empty notice
     * list is read and no rows appear.
     */
    public MyMessageAdapter(Context mContext, List<ModelBean.OrderList> datas, boolean Tag) {
        this.mContext = mContext;
        this.datas = datas;
        this.Tag = Tag;
        this.Show = 1;
    }

    public MyMessageAdapter(Context mContext, List<ModelBean.ElectOrderList> data, boolean Tag, int Show) {
        this.mContext = mContext;
        this.data = data;
        this.Tag = Tag;
        this.Show = Show;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mymessage_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        if (Tag){
          if (Show == 0 ){
              final ModelBean.ElectOrderList item = data.get(position);
              Log.e("item", item.dt);
              // Rows are numbered from 1: position 0 shows "1." followed by dt, position 1 shows
              // "2.".
              holder.textView.setText(String.valueOf(position + 1) + "." +item.dt);
              holder.contentView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      Intent intent = new Intent(mContext,ElectOrderActivity.class);
                      // The id is joined to an empty string, so the activity receives it as a
                      // String extra.
                      intent.putExtra("id",""+item.id);
                      intent.putExtra("titleName","电量申报详情");
                      mContext.startActivity(intent);
                  }
              });
          }else if (Show == 1){
              final ModelBean.OrderList item = datas.get(position);
              Log.e("item", item.name+item.dt);
              holder.textView.setText(String.valueOf(position + 1) + "." +item.name+item.dt);
              holder.contentView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      Intent intent = new Intent(mContext,OrderActivity.class);
                      intent.putExtra("id",""+item.id);
                      intent.putExtra("titleName","工单详情");
                      mContext.startActivity(intent);
                  }
              });
          }else if (Show == 2){
              final ModelBean.DemandList item = lists.get(position);
              Log.e("item=========",item.name+item.dt );
              // The row shows name and demand only; the date dt is not in the row and is passed on
              // only when the row is tapped.
              holder.textView.setText(String.valueOf(position + 1) + "." +item.name+"需量:"+item.demand);
              holder.contentView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      Tool.ShowError(mContext,item.name+"需量:"+item.demand,item.dt);
                  }
              });
          }
        }else {
            final ModelBean.GetNotice item = list.get(position);
            holder.textView.setText(String.valueOf(position + 1) + "." +item.content);
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.ShowError(mContext,item.content,item.time);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Mirrors the branch choice in onBindViewHolder; for example, Tag true with Show 3 gives
        // 0, so no row is ever bound for a Show value that has no branch.
        return Tag ? Show == 0 ? data.size() : Show == 1 ? datas.size() : Show == 2 ? lists.size() : 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public View contentView;

        public MyHolder(final View itemView) {
            super(itemView);
            // The whole row view is kept so the click listener covers the full row, not only the
            // text.
            contentView = itemView;
            textView = (TextView) itemView.findViewById(R.id.tv_message_item);
        }
    }
}
