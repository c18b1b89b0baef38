/*
 * Shows a drill-down list of meter links for the signed-in user and lets the user step into child
 * nodes. On view creation it reads the title from the host activity's intent and the user id from
 * the "uid" shared preferences, then postData fetches the top level. Each response fills three
 * parallel arrays (names, ids, statuses) indexed by list position and builds a new adapter from
 * them. Tapping a row with status 0 fetches that row's children by its id and shows its name in a
 * breadcrumb label, while status 1 shows a toast instead. The "all" label fetches the top level
 * again.
 */
package rw.android.com.huarun.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import rw.android.com.huarun.R;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.DialogCallback;
import rw.android.com.huarun.ui.adpter.MineAttAdapter;
import rw.android.com.huarun.ui.adpter.MineAttChildAdapter;
import rw.android.com.huarun.utils.Convert;
import rw.android.com.huarun.utils.Tool;

public class MineAttFragment extends Fragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_att_all)
    TextView tvAttAll;
    @BindView(R.id.tv_att_one)
    TextView tvAttOne;
    @BindView(R.id.tv_att_two)
    TextView tvAttTwo;
    Unbinder unbinder;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.lv_mine_att_list)
    ListView lvMineAttList;
    MineAttChildAdapter mineAttChildAdapter;
    MineAttAdapter mineAttAdapter;

    /**
     * User id read from preferences, or an empty string if none was saved; it is reused whenever
     * the view returns to the top level.
     */
    private String Uid;
    /**
     * Parallel arrays from the last response: name, did and statu at index i all describe list row
     * i.
     */
    private String[] name;
    private String[] did;
    private int[] statu;

    public static MineAttFragment newInstance() {
        Bundle args = new Bundle();
        MineAttFragment fragment = new MineAttFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine_att, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copies the bound views into the fields used below. It must run after ButterKnife.bind in
        // onCreateView and before any of those fields are read.
        initView();
        // Read from the intent of the host activity, so that activity is expected to be started
        // with a TitleName extra.
        TitleName = getActivity().getIntent().getStringExtra("TitleName");
        Log.e("TitleName", TitleName);
        SharedPreferences uid = getActivity().getSharedPreferences("uid", Context.MODE_PRIVATE);
        Uid = uid.getString("Uid", "");
        tvTitleName.setText(TitleName);
        postData(Uid);
        lv_mine_att_list.setOnItemClickListener(this);
    }

    String TitleName = "";
    ImageView ivTitleLeft;
    ImageView ivTitleRight;
    TextView tvTitleName;
    TextView tv_att_one;
    TextView tv_att_two;
    TextView tv_att_all;
    ListView lv_mine_att_list;

    /**
     * Also sets the title bar: the back arrow is shown, and the right icon is hidden but still
     * takes up its space.
     */
    private void initView() {
        // The views come from this fragment's own layout, bound by ButterKnife
        ivTitleLeft = ivTitleleft;
        ivTitleRight = ivTitleright;
        tvTitleName = tvTitlename;
        tv_att_one = tvAttOne;
        tv_att_two = tvAttTwo;
        tv_att_all = tvAttAll;
        lv_mine_att_list = lvMineAttList;
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.INVISIBLE);
    }

    /**
     * The argument is sent under the key uid whether it is the user id or a node's did, so the
     * same endpoint serves the top level and every child level.
     */
    private void postData(String Uid) {

        OkGo.<DataResponse<ModelBean.AllMeterLink>>post("http://203.0.113.10:9527/rwapp/archive/allMeterLink.do")

                .tag(this)
                .params("uid", Uid)
                .execute(new DialogCallback<DataResponse<ModelBean.AllMeterLink>>(getActivity()) {
                    @Override

                    public void onSuccess(final Response<DataResponse<ModelBean.AllMeterLink>> response) {
                        Log.e("onSuccess", "onSuccess");
                        DataResponse<ModelBean.AllMeterLink> body = response.body();
                        Log.e("data", Convert.formatJson(body));
                        // All three arrays are replaced together so their positions stay aligned
                        // for onItemClick.
                        name = body.data.name;
                        did = body.data.uid;
                        statu = body.data.status;
                        // A new adapter is built for each response; onViewClicked sets whichever
                        // one was built last.
                        mineAttAdapter = new MineAttAdapter(getActivity(), name, did, statu, 1);
                        lv_mine_att_list.setAdapter(mineAttAdapter);
                    }

                    @Override

                    public void onError(Response<DataResponse<ModelBean.AllMeterLink>> response) {
                        // Errors are only logged; the list and the arrays keep the previous level.
                        Log.e("onError", "onError");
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
        // Cancels this fragment's pending requests so that no callback reaches the unbound views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.iv_titleleft, R.id.tv_att_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                // The back arrow closes the host activity rather than removing the fragment.
                getActivity().finish();
                break;
            case R.id.tv_att_all:
                // The current adapter is set again at once; the list switches to the top level
                // only when this response arrives and builds its new adapter.
                postData(Uid);
                lv_mine_att_list.setAdapter(mineAttAdapter);
                // Hides the breadcrumb, since the top level has no parent name to show.
                tv_att_one.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // statu is indexed by position, so it must come from the same response as the adapter's
        // rows.
        int sta = statu[position];
        if (sta == 1) {
            Tool.getToast(getActivity(), "已经是最后一个节点");
        } else if (sta == 0) {
            // Loads the children of the tapped node; the breadcrumb then shows only the most
            // recent node, not the full path.
            postData(did[position]);
            tv_att_one.setVisibility(View.VISIBLE);
            tv_att_one.setText(name[position]);
        }
    }
}
