/*
 * Shows a paged list of news items fetched over HTTP, with pull-to-refresh and load-more driven by
 * a SwipeToLoadLayout wrapped around a ListView. The fragment is both the refresh and the
 * load-more listener for that layout, and each callback funnels into postData. postData sends the
 * current page number, then either replaces the adapter's rows (refresh) or appends to them (load
 * more). The page counter is the shared state: onRefresh resets it to 1, a successful refresh sets
 * it to 2, and each successful non-empty load-more adds one. Requests are tagged with the fragment
 * so onDestroyView can cancel any still in flight before the views are unbound.
 */
package rw.android.com.huarun.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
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
import rw.android.com.huarun.ui.adpter.AdAdapter;
import rw.android.com.huarun.ui.weiget.Refresh.OnLoadMoreListener;
import rw.android.com.huarun.ui.weiget.Refresh.OnRefreshListener;
import rw.android.com.huarun.ui.weiget.Refresh.SwipeToLoadLayout;

public class MessageFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    public static final String TAG = MessageFragment.class.getSimpleName();
    private ListView SwipeTarget;
    private SwipeToLoadLayout swipeToLoadLayout;
    private AdAdapter adAdapter;
    /**
     * List handed to the adapter when it is created; postData later points this field at each
     * response's page instead.
     */
    private List<ModelBean.NewList> data = new ArrayList<>();
    private View view;
    /**
     * Page number sent with the next request. For example, a refresh fetches page 1 and leaves 2,
     * then a load-more fetches 2 and leaves 3; an empty page leaves the value unchanged, so the
     * next load-more asks for the same number again.
     */
    private int page = 1;
    Unbinder unbinder;
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_message_none)
    TextView tvMessageNone;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binds the @BindView fields to this layout; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitlename.setText("知识库");
        ivTitleleftIcon.setVisibility(View.VISIBLE);

        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        SwipeTarget = (ListView) view.findViewById(R.id.swipe_target);
        adAdapter = new AdAdapter(getActivity(), data);
        SwipeTarget.setAdapter(adAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Turned on through post so it runs after this setup has returned. postData is called only
        // from onRefresh and onLoadMore, so the first load depends on this refreshing state.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
        // Start loading more once the list is idle at its last item and cannot scroll further
        SwipeTarget.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() ==
                        view.getCount() - 1) {
                    // Direction 1 means downward. The last row can be visible yet cut off, so
                    // loading starts only when the list cannot scroll any further.
                    if (!ViewCompat.canScrollVertically(view, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);

                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * The refresh flag chooses between replacing the rows and appending to them. The page number
     * is read from the field when the request is built, so callers set it first, as onRefresh
     * does.
     */
    private void postData(final boolean refresh) {
        OkGo.<DataResponse<List<ModelBean.NewList>>>post("http://203.0.113.10:9527/rwapp/news/list.do")

                .tag(this)
                .params("page", page)
                .execute(new JsonCallback<DataResponse<List<ModelBean.NewList>>>() {

                    @Override

                    public void onSuccess(final Response<DataResponse<List<ModelBean.NewList>>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<List<ModelBean.NewList>> body = response.body();
                        // From here the field holds only this response's items, not the
                        // accumulated rows.
                        data = body.data;
                        // An empty page only stops both indicators, leaving the rows and the page
                        // counter untouched; the empty-state text is only ever hidden here.
                        if (data.size() > 0) {
                            tvMessageNone.setVisibility(View.GONE);
                            if (refresh) {
                                // Page 1 has just been loaded, so the next load-more asks for page
                                // 2.
                                page = 2;
                                swipeToLoadLayout.setRefreshing(false);
                                adAdapter.setList(data);
                            } else {
                                if (data.size() != 0) {
                                    // The counter advances only after a non-empty page, so a
                                    // failed or empty load-more repeats the same page next time.
                                    page++;
                                    adAdapter.append(data);
                                }
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }

                    @Override

                    public void onError(Response<DataResponse<List<ModelBean.NewList>>> response) {
                        Log.e("onError", "onError");
                        // A failure only clears the indicators; the rows and the page stay as they
                        // were, so pulling or scrolling again repeats the same request.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                    }

                });
    }


    @Override
    public void onPause() {
        super.onPause();

        // Stops any spinner still running when the fragment leaves the foreground; the request
        // itself is not cancelled here, so a late response still updates the list.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment so that their callbacks do not touch views
        // after the unbind below.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        postData(false);
    }

    @Override
    public void onRefresh() {
        // Reset before postData so that a refresh always requests the first page.
        page = 1;
        postData(true);
    }
}
