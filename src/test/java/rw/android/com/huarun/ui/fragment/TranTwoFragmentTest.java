/*
 * Checks the load tab at pager position 1 for transformer 1. It covers a day's max, min, average,
 * their spread and rate, with a chart of that day against the day before. It then checks ranges of
 * days and of months with max, average and min curves and the toasts that refuse bad ranges. Two
 * more tests choose the day tab before answers arrive and read the marker text on a highlighted
 * point. waitForDay holds the expectations for one day. x0 reads the label the x-axis gives
 * position 0, which shows which range the chart holds.
 */
package rw.android.com.huarun.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import rw.android.com.huarun.R;
import rw.android.com.huarun.TranTestCase;
import rw.android.com.huarun.ui.weiget.MyMarkerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TranTwoFragmentTest extends TranTestCase {

    /** Waits until the screen shows the day's max, min and average load with the day-before curve. */
    private void waitForDay(View v, LocalDate day) {
        double[] s = stats("1", "p", day.toString(), day.toString());
        waitFor(() -> text(v, R.id.tv_transfor_load_max).equals(num(s[0])));
        assertEquals(num(s[1]), text(v, R.id.tv_transfor_load_min));
        assertEquals(num(s[2]), text(v, R.id.tv_transfor_load_avg));
        // The spread is max minus min: 620 and 180 give 440.
        assertEquals(num(s[0] - s[1]), text(v, R.id.tv_transfor_load_dif));
        // The rate is the average divided by 10, the same rate the economic tab shows.
        assertEquals(num(s[2] / 10), text(v, R.id.tv_transfor_load_avgr));
        assertTrue(text(v, R.id.tv_transfor_load_maxtime).matches("\\d\\d:\\d\\d"));
        LineData data = ((LineChart) v.findViewById(R.id.lc_transfor_load_char)).getData();
        // Set 0 is the chosen day and set 1 the day before, each labelled with its ISO date.
        assertEquals(day.toString(), data.getDataSetByIndex(0).getLabel());
        assertEquals(day.minusDays(1).toString(), data.getDataSetByIndex(1).getLabel());
        assertEquals(96, data.getDataSetByIndex(0).getEntryCount());
    }

    private static String x0(LineChart chart) {
        // Formats x = 0 with the axis's own formatter, giving the first label on the axis.
        return chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis());
    }

    @Test
    public void loadCurveAgainstDayBeforeThenAnotherDay() {
        View v = open(1, TranTwoFragment.class).getView();
        waitForDay(v, TODAY);
        assertEquals("1号变压器", text(v, R.id.tv_trandfor_load_tran));

        click(v, R.id.tv_data_left);
        pick(TODAY.minusDays(1));
        waitForDay(v, TODAY.minusDays(1));
    }

    @Test
    public void dailyAndMonthlyMaxAvgMinOverRangeWithRangeChecks() {
        View v = open(1, TranTwoFragment.class).getView();
        // Waits for the first answer before switching tabs.
        waitFor(() -> !text(v, R.id.tv_transfor_load_max).isEmpty());
        LineChart chart = v.findViewById(R.id.lc_transfor_load_char);
        TextView left = v.findViewById(R.id.tv_data_left), right = v.findViewById(R.id.tv_data_right);

        click(v, R.id.tv_transfor_load_day);
        // The day tab starts at the 1st of the month.
        waitFor(() -> x0(chart).equals(TODAY.withDayOfMonth(1).toString()));
        left.setText(TODAY.minusDays(2).toString());
        right.setText(TODAY.toString());
        click(v, R.id.btn_data_serch);
        // Waits until the chart starts at the chosen start day; a three-day range gives three
        // entries per set.
        waitFor(() -> x0(chart).equals(TODAY.minusDays(2).toString()));
        assertEquals(3, chart.getData().getDataSetByIndex(3).getEntryCount());
        double[] first = stats("1", "p", TODAY.minusDays(2).toString(), TODAY.minusDays(2).toString());
        assertEquals("最大", chart.getData().getDataSetByIndex(0).getLabel());
        // Sets 0, 1 and 2 hold max, average and min, which are the first, third and second stats
        // values for the first day; the 0.01 tolerance is there because chart entries are floats.
        assertEquals(first[0], chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01);
        assertEquals(first[2], chart.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.01);
        assertEquals(first[1], chart.getData().getDataSetByIndex(2).getEntryForIndex(0).getY(), 0.01);
        // The text fields hold the max and min over the whole range, not over one day.
        double[] all = stats("1", "p", TODAY.minusDays(2).toString(), TODAY.toString());
        assertEquals(num(all[0]), text(v, R.id.tv_transfor_load_max));
        assertEquals(num(all[1]), text(v, R.id.tv_transfor_load_min));

        // Each pair is refused with its own toast: equal dates, a span of about two months against
        // the 31-day limit, and a start after the end.
        String[][] refused = {{"2024-03-01", "2024-03-01", "开始时间和结束时间不能相同!"},
                {"2024-01-01", "2024-03-01", "最长支持31天"}, {"2024-03-02", "2024-03-01", "开始时间不能晚于结束时间"}};
        for (String[] r : refused) {
            left.setText(r[0]);
            right.setText(r[1]);
            click(v, R.id.btn_data_serch);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }

        click(v, R.id.tv_transfor_load_mon);
        String month = TODAY.toString().substring(0, 7);
        // The month tab starts at January of this year.
        waitFor(() -> x0(chart).equals(TODAY.getYear() + "-01"));
        double[] m = stats("1", "p", month, month);
        // Month m sits at x = m − 1, so March is at 2.
        assertEquals(m[0], chart.getData().getDataSetByIndex(0).getEntryForXValue(TODAY.getMonthValue() - 1).getY(), 0.01);
        // Fifteen months, more than the 12 allowed.
        left.setText("2024-01");
        right.setText("2025-03");
        click(v, R.id.btn_data_serch);
        assertEquals("最长支持12个月", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayTabChosenBeforeTheCurveArrivesShowsTheDaysAlone() {
        // A one-slot array carries the last view out of the lambda.
        View[] v = new View[1];
        for (String did : new String[]{"", "1"}) {   // the default transformer, then a chosen one
            // The Did value is committed before the fragment opens, so the fragment sees the empty
            // value first and then 1.
            RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putString("Did", did).commit();
            // The fragment opens and the day tab is clicked while the answers are held back.
            whileAnswersWait(() -> {
                v[0] = open(1, TranTwoFragment.class).getView();
                click(v[0], R.id.tv_transfor_load_day);
            });
        }
        LineData data = ((LineChart) v[0].findViewById(R.id.lc_transfor_load_char)).getData();
        assertEquals(4, data.getDataSetCount());
        // The view left over from the Did 1 pass holds four sets, with one entry per day up to
        // three.
        assertEquals(Math.min(3, TODAY.getDayOfMonth()), data.getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void tapOnCurveShowsMarkerWithBothDays() {
        TranTwoFragment f = open(1, TranTwoFragment.class);
        View v = f.getView();
        waitForDay(v, TODAY);
        LineChart chart = v.findViewById(R.id.lc_transfor_load_char);
        // x = 40 is 40 quarter hours, 600 minutes, so the marker's first line reads 10:00.
        chart.highlightValue(40, 0);
        String marker = ((TextView) ((MyMarkerView) chart.getMarker()).findViewById(R.id.tvContent)).getText().toString();
        float now = chart.getData().getDataSetByIndex(0).getEntryForXValue(40).getY();
        float before = chart.getData().getDataSetByIndex(1).getEntryForXValue(40).getY();
        // The marker text is the time, then each day with its value in kW, with blank lines
        // between.
        assertEquals("10:00\n\n" + TODAY + "：  " + num(now) + "kW\n\n" + TODAY.minusDays(1) + "：  " + num(before) + "kW", marker);
    }
}
