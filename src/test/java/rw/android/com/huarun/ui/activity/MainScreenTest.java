/*
 * Runs MainActivity against TestData's company c1 plus a second company, c2. Its boss user, single
 * main meter, two readings and two tariff bands give easily checked home figures, and twelve
 * knowledge items give two pages. The tests cover the announcement dialog and its read mark, the
 * four bottom tabs (which keep their fragments and only hide them), the home grid, the
 * administrator's company switch, the module entries, knowledge paging and refresh, the service
 * list, the update check, closing screens while answers are pending, and the structure tree.
 * Login, clicks and started-intent checks come from StartTest; the drag comes from
 * TotalScreensTest.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.ui.fragment.HomeFragment;
import rw.android.com.huarun.ui.fragment.MessageFragment;
import rw.android.com.huarun.ui.fragment.MineAttFragment;
import rw.android.com.huarun.ui.fragment.MyFragment;
import rw.android.com.huarun.ui.fragment.ServerFragment;
import rw.android.com.huarun.ui.weiget.Refresh.SwipeToLoadLayout;
import rw.android.com.huarun.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rw.android.com.huarun.TestData.obj;
import static rw.android.com.huarun.ui.activity.StartTest.click;
import static rw.android.com.huarun.ui.activity.StartTest.component;
import static rw.android.com.huarun.ui.activity.StartTest.login;
import static rw.android.com.huarun.ui.activity.StartTest.next;
import static rw.android.com.huarun.ui.activity.TotalScreensTest.drag;

/** The main screen: announcement, tabs, home, knowledge list, service list, update check, structure tree. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTestCase {

    /** Company c1 as made by TestData; company c2 with one main meter and two readings of today. */
    @Override
    protected TestData data() {
        // c2's readings carry only p and e. With the 0–8 band at price 2, today's 25 + 50 = 75
        // energy costs 150, and 150 / 10000 = 0.015 is shown as 0.02. The latest load and both
        // maxima are 200.
        TestData data = TestData.company(1)
                .add("users", obj("username", "boss", "password", "888888", "uid", "c2", "userId", "u2",
                        "name", "第二企业", "usertype", "2", "number", "13900000000"))
                .add("companies", obj("uid", "c2", "name", "第二企业", "number", "13900000000"))
                .add("meters", obj("did", "9", "name", "进线", "uid", "c2", "parent", "", "status", "1",
                        "type", "main", "capacity", 0))
                .add("readings", obj("did", "9", "time", LocalDate.now() + " 00:00", "p", 100, "e", 25))
                .add("readings", obj("did", "9", "time", LocalDate.now() + " 00:15", "p", 200, "e", 50))
                .add("tariffs", obj("from", 0, "to", 8, "price", 2))
                .add("tariffs", obj("from", 8, "to", 24, "price", 1));
        // Twelve items give a first page of 10 and a second page of 2; their dt values rise with
        // i.
        for (int i = 1; i <= 12; i++) {
            data.add("news", obj("id", "n" + i, "title", "用电知识" + i, "dt", String.format("2026-01-%02d", i),
                    "synopsis", "简介" + i, "img", ""));
        }
        return data;
    }

    @Before
    public void resetState() {
        // A static field, reset so that an earlier test cannot carry its value into this one.
        Constant.newVersion = 0;
    }

    private static ViewGroup tabs(MainActivity main) {
        // Its children are the four tab views, in the order home, knowledge, service and mine.
        return main.findViewById(R.id.bottomNavigatorView);
    }

    private static List<Fragment> shown(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        // Tab switching hides fragments instead of removing them, so the visible fragment is the
        // only one not hidden.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown.add(fragment);
            }
        }
        return shown;
    }

    /**
     * Waits for the grid's adapter, then collects each item's ItemValue in grid order into one
     * list string.
     */
    private static String figures(MainActivity main) {
        GridView grid = main.findViewById(R.id.gl_home);
        waitFor(() -> grid.getAdapter() != null);
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            values.add(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemValue"));
        }
        return values.toString();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown; otherwise the message is read through the
        // shadow.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void latestAnnouncementShowsAtStartAndIsMarkedRead() {
        // Status 0 marks the announcement as unread.
        server.data().list("messages").add(obj("id", 1, "uid", TestData.UID, "content", "今晚停电检修",
                "time", "2026-01-05 08:00", "status", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "今晚停电检修".equals(latestDialogMessage()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog should make the server set this message's status to 1; the wait
        // reads the stored entry back.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> server.data().find("messages", "id", "1").get("status").getAsInt() == 1);

        // The reset lets the wait tell that the second screen has handled message 1; assertSame
        // then shows that it opened no new dialog for a message already read.
        Constant.messageID = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> Constant.messageID == 1);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theFourTabsSwitchTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] pages = {HomeFragment.class, MessageFragment.class, ServerFragment.class, MyFragment.class};
        String[] names = {"首页", "知识库", "服务", "我的"};
        // Revisits tabs 2 and 0, so switching back to a fragment that already exists is covered
        // too.
        for (int i : new int[]{0, 1, 2, 3, 2, 0}) {
            tabs(main).getChildAt(i).performClick();
            assertEquals(1, shown(main).size());
            assertEquals(pages[i], shown(main).get(0).getClass());
            for (int t = 0; t < 4; t++) {
                assertEquals(names[t], ((TextView) tabs(main).getChildAt(t)).getText().toString());
                // Only the tab just clicked is selected, and every label stays the same.
                assertEquals(t == i, tabs(main).getChildAt(t).isSelected());
            }
        }
        // Each of the four fragments is made once and kept.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void homeShowsTheCompanysFigures() {
        // boss belongs to c2, so home shows c2's figures.
        MainActivity main = login("boss", "888888");
        assertEquals("第二企业", ((TextView) main.findViewById(R.id.tv_home_title)).getText().toString());
        // this month's energy, today's cost (10k yuan), load now, last month's energy, year's and month's max load
        assertEquals("[75.0, 0.02, 200.0, 0.0, 200.0, 200.0]", figures(main));
    }

    @Test
    public void superAdministratorSwitchesTheCompanyFromTheTitle() {
        // admin has usertype 1 and can switch the company from the title.
        MainActivity main = login("admin", "123456");
        TextView title = main.findViewById(R.id.tv_home_title);
        assertEquals("测试企业", title.getText().toString());
        title.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView companies = popup.getContentView().findViewById(R.id.lv_transfor_all_list);
        // The popup lists both companies, c1 first and then c2.
        assertEquals(2, companies.getAdapter().getCount());
        View row = companies.getAdapter().getView(1, null, companies);
        assertEquals("第二企业", ((TextView) row.findViewById(R.id.tv_text_list)).getText().toString());
        // Choosing row 1 sets the title at once and closes the popup.
        companies.performItemClick(row, 1, 1);
        assertEquals("第二企业", title.getText().toString());
        assertFalse(popup.isShowing());

        // Picking a company finishes this screen and starts a new one; building that intent shows
        // c2's name and the same figures boss sees.
        Intent restart = next(main);
        assertTrue(main.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("第二企业", ((TextView) again.findViewById(R.id.tv_home_title)).getText().toString());
        assertEquals("[75.0, 0.02, 200.0, 0.0, 200.0, 200.0]", figures(again));
    }

    @Test
    public void homeOpensEachModule() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entries and modules pair up by index.
        int[] entries = {R.id.ll_home_total, R.id.ll_home_economic, R.id.ll_home_load, R.id.ll_home_press_over,
                R.id.ll_home_order, R.id.ll_home_elect};
        List<Class<? extends Activity>> modules = Arrays.asList(TotalActivity.class, TranActivity.class, MonitorActivity.class, EnergyActivity.class,
                OrderListActivity.class, HomeModelActivity.class);
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(modules.get(i).getName(), component(intent));
            // Setting up each started screen checks that it opens without throwing.
            Robolectric.buildActivity(modules.get(i), intent).setup();
        }
    }

    @Test
    public void knowledgeListRefreshesLoadsTheNextPageAndOpensAnItem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(main).getChildAt(1).performClick();
        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        ListView list = main.findViewById(R.id.swipe_target);
        // The first page holds 10 of the 12 items, with the refresh indicator off.
        waitFor(() -> list.getAdapter().getCount() == 10 && !swipe.isRefreshing());
        assertEquals(View.GONE, main.findViewById(R.id.tv_message_none).getVisibility());
        // Asking for more loads the second page of 2.
        swipe.setLoadingMore(true);
        waitFor(() -> list.getAdapter().getCount() == 12 && !swipe.isLoadingMore());
        // A thirteenth item is added on the server. The pull-down refresh reloads from the first
        // page, so the list drops back to 10 rows with the newest item at the top.
        server.data().list("news").add(obj("id", "n13", "title", "用电知识13", "dt", "2026-01-13", "synopsis", "简介13", "img", ""));
        drag(swipe, swipe.getHeight() * 0.1f, swipe.getHeight() * 0.9f);   // pulled down from the top
        waitFor(() -> list.getAdapter().getCount() == 10 && !swipe.isRefreshing());

        Adapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        assertEquals("用电知识13", ((TextView) row.findViewById(R.id.tv_adlist_title)).getText().toString());
        assertEquals("2026-01-13", ((TextView) row.findViewById(R.id.tv_adlist_time)).getText().toString());
        // Clicking the row opens AdDetailActivity with the news id as its ID extra.
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), component(detail));
        assertEquals("n13", detail.getStringExtra("ID"));
    }

    @Test
    public void serviceTabListsTheServices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(main).getChildAt(2).performClick();
        ListView services = main.findViewById(R.id.lv_server);
        // The four services are counted without waiting for any answer.
        assertEquals(4, services.getAdapter().getCount());
        assertEquals("服务", ((TextView) shown(main).get(0).getView().findViewById(R.id.tv_titlename)).getText().toString());
        View row = services.getAdapter().getView(0, null, services);
        assertEquals("1.购售电业务", ((TextView) row.findViewById(R.id.tv_text_list)).getText().toString());
    }

    @Test
    public void checkForUpdateOffersANewerVersionOrSaysItIsTheLatest() {
        // With only version 1 on the server, position 5 of the mine menu reports that this is the
        // latest version.
        server.data().list("versions").add(obj("version", "1", "message", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(main).getChildAt(3).performClick();
        ListView menu = main.findViewById(R.id.lv_my);
        menu.performItemClick(null, 5, 5);
        waitFor(() -> "已经是最新版本!".equals(latestDialogMessage()));

        // Once a version 2 entry exists, the same item offers the download, and confirming it
        // starts AppDownLoadActivity.
        server.data().list("versions").add(obj("version", "2", "message", ""));
        menu.performItemClick(null, 5, 5);
        waitFor(() -> "是否下载更新？".equals(latestDialogMessage()));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(AppDownLoadActivity.class.getName(), component(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void leavingBeforeTheAnswersArriveLeavesNoTabToCrash() {
        // The announcement and the version entry give the pending requests something to answer
        // with after the screen is gone.
        server.data().list("messages").add(obj("id", 1, "uid", TestData.UID, "content", "今晚停电检修",
                "time", "2026-01-05 08:00", "status", 0));
        server.data().list("versions").add(obj("version", "1", "message", ""));
        whileAnswersWait(() -> {
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            tabs(screen.get()).getChildAt(1).performClick();   // the knowledge list asks for its first page
            // Lets the knowledge tab send its first-page request before the next tab is chosen.
            shadowOf(Looper.getMainLooper()).idle();
            tabs(screen.get()).getChildAt(3).performClick();
            ((ListView) screen.get().findViewById(R.id.lv_my)).performItemClick(null, 5, 5);   // update check
            // Destroys the screen while the announcement, knowledge and update answers are still
            // outstanding; the test checks that nothing throws when they arrive.
            screen.pause().stop().destroy();
        });
        assertNull(ShadowAlertDialog.getLatestAlertDialog());   // no announcement on the closed screen

        // the structure tree as a fragment, in a screen of its own
        Intent titled = new Intent().putExtra("TitleName", "用电结构");
        whileAnswersWait(() -> {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class, titled).setup();
            // commitNow attaches the fragment at once, so its request is under way before the
            // screen is destroyed.
            screen.get().getFragmentManager().beginTransaction().add(android.R.id.content, new MineAttFragment()).commitNow();
            screen.pause().stop().destroy();
        });
    }

    @Test
    public void browseThePowerUseStructureTreeFromTheMineMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(main).getChildAt(3).performClick();
        ListView menu = main.findViewById(R.id.lv_my);
        // Position 2 of the mine menu is the structure tree.
        assertEquals("用电结构", ((Map<?, ?>) menu.getAdapter().getItem(2)).get("ItemName"));
        menu.performItemClick(null, 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MineAttentionActivity.class.getName(), component(started));
        MineAttentionActivity tree = Robolectric.buildActivity(MineAttentionActivity.class, started).setup().get();
        ListView list = tree.findViewById(R.id.lv_mine_att_list);
        TextView opened = tree.findViewById(R.id.tv_att_one);
        assertEquals("用电结构", ((TextView) tree.findViewById(R.id.tv_titlename)).getText().toString());
        // The top level holds one node, the transformer, because meter 1 alone has no parent.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Each round opens row 0, waits for the next level's adapter and checks the opened node's
        // name in the header: first the transformer, then the main meter.
        for (String name : new String[]{"1号变压器", "1号进线"}) {
            Adapter level = list.getAdapter();
            assertEquals(name, ((TextView) level.getView(0, null, list).findViewById(R.id.tv_mine_att_name)).getText().toString());
            list.performItemClick(null, 0, 0);
            waitFor(() -> list.getAdapter() != level);
            assertEquals(name, opened.getText().toString());
        }
        assertEquals("空压机", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mine_att_name)).getText().toString());
        list.performItemClick(null, 0, 0);
        // Meter 3 has nothing below it, so opening it only shows this toast.
        assertEquals("已经是最后一个节点", ShadowToast.getTextOfLatestToast());

        Adapter leaves = list.getAdapter();
        // tv_att_all returns to the top level: the header hides and the single top node comes
        // back.
        click(tree.findViewById(R.id.tv_att_all));
        assertEquals(View.INVISIBLE, opened.getVisibility());
        waitFor(() -> list.getAdapter() != leaves);
        assertEquals(1, list.getAdapter().getCount());
    }
}
