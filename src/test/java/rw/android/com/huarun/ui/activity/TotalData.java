/*
 * Builds the company data behind the overall-use screens. It adds a second main meter "4", 96
 * quarter-hour readings a day for DAYS days ending today, six tariff bands covering hours 0 to 24,
 * and twelve alarms on meter "3" with status 0. The readings come from TestData.reading, so tests
 * can regenerate any expected value from a meter id and a time.
 */
package rw.android.com.huarun.ui.activity;

import java.time.LocalDate;

import rw.android.com.huarun.TestData;

import static rw.android.com.huarun.TestData.obj;

/** The company with a second main meter, 32 days of readings (some of last month always), tariff bands and twelve alarms. */
class TotalData {
    /**
     * Even on the 31st of a month, today minus 31 days falls in the previous month, so 32 days
     * always reach back into last month.
     */
    static final int DAYS = 32;

    static TestData company() {
        TestData data = TestData.company(DAYS);
        data.add("meters", obj("did", "4", "name", "2号进线", "uid", TestData.UID, "parent", "1", "status", "1",
                "type", "main", "capacity", 0));
        LocalDate today = LocalDate.now();
        // The loop runs from the oldest day to today, so readings are added in time order.
        for (int d = DAYS - 1; d >= 0; d--) {
            for (int q = 0; q < 96; q++) {
                data.add("readings", TestData.reading("4", today.minusDays(d).atStartOfDay().plusMinutes(15L * q)));
            }
        }
        // Each band is half-open, from its start hour up to but not including its end hour.
        // Together they cover 0 to 24 with no gap, and the test's price(hour) mirrors them.
        int[][] hours = {{0, 8}, {8, 10}, {10, 12}, {12, 17}, {17, 21}, {21, 24}};
        String[] bands = {"va", "fl", "pi", "fl", "pe", "fl"};
        double[] prices = {0.3, 0.6, 1.2, 0.6, 1.0, 0.6};
        for (int i = 0; i < hours.length; i++) {
            data.add("tariffs", obj("from", hours[i][0], "to", hours[i][1], "band", bands[i], "price", prices[i]));
        }
        for (int i = 1; i <= 12; i++) {
            data.add("alarms", obj("id", i, "uid", TestData.UID, "did", "3", "name", "空压机" + i, "at", "温度越限",
                    "sta", "80℃", "msg", "电缆温度" + (80 + i) + "℃", "dt", String.format("2026-01-%02d 10:00", i), "status", 0));
        }
        return data;
    }
}
