/*
 * Supplies the four main tabs to the fragment navigator: a new fragment for each position, a
 * matching tag for each position, and a count taken from the tab titles.
 */
package rw.android.com.huarun.ui.adpter;

import android.support.v4.app.Fragment;

import rw.android.com.huarun.fragmentNavigator.FragmentNavigatorAdapter;
import rw.android.com.huarun.ui.fragment.HomeFragment;
import rw.android.com.huarun.ui.fragment.MessageFragment;
import rw.android.com.huarun.ui.fragment.MyFragment;
import rw.android.com.huarun.ui.fragment.ServerFragment;

public class FragmentAdapter implements FragmentNavigatorAdapter {
   /**
    * Only the length of this array is read; it makes getCount 4, matching cases 0 to 3 below.
    */
   private static final String[] TABS= new String[] {"首页","知识库","服务","我的"};

    @Override
    public Fragment onCreateFragment(int position) {
        Fragment fragment;
        // Any position outside 0 to 3 falls back to HomeFragment, as getTag does, so each fragment
        // stays paired with its tag.
        switch (position){
            case 0:
                fragment= HomeFragment.newInstance();
                break;
            case 1:
                fragment= MessageFragment.newInstance();
                break;
            case 2:
                fragment= ServerFragment.newInstance();
                break;
            case 3:
                fragment= MyFragment.newInstance();
                break;
            default:
                fragment= HomeFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        return position==0?HomeFragment.TAG:position==1?MessageFragment.TAG:position==2?ServerFragment.TAG:position==3?MyFragment.TAG:HomeFragment.TAG;
    }

    @Override
    public int getCount() {
        return TABS.length;
    }
}
