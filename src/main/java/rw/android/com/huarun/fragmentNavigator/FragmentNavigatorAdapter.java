package rw.android.com.huarun.fragmentNavigator;

import android.support.v4.app.Fragment;

/**
 * Contract that supplies a Fragment and a tag for each position, plus the count.
 */
public interface FragmentNavigatorAdapter {

    Fragment onCreateFragment(int position);
    String    getTag(int      position);
    int       getCount();

}
