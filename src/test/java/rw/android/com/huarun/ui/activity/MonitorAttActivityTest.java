/*
 * Tests the point chooser reached from the monitor's title icon. One test drills from the root to
 * a leaf and watches it, which reopens the monitor limited to that point. The other adds a second
 * root meter and checks that a recycled row is rebound to its own meter.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rw.android.com.huarun.R;
import rw.android.com.huarun.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorAttActivityTest extends MonitorTestCase {

    @Test
    public void choosePointInTheTreeAndTheTabsShowIt() {
        MonitorActivity monitor = open(0);
        // The icon starts MonitorAttActivity and finishes the monitor, so the chooser later starts
        // a fresh monitor.
        monitor.findViewById(R.id.iv_smonitor_att).performClick();
        Intent next = shadowOf(monitor).getNextStartedActivity();
        assertTrue(monitor.isFinishing());
        MonitorAttActivity att = Robolectric.buildActivity(MonitorAttActivity.class, next).setup().get();
        ListView list = list(att, R.id.lv_mine_att_list);
        assertEquals("1号变压器", cell(list, 0, R.id.tv_mine_att_name));

        // Each tap on row 0 opens its children, and the header then names the opened parent.
        // Tapping the leaf 空压机 only shows the last-node toast.
        list.performItemClick(null, 0, 0);
        reloaded(list);
        assertEquals("1号变压器", text(att, R.id.tv_att_one));
        assertEquals("1号进线", cell(list, 0, R.id.tv_mine_att_name));
        list.performItemClick(null, 0, 0);
        reloaded(list);
        assertEquals("空压机", cell(list, 0, R.id.tv_mine_att_name));
        list.performItemClick(null, 0, 0);
        assertEquals("已经是最后一个节点", ShadowToast.getTextOfLatestToast());

        // Watching the leaf starts MonitorActivity. It then shows 空压机 in its title and a single
        // current row with meter 3's latest ia.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mine_att_watch).performClick();
        next = shadowOf(att).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), next.getComponent().getClassName());
        monitor = Robolectric.buildActivity(MonitorActivity.class, next).setup().get();
        list = list(monitor, R.id.lv_monitor_electricity);
        assertEquals("空压机", text(monitor, R.id.tv_minitor_name));
        assertEquals(1, list.getCount());
        assertEquals(latest("3", "ia"), cell(list, 0, R.id.tv_monitor_elec_list_u));
    }

    @Test
    public void aRecycledRowWatchesAndShowsItsOwnPoint() {
        // Meter 4, with an empty parent, becomes a second root row.
        server.data().list("meters").add(TestData.obj("did", "4", "name", "2号变压器", "uid", TestData.UID, "parent", "",
                "status", "1", "type", "transformer", "capacity", 0));
        MonitorAttActivity att = Robolectric.buildActivity(MonitorAttActivity.class).setup().get();
        ListView list = list(att, R.id.lv_mine_att_list);
        // Row 0's view is reused as convertView for row 1. Its icon, its watch button and the Did
        // saved on click must all belong to meter 4.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(R.drawable.icon_bianyaqi, shadowOf(((ImageView) row.findViewById(R.id.iv_mine_att_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_mine_att_watch).getVisibility());
        row.findViewById(R.id.tv_mine_att_watch).performClick();
        assertEquals("4", att.getSharedPreferences("save", 0).getString("Did", ""));
        assertEquals(MonitorActivity.class.getName(), shadowOf(att).getNextStartedActivity().getComponent().getClassName());
    }
}
