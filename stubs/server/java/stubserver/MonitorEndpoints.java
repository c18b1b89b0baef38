/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back end stand-in's endpoints of the monitor screens: the meter tree, real-time values, daily curves, energy by
 * tariff band, load and demand, all computed from the meters and their 15-minute readings.
 */
final class MonitorEndpoints {
    private static final String MC = "MonitoringController_";
    /** Tariff bands (peak, flat, valley, sharp peak) in the order of the energy grid's columns after the total. */
    private static final String[] BANDS = {"pe", "fl", "va", "pi"};

    private MonitorEndpoints() {
    }

    static void register(StubServer server) {
        server.route("archive/allMeterLink.do", MonitorEndpoints::meterLink);
        realTime(server, "Current", "CurrentDataBydid", new String[]{"cur_a", "cur_b", "cur_c"}, "ia", "ib", "ic");
        realTime(server, "Temp", "TempDataBydid", new String[]{"tem_la", "tem_lb", "tem_lc"}, "ta", "tb", "tc");
        realTime(server, "PowerFactor", "PowerFactorBydidData", new String[]{"powf_a", "powf_b", "powf_c", "powf_t"},
                "pfa", "pfb", "pfc", "pf");
        realTime(server, "Voltage", "VoltageDataBydid", new String[]{"vol_a", "vol_b", "vol_c"}, "ua", "ub", "uc");
        server.route(MC + "getMeterCurveCurrentData.do", r -> curves(r, "ia", "ib", "ic", null));
        server.route(MC + "getMeterCurveTempData.do", r -> curves(r, "ta", "tb", "tc", null));
        server.route(MC + "getMeterCurvePowerFactorData.do", r -> curves(r, "pfa", "pfb", "pfc", "pf"));
        server.route(MC + "getMeterCurveVoltageData.do", r -> curves(r, "ua", "ub", "uc", null));
        for (String period : new String[]{"Day", "Month", "Year"}) {
            server.route("meter/electric" + period + ".do", MonitorEndpoints::energy);
        }
        server.route("meter/electricContrast.do", MonitorEndpoints::contrast);
        server.route("meter/electricDayDetail.do", r -> monthCurves(r, "e", new LinkedHashMap<>()));
        server.route("meter/powerCurve.do", MonitorEndpoints::loadNow);
        server.route("meter/powerDay.do", MonitorEndpoints::loadSummary);
        server.route("meter/powerMonth.do", MonitorEndpoints::loadSummary);
        server.route("meter/powerDetail.do", r -> monthCurves(r, null, dayPower(r)));
        server.route("meter/powerDayDetail.do", MonitorEndpoints::dayPower);
        server.route("meter/demand.do", MonitorEndpoints::demand);
        server.route("meter/demandYear.do", MonitorEndpoints::demandYear);
    }

    /** The children of a company (its top meters) or of a meter; status 0 has children, 1 is a leaf. */
    private static Object meterLink(Request r) {
        String uid = r.param("uid");
        List<JsonObject> nodes = new ArrayList<>();
        if (r.data.where("companies", "uid", uid).isEmpty()) {
            nodes = r.data.where("meters", "parent", uid);
        } else {
            for (JsonObject meter : r.data.where("meters", "uid", uid)) {
                if (meter.get("parent").getAsString().isEmpty()) {
                    nodes.add(meter);
                }
            }
        }
        Map<String, Object> link = new LinkedHashMap<>();
        String[] name = new String[nodes.size()];
        String[] did = new String[nodes.size()];
        int[] status = new int[nodes.size()];
        for (int i = 0; i < nodes.size(); i++) {
            name[i] = nodes.get(i).get("name").getAsString();
            did[i] = nodes.get(i).get("did").getAsString();
            status[i] = r.data.where("meters", "parent", did[i]).isEmpty() ? 1 : 0;
        }
        link.put("name", name);
        link.put("uid", did);
        link.put("status", status);
        return link;
    }

    /** The latest reading of every meter of the company "uid", or of the point whose did comes as "uid". */
    private static void realTime(StubServer server, String all, String byDid, String[] names, String... fields) {
        server.route(MC + "getMeterReal" + all + "AllData.do",
                r -> latest(r.data, r.data.where("meters", "uid", r.param("uid")), names, fields));
        server.route(MC + "getMeterReal" + byDid + ".do",
                r -> latest(r.data, r.data.where("meters", "did", r.param("uid")), names, fields));
    }

    private static Object latest(Data data, List<JsonObject> meters, String[] names, String[] fields) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonObject meter : meters) {
            JsonObject last = latest(data, meter.get("did").getAsString());
            Map<String, String> row = named(meter);
            row.put("dt", last == null ? "" : last.get("time").getAsString());
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], last == null ? "" : last.get(fields[i]).getAsString());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The day's 96 quarter-hour values of each phase (U, V, W and the total T) with max/min and their times. */
    private static Object curves(Request r, String u, String v, String w, String t) {
        List<JsonObject> day = r.data.readings(r.param("did"), r.param("dt"), r.param("dt"));
        Map<String, Object> curves = new LinkedHashMap<>();
        String[] letters = {"U", "V", "W", "T"};
        String[] fields = {u, v, w, t};
        for (int k = 0; k < 4; k++) {
            if (fields[k] == null) {
                continue;
            }
            String[] values = new String[96];
            Arrays.fill(values, "0");
            JsonObject max = null;
            JsonObject min = null;
            for (JsonObject reading : day) {
                double value = reading.get(fields[k]).getAsDouble();
                values[slot(reading)] = reading.get(fields[k]).getAsString();
                max = max == null || value > max.get(fields[k]).getAsDouble() ? reading : max;
                min = min == null || value < min.get(fields[k]).getAsDouble() ? reading : min;
            }
            String p = letters[k].toLowerCase();
            curves.put(letters[k], values);
            curves.put(p + "Max", max == null ? "" : max.get(fields[k]).getAsString());
            curves.put(p + "Maxdt", max == null ? "" : clock(max));
            curves.put(p + "Min", min == null ? "" : min.get(fields[k]).getAsString());
            curves.put(p + "Mindt", min == null ? "" : clock(min));
        }
        return curves;
    }

    /** Energy per meter within dt (a day, month or year): total, peak, flat, valley, sharp and reactive. */
    private static Object energy(Request r) {
        String dt = r.param("dt");
        List<String> dids = new ArrayList<>();
        List<List<String>> grid = new ArrayList<>();
        for (JsonObject meter : meters(r)) {
            String did = meter.get("did").getAsString();
            double[] bands = new double[BANDS.length];
            double total = 0;
            double reactive = 0;
            for (JsonObject reading : r.data.readings(did, dt, dt)) {
                double e = reading.get("e").getAsDouble();
                total += e;
                reactive += reading.get("eq").getAsDouble();
                bands[Arrays.asList(BANDS).indexOf(r.data.band(Integer.parseInt(reading.get("time").getAsString().substring(11, 13))))] += e;
            }
            dids.add(did);
            grid.add(Arrays.asList(meter.get("name").getAsString(), fmt(total), fmt(bands[0]), fmt(bands[1]),
                    fmt(bands[2]), fmt(bands[3]), fmt(reactive)));
        }
        return grid(dids, grid);
    }

    /** The meter's energy per month of this year and last year, with this month's daily curves. */
    private static Object contrast(Request r) {
        String did = r.param("did");
        int year = LocalDate.now().getYear();
        Map<String, Object> contrast = new LinkedHashMap<>();
        contrast.put("year", monthly(r.data, did, year));
        contrast.put("last", monthly(r.data, did, year - 1));
        Request month = new Request(r.data, Map.of("did", did, "dt", YearMonth.now().toString()));
        return monthCurves(month, "e", contrast);
    }

    private static float[] monthly(Data data, String did, int year) {
        double[] sums = new double[12];
        for (JsonObject reading : data.readings(did, year + "-01", year + "-12")) {
            sums[Integer.parseInt(reading.get("time").getAsString().substring(5, 7)) - 1] += reading.get("e").getAsDouble();
        }
        return floats(sums);
    }

    /**
     * Per day of the month of dt: max, average and min of the active power p, and with an energy
     * field the day's energy as elec.
     */
    private static Object monthCurves(Request r, String energy, Map<String, Object> into) {
        YearMonth month = YearMonth.parse(r.param("dt").substring(0, 7));
        int days = month.lengthOfMonth();
        double[] max = new double[days];
        double[] sum = new double[days];
        double[] min = new double[days];
        double[] elec = new double[days];
        int[] count = new int[days];
        for (JsonObject reading : r.data.readings(r.param("did"), month.toString(), month.toString())) {
            int d = Integer.parseInt(reading.get("time").getAsString().substring(8, 10)) - 1;
            double p = reading.get("p").getAsDouble();
            max[d] = count[d] == 0 ? p : Math.max(max[d], p);
            min[d] = count[d] == 0 ? p : Math.min(min[d], p);
            sum[d] += p;
            count[d]++;
            elec[d] += energy == null ? 0 : reading.get(energy).getAsDouble();
        }
        for (int d = 0; d < days; d++) {
            sum[d] = count[d] == 0 ? 0 : sum[d] / count[d];
        }
        into.put("maxCurve", floats(max));
        into.put("avgCurve", floats(sum));
        into.put("minCurve", floats(min));
        if (energy != null) {
            into.put("elec", floats(elec));
        }
        return into;
    }

    /** The day's total and phase active power curves at 15-minute steps. */
    private static Map<String, Object> dayPower(Request r) {
        Map<String, Object> power = new LinkedHashMap<>();
        String[] names = {"t", "u", "v", "w"};
        String[] fields = {"p", "pa", "pb", "pc"};
        List<JsonObject> day = r.data.readings(r.param("did"), r.param("dt"), r.param("dt"));
        for (int k = 0; k < names.length; k++) {
            float[] curve = new float[96];
            for (JsonObject reading : day) {
                curve[slot(reading)] = reading.get(fields[k]).getAsFloat();
            }
            power.put(names[k], curve);
        }
        return power;
    }

    /** Each meter's latest active and reactive power, total and per phase, with the reading's time. */
    private static Object loadNow(Request r) {
        List<String> dids = new ArrayList<>();
        List<List<String>> grid = new ArrayList<>();
        for (JsonObject meter : meters(r)) {
            String did = meter.get("did").getAsString();
            JsonObject last = latest(r.data, did);
            List<String> row = new ArrayList<>();
            row.add(meter.get("name").getAsString());
            for (String field : new String[]{"p", "pa", "pb", "pc", "q", "qa", "qb", "qc", "time"}) {
                row.add(last == null ? "" : last.get(field).getAsString());
            }
            dids.add(did);
            grid.add(row);
        }
        return grid(dids, grid);
    }

    /** Each meter's max, min and average power within dt, the max-min difference and the load rate avg/max in %. */
    private static Object loadSummary(Request r) {
        String dt = r.param("dt");
        List<String> dids = new ArrayList<>();
        List<List<String>> grid = new ArrayList<>();
        for (JsonObject meter : meters(r)) {
            String did = meter.get("did").getAsString();
            double max = 0;
            double min = 0;
            double sum = 0;
            List<JsonObject> readings = r.data.readings(did, dt, dt);
            for (JsonObject reading : readings) {
                double p = reading.get("p").getAsDouble();
                max = reading == readings.get(0) ? p : Math.max(max, p);
                min = reading == readings.get(0) ? p : Math.min(min, p);
                sum += p;
            }
            double avg = readings.isEmpty() ? 0 : sum / readings.size();
            dids.add(did);
            grid.add(Arrays.asList(meter.get("name").getAsString(), fmt(max), fmt(min), fmt(avg), fmt(max - min),
                    fmt(max == 0 ? 0 : avg / max * 100)));
        }
        return grid(dids, grid);
    }

    /** Each meter's maximum demand (highest 15-minute active power) of this month with its time. */
    private static Object demand(Request r) {
        List<Map<String, String>> rows = new ArrayList<>();
        String month = YearMonth.now().toString();
        for (JsonObject meter : r.data.where("meters", "uid", r.param("uid"))) {
            Map<String, String> row = named(meter);
            JsonObject max = maxPower(r.data.readings(meter.get("did").getAsString(), month, month));
            row.put("value", max == null ? "" : max.get("p").getAsString());
            row.put("todt", max == null ? "" : max.get("time").getAsString());
            rows.add(row);
        }
        return rows;
    }

    /** The meter's maximum demand of each month of the year that has readings, with its time. */
    private static Object demandYear(Request r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            String month = String.format("%s-%02d", r.param("year"), m);
            JsonObject max = maxPower(r.data.readings(r.param("did"), month, month));
            if (max != null) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("dt", month);
                row.put("value", max.get("p").getAsString());
                row.put("todt", max.get("time").getAsString());
                rows.add(row);
            }
        }
        return rows;
    }

    /** The meters of the company "cid", or only the point "uid" when given. */
    private static List<JsonObject> meters(Request r) {
        String point = r.param("uid");
        return point.isEmpty() ? r.data.where("meters", "uid", r.param("cid")) : r.data.where("meters", "did", point);
    }

    private static JsonObject latest(Data data, String did) {
        JsonObject last = null;
        for (JsonObject reading : data.where("readings", "did", did)) {
            if (last == null || reading.get("time").getAsString().compareTo(last.get("time").getAsString()) > 0) {
                last = reading;
            }
        }
        return last;
    }

    private static JsonObject maxPower(List<JsonObject> readings) {
        JsonObject max = null;
        for (JsonObject reading : readings) {
            if (max == null || reading.get("p").getAsDouble() > max.get("p").getAsDouble()) {
                max = reading;
            }
        }
        return max;
    }

    private static Map<String, String> named(JsonObject meter) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("name", meter.get("name").getAsString());
        row.put("did", meter.get("did").getAsString());
        return row;
    }

    private static Map<String, Object> grid(List<String> dids, List<List<String>> grid) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("did", dids);
        answer.put("grid", grid);
        return answer;
    }

    private static int slot(JsonObject reading) {
        String time = reading.get("time").getAsString();
        return Integer.parseInt(time.substring(11, 13)) * 4 + Integer.parseInt(time.substring(14, 16)) / 15;
    }

    private static String clock(JsonObject reading) {
        return reading.get("time").getAsString().substring(11);
    }

    /** Values rounded to two decimals. */
    private static float[] floats(double[] values) {
        float[] rounded = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            rounded[i] = (float) (Math.round(values[i] * 100) / 100.0);
        }
        return rounded;
    }

    private static String fmt(double v) {
        return String.valueOf(Math.round(v * 100) / 100.0);
    }
}
