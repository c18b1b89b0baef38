/*
 * Shows a paged list of exception records for one user id, fetched from a server with OkGo, with
 * pull-to-refresh, load-more and a detail popup. onViewCreated wires the list, adapter and
 * SwipeToLoadLayout listeners; onRefresh and onLoadMore both go through postData, which reads and
 * advances the shared page counter. Tapping a row opens a full-screen popup of that record and
 * posts its id to a second endpoint. Closing the popup steps page back by one and re-fetches the
 * last loaded page so matching rows are replaced in place.
 */
package rw.android.com.huarun.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.ui.adpter.SafePowerAdapter;
import rw.android.com.huarun.ui.weiget.Refresh.OnLoadMoreListener;
import rw.android.com.huarun.ui.weiget.Refresh.OnRefreshListener;
import rw.android.com.huarun.ui.weiget.Refresh.SwipeToLoadLayout;
import rw.android.com.huarun.utils.Convert;

public class TotalFiveFragment extends Fragment implements OnRefreshListener,OnLoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener{
    private String Uid;
    @BindView(R.id.ll_safe_power_none)
    LinearLayout llSafePowerNone;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.swipe_target)
    ListView lvSafePowerList;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbinder;
    /**
     * Number of the next page to request, starting at 1; a first-page refresh sets it to 2 and
     * each non-empty load-more adds 1.
     */
    private int page = 1;
    SafePowerAdapter safePowerAdapter;
    /**
     * Holds only the latest response's list and is replaced on every success; the rows on screen
     * live in the adapter's own data.
     */
    List<ModelBean.ExceptionInfo> data = new ArrayList<>();
    /**
     * Never changed in this class, so the adapter is always built with 0.
     */
    private int currentposition=0;

    /**
     * The uid is stored under "Uid" and read back in onViewCreated; putString after setArguments
     * still takes effect because the fragment keeps the same Bundle object.
     */
    public static TotalFiveFragment newInstance(String uid) {
        Bundle args = new Bundle();
        TotalFiveFragment fragment=new TotalFiveFragment();
        fragment.setArguments(args);
        args.putString("Uid",uid);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_total_five,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was made through newInstance; otherwise getArguments returns null.
        Uid=getArguments().getString("Uid");
        // Stays hidden until a first-page refresh returns an empty list.
        llSafePowerNone.setVisibility(View.GONE);
        //安全保电
        lvSafePowerList.setOnItemClickListener(this);
        safePowerAdapter=new SafePowerAdapter(getActivity(),currentposition);
        lvSafePowerList.setAdapter(safePowerAdapter);
        //下拉刷新，加载更多
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //首次进入时自动刷新
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
        lvSafePowerList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more starts only when scrolling stops, the last row is visible and the list
                // cannot scroll further down; with 20 rows, the last visible position must be 19.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        if (!ViewCompat.canScrollVertically(view, 1)) {
                            swipeToLoadLayout.setLoadingMore(true);
                        }
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
    //安全保电
    private void postData(String uid, final boolean refresh) {
        // Sends the uid and the current page; the tag lets onDestroyView cancel the request.
        // refresh is true both for a pull refresh (page 1) and for the re-fetch started from
        // onClick (page 1 or more).
        OkGo.<DataResponse<List<ModelBean.ExceptionInfo>>>post("http://203.0.113.10:9527/rwapp/archive/exceptionInfo.do")//
                .tag(this)//
                .params("uid", uid)//
                .params("page",page)
                .execute(new JsonCallback<DataResponse<List<ModelBean.ExceptionInfo>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.ExceptionInfo>>> response) {
                        Log.e("onSuccess","onSuccess");
                        DataResponse<List<ModelBean.ExceptionInfo>> body=response.body();
                        Log.e("data", Convert.formatJson(body));
                        data=body.data;
                        if (refresh){
                            // Page 1 replaces the whole list, so older rows are dropped, and the
                            // next load-more asks for page 2.
                            if (page==1){
                                if (data.size()==0){
                                    llSafePowerNone.setVisibility(View.VISIBLE);
                                }
                                page=2;
                                safePowerAdapter.setList(data);
                                swipeToLoadLayout.setRefreshing(false);
                             }else {
                                // A refresh with page above 1 only comes from onClick, which
                                // stepped page back; adding 1 restores it. Example: pages 1 and 2
                                // loaded gives page 3; onClick sets 2, page 2 is fetched, page
                                // returns to 3.
                                page=page+1;
                                //重新加载的这一页只替换列表中相同的行
                                for (ModelBean.ExceptionInfo info : data) {
                                    // Rows are matched by id; fetched records with no matching row
                                    // are not added, and the work grows with fetched rows times
                                    // list size.
                                    for (int i = 0; i < safePowerAdapter.data.size(); i++) {
                                        if (safePowerAdapter.data.get(i).id == info.id) safePowerAdapter.data.set(i, info);
                                    }
                                }
                                safePowerAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            if (data.size()!=0){
                                page=page+1;
                                safePowerAdapter.append(data);
                            }
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                    @Override
                    public void onError(Response<DataResponse<List<ModelBean.ExceptionInfo>>> response) {
                        Log.e("onError","onError");
                        // Clears both indicators whichever kind of request failed.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops pending callbacks from touching the views that the next
        // line unbinds.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running indicator so it is not left spinning while the fragment is paused.
        if (swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.setRefreshing(false);
        if (swipeToLoadLayout.isLoadingMore())
            swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 sends postData down the full-replace path.
        page=1;
        postData(Uid,true);
    }

    @Override
    public void onLoadMore() {
        // Uses page as it stands, so the request asks for the next page not yet loaded.
        postData(Uid,false);
    }

    //安全保电popWindown
    private PopupWindow popupWindow;
    /**
     * A new popup view is inflated on every tap; these fields keep only the latest one.
     */
    private   View popupWindowView;
    TextView tv_safe_popu_name, tv_safe_popu_stat,tv_safe_popu_limit,tv_safe_popu_content;
    ImageView ivSafeClose;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //参数 1:布局,2:宽,3:高,4:（布尔型）是否会获得焦点
        popupWindowView = inflater.inflate(R.layout.safe_popu, null);
        // Full screen and focusable, so the popup covers the list and takes input.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ivSafeClose= (ImageView) popupWindowView.findViewById(R.id.iv_safe_popu_close);
        ivSafeClose.setOnClickListener(this);
        // The tap position indexes the adapter's data directly; no header views are added here.
        ModelBean.ExceptionInfo exceptionInfo=safePowerAdapter.data.get(position);
        tv_safe_popu_name= (TextView) popupWindowView.findViewById(R.id.tv_safe_popu_name);
        tv_safe_popu_name.setText(exceptionInfo.name);

        tv_safe_popu_stat= (TextView) popupWindowView.findViewById(R.id.tv_safe_popu_stat);
        tv_safe_popu_stat.setText(exceptionInfo.at);

        tv_safe_popu_limit= (TextView) popupWindowView.findViewById(R.id.tv_safe_popu_limit);
        tv_safe_popu_limit.setText(exceptionInfo.sta);

        tv_safe_popu_content= (TextView) popupWindowView.findViewById(R.id.tv_safe_popu_content);
        tv_safe_popu_content.setText(exceptionInfo.msg);
        //参数 1: 用于获取窗体的View  2:相对于父控件的位置（通过Gravity）
        popupWindow.showAtLocation(ivSafeClose, Gravity.CENTER, 0, 0);
        // The record's id is posted as soon as the popup is shown, before the user closes it.
        sendStatus(exceptionInfo.id);
    }
    @Override
    public void onClick(View v) {
        // Only the popup's close icon is given this listener. page of 2 or more means at least one
        // page has loaded. With page 2, it drops to 1 and the whole list is reloaded; with higher
        // pages, the last loaded page is fetched and its rows are swapped in.
        if (page>=2){
            page=page-1;
            postData(Uid, true);
        }
        // Runs at once, before the re-fetch answers; the re-fetch notifies again when it succeeds.
        safePowerAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }
    private void sendStatus(int id) {
        // Posts the record id and ignores the response; the request has no tag, so onDestroyView
        // does not cancel it.
        OkGo.post("http://203.0.113.10:9527/rwapp/archive/editexception.do")
                .params("id",id)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response response) {
                    }
                });
    }
}
