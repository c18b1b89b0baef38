/*
 * Checks the power-factor tab, opened at pager position 3, against readings the test adds to the
 * shared fixture data. The initializer adds main meter 4 with two days of quarter-hour readings
 * and lowers meter 2's phase-A values for yesterday, so each meter and day give their own expected
 * numbers from stats. The first test reads the default meter's phase and total figures and chart
 * for today. It then picks yesterday from the date field, chooses meter 4 on the wheel and goes
 * back. The second test checks an empty answer.
 */
package rw.android.com.huarun.ui.fragment;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import rw.android.com.huarun.R;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.TranTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TranFourFragmentTest extends TranTestCase {
    {
        data.add("meters", TestData.obj("did", "4", "name", "2号进线", "uid", TestData.UID, "parent", "1",
                "status", "1", "type", "main", "capacity", 0));
        // 192 quarter hours from yesterday's midnight: q 0 to 95 fall yesterday and lose 0.02 of
        // pfa, q 96 to 191 fall today and lose 0.05; q = 100, for instance, is today at 01:00.
        for (int q = 0; q < 96 * 2; q++) {
            JsonObject r = TestData.reading("4", TODAY.minusDays(1).atStartOfDay().plusMinutes(15L * q));
            r.addProperty("pfa", r.get("pfa").getAsDouble() - (q < 96 ? 0.02 : 0.05));   // yesterday, today
            data.add("readings", r);
        }
        for (JsonElement e : data.root.getAsJsonArray("readings")) {
            JsonObject r = e.getAsJsonObject();
            // Only meter 2's rows from yesterday drop a further 0.1, so its yesterday figures
            // differ from today's; meter 4's rows are left as they are.
            if (r.get("did").getAsString().equals("2") && r.get("time").getAsString().startsWith(TODAY.minusDays(1).toString())) {
                r.addProperty("pfa", r.get("pfa").getAsDouble() - 0.1);
            }
        }
    }

    private void waitForU(View v, String did, LocalDate day) {
        double[] u = stats(did, "pfa", day.toString(), day.toString());
        // Polls for the phase-A maximum because the answer arrives later; the minimum comes in the
        // same answer, so it is asserted at once.
        waitFor(() -> text(v, R.id.tv_transfor_fact_u_max).equals(num(u[0])));
        assertEquals(num(u[1]), text(v, R.id.tv_transfor_fact_u_mix));
    }

    @Test
    public void phaseAndTotalPowerFactorForDateThenAnotherMainMeter() {
        View v = open(3, TranFourFragment.class).getView();
        waitForU(v, "2", TODAY);
        assertEquals("1号进线", text(v, R.id.tv_transfor_fact_total));
        String[] fields = {"pfb", "pfc", "pf"};
        int[][] ids = {{R.id.tv_transfor_fact_v_max, R.id.tv_transfor_fact_v_mix, R.id.tv_transfor_fact_v_maxtime},
                {R.id.tv_transfor_fact_w_max, R.id.tv_transfor_fact_w_mix, R.id.tv_transfor_fact_w_maxtime},
                {R.id.tv_transfor_fact_all_max, R.id.tv_transfor_fact_all_mix, R.id.tv_transfor_fact_all_maxtime}};
        for (int i = 0; i < fields.length; i++) {
            double[] s = stats("2", fields[i], TODAY.toString(), TODAY.toString());
            assertEquals(num(s[0]), text(v, ids[i][0]));
            assertEquals(num(s[1]), text(v, ids[i][1]));
            // Only the HH:MM shape of the time of the maximum is checked, not its value.
            assertTrue(text(v, ids[i][2]).matches("\\d\\d:\\d\\d"));
        }
        LineChart chart = v.findViewById(R.id.lc_transfor_factor);
        assertEquals("总", chart.getData().getDataSetByIndex(3).getLabel());
        // 96 points, one per quarter hour of the day.
        assertEquals(96, chart.getData().getDataSetByIndex(0).getEntryCount());

        click(v, R.id.tv_transfor_fact_data);
        pick(TODAY.minusDays(1));
        waitForU(v, "2", TODAY.minusDays(1));

        // the meter on the wheel, for the day shown; the wheel opens on the first meter again
        openWheel(v, R.id.tv_transfor_fact_total);
        chooseInWheel(1);
        assertEquals("2号进线", text(v, R.id.tv_transfor_fact_total));
        // Wheel row 1 is meter 4, so the figures now come from its yesterday readings.
        waitForU(v, "4", TODAY.minusDays(1));
        openWheel(v, R.id.tv_transfor_fact_total);
        chooseInWheel(0);
        assertEquals("1号进线", text(v, R.id.tv_transfor_fact_total));
        waitForU(v, "2", TODAY.minusDays(1));
    }

    @Test
    public void anAnswerWithoutDataLeavesTheScreenEmpty() {
        // The route answers null, so once every request is done the max field is still empty.
        server.route("unit/powerfactor.do", req -> null);
        View v = open(3, TranFourFragment.class).getView();
        waitForRequests();
        assertEquals("", text(v, R.id.tv_transfor_fact_u_max));
    }
}
