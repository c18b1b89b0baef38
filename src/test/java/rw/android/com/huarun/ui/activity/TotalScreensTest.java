/*
 * Robolectric tests for TotalActivity's six tabs and for HomeDemandDetailActivity. Each test sets
 * Constant.TotalTag, builds the activity and waits for the server's answers. It then compares the
 * shown text, lists and charts with values recomputed from TotalData's readings. The
 * expected-value helpers rebuild each reading through TestData.reading instead of asking the
 * server, so they agree with the screens only while the server holds those same generated
 * readings. The activity field is set by tab(), and tests that read started intents or host extra
 * fragments rely on tab() having run first.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.ui.fragment.TotalFiveFragment;
import rw.android.com.huarun.ui.fragment.TotalOneFragment;
import rw.android.com.huarun.ui.fragment.TotalSixFragment;
import rw.android.com.huarun.ui.fragment.TotalThreeFragment;
import rw.android.com.huarun.ui.fragment.TotalTwoFragment;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overall-use screens (TotalActivity's six tabs and the max-demand detail) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TotalScreensTest extends ServerTestCase {
    /**
     * Read once when the class loads, so every expectation in a run uses the same date.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * The two main meter ids; energy and cost sum over both of them.
     */
    private static final String[] MAIN = {"2", "4"};
    /**
     * The activity last built by tab().
     */
    private TotalActivity activity;

    /**
     * Serves TotalData's company, with its second main meter, tariffs and alarms, as this test
     * class's data.
     */
    @Override
    protected TestData data() {
        return TotalData.company();
    }

    @Test
    public void loadOfTodayAgainstTheDayBeforeWithRecentMaximaThenAnotherDay() {
        View one = tab(0);
        TextView max = text(one, R.id.tv_home_total_load_max);
        // The test waits on both fields before reading either, so no assertion reads a view that
        // is still empty.
        waitFor(() -> max.length() > 0 && text(one, R.id.tv_home_total_load_history).length() > 0);
        assertEquals(fmt(maxLoad(TODAY, TODAY)), max.getText().toString());
        assertEquals(TODAY + " " + maxTime(TODAY), text(one, R.id.tv_home_total_load_maxtime).getText().toString());
        // The history figure is the maximum over every generated day, from TODAY minus 31 days to
        // TODAY, followed by the kW unit.
        assertEquals(fmt(maxLoad(TODAY.minusDays(TotalData.DAYS - 1), TODAY)) + "kW",
                text(one, R.id.tv_home_total_load_history).getText().toString());
        Chart<?> chart = one.findViewById(R.id.lc_home_total_char);
        // Data set 1 is the day-before curve, labelled with Tool.getYesterday(). It has 96
        // entries, one per quarter hour.
        assertEquals(Tool.getYesterday(), chart.getData().getDataSetByIndex(1).getLabel());
        assertEquals(96, chart.getData().getDataSetByIndex(1).getEntryCount());

        one.findViewById(R.id.tv_data_left).performClick();
        pick(TODAY.minusDays(3));
        // After a past day is picked, the maximum shown is that single day's maximum load.
        waitFor(() -> max.getText().toString().equals(fmt(maxLoad(TODAY.minusDays(3), TODAY.minusDays(3)))));
        // This highlights entry 24 of the first data set. The marker's text must begin with
        // element 24 of Constant.Time, the same index into the day's 96 quarter hours.
        chart.highlightValue(24, 0);
        assertTrue(((TextView) ((View) chart.getMarker()).findViewById(R.id.tvContent)).getText().toString()
                .startsWith(Constant.Time[24]));
    }

    @Test
    public void dailyAndMonthlyMaxAvgMinOverARangeWithRangeChecks() {
        // A one-element array, because the lambda below cannot assign a local variable.
        View[] opened = new View[1];
        // the day tab chosen before today's curve has come: that late answer draws nothing
        whileAnswersWait(() -> {
            opened[0] = tab(0);
            opened[0].findViewById(R.id.tv_home_totla_load_day).performClick();
        });
        View one = opened[0];
        TextView max = text(one, R.id.tv_home_total_load_max);
        TextView left = text(one, R.id.tv_data_left), right = text(one, R.id.tv_data_right);
        String monthMax = fmt(maxLoad(TODAY.withDayOfMonth(1), TODAY));
        Chart<?> chart = one.findViewById(R.id.lc_home_total_char);
        // In the day view, data sets 0 and 3 have one entry per day from the 1st of this month to
        // today. So on the 15th each holds 15 points, and monthMax covers the same days.
        waitFor(() -> chart.getData().getDataSetCount() == 4);
        assertEquals(monthMax, max.getText().toString());
        assertEquals(TODAY.getDayOfMonth(), chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(TODAY.getDayOfMonth(), chart.getData().getDataSetByIndex(3).getEntryCount());

        // Moving the start back 20 days gives 21 days counting both ends, which is why the search
        // waits for 21 entries.
        left.setText(TODAY.minusDays(20).toString());
        one.findViewById(R.id.btn_data_serch).performClick();
        waitFor(() -> chart.getData().getDataSetByIndex(3).getEntryCount() == 21);
        assertEquals(fmt(maxLoad(TODAY.minusDays(20), TODAY)), max.getText().toString());
        assertEquals(fmt(minLoad(TODAY.minusDays(20), TODAY)), text(one, R.id.tv_home_total_load_min).getText().toString());

        // Equal dates must show the same-time toast, and no range is loaded.
        search(one, TODAY.toString(), TODAY.toString(), "开始时间和结束时间不能相同");
        search(one, TODAY.toString(), TODAY.minusDays(1).toString(), "开始时间不能晚于结束时间");
        // TODAY minus 32 days through TODAY spans 33 days, more than the 31-day limit.
        search(one, TODAY.minusDays(32).toString(), TODAY.toString(), "最长支持31天");
        // Switching to the month view resets the range from January of this year to the current
        // month.
        one.findViewById(R.id.tv_home_total_load_mon).performClick();
        assertEquals(TODAY.getYear() + "-01", left.getText().toString());
        assertEquals(YearMonth.now().toString(), right.getText().toString());
        // Fourteen months back is over the 12-month limit.
        search(one, YearMonth.now().minusMonths(14).toString(), YearMonth.now().toString(), "最长支持12个月");
        int months = TODAY.getMonthValue() == 3 ? 2 : 3;
        // The start becomes months minus 1 months ago, so the range holds exactly months months
        // counting this one, and the entry count must equal months.
        left.setText(YearMonth.now().minusMonths(months - 1).toString());
        one.findViewById(R.id.btn_data_serch).performClick();
        waitFor(() -> chart.getData().getDataSetByIndex(3).getEntryCount() == months);
        // In the month view the maximum is expected over every generated day.
        assertEquals(fmt(maxLoad(TODAY.minusDays(TotalData.DAYS - 1), TODAY)), max.getText().toString());
    }

    @Test
    public void maxDemandOfEachMainMeterOpensItsMonthsAndAnotherMeter() {
        View two = tab(1);
        ListView list = two.findViewById(R.id.lv_total_demand);
        waitFor(() -> list.getAdapter() != null);
        // The list holds one row per main meter, "2" and "4".
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is meter "4". Its this-month and last-month columns show the maximum p of that
        // meter in each calendar month.
        View row = list.getAdapter().getView(1, null, list);
        YearMonth month = YearMonth.now();
        assertEquals("2号进线", text(row, R.id.tv_demand_monitor_name).getText().toString());
        assertEquals(fmt(demand("4", month)), text(row, R.id.tv_demang_this_max).getText().toString());
        assertEquals(fmt(demand("4", month.minusMonths(1))), text(row, R.id.tv_demand_last_max).getText().toString());

        // The item click passes position 0, so the detail gets the first meter's Did "2" even
        // though the view given is row 1's.
        list.performItemClick(row, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", started.getStringExtra("Did"));
        // After the click Constant.TotalTag holds 1, the demand tab's index.
        assertEquals(1, Constant.TotalTag);
        HomeDemandDetailActivity detail = Robolectric.buildActivity(HomeDemandDetailActivity.class, started).setup().get();
        assertEquals("1号进线", text(detail.getWindow().getDecorView(), R.id.tv_demand_total_name).getText().toString());
        ListView months = detail.findViewById(R.id.lv_demand_detail_list);
        waitFor(() -> months.getAdapter() != null);
        // The last row of the detail list is the current month.
        View last = months.getAdapter().getView(months.getAdapter().getCount() - 1, null, months);
        assertEquals(month.toString(), text(last, R.id.tv_admand_list_data).getText().toString());
        assertEquals(fmt(demand("2", month)), text(last, R.id.tv_admand_list_max).getText().toString());

        // the meter's months are those of the range shown
        View screen = detail.getWindow().getDecorView();
        // Narrowing the range to last month alone, then choosing meter index 1 in the wheel, must
        // reload exactly one row: meter "4" for last month.
        YearMonth before = month.minusMonths(1);
        text(screen, R.id.tv_data_left).setText(before.toString());
        text(screen, R.id.tv_data_right).setText(before.toString());
        openWheel(screen, R.id.tv_demand_total_name);
        chooseInWheel(1);
        waitFor(() -> text(months.getAdapter().getView(0, null, months), R.id.tv_admand_list_max).getText().toString()
                .equals(fmt(demand("4", before))));
        assertEquals(1, months.getAdapter().getCount());
        assertEquals(before.toString(), text(months.getAdapter().getView(0, null, months), R.id.tv_admand_list_data).getText().toString());
        assertEquals("2号进线", text(screen, R.id.tv_demand_total_name).getText().toString());
        // the wheel opens on the first meter again, and confirming it untouched takes that one
        openWheel(screen, R.id.tv_demand_total_name);
        chooseInWheel(0);
        assertEquals("1号进线", text(screen, R.id.tv_demand_total_name).getText().toString());
        waitFor(() -> text(months.getAdapter().getView(0, null, months), R.id.tv_admand_list_max).getText().toString()
                .equals(fmt(demand("2", before))));
        detail.findViewById(R.id.iv_titleleft).performClick();
        // The title's back image finishes the detail activity.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void totalEnergyByTariffBandPerDayAndPerMonth() {
        View three = tab(2);
        ListView list = three.findViewById(R.id.lv_total_power_list);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        // The list holds one header row plus one row per day of this month so far, so on the 15th
        // it has 16 rows.
        assertEquals(TODAY.getDayOfMonth() + 1, rows.getCount());
        View today = rows.getView(rows.getCount() - 1, null, list);
        assertEquals(TODAY.toString(), text(today, R.id.tv_total_power_data).getText().toString());
        // The total sums "e" over all 96 quarter hours of both main meters.
        assertNear(energy(TODAY, TODAY, 0, 24), text(today, R.id.tv_total_power_total));
        // The top figure is the 10 to 12 o'clock window, the band priced 1.2. That is 8 quarter
        // hours times 2 meters.
        assertNear(energy(TODAY, TODAY, 10, 12), text(today, R.id.tv_total_power_top));
        Chart<?> pie = three.findViewById(R.id.pc_chart);
        // The pie holds four entries, one per distinct band name (va, fl, pi, pe), even though
        // there are six hour ranges.
        assertEquals(4, pie.getData().getDataSetByIndex(0).getEntryCount());

        three.findViewById(R.id.tv_home_total_power_mon).performClick();
        // The month view holds a header plus one row per month of this year so far. Row index m is
        // month m, so the current month sits at TODAY.getMonthValue().
        waitFor(() -> list.getAdapter().getCount() == TODAY.getMonthValue() + 1);
        View month = list.getAdapter().getView(TODAY.getMonthValue(), null, list);
        assertEquals(YearMonth.now().toString(), text(month, R.id.tv_total_power_data).getText().toString());
        assertNear(energy(TODAY.withDayOfMonth(1), TODAY, 0, 24), text(month, R.id.tv_total_power_total));
    }

    @Test
    public void yearsPowerFactorWithSettlementDayMainMeterAndYear() {
        View four = tab(3);
        TextView meter = text(four, R.id.tv_power_factor_total);
        ListView list = four.findViewById(R.id.lv_power_factor);
        waitFor(() -> meter.getText().toString().equals("1号进线"));
        assertEquals(14, list.getAdapter().getCount());
        Chart<?> chart = four.findViewById(R.id.lc_chart);
        // The expected value 0.9 at entry 11 of data set 1 must match exactly, with a delta of 0.
        assertEquals(0.9f, chart.getData().getDataSetByIndex(1).getEntryForIndex(11).getY(), 0);
        int m = TODAY.getMonthValue();
        // With the default settlement day 25, this month's billed energy runs from the 26th of
        // last month to the 25th of this month. In March that is Feb 26 to Mar 25.
        assertNear(billedEnergy("2", 25), text(list.getAdapter().getView(m, null, list), R.id.tv_power_factor_have));
        String pf = text(list.getAdapter().getView(m, null, list), R.id.tv_power_factor_fac).getText().toString();
        // Data set 0's entry at x = m - 1 is the same month's power factor as list row m, so the
        // chart is zero-based where the list has a header.
        assertEquals(Float.parseFloat(pf), chart.getData().getDataSetByIndex(0).getEntryForXValue(m - 1).getY(), 0);

        four.findViewById(R.id.btn_power_day).performClick();
        // Wheel index 9 is settlement day 10, shown as "结算日10". The billing window becomes the
        // 11th of last month to the 10th of this month.
        chooseInWheel(9);
        assertEquals("结算日10", ((TextView) four.findViewById(R.id.btn_power_day)).getText().toString());
        waitFor(() -> text(list.getAdapter().getView(m, null, list), R.id.tv_power_factor_have).getText().toString()
                .equals(fmt(billedEnergy("2", 10))));

        // Switching the meter keeps settlement day 10, so the new figure is meter "4" over the
        // same window.
        openWheel(four, R.id.tv_power_factor_total);
        chooseInWheel(1);
        assertEquals("2号进线", meter.getText().toString());
        waitFor(() -> text(list.getAdapter().getView(m, null, list), R.id.tv_power_factor_have).getText().toString()
                .equals(fmt(billedEnergy("4", 10))));
        openWheel(four, R.id.tv_power_factor_total);
        chooseInWheel(0);
        assertEquals("1号进线", meter.getText().toString());
        waitFor(() -> text(list.getAdapter().getView(m, null, list), R.id.tv_power_factor_have).getText().toString()
                .equals(fmt(billedEnergy("2", 10))));

        String lastYear = String.valueOf(TODAY.getYear() - 1);
        // Last June gets one reading added straight into the server's data, with power factor
        // exactly 0.9.
        server.data().list("readings").add(TestData.obj("did", "2", "time", lastYear + "-06-05 10:00", "e", 100, "pf", 0.9));
        four.findViewById(R.id.tv_power_data).performClick();
        pick(TODAY.minusYears(1));
        // After a date a year back is picked, row 1 shows January of that year, which confirms the
        // list switched years.
        waitFor(() -> text(list.getAdapter().getView(1, null, list), R.id.tv_power_factor_data).getText().toString()
                .equals(lastYear + "-01"));
        // a month at exactly 0.90 has no adjustment
        assertEquals("0.00%", text(list.getAdapter().getView(6, null, list), R.id.tv_power_factor_or).getText().toString());
    }

    @Test
    public void safetyAlarmsPageByPageOpenedOneIsMarkedRead() {
        View five = tab(4);
        ListView list = five.findViewById(R.id.swipe_target);
        View swipe = five.findViewById(R.id.swipeToLoadLayout);
        // The first page holds 10 of the 12 alarms.
        waitFor(() -> list.getAdapter().getCount() == 10);
        // The first row is alarm 12, the one with the latest dt. Its name and type are joined by a
        // newline.
        assertEquals("空压机12\n温度越限", text(list.getChildAt(0), R.id.tv_safe_power_content).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("电缆温度92℃", text(popup, R.id.tv_safe_popu_content).getText().toString());
        // Opening an alarm's detail sets that alarm's status to 1 on the server.
        waitFor(() -> server.data().find("alarms", "id", "12").get("status").getAsInt() == 1);
        popup.findViewById(R.id.iv_safe_popu_close).performClick();
        // Once closed, the row's text turns grey, 0xff888888, to mark it read.
        waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.tv_safe_power_content).getCurrentTextColor() == 0xff888888);

        // The drags go from 90% to 10% of the height, an upward pull that loads the next page.
        // Afterwards all 12 alarms are listed.
        drag(swipe, swipe.getHeight() * 0.9f, swipe.getHeight() * 0.1f);
        drag(swipe, swipe.getHeight() * 0.9f, swipe.getHeight() * 0.1f);
        waitFor(() -> list.getAdapter().getCount() == 12);
        // a detail closed on page 2 keeps both pages, its alarm read
        list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
        waitFor(() -> server.data().find("alarms", "id", "1").get("status").getAsInt() == 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_safe_popu_close).performClick();
        waitFor(() -> text(list.getAdapter().getView(11, null, list), R.id.tv_safe_power_content).getCurrentTextColor() == 0xff888888);
        assertEquals(12, list.getAdapter().getCount());
        // A newer alarm is added straight to the server's data. Its later dt puts it first once
        // the list is reloaded.
        server.data().list("alarms").add(TestData.obj("id", 13, "uid", TestData.UID, "did", "3", "name", "新报警",
                "at", "过载", "sta", "100A", "msg", "", "dt", "2026-02-01 10:00", "status", 0));
        // The list is scrolled to the top and the looper idled first, so the downward drag can
        // reach the refresh.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A downward drag refreshes the list. It reloads only the first page of 10, with the new
        // alarm on top.
        drag(swipe, swipe.getHeight() * 0.1f, swipe.getHeight() * 0.9f);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("新报警\n过载", text(list.getAdapter().getView(0, null, list), R.id.tv_safe_power_content).getText().toString());
    }

    @Test
    public void costByTariffBandPerDayAndPerSettlementMonth() {
        View six = tab(5);
        ListView list = six.findViewById(R.id.lv_total_charge_list);
        waitFor(() -> list.getAdapter() != null);
        View today = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Today's cost sums, over both meters, each quarter hour's "e" times the price of its
        // hour.
        assertNear(cost(TODAY, TODAY), text(today, R.id.tv_total_power_total));

        six.findViewById(R.id.tv_home_total_charge_mon).performClick();
        // Only the month view shows the settlement-day row.
        assertEquals(View.VISIBLE, six.findViewById(R.id.ll_charge_day).getVisibility());
        int m = TODAY.getMonthValue();
        waitFor(() -> list.getAdapter().getCount() == m + 1);
        // The default settlement day is 25, as in the power-factor tab.
        assertNear(billedCost(25), text(list.getAdapter().getView(m, null, list), R.id.tv_total_power_total));

        six.findViewById(R.id.tv_charge_day).performClick();
        chooseInWheel(9);
        assertEquals("10", text(six, R.id.tv_charge_day).getText().toString());
        // Parsing and comparing inside the lambda lets the wait end only once the figure for day
        // 10 has arrived.
        waitFor(() -> Math.abs(Double.parseDouble(text(list.getAdapter().getView(m, null, list), R.id.tv_total_power_total)
                .getText().toString()) - billedCost(10)) < 0.02);
        // the month search keeps the chosen settlement day
        list.setAdapter(null);
        six.findViewById(R.id.btn_data_serch).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == m + 1);
        assertNear(billedCost(10), text(list.getAdapter().getView(m, null, list), R.id.tv_total_power_total));
        // a day confirmed untouched is the first; the months are those shown
        String last = YearMonth.now().minusMonths(1).toString();
        text(six, R.id.tv_data_left).setText(last);
        text(six, R.id.tv_data_right).setText(last);
        list.setAdapter(null);
        six.findViewById(R.id.tv_charge_day).performClick();
        // Confirming the wheel untouched takes day 1. The reload must keep the one-month range
        // just typed, giving a header plus one month.
        chooseInWheel(0);
        assertEquals("1", text(six, R.id.tv_charge_day).getText().toString());
        waitFor(() -> list.getAdapter().getCount() > 1);   // the header, then the months
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(last, text(list.getAdapter().getView(1, null, list), R.id.tv_total_power_data).getText().toString());
    }

    @Test
    public void eachTabAsksForTheCompanyItWasMadeFor() {
        // This builds an activity whose fragment manager hosts the extra fragments.
        tab(0);
        String uid = TestData.UID;
        // Each fragment is made for UID before five more are made for "c2". The assertions show
        // each made fragment still loads UID's data.
        Fragment[] made = {TotalOneFragment.newInstance(uid), TotalTwoFragment.newInstance(uid),
                TotalThreeFragment.newInstance(uid), TotalFiveFragment.newInstance(uid), TotalSixFragment.newInstance(uid)};
        // tabs made meanwhile for another company
        TotalOneFragment.newInstance("c2");
        TotalTwoFragment.newInstance("c2");
        TotalThreeFragment.newInstance("c2");
        TotalFiveFragment.newInstance("c2");
        TotalSixFragment.newInstance("c2");
        for (Fragment f : made) {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
        // All requests must be answered before the views are read.
        waitForRequests();
        assertEquals(fmt(maxLoad(TODAY, TODAY)), text(made[0].getView(), R.id.tv_home_total_load_max).getText().toString());
        assertEquals(2, ((ListView) made[1].getView().findViewById(R.id.lv_total_demand)).getCount());
        assertEquals(TODAY.getDayOfMonth() + 1, ((ListView) made[2].getView().findViewById(R.id.lv_total_power_list)).getCount());
        assertEquals(10, ((ListView) made[3].getView().findViewById(R.id.swipe_target)).getCount());
        assertEquals(TODAY.getDayOfMonth() + 1, ((ListView) made[4].getView().findViewById(R.id.lv_total_charge_list)).getCount());
    }

    @Test
    public void leavingBeforeTheAnswersArriveLeavesNoTabToCrash() {
        // Each of the six tabs is opened and then destroyed while the answers are still held back.
        // The late answers must not reach a view that is gone.
        for (int tag = 0; tag < 6; tag++) {
            Constant.TotalTag = tag;
            whileAnswersWait(() -> Robolectric.buildActivity(TotalActivity.class).setup().pause().stop().destroy());
        }
    }

    // ---- screens

    /** Opens TotalActivity on the tab and returns that tab's fragment view. */
    private View tab(int index) {
        // TotalTag is set before the build, so the activity opens on that tab. The view is taken
        // from the pager adapter's item at the same index.
        Constant.TotalTag = index;
        activity = Robolectric.buildActivity(TotalActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.wp_total);
        return ((rw.android.com.huarun.ui.adpter.PagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /** Searches the range (idle first: the click listeners ignore a second click in the same frame). */
    private static void search(View screen, String sdt, String edt, String toast) {
        text(screen, R.id.tv_data_left).setText(sdt);
        text(screen, R.id.tv_data_right).setText(edt);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_data_serch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest toast is checked, so a search that shows no toast would leave an earlier
        // toast's text.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }


    /**
     * Sends a down event, ten evenly spaced moves 10 ms apart and an up event at 200 ms, all at x
     * = 100. When from is greater than to the drag goes upward; otherwise it goes downward.
     */
    static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
    }

    // ---- expected values, from the generated readings

    private static double value(String did, LocalDateTime time, String field) {
        // Rebuilds the reading for the meter and time and reads one field from it. It matches the
        // server only because both come from TestData.reading with the same arguments.
        return TestData.reading(did, time).get(field).getAsDouble();
    }

    /** The readings' times within [from, to] and the data's days. */
    private static List<LocalDateTime> times(LocalDate from, LocalDate to) {
        List<LocalDateTime> times = new ArrayList<>();
        // Only the DAYS generated days are walked, so dates outside them add nothing. An empty
        // range makes the callers' max, min and sum return 0.
        for (LocalDate d = TODAY.minusDays(TotalData.DAYS - 1); !d.isAfter(TODAY); d = d.plusDays(1)) {
            if (!d.isBefore(from) && !d.isAfter(to)) {
                for (int q = 0; q < 96; q++) {
                    times.add(d.atStartOfDay().plusMinutes(15L * q));
                }
            }
        }
        return times;
    }

    private static double load(LocalDateTime t) {
        // Total load at a time is the sum of both main meters' "p".
        return value("2", t, "p") + value("4", t, "p");
    }

    private static double maxLoad(LocalDate from, LocalDate to) {
        // An empty range gives 0 through orElse.
        return times(from, to).stream().mapToDouble(TotalScreensTest::load).max().orElse(0);
    }

    private static double minLoad(LocalDate from, LocalDate to) {
        return times(from, to).stream().mapToDouble(TotalScreensTest::load).min().orElse(0);
    }

    /**
     * The day must be one of the generated days; otherwise best stays null.
     */
    private static String maxTime(LocalDate day) {
        LocalDateTime best = null;
        for (LocalDateTime t : times(day, day)) {
            // A strict greater-than keeps the earliest time when two quarter hours tie.
            best = best == null || load(t) > load(best) ? t : best;
        }
        return best.toLocalTime().toString();
    }

    private static double demand(String did, YearMonth month) {
        // One meter's maximum "p" over a calendar month, counting only generated days. A month
        // with no readings gives 0.
        return times(month.atDay(1), month.atEndOfMonth()).stream().mapToDouble(t -> value(did, t, "p")).max().orElse(0);
    }

    private static double energy(LocalDate from, LocalDate to, int fromHour, int toHour) {
        double sum = 0;
        for (LocalDateTime t : times(from, to)) {
            // The hour window is half-open: fromHour counts, toHour does not. So 10 to 12 covers
            // 10:00 through 11:45.
            if (t.getHour() >= fromHour && t.getHour() < toHour) {
                for (String did : MAIN) {
                    sum += value(did, t, "e");
                }
            }
        }
        return sum;
    }

    /** The tariff of TotalData by hour. */
    private static double price(int hour) {
        // The same six bands as TotalData, checked from the earliest hour upward.
        return hour < 8 ? 0.3 : hour < 10 ? 0.6 : hour < 12 ? 1.2 : hour < 17 ? 0.6 : hour < 21 ? 1.0 : 0.6;
    }

    private static double cost(LocalDate from, LocalDate to) {
        double sum = 0;
        for (LocalDateTime t : times(from, to)) {
            for (String did : MAIN) {
                // Each reading's "e" is priced by the hour it starts in, so 09:45 uses the 0.6
                // band and 10:00 uses 1.2.
                sum += value(did, t, "e") * price(t.getHour());
            }
        }
        return sum;
    }

    /** The first day of this billing month for a settlement day. */
    private static LocalDate billingStart(int day) {
        // The settlement day is capped at last month's length, then moved one day on. For day 31
        // with a 28-day February, the start is Feb 28 plus one day, which is Mar 1.
        YearMonth last = YearMonth.now().minusMonths(1);
        return last.atDay(Math.min(day, last.lengthOfMonth())).plusDays(1);
    }

    private static LocalDate billingEnd(int day) {
        // The end is the settlement day in this month, capped at this month's length.
        return YearMonth.now().atDay(Math.min(day, YearMonth.now().lengthOfMonth()));
    }

    private static double billedEnergy(String did, int day) {
        return times(billingStart(day), billingEnd(day)).stream().mapToDouble(t -> value(did, t, "e")).sum();
    }

    private static double billedCost(int day) {
        return cost(billingStart(day), billingEnd(day));
    }

    private static String fmt(double v) {
        // Locale.ROOT keeps '.' as the decimal point whatever the device locale, matching the
        // screens' two-decimal text.
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static void assertNear(double expected, TextView shown) {
        // The 0.02 tolerance absorbs rounding to two decimals when sums are formatted.
        assertEquals(expected, Double.parseDouble(shown.getText().toString()), 0.02);
    }
}
