/*
 * Drives EnergyActivity's three tabs against readings with hand-picked values. company(0) supplies
 * the meters but no generated readings, and quality() adds six readings whose overridden fields
 * make the expected maxima, minima and averages easy to work out. A test picks the starting tab
 * through Constant.EnergyTag or by clicking the tab strip, chooses dates with pick, and reads list
 * rows through row(), which builds each row afresh from the adapter.
 */
package rw.android.com.huarun.ui.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The power-quality tabs: harmonics, voltage deviation, three-phase currents. */
@RunWith(RobolectricTestRunner.class)
public class EnergyActivityTest extends ServerTestCase {
    /**
     * Both values are fixed when the class loads; PICKED is three days before today.
     */
    static final LocalDate TODAY = LocalDate.now(), PICKED = TODAY.minusDays(3);

    /** Readings with known values: point 1 today and yesterday, point 2 yesterday and on PICKED. */
    static TestData quality() {
        TestData data = TestData.company(0);
        // Against 220, 242 is +10 % and 209 is −5 %; in the next reading, 231 is +5 % and 198 is
        // −10 %.
        data.add("readings", reading("1", TODAY.atTime(10, 0), "ua", 220, "ub", 242, "uc", 209, "ia", 10, "ib", 20, "ic", 30));
        data.add("readings", reading("1", TODAY.atTime(10, 15), "ua", 231, "ub", 220, "uc", 198, "ia", 12, "ib", 12, "ic", 15));
        // Yesterday's currents 5, 5 and 8 average to 6 across the phases, which is the first row
        // of the range view.
        data.add("readings", reading("1", TODAY.minusDays(1).atTime(8, 0), "ia", 5, "ib", 5, "ic", 8));
        data.add("readings", reading("2", TODAY.minusDays(1).atTime(8, 0)));
        // The root of the sum of squares is 5 for (3, 4) and 10 for (6, 8); these give the
        // harmonic averages and maxima asserted in harmonicSummaryOfPickedDay.
        data.add("readings", reading("2", PICKED.atTime(10, 0), "hua", arr(3, 4), "hub", arr(6, 8), "huc", arr(0, 1),
                "hia", arr(3, 4), "hib", arr(0, 2), "hic", arr(1, 0)));
        return data.add("readings", reading("2", PICKED.atTime(10, 15), "hua", arr(6, 8), "hub", arr(3, 4), "huc", arr(0, 3),
                "hia", arr(0, 1), "hib", arr(6, 8), "hic", arr(0, 0)));
    }

    @Override
    protected TestData data() {
        return quality();
    }

    @Before
    public void firstTab() {
        // EnergyTag is static, so without this reset a test that changes it would leave later
        // tests starting on another tab.
        Constant.EnergyTag = 0;
    }

    @Test
    public void harmonicSummaryOfPickedDay() {
        EnergyActivity activity = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_quality_harm_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        click(activity, R.id.tv_quality_harm_data);
        pick(PICKED);
        // The count dropping to one shows that the picked day's answer has replaced the first
        // list.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(PICKED.toString(), text(activity, R.id.tv_quality_harm_data));
        // For voltage on PICKED, phase a gives 5 and 10 (average 7.50, max 10.00), phase b gives
        // 10 and 5, and phase c gives 1 and 3 (average 2.00, max 3.00); the day has 2 readings.
        assertEquals(List.of("1号进线", "2", "7.50", "7.50", "2.00", "10.00", "10.00", "3.00"), row(list, 0,
                R.id.tv_quality_harm_name, R.id.tv_quality_harm_count, R.id.tv_quality_harm_U, R.id.tv_quality_harm_V,
                R.id.tv_quality_harm_W, R.id.tv_quality_harm_Umax, R.id.tv_quality_harm_Vmax, R.id.tv_quality_harm_Wmax));
    }

    @Test
    public void voltageDeviationOfTheDay() {
        EnergyActivity activity = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        tab(activity, 1);
        ListView list = activity.findViewById(R.id.lv_voltage_deviation);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("1号变压器", text(activity, R.id.tv_voltage_deviation_name));
        // The top of +10.00 % is ub at 10:00 and the low of −10.00 % is uc at 10:15. Four of the
        // six phase values make the 66.67 % pass rate, leaving out the two at ±10 %.
        assertEquals(List.of("10.00%", "10:00", "-10.00%", "10:15", "66.67%"), row(list, 0, R.id.tv_voltage_deviation_top,
                R.id.tv_voltage_deviation_top_time, R.id.tv_voltage_deviation_low, R.id.tv_voltage_deviation_low_time,
                R.id.tv_voltage_deviation_pass));
        assertEquals(2, list.getAdapter().getCount());
        // 2.50 %, 5.00 % and −7.50 % are the per-phase means of the two readings: (0 + 5) / 2, (10
        // + 0) / 2 and (−5 − 10) / 2.
        assertEquals(List.of("10:00", "2.50%", "5.00%", "-7.50%", "10.00%", "10:00"), row(list, 1,
                R.id.tv_voltage_deviation_list_time, R.id.tv_voltage_deviation_list_uu, R.id.tv_voltage_deviation_list_uv,
                R.id.tv_voltage_deviation_list_uw, R.id.tv_voltage_deviation_top, R.id.tv_voltage_deviation_top_time));
    }

    @Test
    public void leavingBeforeTheAnswersArriveLeavesNoTabToCrash() {
        for (int tag : new int[]{0, 2}) {   // the pager makes the tab shown and its neighbour
            Constant.EnergyTag = tag;
            // The screen is pausing, stopping and being destroyed right after setup, with the
            // requests of the shown tab and its neighbour still unanswered; the test passes when
            // nothing throws.
            whileAnswersWait(() -> Robolectric.buildActivity(EnergyActivity.class).setup().pause().stop().destroy());
        }
    }

    @Test
    public void threePhaseCurrentsOfADayAndOfARange() {
        EnergyActivity activity = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        tab(activity, 2);
        ListView list = activity.findViewById(R.id.lv_three_phase);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("1号变压器", text(activity, R.id.tv_quality_three_point));
        int[] columns = {R.id.tv_three_phase_list_time, R.id.tv_vthree_phase_list_u, R.id.tv_three_phase_list_v,
                R.id.tv_three_phase_list_w, R.id.tv_three_phase_average};
        assertEquals(2, list.getAdapter().getCount());
        // In the 10:15 row, 12, 12 and 15 average to 13.00.
        assertEquals(List.of("10:15", "12.00", "12.00", "15.00", "13.00"), row(list, 1, columns));

        click(activity, R.id.tv_three_phase_month);
        click(activity, R.id.tv_data_left);
        pick(TODAY.minusDays(1));
        click(activity, R.id.btn_data_serch);
        // Today's view also had two rows, so the count alone cannot tell that the range answer has
        // arrived; the first row's date can.
        waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 0, columns).get(0).equals(TODAY.minusDays(1).toString()));
        assertEquals(List.of(TODAY.minusDays(1).toString(), "5.00", "5.00", "8.00", "6.00"), row(list, 0, columns));
        // Today's two readings give phase means of 11, 16 and 22.5, whose average is 16.50.
        assertEquals(List.of(TODAY.toString(), "11.00", "16.00", "22.50", "16.50"), row(list, 1, columns));

        click(activity, R.id.tv_data_right);
        // An end two days back is earlier than the start, which is set to yesterday, so the search
        // is refused with a toast.
        pick(TODAY.minusDays(2));
        click(activity, R.id.btn_data_serch);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_data_left);
        // A start 40 days back against an end still two days back spans 38 days, past the 31-day
        // limit.
        pick(TODAY.minusDays(40));
        click(activity, R.id.btn_data_serch);
        assertEquals("最长支持31天", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks a view, then lets the main looper run (ButterKnife takes one click per frame). */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the tab strip's tab. */
    static void tab(EnergyActivity activity, int position) {
        // The strip's first child holds one view per tab, in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ps_tab)).getChildAt(0);
        tabs.getChildAt(position).performClick();
    }


    /** The texts of a list row's views. */
    static List<String> row(ListView list, int position, int... ids) {
        // A null convertView gives a freshly built row that does not depend on what the list is
        // showing.
        View view = list.getAdapter().getView(position, null, list);
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) view.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A generated reading with some values replaced. */
    static JsonObject reading(String did, LocalDateTime time, Object... pairs) {
        // Starting from a generated reading keeps every field the screens read. The pairs then
        // replace the fields with the same key, with numbers staying numeric and arrays staying
        // arrays.
        JsonObject reading = TestData.reading(did, time);
        for (Map.Entry<String, com.google.gson.JsonElement> e : TestData.obj(pairs).entrySet()) {
            reading.add(e.getKey(), e.getValue());
        }
        return reading;
    }

    static JsonArray arr(double... values) {
        JsonArray array = new JsonArray();
        for (double v : values) {
            array.add(v);
        }
        return array;
    }
}
