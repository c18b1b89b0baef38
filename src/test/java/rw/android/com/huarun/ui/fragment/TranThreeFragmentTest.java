/*
 * Checks the energy tab at pager position 2 for transformer 1. It covers one list row per day of
 * the month so far, capped at three, the last row's total and hourly-band energies, and the
 * month's share text. It also checks that tapping the transformer name sets TranTag and starts the
 * chooser activity. Each tariff the initializer adds spans one hour (10, 9 and 3), so a band's
 * expected energy is that hour's sum, which energy computes from the fixture.
 */
package rw.android.com.huarun.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rw.android.com.huarun.R;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.TranTestCase;
import rw.android.com.huarun.ui.activity.TransforChioseActivity;
import rw.android.com.huarun.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranThreeFragmentTest extends TranTestCase {
    {
        data.add("tariffs", TestData.obj("from", 10, "to", 11, "band", "pi", "price", 1.2));
        data.add("tariffs", TestData.obj("from", 9, "to", 10, "band", "pe", "price", 1.0));
        data.add("tariffs", TestData.obj("from", 3, "to", 4, "band", "va", "price", 0.3));
    }

    /** Energy of a day's readings, all of them or those of one hour. */
    private double energy(String day, int hour) {
        double sum = 0;
        for (JsonElement e : data.root.getAsJsonArray("readings")) {
            JsonObject r = e.getAsJsonObject();
            String time = r.get("time").getAsString();
            // Takes meter 1's rows whose time starts with the ISO day; the hour is read from
            // characters 11 to 13, so a time ending in T10:15 counts as hour 10, and a negative
            // hour takes every row.
            if (r.get("did").getAsString().equals("1") && time.startsWith(day)
                    && (hour < 0 || Integer.parseInt(time.substring(11, 13)) == hour)) {
                sum += r.get("e").getAsDouble();
            }
        }
        return sum;
    }

    @Test
    public void monthsEnergyByDayAndBand() {
        TranThreeFragment f = open(2, TranThreeFragment.class);
        View v = f.getView();
        ListView list = v.findViewById(R.id.lv_trandfor_elec_list);
        waitFor(() -> list.getAdapter() != null);
        // The list holds up to three days, and fewer early in the month: on the 2nd there are two
        // rows.
        int days = Math.min(3, TODAY.getDayOfMonth());
        assertEquals(days, list.getAdapter().getCount());
        assertEquals("1号变压器", text(v, R.id.tv_trandfor_elec_tran));
        // The last row, at index days − 1, is today.
        View row = list.getAdapter().getView(days - 1, null, list);
        String today = TODAY.toString();
        assertEquals(today, text(row, R.id.tv_total_power_data));
        assertEquals(num(energy(today, -1)), text(row, R.id.tv_total_power_total));
        assertEquals(num(energy(today, 10)), text(row, R.id.tv_total_power_top));
        assertEquals(num(energy(today, 9)), text(row, R.id.tv_total_power_max));
        assertEquals(num(energy(today, 3)), text(row, R.id.tv_total_power_low));

        double month = 0, sharp = 0;
        for (int d = 0; d < days; d++) {
            month += energy(TODAY.minusDays(d).toString(), -1);
            sharp += energy(TODAY.minusDays(d).toString(), 10);
        }
        // The share is the hour-10 energy of the shown days times 100 over their summed totals: 30
        // out of 600 gives 5.
        assertTrue(text(v, R.id.tv_trandfor_elec_per).startsWith("尖峰 " + num(sharp * 100 / month) + "%  峰 "));

        click(v, R.id.tv_trandfor_elec_tran);
        // The activity is stopped after the tap, and only then are TranTag (2, this tab's
        // position) and the started chooser checked.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(f.getActivity());
        assertEquals(2, Constant.TranTag);
        assertEquals(TransforChioseActivity.class.getName(),
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
