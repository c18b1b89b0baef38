/*
 * Tests the detail screen behind each monitor tab. detail() taps meter 3's row on a tab and builds
 * the screen from the intent the tap starts. back() checks that the title's back button reopens
 * the same tab. The data adds meter 3's readings for two days a year ago, and the same day() lists
 * are used later for the expected sums and extremes. Charts are read through bar, y and marker.
 * Values shown after a pick or a tap are checked only after waiting with answered, reloaded or
 * waitFor.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each detail screen opened from its tab's row of meter 3 (row 2), with a picked day, month or year. */
@RunWith(RobolectricTestRunner.class)
public class MonitorDetailTest extends MonitorTestCase {
    /** Meter 3 also has readings on the first two days of this month last year. */
    private static final LocalDate LAST = TODAY.minusYears(1).withDayOfMonth(1);

    @Override
    protected TestData data() {
        // Adds meter 3's readings for LAST and the day after it to the company data.
        TestData data = TestData.company(2);
        for (JsonObject r : day("3", LAST)) {
            data.add("readings", r);
        }
        for (JsonObject r : day("3", LAST.plusDays(1))) {
            data.add("readings", r);
        }
        return data;
    }

    @Test
    public void dailyCurrentCurveOfAPickedDay() {
        // Currents come from tab 0 and compare "ia" with the U max and min labels.
        curveOfAPickedDay(MonitorElectricityDetailActivity.class, 0, R.id.lv_monitor_electricity, R.id.tv_monitor_elect_detail_data,
                R.id.lc_monitor_elect, "ia", R.id.tv_monitor_elect_max_U, R.id.tv_monitor_elect_maxtime_U,
                R.id.tv_monitor_elect_min_U, R.id.tv_monitor_elect_mintime_U);
    }

    @Test
    public void dailyCableTemperatureCurveOfAPickedDay() {
        // Cable temperatures come from tab 1 and compare "tc" with the W labels.
        curveOfAPickedDay(MonitorCableDetailActivity.class, 1, R.id.lv_monitor_cable, R.id.tv_monitor_cable_detail_data,
                R.id.lc_monitor_cable, "tc", R.id.tv_monitor_ecable_max_W, R.id.tv_monitor_ecable_maxtime_W,
                R.id.tv_monitor_ecable_min_W, R.id.tv_monitor_ecable_mintime_W);
    }

    @Test
    public void aPickedDayThatFailsToLoadKeepsTheShownDayAndSaysSo() {
        // The test waits until today's maximum "tc" is shown. It then stops the server, so picking
        // yesterday fails to load.
        MonitorCableDetailActivity detail = detail(MonitorCableDetailActivity.class, 1, R.id.lv_monitor_cable);
        String max = extreme(day("3", TODAY), "tc", 1).get("tc").getAsString();
        waitFor(() -> max.equals(text(detail, R.id.tv_monitor_ecable_max_W)));
        server.stop();
        detail.findViewById(R.id.tv_monitor_cable_detail_data).performClick();
        pick(YESTERDAY);
        answered();
        // After the failure, the date label still shows today, the maximum stays unchanged, and a
        // toast reports the failure.
        assertEquals(TODAY.toString(), text(detail, R.id.tv_monitor_cable_detail_data));
        assertEquals(max, text(detail, R.id.tv_monitor_ecable_max_W));
        assertEquals("数据加载失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyPowerFactorCurveOfAPickedDay() {
        // Power factor comes from tab 2 and compares "pf" with the T labels.
        curveOfAPickedDay(MonitorPowerDetailActivity.class, 2, R.id.lv_monitor_power, R.id.tv_monitor_power_detail_data,
                R.id.lc_monitor_power, "pf", R.id.tv_monitor_power_detail_max_T, R.id.tv_monitor_power_detail_maxtime_T,
                R.id.tv_monitor_power_detail_min_T, R.id.tv_monitor_power_detail_mintime_T);
    }

    @Test
    public void dailyVoltageCurveOfAPickedDay() {
        // Voltage comes from tab 4 and compares "ub".
        curveOfAPickedDay(MonitorPressureDetailActivity.class, 4, R.id.lv_monitor_pressure, R.id.tv_monitor_pressure_detail_data,
                R.id.lc_monitor_pressure, "ub", R.id.tv_monitor_pressure_vMax, R.id.tv_monitor_pressure_vMaxdt,
                R.id.tv_monitor_pressure_vMin, R.id.tv_monitor_pressure_vMindt);
    }

    @Test
    public void energyThisYearAgainstLastAndTheDailyEnergyOfATappedOrPickedMonth() {
        // The bar chart has data set 0 for this year and data set 1 for last year. Bars are
        // indexed by month minus one.
        MonitorElectquantDetailActivity detail = detail(MonitorElectquantDetailActivity.class, 3, R.id.lv_monitor_electquant);
        BarChart year = detail.findViewById(R.id.bc_monitor_electquant);
        CombinedChart month = detail.findViewById(R.id.ccc_monitor_electquant);
        waitFor(() -> year.getData() != null);
        // For example, in March m is 2.
        int m = TODAY.getMonthValue() - 1;
        assertEquals(sum(within("3", YearMonth.now().toString()), "e"), bar(year.getData(), 0, m), 0.01);
        List<JsonObject> last = day("3", LAST);
        last.addAll(day("3", LAST.plusDays(1)));
        // The test expects last year's bar for this month to be the sum of "e" over both LAST
        // days.
        assertEquals(sum(last, "e"), bar(year.getData(), 1, m), 0.01);

        // Tapping last year's bar for month m loads that month's daily bars. Bar 0 is day 1, which
        // is LAST.
        year.highlightValue(year.getData().getDataSetByIndex(1).getEntryForIndex(m).getX(), 1);
        answered();
        assertEquals(sum(day("3", LAST), "e"), bar(month.getData().getBarData(), 0, 0), 0.01);

        detail.findViewById(R.id.tv_monitor_electquant_detail_data).performClick();
        // Picking this year and month loads today's bar at index day-of-month minus one.
        pick(TODAY.getYear(), TODAY.getMonthValue());
        answered();
        assertEquals(sum(day("3", TODAY), "e"), bar(month.getData().getBarData(), 0, TODAY.getDayOfMonth() - 1), 0.01);

        // with a month of an earlier year picked, this year's bar still opens this year's month
        detail.findViewById(R.id.tv_monitor_electquant_detail_data).performClick();
        // Even with a month two years back picked, tapping this year's bar (data set 0) loads this
        // year's month.
        pick(TODAY.getYear() - 2, TODAY.getMonthValue());
        answered();
        year.highlightValue(year.getData().getDataSetByIndex(0).getEntryForIndex(m).getX(), 0);
        answered();
        assertEquals(sum(day("3", TODAY), "e"), bar(month.getData().getBarData(), 0, TODAY.getDayOfMonth() - 1), 0.01);
        back(detail, 3);
    }

    @Test
    public void dailyLoadCurveAndTheMonthsMaxAvgMinWithATappedDay() {
        MonitorLoadDetailActivity detail = detail(MonitorLoadDetailActivity.class, 5, R.id.lv_monitor_load);
        LineChart daily = detail.findViewById(R.id.lc_monitor_load_detail);
        LineChart month = detail.findViewById(R.id.lc_monitor_load_day_detail);
        answered();
        // Index 24 of a day's 96 points is 06:00 at quarter-hour steps. The daily curve starts on
        // today.
        assertEquals(day("3", TODAY).get(24).get("p").getAsFloat(), y(daily.getData(), 0, 24), 0.01);

        // This single reading on the third day of LAST's month sets p and each phase to 0.5 at
        // 06:00.
        JsonObject low = TestData.reading("3", LAST.plusDays(2).atTime(6, 0));
        for (String field : new String[] {"p", "pa", "pb", "pc"}) {
            low.addProperty(field, 0.5);
        }
        server.data().list("readings").add(low);
        detail.findViewById(R.id.tv_monitor_load_detail_data).performClick();
        // Picking day 1 of LAST's month loads that day's curve and the month chart. On the month
        // chart, x is the day of the month minus one.
        pick(LAST.getYear(), LAST.getMonthValue(), 1);
        answered();
        List<JsonObject> second = day("3", LAST.plusDays(1));
        assertEquals(day("3", LAST).get(24).get("p").getAsFloat(), y(daily.getData(), 0, 24), 0.01);
        assertEquals(YearMonth.from(LAST).toString(), text(detail, R.id.tv_monitor_load_day_time));
        // Data set 0 of the month chart is the daily maximum p and data set 1 is the daily
        // average. At x = 1 both come from the second day.
        assertEquals(extreme(second, "p", 1).get("p").getAsFloat(), y(month.getData(), 0, 1), 0.01);
        assertEquals(sum(second, "p") / 96, y(month.getData(), 1, 1), 0.01);

        // Tapping month point x = 1 moves the date label to the second day, then loads that day's
        // curve.
        month.highlightValue(1, 0);
        assertEquals(LAST.plusDays(1).toString(), text(detail, R.id.tv_monitor_load_detail_data));
        answered();
        assertEquals(second.get(24).get("p").getAsFloat(), y(daily.getData(), 0, 24), 0.01);

        // a day whose load stays under 1 kW is fetched too when tapped
        month.highlightValue(2, 0);
        assertEquals(LAST.plusDays(2).toString(), text(detail, R.id.tv_monitor_load_detail_data));
        answered();
        assertEquals(0.5, y(daily.getData(), 0, 24), 0.01);
        back(detail, 5);
    }

    @Test
    public void loadOfAMonthWithoutReadingsShowsTheTappedPoints() {
        MonitorLoadDetailActivity detail = detail(MonitorLoadDetailActivity.class, 5, R.id.lv_monitor_load);
        LineChart daily = detail.findViewById(R.id.lc_monitor_load_detail);
        LineChart month = detail.findViewById(R.id.lc_monitor_load_day_detail);
        answered();
        // Day 2 of the month two months back has no readings.
        LocalDate empty = TODAY.minusMonths(2).withDayOfMonth(2);
        detail.findViewById(R.id.tv_monitor_load_detail_data).performClick();
        pick(empty);
        answered();
        // every curve is all zeros, so each line has its one point: tapping it shows its values
        daily.highlightValue(daily.getData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0);
        // The daily marker text starts with the time of the tapped point and a zero total.
        assertTrue(marker(daily).startsWith("00:00\n总:   0.0kW"));
        month.highlightValue(month.getData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0);
        // The month marker names day 1, and tapping it sets the date label to the first of that
        // month.
        assertTrue(marker(month).startsWith("1日\n最大功率:   0.0kW"));
        assertEquals(empty.withDayOfMonth(1).toString(), text(detail, R.id.tv_monitor_load_detail_data));
        answered();
    }

    @Test
    public void demandRecordsOfAPickedYear() {
        MonitorDemandDetailActivity detail = detail(MonitorDemandDetailActivity.class, 6, R.id.lv_monitor_demand);
        // The title names the point, 空压机.
        assertEquals("空压机", text(detail, R.id.tv_titlename));
        ListView list = list(detail, R.id.lv_monitor_demand_detail);
        JsonObject max = extreme(within("3", YearMonth.now().toString()), "p", 1);
        // The last row is the current month, which shows this month's largest p.
        int row = list.getCount() - 1;
        assertEquals(YearMonth.now().toString(), cell(list, row, R.id.tv_admand_list_data));
        assertEquals(max.get("p").getAsString(), cell(list, row, R.id.tv_admand_list_max));

        detail.findViewById(R.id.tv_monitor_demand_detail_data).performClick();
        // Picking LAST's year leaves one row, LAST's month, with the largest p of the two LAST
        // days and its time.
        pick(LAST.getYear());
        reloaded(list);
        List<JsonObject> last = day("3", LAST);
        last.addAll(day("3", LAST.plusDays(1)));
        max = extreme(last, "p", 1);
        assertEquals(1, list.getCount());
        assertEquals(YearMonth.from(LAST).toString(), cell(list, 0, R.id.tv_admand_list_data));
        assertEquals(max.get("p").getAsString(), cell(list, 0, R.id.tv_admand_list_max));
        assertEquals(max.get("time").getAsString(), cell(list, 0, R.id.tv_admand_list_time));

        // leaving the screen and coming back reloads the picked year, which the label still shows
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(detail);
        reloaded(list);
        assertEquals(String.valueOf(LAST.getYear()), text(detail, R.id.tv_monitor_demand_detail_data));
        assertEquals(1, list.getCount());
        assertEquals(YearMonth.from(LAST).toString(), cell(list, 0, R.id.tv_admand_list_data));
        back(detail, 6);
    }

    /** Today's max/min with times, then those of yesterday picked in the date picker, and back to the tab. */
    private <T extends Activity> void curveOfAPickedDay(Class<T> screen, int tag, int listId, int dateId, int chartId,
                                                        String field, int maxId, int maxTimeId, int minId, int minTimeId) {
        // Today is checked first. Only yesterday needs the date picker, and waitFor holds until
        // the maximum label shows the new day.
        T detail = detail(screen, tag, listId);
        for (LocalDate date : new LocalDate[]{TODAY, YESTERDAY}) {
            if (date == YESTERDAY) {
                detail.findViewById(dateId).performClick();
                pick(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            }
            JsonObject max = extreme(day("3", date), field, 1);
            JsonObject min = extreme(day("3", date), field, -1);
            waitFor(() -> max.get(field).getAsString().equals(text(detail, maxId)));
            // substring(11) drops the date and the space from a time such as "yyyy-MM-dd HH:mm",
            // leaving only the clock time.
            assertEquals(max.get("time").getAsString().substring(11), text(detail, maxTimeId));
            assertEquals(min.get(field).getAsString(), text(detail, minId));
            assertEquals(min.get("time").getAsString().substring(11), text(detail, minTimeId));
        }
        Chart<?> chart = detail.findViewById(chartId);
        // Yesterday's curve has one point per quarter hour, 96 in all.
        assertEquals(96, chart.getData().getDataSetByIndex(0).getEntryCount());
        back(detail, tag);
    }

    /** Taps the tab's row of meter 3 and opens the detail screen it starts; the monitor finishes. */
    private static <T extends Activity> T detail(Class<T> screen, int tag, int listId) {
        MonitorActivity monitor = open(tag);
        ListView list = list(monitor, listId);
        // Position 2 is meter 3. The tap must start the given screen and finish the monitor.
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(monitor).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(monitor.isFinishing());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The title bar's back reopens the monitor on the tab the detail screen came from. */
    private static void back(Activity detail, int tag) {
        // iv_titleleft is the title's back button. The monitor it starts must open on the original
        // tab's page.
        detail.findViewById(R.id.iv_titleleft).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class, next).setup().get();
        assertEquals(tag, ((ViewPager) monitor.findViewById(R.id.wp_total)).getCurrentItem());
    }

    private static String marker(Chart<?> chart) {
        // The chart's marker is a View, and its tvContent text is what a tap shows.
        return ((TextView) ((View) chart.getMarker()).findViewById(R.id.tvContent)).getText().toString();
    }

    private static float bar(ChartData<?> data, int set, int index) {
        // Gives the height of the bar at that index in the given data set.
        return data.getDataSetByIndex(set).getEntryForIndex(index).getY();
    }

    /** The line's value at x, 0 where the line has no point (zero values are left out). */
    private static float y(ChartData<?> data, int set, int x) {
        // getEntryForXValue can return a nearby entry. A mismatch of x means the line has no point
        // there, so the value counts as 0.
        Entry entry = data.getDataSetByIndex(set).getEntryForXValue(x);
        return entry.getX() == x ? entry.getY() : 0;
    }
}
