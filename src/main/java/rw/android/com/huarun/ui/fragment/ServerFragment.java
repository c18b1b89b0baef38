/*
 * Shows a fixed, non-interactive list of four service descriptions under a title bar with constant
 * text. onViewCreated sets the title and makes the left title icon visible. It wraps each string
 * in a one-key map and hands the list to a SimpleAdapter over the text_list row layout. No
 * listeners or network calls are set up, so onDestroyView only releases the ButterKnife bindings.
 */
package rw.android.com.huarun.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;

import rw.android.com.huarun.R;

public class ServerFragment extends Fragment {
    public static final String TAG = ServerFragment.class.getSimpleName();
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.lv_server)
    ListView lvServer;
    Unbinder unbinder;
    /**
     * Display order of the rows; each entry becomes one map under the ItemName key.
     */
    private String[] name = {"1.购售电业务", "2.电力设备预防性检修维护", "3.电力节能改造", "4.分布式能源和微电网建设等其他综合电力服务"};

    public static ServerFragment newInstance() {
        Bundle args = new Bundle();
        ServerFragment fragment = new ServerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitlename.setText("服务");
        // Turns on the left title icon, which the shared title-bar layout may otherwise hide.
        ivTitleleftIcon.setVisibility(View.VISIBLE);
        int length = name.length;
        ArrayList<HashMap<String, Object>> glItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemName", name[i]);
            glItem.add(map);
        }
        // The single ItemName key fills tv_text_list in each row.
        SimpleAdapter saItems = new SimpleAdapter(getActivity(), glItem,
                R.layout.text_list, new String[]{"ItemName"},
                new int[]{R.id.tv_text_list});
        lvServer.setAdapter(saItems);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
