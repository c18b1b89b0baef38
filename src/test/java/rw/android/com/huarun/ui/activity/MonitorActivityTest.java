/*
 * Tests each tab of MonitorActivity against the readings held by the test server. data() adds
 * tariff bands to the company data. Each test opens a tab by its index with open(tag), then
 * compares the cells in row 2 (meter 3) with values that helpers compute from the same readings
 * (latest, day, within, sum, extreme). Picking a date or a period reloads the list, and the test
 * waits for that through reloaded. The last test starts and tears down every tab while server
 * answers are still held back.
 */
package rw.android.com.huarun.ui.activity;

import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;

import static org.junit.Assert.assertEquals;

/** The monitor's tabs: real-time values, energy, load and demand per meter (row 2 is meter 3, 空压机). */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest extends MonitorTestCase {

    /** Valley before 8, sharp peak 11-13, peak 8-11 and 18-22, flat otherwise. */
    @Override
    protected TestData data() {
        // Each index i pairs hours[i] with bands[i]. For example, i = 2 adds a tariff from 11 to
        // 13 in band "pi" at price 1. Hours 13 to 18 and from 22 have no tariff row.
        TestData data = TestData.company(2);
        int[][] hours = {{0, 8}, {8, 11}, {11, 13}, {18, 22}};
        String[] bands = {"va", "pe", "pi", "pe"};
        for (int i = 0; i < bands.length; i++) {
            data.add("tariffs", TestData.obj("from", hours[i][0], "to", hours[i][1], "band", bands[i], "price", 1));
        }
        return data;
    }

    @Test
    public void realTimeCurrentsOfEveryMeterAndOfTheChosenPoint() {
        // Tab 0 lists currents with one row per meter, so three rows; row 2 is meter 3.
        ListView list = list(open(0), R.id.lv_monitor_electricity);
        assertEquals(3, list.getCount());
        assertEquals("空压机", cell(list, 2, R.id.tv_monitor_elec_list_point));
        // The u, v and w columns hold phases a, b and c: ia, ib and ic.
        assertEquals(latest("3", "ia"), cell(list, 2, R.id.tv_monitor_elec_list_u));
        assertEquals(latest("3", "ic"), cell(list, 2, R.id.tv_monitor_elec_list_w));
        // The newest reading of each day is stamped 23:45.
        assertEquals(TODAY + " 23:45", cell(list, 2, R.id.tv_monitor_elec_time));

        // Saving the key "1号进线" with the value "2" chooses meter 2 as the point, so the reopened
        // tab shows only that meter's row.
        SharedPrefUtils.SaveValue(RuntimeEnvironment.getApplication(), "1号进线", "2");
        list = list(open(0), R.id.lv_monitor_electricity);
        assertEquals(1, list.getCount());
        assertEquals(latest("2", "ib"), cell(list, 0, R.id.tv_monitor_elec_list_v));
    }

    @Test
    public void realTimeCableTemperatures() {
        ListView list = list(open(1), R.id.lv_monitor_cable);
        assertEquals(latest("3", "ta"), cell(list, 2, R.id.tv_monitor_elec_list_u));
        assertEquals(latest("3", "tc"), cell(list, 2, R.id.tv_monitor_elec_list_w));
    }

    @Test
    public void realTimePowerFactors() {
        ListView list = list(open(2), R.id.lv_monitor_power);
        assertEquals(latest("3", "pf"), cell(list, 2, R.id.tv_monitor_power_list));
        assertEquals(latest("3", "pfb"), cell(list, 2, R.id.tv_monitor_power_list_v));
    }

    @Test
    public void realTimePhaseVoltages() {
        // Voltages are tab 4; tab 3 is energy.
        ListView list = list(open(4), R.id.lv_monitor_pressure);
        assertEquals(latest("3", "ua"), cell(list, 2, R.id.tv_monitor_elec_list_u));
        assertEquals(latest("3", "uc"), cell(list, 2, R.id.tv_monitor_elec_list_w));
    }

    @Test
    public void energyPerMeterOfAChosenDayMonthAndYear() {
        MonitorActivity monitor = open(3);
        ListView list = list(monitor, R.id.lv_monitor_electquant);
        List<JsonObject> yesterday = day("3", YESTERDAY);
        // By default the energy tab shows yesterday. Total is the sum of "e" over the day, and the
        // low column sums the valley hours 0 to 8.
        assertEquals(fmt(sum(yesterday, "e")), cell(list, 2, R.id.tv_monitor_elecquant_total));
        assertEquals(fmt(sum(hours(yesterday, 0, 8), "e")), cell(list, 2, R.id.tv_monitor_elecquant_low));
        // The max column sums the sharp-peak hours 11 to 13, which match the "pi" tariff added in
        // data().
        assertEquals(fmt(sum(hours(yesterday, 11, 13), "e")), cell(list, 2, R.id.tv_monitor_electquant_max));
        assertEquals(fmt(sum(yesterday, "eq")), cell(list, 2, R.id.tv_monitor_electquant_no));

        // Clicking the date label opens the picker. Picking today reloads the list, and the total
        // then sums today's "e".
        monitor.findViewById(R.id.tv_monitor_electquant_datatime).performClick();
        pick(TODAY.getYear(), TODAY.getMonthValue(), TODAY.getDayOfMonth());
        reloaded(list);
        assertEquals(fmt(sum(day("3", TODAY), "e")), cell(list, 2, R.id.tv_monitor_elecquant_total));

        monitor.findViewById(R.id.tv_monitor_electquant_month).performClick();
        reloaded(list);
        // The month and year buttons sum "e" over every reading within the current month
        // ("yyyy-MM") or the current year.
        assertEquals(fmt(sum(within("3", YearMonth.now().toString()), "e")), cell(list, 2, R.id.tv_monitor_elecquant_total));
        monitor.findViewById(R.id.tv_monitor_electquant_year).performClick();
        reloaded(list);
        assertEquals(fmt(sum(within("3", TODAY.getYear() + ""), "e")), cell(list, 2, R.id.tv_monitor_elecquant_total));
    }

    @Test
    public void loadPerMeterNowThenTheDayAndMonthSummaries() {
        MonitorActivity monitor = open(5);
        ListView list = list(monitor, R.id.lv_monitor_load);
        // Tab 5 first shows the latest reading: p as the total, pc as the third phase, and q.
        assertEquals(latest("3", "p"), cell(list, 2, R.id.tv_monitor_load_total));
        assertEquals(latest("3", "pc"), cell(list, 2, R.id.tv_monitor_load_pw));
        assertEquals(latest("3", "q"), cell(list, 2, R.id.tv_monitor_load_total_no));
        assertEquals(TODAY + " 23:45", cell(list, 2, R.id.tv_monitor_load_time));

        monitor.findViewById(R.id.tv_monitor_load_day).performClick();
        reloaded(list);
        List<JsonObject> yesterday = day("3", YESTERDAY);
        double max = extreme(yesterday, "p", 1).get("p").getAsDouble();
        double min = extreme(yesterday, "p", -1).get("p").getAsDouble();
        // With 96 readings in a day, the average is the day's sum of p divided by 96.
        double avg = sum(yesterday, "p") / 96;
        assertEquals(fmt(max), cell(list, 2, R.id.tv_monitor_day_month_load_max));
        assertEquals(fmt(min), cell(list, 2, R.id.tv_monitor_day_month_load_min));
        assertEquals(fmt(avg), cell(list, 2, R.id.tv_monitor_day_month_load_pj));
        // The load swing is max minus min, and the load rate is avg / max * 100. For example, an
        // avg of 150 with a max of 200 shows 75.
        assertEquals(fmt(max - min), cell(list, 2, R.id.tv_monitor_day_month_load_fgc));
        assertEquals(fmt(avg / max * 100), cell(list, 2, R.id.tv_monitor_day_month_load_fh));

        monitor.findViewById(R.id.tv_monitor_load_month).performClick();
        reloaded(list);
        List<JsonObject> month = within("3", YearMonth.now().toString());
        // In month mode the max column holds the largest p of the current month.
        assertEquals(fmt(extreme(month, "p", 1).get("p").getAsDouble()), cell(list, 2, R.id.tv_monitor_day_month_load_max));
    }

    @Test
    public void maximumDemandPerMeteringPoint() {
        ListView list = list(open(6), R.id.lv_monitor_demand);
        // The demand tab shows the largest p this month together with the time of that reading.
        JsonObject max = extreme(within("3", YearMonth.now().toString()), "p", 1);
        assertEquals("空压机", cell(list, 2, R.id.tv_admand_list_data));
        assertEquals(max.get("p").getAsString(), cell(list, 2, R.id.tv_admand_list_max));
        assertEquals(max.get("time").getAsString(), cell(list, 2, R.id.tv_admand_list_time));
    }

    @Test
    public void leavingBeforeTheAnswersArriveLeavesNoTabToCrash() {
        // Tags 0 to 6 cover every tab. Each activity is set up and destroyed while answers still
        // wait, and the test passes only if nothing throws.
        for (int tag = 0; tag < 7; tag++) {
            Constant.MonitorTag = tag;
            whileAnswersWait(() -> Robolectric.buildActivity(MonitorActivity.class).setup().pause().stop().destroy());
        }
    }
}
