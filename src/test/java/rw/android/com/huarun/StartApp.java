/*
 * Runs the app by hand under Robolectric against a local stub server loaded from a JSON file. The
 * app's HTTP is routed to that server through the JVM proxy properties. The code then follows each
 * activity the app starts, and prints the final screen's name, its visible texts, and those of any
 * dialog still showing.
 */
package rw.android.com.huarun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import rw.android.com.huarun.ui.activity.WelcomeActivity;
import rw.android.com.huarun.utils.SharedPrefUtils;
import stubserver.Data;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the server stand-in with stubs/server/data.json on 127.0.0.1 at
 * http.proxyPort, and the launcher activity under Robolectric, its host; prints the screen it reaches
 * and the texts it shows. With -Duser= and -Dpassword= the credentials are saved first, as after an
 * earlier login. Left out of the test run; started by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        // The port comes from the http.proxyPort property, with 9527 as the fallback.
        StubServer server = new StubServer(new Data(JsonParser.parseString(json).getAsJsonObject()))
                .start(Integer.parseInt(System.getProperty("http.proxyPort", "9527")));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Reset to the port the server reports, so the proxy points at the server that is actually
        // running.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Saved credentials are written only when -Duser is given.
        if (System.getProperty("user") != null) {
            SharedPrefUtils.oneInstall(RuntimeEnvironment.getApplication());
            SharedPrefUtils.login(RuntimeEnvironment.getApplication(), System.getProperty("user"), System.getProperty("password"));
        }
        Activity current = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Stops once 50 rounds in a row pass with no new activity; each round sleeps 100 ms in
        // real time and runs 100 ms of the main looper. A new start resets the count.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Builds the started activity from its intent's component class and the intent
                // itself, and makes it the current screen.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                i = 0;
            }
        }
        System.out.println("screen: " + current.getClass().getSimpleName());
        print(current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        server.stop();
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped; only non-empty texts are printed,
        // indented.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
