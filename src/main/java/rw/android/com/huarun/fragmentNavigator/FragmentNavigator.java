/*
 * Switches which adapter fragment is visible in one container by tag. showFragment hides every
 * other fragment already registered under an adapter tag, then shows the target or creates it
 * through the adapter on first use, so each position keeps one instance. setDefaultPosition must
 * be called before onCreate, which sets the current position from the saved bundle or from that
 * default. Until onCreate runs, the position reads -1.
 */
package rw.android.com.huarun.fragmentNavigator;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment of the adapter in the container: each is added once under its tag,
 * the others are hidden.
 */
public class FragmentNavigator {
    private static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    private FragmentManager mFragmentManager;
    private FragmentNavigatorAdapter mAdapter;
    @IdRes
    private int mContainerViewId;
    private int mCurrentPosition = -1;
    /**
     * Read only by onCreate, so changing it after onCreate has no effect on getCurrentPosition.
     */
    private int mDefaultPosition;

    public FragmentNavigator(FragmentManager fragmentManager, FragmentNavigatorAdapter adapter, @IdRes int containerViewId) {
        this.mFragmentManager = fragmentManager;
        this.mAdapter = adapter;
        this.mContainerViewId = containerViewId;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, mDefaultPosition);
        } else {
            mCurrentPosition = mDefaultPosition;
        }
    }

    public void showFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(mAdapter.getTag(i));
            // Example with three tags where fragments 0 and 2 exist and position is 1: both are
            // hidden, and fragment 1 is then found or created below.
            if (i != position && fragment != null) {
                transaction.hide(fragment);
            }
        }
        String tag = mAdapter.getTag(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            transaction.add(mContainerViewId, mAdapter.onCreateFragment(position), tag);
        }
        transaction.commitAllowingStateLoss();
        // Runs the commit at once, so a fragment added here is found by its tag on the very next
        // showFragment call instead of being added a second time.
        mFragmentManager.executePendingTransactions();
        mCurrentPosition = position;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.mDefaultPosition = defaultPosition;
    }
}
