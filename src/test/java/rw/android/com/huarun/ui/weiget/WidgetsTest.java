/*
 * Builds the widgets by hand on a bare FragmentActivity and drives them as a user would. The wheel
 * is inflated from its layout, shown in a dialog so it gets laid out, scrolled, and left to settle
 * on the main looper before its listener's values are read. The tab strip is tied to a ViewPager
 * whose adapter holds three titled fragments, then clicked and followed by its pager.
 */
package rw.android.com.huarun.ui.weiget;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ui.adpter.PagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shared widgets' rules the screens rest on: the wheel's offset index, the tab strip driving the pager. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void wheelReportsIndexCountingOffsetRowsAndTheRealItem() {
        View outer = LayoutInflater.from(activity).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outer.findViewById(R.id.wheel_view_wv);
        // With an offset of 2, the reported index counts two rows before the first real item.
        wv.setOffset(2);
        wv.setItems(Arrays.asList("总表一", "总表二", "总表三", "总表四"));
        wv.setSeletion(0);
        final Object[] got = new Object[2];
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                got[0] = selectedIndex;
                got[1] = item;
            }
        });
        // Showing the dialog attaches the view; idling lets layout run, so rows get a real height.
        new AlertDialog.Builder(activity).setView(outer).show();
        shadowOf(Looper.getMainLooper()).idle();
        // The height of a row comes from the first child of the wheel's inner container.
        int row = ((ViewGroup) wv.getChildAt(0)).getChildAt(0).getHeight();
        // a fling that stops between rows snaps to the nearest one, the third item
        wv.scrollTo(0, row * 2 + row / 3);
        // Runs two seconds of posted main-looper work so the wheel settles and calls the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 4 is the offset 2 plus the item's index 2.
        assertEquals(4, got[0]);
        assertEquals("总表三", got[1]);
    }

    @Test
    public void tabStripShowsPageTitlesAndSwitchesThePager() {
        PagerAdapter adapter = new PagerAdapter(activity.getSupportFragmentManager());
        for (String title : new String[]{"经济运行", "用电负荷", "电量"})
            adapter.addFragment(new Fragment(), title);
        ViewPager pager = new ViewPager(activity);
        // The fragment adapter adds pages to its container by id, so the pager needs one.
        pager.setId(R.id.wp_total);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for the width; the heights are in pixels.
        root.addView(strip, -1, 100);
        root.addView(pager, -1, 400);
        activity.setContentView(root);
        pager.setAdapter(adapter);
        // The strip builds its tabs from the pager's adapter, so the adapter is set first.
        strip.setViewPager(pager);
        // The tab views sit inside the strip's first child.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals("用电负荷", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // After the pager moves to page 1, that tab's text turns orange.
        pager.setCurrentItem(1);
        int orange = activity.getResources().getColor(R.color.orange);
        assertEquals(orange, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }
}
