/*
 * Covers the start flow: the welcome pages, a manual login with field checks and a refused
 * password, an automatic login from saved credentials, logging out, and leaving with back. The
 * static helpers chain screens together: login fills the login form, clicks, and builds the main
 * screen from the intent that next waits for. The app keeps its state in Constant statics and in
 * shared preferences, so each test sets what it needs through them. The test data adds a version
 * record, and newVersion is zeroed before each test.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Welcome, log in (by hand and by itself), log out, quit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestCase {

    @Override
    protected TestData data() {
        return TestData.company(1).add("versions", TestData.obj("version", "1", "message", ""));
    }

    @Before
    public void resetState() {
        Constant.newVersion = 0;
    }

    /** Waits for the activity to start the next one and returns its intent. */
    static Intent next(Activity activity) {
        // peek leaves the intent in place and get removes it, so a later call waits for a new
        // start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Clicks and lets the main looper run what the click posted (ButterKnife lets one click through per frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen and returns the main screen it opens. */
    static MainActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
        return Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
    }

    @Test
    public void firstStartShowsTheWelcomePagesThenTheLoginScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        // Two welcome pages, and nothing is started until the start button is pressed.
        assertEquals(2, pager.getAdapter().getCount());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        pager.setCurrentItem(1);
        // Idling lets the page change finish before the start button on the last page is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.btn_welcome_start).performClick();
        assertEquals(LoginActivity.class.getName(), component(next(welcome)));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void logInChecksTheFieldsShowsARefusalAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        click(login.findViewById(R.id.btn_login));
        // An empty user name is marked as a field error, and the password is checked only once a
        // user name is present.
        assertEquals("用户名不能为空", String.valueOf(user.getError()));
        user.setText("admin");
        click(login.findViewById(R.id.btn_login));
        assertEquals("密码不能为空", String.valueOf(password.getError()));

        password.setText("654321");
        click(login.findViewById(R.id.btn_login));
        // The refusal arrives as an alert dialog after the asynchronous request, so the test waits
        // for its message.
        waitFor(() -> "用户名或密码错误!".equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertNull(shadowOf(login).peekNextStartedActivity());

        password.setText("123456");
        click(login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), component(next(login)));
        assertTrue(login.isFinishing());
        // A successful login stores the company name and user id in Constant statics.
        assertEquals("测试企业", Constant.CompanyName);
        assertEquals("u1", Constant.userId);
    }

    @Test
    public void savedCredentialsLogInByThemselves() {
        // With the install mark and the saved credentials, the welcome screen starts the main
        // screen without showing the login screen.
        SharedPrefUtils.oneInstall(RuntimeEnvironment.getApplication());
        SharedPrefUtils.login(RuntimeEnvironment.getApplication(), "admin", "123456");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), component(next(welcome)));
        assertEquals("u1", Constant.userId);
    }

    @Test
    public void logOutLandsOnTheLoginScreenAndTheNextStartDoesNotLogIn() {
        MainActivity main = login("admin", "123456");
        ((ViewGroup) main.findViewById(R.id.bottomNavigatorView)).getChildAt(3).performClick();
        ListView menu = main.findViewById(R.id.lv_my);
        // Menu position 6 is the log-out entry, which asks for confirmation in a popup.
        menu.performItemClick(null, 6, 6);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.confirmButton).performClick();
        assertEquals(LoginActivity.class.getName(), component(next(main)));
        assertTrue(main.isFinishing());

        // The install mark is set again, but logging out cleared the saved login, so the welcome
        // screen leads to the login screen.
        SharedPrefUtils.oneInstall(RuntimeEnvironment.getApplication());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), component(next(welcome)));
    }

    @Test
    public void backOnLoginOrTwiceBackOnMainEndsTheActivities() {
        // The main screen is built first, because back on the login screen is expected to finish
        // it as well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back only shows a toast, and a second back right after finishes the screen.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
