/*
 * Follows the energy screen's harmonic point list into the harmonic detail screen for one point,
 * using the quality test data and helpers from EnergyActivityTest. It first checks the point name
 * and the row count of the table. It then picks a day and checks the per-phase maxima in both bar
 * charts, the chart marker's text and the table rows under the voltage and current tabs. Finally
 * it checks that back explicitly starts the energy screen and finishes the detail.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rw.android.com.huarun.ui.activity.EnergyActivityTest.PICKED;
import static rw.android.com.huarun.ui.activity.EnergyActivityTest.click;
import static rw.android.com.huarun.ui.activity.EnergyActivityTest.row;
import static rw.android.com.huarun.ui.activity.EnergyActivityTest.text;

@RunWith(RobolectricTestRunner.class)
public class QualityHarmDetailActivityTest extends ServerTestCase {
    @Override
    protected TestData data() {
        return EnergyActivityTest.quality();
    }

    @Test
    public void harmonicDetailOfAPoint() {
        // EnergyTag 0 opens the energy screen on the tab whose list holds the harmonic points.
        Constant.EnergyTag = 0;
        EnergyActivity energy = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        ListView points = energy.findViewById(R.id.lv_quality_harm_list);
        waitFor(() -> points.getAdapter() != null);
        // Position 1 is the second point, and its intent must carry did "2".
        points.performItemClick(null, 1, 0);
        Intent intent = shadowOf(energy).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("did"));

        QualityHarmDetailActivity detail = Robolectric.buildActivity(QualityHarmDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.lv_quality_harm);
        // The chart is looked up again on every poll, because it may not be inflated yet on early
        // passes.
        waitFor(() -> list.getAdapter() != null && detail.findViewById(R.id.bc_harm_pressure) != null
                && ((BarChart) detail.findViewById(R.id.bc_harm_pressure)).getData() != null);
        assertEquals("1号进线", text(detail, R.id.tv_quality_harm_name));
        // The table has one header row plus one row per order from 2 to HARMONICS, which makes
        // HARMONICS rows in all.
        assertEquals("header and orders 2.." + TestData.HARMONICS, TestData.HARMONICS, list.getAdapter().getCount());

        click(detail, R.id.tv_quality_harm_detail_data);
        pick(PICKED);
        BarChart voltage = detail.findViewById(R.id.bc_harm_pressure), current = detail.findViewById(R.id.bc_harm_electricity);
        // Entries at x 0, 1 and 2 hold the picked day's phase maxima, so seeing the expected
        // voltage values means that day's answer was drawn.
        waitFor(() -> maxima(voltage).equals(List.of(10f, 10f, 3f)));
        assertEquals(List.of(5f, 10f, 1f), maxima(current));
        // Highlighting x 1 in data set 0 fills the marker with the day, a time and the maximum
        // written with two decimals.
        current.highlightValue(1, 0);
        assertEquals(PICKED + " 10:15\n\n最大值:    10.00", ((TextView) ((View) current.getMarker())
                .findViewById(R.id.tvContent)).getText().toString());

        int[] columns = {R.id.tv_quality_harm_name, R.id.tv_quality_harm_u, R.id.tv_quality_harm_v, R.id.tv_quality_harm_w};
        // the selected (voltage) tab's table shows the picked day too
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(List.of("2次", "6.00%", "6.00%", "0.00%"), row(list, 1, columns));
        click(detail, R.id.tv_quality_harm_electricity);
        // Switching to the current tab redraws the table with current percentages, and switching
        // back restores the voltage ones.
        waitFor(() -> row(list, 1, columns).equals(List.of("2次", "3.00%", "6.00%", "1.00%")));
        click(detail, R.id.tv_quality_harm_pressure);
        waitFor(() -> row(list, 1, columns).equals(List.of("2次", "6.00%", "6.00%", "0.00%")));
        assertEquals(List.of("3次", "8.00%", "8.00%", "3.00%"), row(list, 2, columns));

        detail.onBackPressed();
        // Back starts the energy screen explicitly and finishes the detail screen.
        assertEquals(EnergyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    private static List<Float> maxima(BarChart chart) {
        // Returning an empty list before the data arrives lets waitFor poll without hitting a
        // null.
        if (chart.getData() == null) {
            return List.of();
        }
        return List.of(0f, 1f, 2f).stream().map(x -> chart.getData().getDataSetByIndex(0).getEntryForXValue(x).getY()).toList();
    }
}
