package rw.android.com.huarun;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.Locale;

import rw.android.com.huarun.ui.activity.TranActivity;
import rw.android.com.huarun.utils.Constant;

import static org.robolectric.Shadows.shadowOf;

/** The transformer screens' tests: three days of readings, the screen opened on a tab, expected figures. */
public abstract class TranTestCase extends ServerTestCase {
    protected static final LocalDate TODAY = LocalDate.now();
    protected final TestData data = TestData.company(3);

    @Override
    protected TestData data() {
        return data;
    }

    /** Opens the transformer screen on a tab and returns that tab's fragment. */
    protected static <F extends Fragment> F open(int tab, Class<F> type) {
        Constant.TranTag = tab;
        TranActivity activity = Robolectric.buildActivity(TranActivity.class).setup().get();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** {max, min, avg} of a meter's field over the readings whose time starts within from..to. */
    protected double[] stats(String did, String field, String from, String to) {
        double max = -1e9, min = 1e9, sum = 0;
        int n = 0;
        for (JsonElement e : data.root.getAsJsonArray("readings")) {
            JsonObject r = e.getAsJsonObject();
            String time = r.get("time").getAsString();
            if (r.get("did").getAsString().equals(did) && time.compareTo(from) >= 0
                    && time.substring(0, to.length()).compareTo(to) <= 0) {
                double v = r.get(field).getAsDouble();
                max = Math.max(max, v);
                min = Math.min(min, v);
                sum += v;
                n++;
            }
        }
        return new double[]{max, min, sum / n};
    }

    /** Clicks a view and lets the main looper run (the click handlers ignore a click until it has). */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String num(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
