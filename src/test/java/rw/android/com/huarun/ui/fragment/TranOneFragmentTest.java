/*
 * Checks the economic-operation tab at pager position 0 for transformer 1, and that destroying the
 * activity while server answers still wait raises nothing for each tab tag from 0 to 3. Each
 * expected rate comes from the third stats value, the average load, taken over today, this month's
 * days so far and this year's months so far.
 */
package rw.android.com.huarun.ui.fragment;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rw.android.com.huarun.R;
import rw.android.com.huarun.TranTestCase;
import rw.android.com.huarun.ui.activity.TranActivity;
import rw.android.com.huarun.utils.Constant;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TranOneFragmentTest extends TranTestCase {

    /** Average load rate (load against the 1000 kVA capacity) now, for this month's days and this year's months. */
    @Test
    public void economicOperationNowAndByDayAndMonthRange() {
        View v = open(0, TranOneFragment.class).getView();
        // The average in kW divided by 10 is the percent of 1000 kVA: an average of 450 gives 45
        // before the percent sign.
        String now = num(stats("1", "p", TODAY.toString(), TODAY.toString())[2] / 10) + "%";
        waitFor(() -> text(v, R.id.tv_trandfor_run).equals(now));
        assertEquals("1号变压器", text(v, R.id.tv_trandfor_run_tran));

        click(v, R.id.tv_transfor_run_day);
        String days = num(stats("1", "p", TODAY.withDayOfMonth(1).toString(), TODAY.toString())[2] / 10) + "%";
        waitFor(() -> text(v, R.id.tv_trandfor_run).equals(days));

        click(v, R.id.tv_transfor_run_mon);
        // The month range is written as year-month strings, from this year's January to the first
        // seven characters of today's ISO date.
        String months = num(stats("1", "p", TODAY.getYear() + "-01", TODAY.toString().substring(0, 7))[2] / 10) + "%";
        waitFor(() -> text(v, R.id.tv_trandfor_run).equals(months));
    }

    @Test
    public void leavingBeforeTheAnswersArriveLeavesNoTabToCrash() {
        for (int tag = 0; tag < 4; tag++) {
            // Each tag is set before the activity is built, then the activity is set up and torn
            // down inside whileAnswersWait.
            Constant.TranTag = tag;
            whileAnswersWait(() -> Robolectric.buildActivity(TranActivity.class).setup().pause().stop().destroy());
        }
    }
}
