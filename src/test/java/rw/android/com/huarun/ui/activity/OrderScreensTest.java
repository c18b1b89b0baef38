/*
 * Exercises the declarations menu, the demand and energy declaration screens, work orders and
 * messages on test data with one company. The data adds a second main meter plus one demand, one
 * energy declaration and one work order. Each test builds screens with Robolectric and moves
 * between them by building the next activity from the intent the previous one started. The private
 * helpers tap a view and then idle the main looper, wait for a list row to appear, or wait for the
 * newest progress dialog to close. Submissions are checked by rebuilding the list screen and
 * reading the new row. The shared user-type static is cleared after every test, so one test's
 * publisher rights never leak into the next.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.utils.Constant;
import rw.android.com.huarun.utils.SharedPrefUtils;
import rw.android.com.huarun.utils.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static rw.android.com.huarun.TestData.obj;

/** Declarations menu, demand and energy declarations, work orders and messages against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends ServerTestCase {

    @Override
    protected TestData data() {
        // Meter 4 is a second main meter under parent 1, named so that it appears as the second
        // entry of the demand form's device wheel. The single demand, declaration and order are
        // the first rows of their lists.
        return TestData.company(1)
                .add("meters", obj("did", "4", "name", "2号进线", "uid", TestData.UID, "parent", "1", "status", "1",
                        "type", "main", "capacity", 0))
                .add("demands", obj("uid", TestData.UID, "did", "2", "dt", "2025-01", "demand", 120.5))
                .add("declarations", obj("id", 1, "uid", TestData.UID, "dt", "2025-01", "tbYear", "2025", "tbMonth", "01",
                        "tbrPhine", "13900000000", "sbLy", "扩产", "tbrName", "张三", "userName", "测试企业",
                        "sbDl", "50000", "sbWj", "无"))
                .add("orders", obj("id", 1, "did", "3", "problem", "空压机异响", "dt", "2025-01-02 08:00", "status", 0));
    }

    @After
    public void forgetUserType() {
        // usertype is a static that outlives a test, and the message test sets it to "1" to reveal
        // the publish button, so it is reset here.
        Constant.usertype = "";
    }

    @Test
    public void declarationsMenuReachesBothLists() {
        HomeModelActivity menu = Robolectric.buildActivity(HomeModelActivity.class).setup().get();
        // next() takes the started intent away, so the second check sees only the intent started
        // by the second tap.
        tap(menu.findViewById(R.id.ll_home_model_dem));
        assertEquals(DemandListActivity.class.getName(), next(menu).getComponent().getClassName());
        tap(menu.findViewById(R.id.ll_home_model_ele));
        assertEquals(ElectOrderListActivity.class.getName(), next(menu).getComponent().getClassName());
    }

    @Test
    public void demandDeclarationsAreListedAndDeclaredForTheDeviceOnTheWheel() {
        DemandListActivity list = Robolectric.buildActivity(DemandListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_demand_list);
        // A row reads as its number, the device name that did 2 resolves to, and the demand: "1."
        // + "1号进线" + "需量:120.5". The tap dialog repeats the text without the number and uses the
        // month as its title.
        assertEquals("1.1号进线需量:120.5", row(rows, 0).getText().toString());
        tap(row(rows, 0));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1号进线需量:120.5", shadowOf(shown).getMessage().toString());
        assertEquals("2025-01", shadowOf(shown).getTitle().toString());

        View form = openDemandForm(list);
        // The month field defaults to the current month, formatted the same way as Tool.getMonth.
        assertEquals(Tool.getMonth(new Date()), ((TextView) form.findViewById(R.id.tv_demand_data)).getText().toString());
        tap(form.findViewById(R.id.tv_demand_shebei));
        chooseInWheel(1);
        tap(form.findViewById(R.id.tv_demand_shebei));
        chooseInWheel(0);   // opens on the first device again
        assertEquals("1号进线", ((TextView) form.findViewById(R.id.tv_demand_shebei)).getText().toString());
        // Choosing index 1 this time sets the second main meter, which the submission below sends.
        tap(form.findViewById(R.id.tv_demand_shebei));
        chooseInWheel(1);
        assertEquals("2号进线", ((TextView) form.findViewById(R.id.tv_demand_shebei)).getText().toString());
        ((EditText) form.findViewById(R.id.et_demand_count)).setText("300");
        // A successful submit finishes the whole list activity, not just the popup.
        tap(form.findViewById(R.id.btn_demand_submit));
        waitFor(list::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        list = Robolectric.buildActivity(DemandListActivity.class).setup().get();
        // A fresh list screen shows the stored demand as row 2, printed with one decimal: 300
        // becomes "300.0".
        assertEquals("2.2号进线需量:300.0", row(list.findViewById(R.id.rc_demand_list), 1).getText().toString());
    }

    @Test
    public void anEmptyDemandClosesTheFormAndSendsNothing() {
        DemandListActivity list = Robolectric.buildActivity(DemandListActivity.class).setup().get();
        View form = openDemandForm(list);
        // With no demand entered, submit only dismisses the popup.
        tap(form.findViewById(R.id.btn_demand_submit));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(popup.isShowing());
        assertFalse(list.isFinishing());
        // The server's demands list still holds just the seeded entry, so nothing was sent.
        assertEquals(1, server.data().list("demands").size());
    }

    @Test
    public void theDeviceFieldsOfferNoWheelUntilThereAreDevicesToChoose() {
        // Saves a user id of "0" under another company name, so the device lists requested below
        // come back with no devices.
        SharedPrefUtils.SaveUid(RuntimeEnvironment.getApplication(), "0", "无设备企业", "13800000000");
        View form = openDemandForm(Robolectric.buildActivity(DemandListActivity.class).setup().get());
        tap(form.findViewById(R.id.tv_demand_shebei));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // an empty wheel's OK would take device 0
        OrderActivity add = Robolectric.buildActivity(OrderActivity.class, newOrder()).setup().get();
        // The order screen requests its devices on start, so the test waits for that answer before
        // tapping.
        settle();
        tap(add.findViewById(R.id.tv_order_shebei));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped, every device request that follows fails.
        server.stop();
        form = openDemandForm(Robolectric.buildActivity(DemandListActivity.class).setup().get());
        tap(form.findViewById(R.id.tv_demand_shebei));
        add = Robolectric.buildActivity(OrderActivity.class, newOrder()).setup().get();
        settle();
        tap(add.findViewById(R.id.tv_order_shebei));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("设备列表获取失败!", ShadowToast.getTextOfLatestToast());
        // The earlier empty-wheel taps raised no toast, so the two toasts are one failure message
        // from each of the two forms.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void energyDeclarationsAreListedOpenedAndSubmitted() {
        ElectOrderListActivity list = Robolectric.buildActivity(ElectOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_electorder_list);
        // Energy rows read as their number and the declaration's month.
        assertEquals("1.2025-01", row(rows, 0).getText().toString());
        tap(row(rows, 0));
        // Building from the row's intent opens the screen in detail mode with its own title.
        ElectOrderActivity detail = Robolectric.buildActivity(ElectOrderActivity.class, next(list)).setup().get();
        assertEquals("电量申报详情", ((TextView) detail.findViewById(R.id.tv_titlename)).getText().toString());
        EditText amount = detail.findViewById(R.id.et_elect_sbDl);
        // The fields fill only after the detail request is answered, and the amount comes from the
        // seeded sbDl field.
        waitFor(() -> amount.getText().toString().equals("50000"));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.et_elect_tbrName)).getText().toString());
        // In detail mode the amount field is disabled and the confirm button is gone.
        assertFalse(amount.isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_elect_sure).getVisibility());

        // The title bar's "+" opens the same activity in adding mode, under a different title.
        tap(list.findViewById(R.id.iv_titleright));
        ElectOrderActivity add = Robolectric.buildActivity(ElectOrderActivity.class, next(list)).setup().get();
        assertEquals("新增电量申报", ((TextView) add.findViewById(R.id.tv_titlename)).getText().toString());
        ((EditText) add.findViewById(R.id.et_elect_tbYear)).setText("2025");
        ((EditText) add.findViewById(R.id.et_elect_tbMonth)).setText("02");
        ((EditText) add.findViewById(R.id.et_elect_sbDl)).setText("42000");
        // Year, month and amount are the only fields filled, and the submit still succeeds.
        tap(add.findViewById(R.id.btn_elect_sure));
        waitFor(add::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        list = Robolectric.buildActivity(ElectOrderListActivity.class).setup().get();
        // The new declaration becomes row 2, and opening it shows the submitted amount.
        tap(row(list.findViewById(R.id.rc_electorder_list), 1));
        detail = Robolectric.buildActivity(ElectOrderActivity.class, next(list)).setup().get();
        EditText added = detail.findViewById(R.id.et_elect_sbDl);
        waitFor(() -> added.getText().toString().equals("42000"));
    }

    @Test
    public void workOrdersAreListedOpenedAndRaised() {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_order_list);
        // Order rows show the number, the device name for did 3 and the order time, but not the
        // problem text.
        assertEquals("1.空压机2025-01-02 08:00", row(rows, 0).getText().toString());
        tap(row(rows, 0));
        OrderActivity detail = Robolectric.buildActivity(OrderActivity.class, next(list)).setup().get();
        TextView status = detail.findViewById(R.id.btn_order_sure);
        // The seeded order's status 0 shows up as the finished text on the confirm button, once
        // the detail is loaded.
        waitFor(() -> status.getText().toString().equals("工单已完成"));
        assertEquals("空压机", ((TextView) detail.findViewById(R.id.tv_order_shebei)).getText().toString());
        assertEquals("空压机异响", ((TextView) detail.findViewById(R.id.et_order_content)).getText().toString());

        tap(list.findViewById(R.id.iv_titleright));
        OrderActivity add = Robolectric.buildActivity(OrderActivity.class, next(list)).setup().get();
        settle();
        // Submit with an empty description is refused with a toast.
        tap(add.findViewById(R.id.btn_order_sure));
        assertEquals("问题描述不能为空", ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.tv_order_shebei));
        chooseInWheel(1);
        tap(add.findViewById(R.id.tv_order_shebei));
        chooseInWheel(0);   // opens on the first device again
        // The order form's wheel lists other devices than the demand form's wheel, and here index
        // 0 is a transformer.
        assertEquals("1号变压器", ((TextView) add.findViewById(R.id.tv_order_shebei)).getText().toString());
        ((EditText) add.findViewById(R.id.et_order_content)).setText("温度偏高");
        tap(add.findViewById(R.id.btn_order_sure));
        waitFor(add::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        tap(row(list.findViewById(R.id.rc_order_list), 1));
        detail = Robolectric.buildActivity(OrderActivity.class, next(list)).setup().get();
        TextView raised = detail.findViewById(R.id.btn_order_sure);
        // The new order shows the in-progress text on the same button.
        waitFor(() -> raised.getText().toString().equals("工单正在进行中"));
        assertEquals("温度偏高", ((TextView) detail.findViewById(R.id.et_order_content)).getText().toString());
    }

    @Test
    public void messagesAreReadAndASuperAdministratorPublishes() {
        // Adds a message straight into the server data before the screen requests its list.
        server.data().list("messages").add(obj("id", 1, "uid", TestData.UID, "content", "周六停电检修", "time", "2025-01-03 09:00"));
        // User type "1" makes the title-bar "+" visible, which is checked below.
        Constant.usertype = "1";
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals("1.周六停电检修", row(messages.findViewById(R.id.rv_mymessage), 0).getText().toString());
        tap(row(messages.findViewById(R.id.rv_mymessage), 0));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("周六停电检修", shadowOf(shown).getMessage().toString());
        assertEquals("2025-01-03 09:00", shadowOf(shown).getTitle().toString());

        View plus = messages.findViewById(R.id.iv_titleright);
        assertEquals(View.VISIBLE, plus.getVisibility());
        tap(plus);
        assertEquals(AddMessageActivity.class.getName(), next(messages).getComponent().getClassName());
    }

    /** Taps "+" and waits for the device list; the form is the popup shown. */
    private View openDemandForm(DemandListActivity list) {
        // The tap opens the popup form, and settle waits for its device list request before the
        // content view is taken.
        tap(list.findViewById(R.id.iv_titleright));
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The screen's rows come with the answer; waits for row i. */
    private static TextView row(RecyclerView rows, int i) {
        // Rows exist only after the list answer has been bound, so the wait must cover index i,
        // not just any child.
        waitFor(() -> rows.getChildCount() > i);
        return rows.getChildAt(i).findViewById(R.id.tv_message_item);
    }

    /** Waits until the request's progress dialog has gone, i.e. its answer was handled. */
    private static void settle() {
        // Reads the newest dialog on each poll, so it must be called after the request's progress
        // dialog has been shown.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps are taken again (and dialogs laid out) once the main looper is through with the last one. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs what the click posted, such as dialog layout and ButterKnife's re-enabling
        // of clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent newOrder() {
        // The title and an id of "0" are the extras the list's "+" is expected to pass when it
        // opens a new order.
        return new Intent().putExtra("titleName", "新增工单").putExtra("id", "0");
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see successive
        // starts.
        return shadowOf(activity).getNextStartedActivity();
    }
}
