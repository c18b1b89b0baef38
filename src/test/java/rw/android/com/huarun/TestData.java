/*
 * Builds the JSON the server tests are given, as one root object of named arrays. company() makes
 * one company, its admin user and three meters chained by parent, then one reading per meter and
 * quarter-hour over the chosen number of days up to today. reading() derives every field from the
 * meter id, the quarter-hour and the day of month, so a test can recompute any expected figure
 * from the same inputs. add() and obj() build the arrays and objects, and tests also use them to
 * add entries of their own.
 */
package rw.android.com.huarun;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;

import stubserver.Data;

/**
 * Small data for the server stand-in: one company, its users, meters and readings of the last days.
 * Tests add what their screen needs with {@link #add}.
 */
public class TestData {
    public static final String UID = "c1";
    /**
     * Orders run from 2, so each harmonic array holds 10 values.
     */
    public static final int HARMONICS = 11;
    public final JsonObject root = new JsonObject();

    /** A company with a transformer, two main meters below it and readings of the last {@code days} days. */
    public static TestData company(int days) {
        TestData data = new TestData();
        data.add("users", obj("username", "admin", "password", "123456", "uid", UID, "userId", "u1",
                "name", "测试企业", "usertype", "1", "number", "13800000000"));
        data.add("companies", obj("uid", UID, "name", "测试企业", "number", "13800000000"));
        // Meter 1 has an empty parent and is the top node; meter 2 sits under 1 and meter 3 under
        // 2, and only meter 3 has status "0".
        data.add("meters", obj("did", "1", "name", "1号变压器", "uid", UID, "parent", "", "status", "1",
                "type", "transformer", "capacity", 1000));
        data.add("meters", obj("did", "2", "name", "1号进线", "uid", UID, "parent", "1", "status", "1",
                "type", "main", "capacity", 0));
        data.add("meters", obj("did", "3", "name", "空压机", "uid", UID, "parent", "2", "status", "0",
                "type", "meter", "capacity", 0));
        LocalDate today = LocalDate.now();
        for (String did : new String[]{"1", "2", "3"}) {
            // Days count down, so each meter's readings run oldest first; 0 days adds no readings,
            // and 3 days adds 3 × 3 × 96 = 864.
            for (int d = days - 1; d >= 0; d--) {
                for (int q = 0; q < 96; q++) {
                    data.add("readings", reading(did, today.minusDays(d).atStartOfDay().plusMinutes(15L * q)));
                }
            }
        }
        return data;
    }

    /** Deterministic values that vary by meter, day and quarter-hour. */
    public static JsonObject reading(String did, LocalDateTime time) {
        int m = Integer.parseInt(did);
        int q = time.getHour() * 4 + time.getMinute() / 15;
        // Peaks at noon (q = 48); on the 5th at midnight, wave is 1 + 0 + 0.05 = 1.05.
        double wave = 1 + 0.5 * Math.sin(Math.PI * q / 48.0) + 0.01 * time.getDayOfMonth();
        JsonObject r = obj("did", did, "time", time.format(Data.TIME));
        // With m = 1 and wave 1.05, ia is 105.0, ib 99.75 and ic 110.25; meter 2 carries twice the
        // current of meter 1.
        double ia = round(100 * m * wave), ib = round(ia * 0.95), ic = round(ia * 1.05);
        r.addProperty("ia", ia);
        r.addProperty("ib", ib);
        r.addProperty("ic", ic);
        r.addProperty("ua", round(220 + 5 * Math.sin(q / 10.0)));
        r.addProperty("ub", round(221 + 4 * Math.cos(q / 10.0)));
        r.addProperty("uc", round(219 + 6 * Math.sin(q / 7.0)));
        r.addProperty("pfa", round(0.85 + 0.1 * Math.abs(Math.sin(q / 20.0))));
        r.addProperty("pfb", round(0.86 + 0.1 * Math.abs(Math.cos(q / 20.0))));
        r.addProperty("pfc", round(0.84 + 0.1 * Math.abs(Math.sin(q / 15.0))));
        r.addProperty("pf", round(0.85 + 0.1 * Math.abs(Math.sin(q / 18.0))));
        r.addProperty("ta", round(30 + 10 * wave));
        r.addProperty("tb", round(31 + 10 * wave));
        r.addProperty("tc", round(29 + 10 * wave));
        // The three phase shares add up to 1 but are rounded one by one, so their sum can miss p
        // by a cent; e is p / 4.
        double p = round(150 * m * wave);
        r.addProperty("pa", round(p * 0.33));
        r.addProperty("pb", round(p * 0.32));
        r.addProperty("pc", round(p * 0.35));
        r.addProperty("p", p);
        r.addProperty("e", round(p / 4));
        double rq = round(p * 0.4);
        r.addProperty("qa", round(rq * 0.33));
        r.addProperty("qb", round(rq * 0.32));
        r.addProperty("qc", round(rq * 0.35));
        r.addProperty("q", rq);
        r.addProperty("eq", round(rq / 4));
        // harmonic ratios (%) of orders 2..HARMONICS per phase: hua/hub/huc voltage, hia/hib/hic current
        for (int ph = 0; ph < 3; ph++) {
            JsonArray hu = new JsonArray(), hi = new JsonArray();
            double swing = (0.8 + 0.1 * m + 0.05 * ph) * (1 + 0.3 * Math.sin(Math.PI * q / 48.0 + ph));
            for (int h = 2; h <= HARMONICS; h++) {
                // Odd orders start from 9 and even ones from 1.5, divided by the order: with swing
                // 1, order 3 gives 3.0 and order 2 gives 0.75.
                double base = (h % 2 == 1 ? 9.0 : 1.5) / h * swing;
                hu.add(round(base));
                hi.add(round(3 * base * wave));
            }
            r.add("hu" + "abc".charAt(ph), hu);
            r.add("hi" + "abc".charAt(ph), hi);
        }
        return r;
    }

    /**
     * Creates the array on first use; an item equal to one already there is appended again, not
     * merged.
     */
    public TestData add(String list, JsonObject item) {
        if (!root.has(list)) {
            root.add(list, new JsonArray());
        }
        root.getAsJsonArray(list).add(item);
        return this;
    }

    /** An object from key, value pairs. */
    public static JsonObject obj(Object... pairs) {
        // An odd number of arguments fails on the last key, and a key that is not a String fails
        // the cast; values other than numbers and JsonArrays, null included, are stored as their
        // String.valueOf text.
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof JsonArray) {
                o.add((String) pairs[i], (JsonArray) v);
            } else {
                o.addProperty((String) pairs[i], String.valueOf(v));
            }
        }
        return o;
    }

    private static double round(double v) {
        // For example, 1.2345 becomes 123.45, rounds to 123 and ends as 1.23.
        return Math.round(v * 100) / 100.0;
    }
}
