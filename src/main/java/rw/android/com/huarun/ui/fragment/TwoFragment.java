/*
 * Shows the last welcome page, whose start button opens the login screen through
 * Tool.activityIntent.
 */
package rw.android.com.huarun.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ui.activity.LoginActivity;
import rw.android.com.huarun.utils.Tool;

/**
 * 欢迎页最后一页：进入登录界面
 */
public class TwoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        // The listener is attached to the freshly inflated view before it is returned, so it is in
        // place as soon as the page appears.
        view.findViewById(R.id.btn_welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.activityIntent(getContext(), LoginActivity.class, getActivity(), true);
            }
        });
        return view;
    }
}
