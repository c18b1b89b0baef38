package rw.android.com.huarun.ui.activity;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.ui.fragment.TotalFiveFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends ServerTestCase {
    @Override
    protected TestData data() {
        return TotalData.company();
    }

    @Test
    public void run() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TotalFiveFragment.newInstance("c1")).commitNow();
        ListView list = a.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 10);
        View swipe = a.findViewById(R.id.swipeToLoadLayout);
        System.out.println("size " + swipe.getWidth() + "x" + swipe.getHeight() + " list " + list.getHeight() + " canDown " + list.canScrollVertically(1));
        drag(swipe, 300, 50);
        waitFor(() -> list.getAdapter().getCount() == 12);
        System.out.println("footer text " + ((TextView) a.findViewById(R.id.tvLoadMore)).getText());
    }

    static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
