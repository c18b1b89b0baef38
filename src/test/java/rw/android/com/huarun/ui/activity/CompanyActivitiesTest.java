/*
 * Opens the company archive screens against a one-day TestData company whose companies entry gains
 * sname, fd and area values. MineMsgActivity must list the three meters with their number, name
 * and status. MineComActivity must fill its first page from that entry and let its two tabs switch
 * the pager.
 */
package rw.android.com.huarun.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompanyActivitiesTest extends ServerTestCase {
    @Override
    protected TestData data() {
        TestData data = TestData.company(1);
        // Changes the entry inside root in place, so the added fields become part of the data
        // served.
        JsonObject company = data.root.getAsJsonArray("companies").get(0).getAsJsonObject();
        company.addProperty("sname", "测试");
        company.addProperty("fd", "张三");
        company.addProperty("area", "东区");
        return data;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheEquipmentArchive() {
        MineMsgActivity activity = Robolectric.buildActivity(MineMsgActivity.class).setup().get();
        // An empty summary means the answer has not been applied yet.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_mine_sum)).length() > 0);
        // Three meters give "共3台设备".
        assertEquals("共3台设备", text(activity.getWindow().getDecorView(), R.id.tv_mine_sum));
        ListView list = activity.findViewById(R.id.lv_mine_msg);
        // A null convertView makes the adapter build a fresh row; position 2 is meter 3, the third
        // one added.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("3", text(row, R.id.tv_msg_number));
        assertEquals("空压机", text(row, R.id.tv_msg_name));
        assertEquals("0", text(row, R.id.tv_msg_state));
    }

    @Test
    public void readsTheCompanyProfileAndSwitchesPages() {
        MineComActivity activity = Robolectric.buildActivity(MineComActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_com_viewpager);
        View first = activity.view1;
        waitFor(() -> ((TextView) first.findViewById(R.id.tv_com_left_name)).length() > 0);
        assertEquals("测试企业", text(first, R.id.tv_com_left_name));
        assertEquals("测试", text(first, R.id.tv_com_left_sname));
        assertEquals("张三", text(first, R.id.tv_com_left_fd));
        assertEquals("东区", text(first, R.id.tv_com_left_area));
        assertEquals(0, pager.getCurrentItem());

        // No looper idle is needed here, because the page changes during the click.
        activity.findViewById(R.id.tv_com_power).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.tv_com_company).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
