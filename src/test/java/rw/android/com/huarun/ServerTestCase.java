package rw.android.com.huarun;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rw.android.com.huarun.ui.weiget.WheelView;
import rw.android.com.huarun.utils.SharedPrefUtils;
import stubserver.Data;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in with the test's data on a free port of 127.0.0.1 and points the
 * app's requests at it through the JVM's proxy setting; the app's addresses stay as they are.
 */
public abstract class ServerTestCase {
    protected StubServer server;

    /** The data the test's server starts with. */
    protected TestData data() {
        return TestData.company(2);
    }

    @Before
    public void startServer() throws Exception {
        server = new StubServer(new Data(data().root)).start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        SharedPrefUtils.SaveUid(RuntimeEnvironment.getApplication(), TestData.UID, "测试企业", "13800000000");
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks by a post to the main looper; run it before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Waits until every request has been answered and its callbacks have run. */
    protected static void waitForRequests() {
        waitFor(() -> OkGo.CLIENT.dispatcher().runningCallsCount() + OkGo.CLIENT.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps while the server holds every answer back (its endpoints wait for its data), then lets
     *  the answers come and runs their callbacks: a screen left in the steps gets its answers late. */
    protected void whileAnswersWait(Runnable steps) {
        synchronized (server.data()) {
            steps.run();
        }
        waitForRequests();
    }

    /** Sets the open date picker's wheels (year, month, day, as far as shown) to the date and confirms. */
    protected static void pick(LocalDate date) {
        pick(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    /** Sets the open date picker's wheels, in order, to the values (as far as shown) and confirms. */
    protected static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < Math.min(values.length, wheels.size()); i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.findViewById(R.id.tv_finish).performClick();
    }

    /** Taps the view that opens a wheel and waits for the wheel dialog. */
    protected static void openWheel(View screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wheel_view_wv) != null);
    }

    /** Scrolls the open wheel dialog to the item (0: as it opened, untouched) and confirms. */
    protected static void chooseInWheel(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_view_wv);
        shadowOf(Looper.getMainLooper()).idle();
        wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight() * item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
