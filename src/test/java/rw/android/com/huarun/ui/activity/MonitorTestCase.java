package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.utils.Constant;

/** Opening the monitor on a tab, reading its lists, picking dates, and the test data's readings to compare with. */
public abstract class MonitorTestCase extends ServerTestCase {
    protected static final LocalDate TODAY = LocalDate.now();
    protected static final LocalDate YESTERDAY = TODAY.minusDays(1);

    protected static MonitorActivity open(int tag) {
        Constant.MonitorTag = tag;
        return Robolectric.buildActivity(MonitorActivity.class).setup().get();
    }

    /** The list once its answer has arrived. */
    protected static ListView list(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getAdapter() != null);
        return (ListView) activity.findViewById(id);
    }

    /** Waits for the list's next answer (each answer sets a new adapter). */
    protected static void reloaded(ListView list) {
        Object before = list.getAdapter();
        waitFor(() -> list.getAdapter() != before);
    }

    /** Waits until the request whose progress dialog shows last has been answered. */
    protected static void answered() {
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    protected static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    /** The test data's readings of a meter on a day, quarter-hour by quarter-hour. */
    protected static List<JsonObject> day(String did, LocalDate day) {
        List<JsonObject> readings = new ArrayList<>();
        for (int q = 0; q < 96; q++) {
            readings.add(TestData.reading(did, day.atStartOfDay().plusMinutes(15L * q)));
        }
        return readings;
    }

    /** The readings of yesterday and today whose time starts with the prefix (a day, month or year). */
    protected static List<JsonObject> within(String did, String prefix) {
        List<JsonObject> readings = day(did, YESTERDAY);
        readings.addAll(day(did, TODAY));
        readings.removeIf(r -> !r.get("time").getAsString().startsWith(prefix));
        return readings;
    }

    protected static String latest(String did, String field) {
        return day(did, TODAY).get(95).get(field).getAsString();
    }

    /** The readings whose hour lies in [from, to). */
    protected static List<JsonObject> hours(List<JsonObject> readings, int from, int to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : readings) {
            int hour = Integer.parseInt(r.get("time").getAsString().substring(11, 13));
            if (from <= hour && hour < to) {
                found.add(r);
            }
        }
        return found;
    }

    protected static double sum(List<JsonObject> readings, String field) {
        double sum = 0;
        for (JsonObject r : readings) {
            sum += r.get(field).getAsDouble();
        }
        return sum;
    }

    /** The first reading with the highest (sign 1) or lowest (sign -1) value of the field. */
    protected static JsonObject extreme(List<JsonObject> readings, String field, int sign) {
        JsonObject found = readings.get(0);
        for (JsonObject r : readings) {
            if (sign * r.get(field).getAsDouble() > sign * found.get(field).getAsDouble()) {
                found = r;
            }
        }
        return found;
    }

    /** Two decimals, as the server writes sums. */
    protected static String fmt(double v) {
        return String.valueOf(Math.round(v * 100) / 100.0);
    }
}
