/*
 * Robolectric tests for the transformer chooser, TransforChioseActivity. Each test adds a room
 * "10" to the inherited TranTestCase data, with transformers "11" (capacity 800) and "12"
 * (capacity 630) under it; only "11" gets a day of readings. The tests pick a transformer from the
 * flat list or by drilling into the structure tree. They check that TranActivity is started, that
 * its first tab shows the chosen transformer's load rate, and that the choice is written to the
 * "save" shared preferences.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rw.android.com.huarun.R;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.TranTestCase;
import rw.android.com.huarun.ui.fragment.TranOneFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransforChioseActivityTest extends TranTestCase {
    {
        // An instance initializer, run as each test instance is built, so these meters are added
        // before any test method runs.
        data.add("meters", TestData.obj("did", "10", "name", "1号配电室", "uid", TestData.UID, "parent", "",
                "status", "1", "type", "room", "capacity", 0));
        data.add("meters", TestData.obj("did", "11", "name", "2号变压器", "uid", TestData.UID, "parent", "10",
                "status", "1", "type", "transformer", "capacity", 800));
        data.add("meters", TestData.obj("did", "12", "name", "3号变压器", "uid", TestData.UID, "parent", "10",
                "status", "1", "type", "transformer", "capacity", 630));
        // Only transformer "11" gets readings, so "12" shows a 0.00% rate.
        for (int q = 0; q < 96; q++) {
            data.add("readings", TestData.reading("11", TODAY.atStartOfDay().plusMinutes(15L * q)));
        }
    }

    /** Taps the watch button of a list row; the chooser opens TranActivity. */
    private static void watch(Activity chooser, ListView list, int row) {
        // The row is built fresh from the adapter, and only its watch button is clicked.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_mine_att_watch).performClick();
        assertEquals(TranActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooseFromFlatListOrByDrillingDownTheTree() {
        TransforChioseActivity chooser = Robolectric.buildActivity(TransforChioseActivity.class).setup().get();
        ListView all = chooser.lv_transfor_all_list;
        waitFor(() -> all.getAdapter() != null);
        assertEquals(3, all.getAdapter().getCount());
        watch(chooser, all, 1);
        View one = open(0, TranOneFragment.class).getView();
        // The expected rate is element 2 of meter 11's "p" stats for today, times 100, divided by
        // its 800 capacity, formatted by num with a percent sign.
        String rate = num(stats("11", "p", TODAY.toString(), TODAY.toString())[2] * 100 / 800) + "%";
        waitFor(() -> text(one, R.id.tv_trandfor_run).equals(rate));
        assertEquals("2号变压器", text(one, R.id.tv_trandfor_run_tran));

        chooser = Robolectric.buildActivity(TransforChioseActivity.class).setup().get();
        click(chooser.getWindow().getDecorView(), R.id.tv_tran_structure);
        ListView tree = chooser.lv_transfor_list;
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        waitForRequests(); // the tab click and the page change both ask for the top level
        // Clicking the top-level row drills into the room. The tree then lists its two
        // transformers, and the header shows the room's name.
        tree.performItemClick(tree.getAdapter().getView(1, null, tree), 1, 0);
        waitFor(() -> tree.getAdapter().getCount() == 2 && text(tree.getAdapter().getView(1, null, tree), R.id.tv_mine_att_name).equals("3号变压器"));
        assertEquals("1号配电室", chooser.tv_transfor_one.getText().toString());
        watch(chooser, tree, 1);
        View three = open(0, TranOneFragment.class).getView();
        waitFor(() -> text(three, R.id.tv_trandfor_run).equals("0.00%"));
        assertEquals("3号变压器", text(three, R.id.tv_trandfor_run_tran));
    }

    @Test
    public void tappingARowOfTheFlatListChoosesIt() {
        TransforChioseActivity chooser = Robolectric.buildActivity(TransforChioseActivity.class).setup().get();
        ListView all = chooser.lv_transfor_all_list;
        waitFor(() -> all.getAdapter() != null);
        // Tapping the row itself, not its watch button, starts TranActivity. It also stores the
        // row's name under TransforName.
        all.performItemClick(all.getAdapter().getView(2, null, all), 2, 0);
        assertEquals(TranActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3号变压器", chooser.getSharedPreferences("save", 0).getString("TransforName", ""));
    }

    @Test
    public void aRecycledRowWatchesAndShowsItsOwnTransformer() {
        TransforChioseActivity chooser = Robolectric.buildActivity(TransforChioseActivity.class).setup().get();
        ListView all = chooser.lv_transfor_all_list;
        waitFor(() -> all.getAdapter() != null);
        click(chooser.getWindow().getDecorView(), R.id.tv_tran_structure);
        ListView tree = chooser.lv_transfor_list;
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        waitForRequests();
        // Row 1's view is passed as the recycled view for row 0. The row must show row 0's own
        // icon and watch button and save row 0's Did "1".
        View row = tree.getAdapter().getView(0, tree.getAdapter().getView(1, null, tree), tree);
        assertEquals(R.drawable.icon_bianyaqi, shadowOf(((ImageView) row.findViewById(R.id.iv_mine_att_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_mine_att_watch).getVisibility());
        row.findViewById(R.id.tv_mine_att_watch).performClick();
        assertEquals("1", chooser.getSharedPreferences("save", 0).getString("Did", ""));
        // Recycling row 0's view for flat row 1 must save transformer "11", not the earlier row's
        // id.
        all.getAdapter().getView(1, all.getAdapter().getView(0, null, all), all).findViewById(R.id.tv_mine_att_watch).performClick();
        assertEquals("11", chooser.getSharedPreferences("save", 0).getString("Did", ""));
    }
}
