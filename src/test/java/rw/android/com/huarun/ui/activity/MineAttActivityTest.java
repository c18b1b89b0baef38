/*
 * Tests the screen for choosing a metering point, both when it is reached from the energy screen
 * and when it is opened on its own. The first test walks the point tree from its root down to a
 * leaf and watches the leaf. It then checks that the energy screen reopens on page 1, showing that
 * point. The second test adds a second root meter and makes sure a recycled row is rebound to its
 * own meter. The last test checks that three adapters built from only a Context report no rows.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.ui.adpter.AttmyAdapter;
import rw.android.com.huarun.ui.adpter.MineAttAdapter;
import rw.android.com.huarun.ui.adpter.MineMsgAdapter;
import rw.android.com.huarun.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static rw.android.com.huarun.ui.activity.EnergyActivityTest.click;
import static rw.android.com.huarun.ui.activity.EnergyActivityTest.row;
import static rw.android.com.huarun.ui.activity.EnergyActivityTest.text;

@RunWith(RobolectricTestRunner.class)
public class MineAttActivityTest extends ServerTestCase {
    @Override
    protected TestData data() {
        return TestData.company(2);
    }

    @Test
    public void choosePointForPowerQuality() {
        // EnergyTag is static, so it is reset here; otherwise a value left by an earlier test in
        // the same run would carry over into EnergyActivity.
        Constant.EnergyTag = 0;
        ActivityController<EnergyActivity> host = Robolectric.buildActivity(EnergyActivity.class).setup();
        EnergyActivity energy = host.get();
        click(energy, R.id.tv_voltage_deviation_name);
        // The host is paused and stopped, as it would be once the chooser covers it, before the
        // intent it started is read.
        host.pause().stop();
        Intent choose = shadowOf(energy).getNextStartedActivity();
        assertEquals(MineAttActivity.class.getName(), choose.getComponent().getClassName());

        MineAttActivity att = Robolectric.buildActivity(MineAttActivity.class, choose).setup().get();
        ListView tree = att.findViewById(R.id.lv_mine_att_list);
        // The tree loads from the test server, so the test waits until it has an adapter and its
        // first row shows the root meter.
        waitFor(() -> tree.getAdapter() != null && name(tree).equals("1号变压器"));
        // Tapping row 0 opens that node's children: 1号变压器, then 1号进线, then 空压机. Each step waits
        // for the new first row.
        tree.performItemClick(null, 0, 0);
        waitFor(() -> name(tree).equals("1号进线"));
        // The header above the list names the node that was just opened.
        assertEquals("1号变压器", text(att, R.id.tv_att_one));
        tree.performItemClick(null, 0, 0);
        waitFor(() -> name(tree).equals("空压机"));
        // Tapping the leaf 空压机 changes nothing in the list; it only shows the toast checked next.
        tree.performItemClick(null, 0, 0);
        assertEquals("已经是最后一个节点", ShadowToast.getTextOfLatestToast());
        // Passing a null convertView makes the adapter build a new row for the leaf, and its watch
        // button must be visible.
        View watch = tree.getAdapter().getView(0, null, tree).findViewById(R.id.tv_mine_att_watch);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();

        // Watching the leaf starts EnergyActivity. The test builds it from that intent and expects
        // page 1, with 空压机 in both the deviation and harmonic labels.
        Intent back = shadowOf(att).getNextStartedActivity();
        energy = Robolectric.buildActivity(EnergyActivity.class, back).setup().get();
        assertEquals(1, ((ViewPager) energy.findViewById(R.id.wp_total)).getCurrentItem());
        assertEquals("空压机", text(energy, R.id.tv_voltage_deviation_name));
        assertEquals("空压机", text(energy, R.id.tv_quality_harm_point));
        ListView harmonics = energy.findViewById(R.id.lv_quality_harm_list);
        waitFor(() -> harmonics.getAdapter() != null);
        // Once a point is chosen, the harmonic list holds only that point's row.
        assertEquals(1, harmonics.getAdapter().getCount());
        assertEquals("空压机", row(harmonics, 0, R.id.tv_quality_harm_name).get(0));
    }

    /**
     * Gives the first text of the name view in row 0 of the tree, as read by
     * EnergyActivityTest.row.
     */
    private static String name(ListView tree) {
        return row(tree, 0, R.id.tv_mine_att_name).get(0);
    }

    @Test
    public void aRecycledRowWatchesAndShowsItsOwnPoint() {
        // Adds meter 4 with an empty parent, so the tree opens with two root rows.
        server.data().list("meters").add(TestData.obj("did", "4", "name", "2号变压器", "uid", TestData.UID, "parent", "",
                "status", "1", "type", "transformer", "capacity", 0));
        MineAttActivity att = Robolectric.buildActivity(MineAttActivity.class).setup().get();
        ListView tree = att.findViewById(R.id.lv_mine_att_list);
        waitFor(() -> tree.getAdapter() != null);
        // Row 0's view is passed as convertView for row 1. The recycled view must then show row
        // 1's transformer icon and watch button, and a click on it must store Did "4" in the
        // "save" preferences, not row 0's id.
        View row = tree.getAdapter().getView(1, tree.getAdapter().getView(0, null, tree), tree);
        assertEquals(R.drawable.icon_bianyaqi, shadowOf(((ImageView) row.findViewById(R.id.iv_mine_att_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_mine_att_watch).getVisibility());
        row.findViewById(R.id.tv_mine_att_watch).performClick();
        assertEquals("4", att.getSharedPreferences("save", 0).getString("Did", ""));
        assertEquals(EnergyActivity.class.getName(), shadowOf(att).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsMadeWithOnlyAContextShowNoRows() {
        Context context = RuntimeEnvironment.getApplication();
        for (BaseAdapter adapter : new BaseAdapter[]{new AttmyAdapter(context), new MineAttAdapter(context), new MineMsgAdapter(context)}) {
            // The adapter is attached to a ListView so that the list queries it; each of the three
            // must still report 0 rows.
            new ListView(context).setAdapter(adapter);
            assertEquals(0, adapter.getCount());
        }
    }
}
