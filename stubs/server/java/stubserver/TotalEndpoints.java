/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

/**
 * Endpoints of the total screens. The company's load is the sum of its main meters' power ("p")
 * at each 15-minute step; energy is their "e", split into tariff bands by the hour of the reading
 * ("tariffs": {from, to (hours, to exclusive), band pi/pe/fl/va, price}).
 */
final class TotalEndpoints {
    private static final String[] BANDS = {"pi", "pe", "fl", "va"};
    private static final int ALARM_PAGE = 10;

    private TotalEndpoints() {
    }

    static void register(StubServer server) {
        String c = "TotalityelectrictyController_";
        server.route(c + "getMaxLoad.do", TotalEndpoints::maxLoad);
        server.route(c + "getCompanyPowerCurveData.do", TotalEndpoints::powerCurve);
        server.route(c + "getCompanyPowerDayData.do", req -> powerRange(req, false));
        server.route(c + "getCompanyPowerMonthData.do", req -> powerRange(req, true));
        server.route(c + "getCompanyElectricDayData.do", req -> bands(req, false, (e, price) -> e));
        server.route(c + "getCompanyTotalElectricData.do", req -> bands(req, true, (e, price) -> e));
        server.route("company/costday.do", req -> bands(req, false, (e, price) -> e * price));
        server.route("company/costmonth.do", req -> bands(req, true, (e, price) -> e * price));
        server.route(c + "getMeterElectricDayDataFirst.do",
                req -> powerFactor(req, mainMeters(req.data, req.param("uid")).get(0)));
        server.route(c + "getMeterElectricDayData.do",
                req -> powerFactor(req, req.data.find("meters", "did", req.param("did"))));
        server.route(c + "getTotalMeterArchiveByCompany.do", TotalEndpoints::mainMeterArchive);
        server.route(c + "getMeterDemandDayData.do", TotalEndpoints::demandDay);
        server.route(c + "getMeterDemandDetailsData.do", TotalEndpoints::demandDetails);
        server.route("archive/exceptionInfo.do", TotalEndpoints::alarms);
        server.route("archive/editexception.do", req -> {
            req.data.find("alarms", "id", req.param("id")).addProperty("status", 1);
            return null;
        });
    }

    static List<JsonObject> mainMeters(Data data, String uid) {
        List<JsonObject> main = new ArrayList<>();
        for (JsonObject meter : data.where("meters", "uid", uid)) {
            if ("main".equals(meter.get("type").getAsString())) {
                main.add(meter);
            }
        }
        if (main.isEmpty()) {
            throw new StubServer.Refusal("no main meter");
        }
        return main;
    }

    /** The company's load at each reading time within [from, to] (prefixes, as Data.readings). */
    private static TreeMap<String, Double> load(Data data, String uid, String from, String to) {
        TreeMap<String, Double> load = new TreeMap<>();
        for (JsonObject meter : mainMeters(data, uid)) {
            for (JsonObject r : data.readings(meter.get("did").getAsString(), from, to)) {
                load.merge(r.get("time").getAsString(), r.get("p").getAsDouble(), Double::sum);
            }
        }
        return load;
    }

    private static Object maxLoad(Request req) {
        String uid = req.param("uid");
        LocalDate today = LocalDate.now();
        Map<String, String> max = new LinkedHashMap<>();
        max.put("thisMonth", fmt(max(load(req.data, uid, today.toString().substring(0, 7), today.toString()))));
        max.put("thisYear", fmt(max(load(req.data, uid, today.getYear() + "", today.toString()))));
        max.put("history", fmt(max(load(req.data, uid, "", today.toString()))));
        return max;
    }

    private static double max(Map<String, Double> values) {
        return values.values().stream().mapToDouble(Double::doubleValue).max().orElse(0);
    }

    /** One day's load in 96 quarter-hour slots against the day before, with the day's statistics. */
    private static Object powerCurve(Request req) {
        String uid = req.param("uid");
        LocalDate day = LocalDate.parse(req.param("dt"));
        TreeMap<String, Double> today = load(req.data, uid, day.toString(), day.toString());
        Map<String, Object> now = statistics(today);
        now.put("todayCurve", slots(today));
        now.put("onThedayCurve", slots(load(req.data, uid, day.minusDays(1).toString(), day.minusDays(1).toString())));
        return now;
    }

    private static String[] slots(Map<String, Double> load) {
        String[] curve = new String[96];
        Arrays.fill(curve, "0");
        load.forEach((time, p) -> curve[Integer.parseInt(time.substring(11, 13)) * 4 + Integer.parseInt(time.substring(14, 16)) / 15] = fmt(p));
        return curve;
    }

    /** max/maxdt, min/mindt, avg, peak-valley difference (pvd) and its rate (pvda, %), load rate (avg/max, %). */
    private static Map<String, Object> statistics(TreeMap<String, Double> load) {
        Map<String, Object> s = new LinkedHashMap<>();
        String maxdt = "", mindt = "";
        double max = 0, min = 0, sum = 0;
        for (Map.Entry<String, Double> e : load.entrySet()) {
            if (maxdt.isEmpty() || e.getValue() > max) {
                max = e.getValue();
                maxdt = e.getKey();
            }
            if (mindt.isEmpty() || e.getValue() < min) {
                min = e.getValue();
                mindt = e.getKey();
            }
            sum += e.getValue();
        }
        double avg = load.isEmpty() ? 0 : sum / load.size();
        s.put("max", fmt(max));
        s.put("maxdt", maxdt);
        s.put("min", fmt(min));
        s.put("mindt", mindt);
        s.put("avg", fmt(avg));
        s.put("pvd", fmt(max - min));
        s.put("pvda", fmt(max == 0 ? 0 : (max - min) * 100 / max));
        s.put("load", fmt(max == 0 ? 0 : avg * 100 / max));
        return s;
    }

    /** Max/avg/min load of each day (or month) of [sdt, edt], with the statistics of the whole range. */
    private static Object powerRange(Request req, boolean months) {
        TreeMap<String, Double> load = load(req.data, req.param("uid"), req.param("sdt"), req.param("edt"));
        Map<String, Object> range = statistics(load);
        List<String> xdt = periods(req.param("sdt"), req.param("edt"), months);
        String[] max = new String[xdt.size()], avg = new String[xdt.size()], min = new String[xdt.size()];
        for (int i = 0; i < xdt.size(); i++) {
            String p = xdt.get(i);
            Map<String, Object> s = statistics(new TreeMap<>(load.subMap(p, p + "\uffff")));
            max[i] = (String) s.get("max");
            avg[i] = (String) s.get("avg");
            min[i] = (String) s.get("min");
        }
        range.put("xdt", xdt.toArray(new String[0]));
        range.put("maxCurve", max);
        range.put("avgCurve", avg);
        range.put("minCurve", min);
        return range;
    }

    /** The days ("yyyy-MM-dd") or months ("yyyy-MM") from sdt to edt. */
    private static List<String> periods(String sdt, String edt, boolean months) {
        List<String> periods = new ArrayList<>();
        if (months) {
            for (YearMonth m = YearMonth.parse(sdt); !m.isAfter(YearMonth.parse(edt)); m = m.plusMonths(1)) {
                periods.add(m.toString());
            }
        } else {
            for (LocalDate d = LocalDate.parse(sdt); !d.isAfter(LocalDate.parse(edt)); d = d.plusDays(1)) {
                periods.add(d.toString());
            }
        }
        return periods;
    }

    /**
     * The days of a billing month: with settlement day d, month M runs from the day after d in
     * M-1 to day d of M; without one it is the calendar month.
     */
    private static String[] billing(String month, String day) {
        YearMonth m = YearMonth.parse(month);
        if (day.isEmpty()) {
            return new String[]{m.atDay(1).toString(), m.atEndOfMonth().toString()};
        }
        int d = Integer.parseInt(day);
        LocalDate end = m.atDay(Math.min(d, m.lengthOfMonth()));
        LocalDate start = m.minusMonths(1).atDay(Math.min(d, m.minusMonths(1).lengthOfMonth())).plusDays(1);
        return new String[]{start.toString(), end.toString()};
    }

    private static JsonObject tariff(Data data, int hour) {
        JsonObject t = data.tariff(hour);
        if (t == null) {
            throw new StubServer.Refusal("no tariff at hour " + hour);
        }
        return t;
    }

    /** Per band (pi, pe, fl, va) the readings' energy on the days [from, to], valued by the function. */
    private static double[] bandSums(Data data, List<JsonObject> readings, String from, String to, BiFunction<Double, Double, Double> value) {
        double[] sums = new double[BANDS.length];
        for (JsonObject r : readings) {
            String time = r.get("time").getAsString();
            if (time.substring(0, 10).compareTo(from) >= 0 && time.substring(0, 10).compareTo(to) <= 0) {
                JsonObject t = tariff(data, Integer.parseInt(time.substring(11, 13)));
                int band = Arrays.asList(BANDS).indexOf(t.get("band").getAsString());
                sums[band] += value.apply(r.get("e").getAsDouble(), t.get("price").getAsDouble());
            }
        }
        return sums;
    }

    /**
     * Energy or cost by tariff band over [sdt, edt]: the bands' shares in % for the pie and a row
     * per day or month: date, flat, peak, sharp-peak, total, valley.
     */
    private static Object bands(Request req, boolean months, BiFunction<Double, Double, Double> value) {
        List<List<String>> rows = new ArrayList<>();
        double[] all = new double[BANDS.length];
        List<JsonObject> readings = new ArrayList<>();
        for (JsonObject meter : mainMeters(req.data, req.param("uid"))) {
            readings.addAll(req.data.where("readings", "did", meter.get("did").getAsString()));
        }
        for (String p : periods(req.param("sdt"), req.param("edt"), months)) {
            String[] range = months ? billing(p, req.param("day")) : new String[]{p, p};
            double[] s = bandSums(req.data, readings, range[0], range[1], value);
            rows.add(Arrays.asList(p, fmt(s[2]), fmt(s[1]), fmt(s[0]), fmt(s[0] + s[1] + s[2] + s[3]), fmt(s[3])));
            for (int i = 0; i < all.length; i++) {
                all[i] += s[i];
            }
        }
        double total = all[0] + all[1] + all[2] + all[3];
        Map<String, String> chart = new LinkedHashMap<>();
        for (int i = 0; i < BANDS.length; i++) {
            chart.put(BANDS[i], fmt(total == 0 ? 0 : all[i] * 100 / total));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", rows);
        result.put("chartData", chart);
        return result;
    }

    /**
     * A main meter's power factor for the 12 billing months of a year: 12 month rows, a total row,
     * then an entry with the 12 factors as curve and one with the meter's name.
     */
    private static Object powerFactor(Request req, JsonObject meter) {
        String year = req.param("year");
        String did = meter.get("did").getAsString();
        List<Map<String, Object>> result = new ArrayList<>();
        String[] curve = new String[12];
        double allP = 0, allQ = 0;
        for (int m = 1; m <= 12; m++) {
            String month = String.format("%s-%02d", year, m);
            String[] range = billing(month, req.param("settlementDate"));
            double p = 0, q = 0;
            for (JsonObject r : req.data.readings(did, range[0], range[1])) {
                double e = r.get("e").getAsDouble(), pf = r.get("pf").getAsDouble();
                p += e;
                q += e * Math.tan(Math.acos(pf));
            }
            curve[m - 1] = fmt(factor(p, q));
            result.add(factorRow(month, p, q));
            allP += p;
            allQ += q;
        }
        result.add(factorRow("合计", allP, allQ));
        result.add(Map.of("curve", curve));
        result.add(Map.of("name", meter.get("name").getAsString()));
        return result;
    }

    private static double factor(double p, double q) {
        return p == 0 ? 0 : p / Math.sqrt(p * p + q * q);
    }

    /** to1 active and to2 reactive energy; rewardPunish the adjustment in % against the 0.9 standard. */
    private static Map<String, Object> factorRow(String dt, double p, double q) {
        double pf = Math.round(factor(p, q) * 100) / 100.0;
        double adjust = p == 0 ? 0 : pf >= 0.9 ? Math.max(0.9 - pf, -0.05) * 15 : (0.9 - pf) * 50;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("dt", dt);
        row.put("pf", fmt(pf));
        row.put("to1", fmt(p));
        row.put("to2", fmt(q));
        row.put("rewardPunish", fmt(adjust) + "%");
        return row;
    }

    /** The main meters as two entries: the first with their ids, the second with their names. */
    private static Object mainMeterArchive(Request req) {
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        for (JsonObject meter : mainMeters(req.data, req.param("uid"))) {
            ids.add(meter.get("did").getAsString());
            names.add(meter.get("name").getAsString());
        }
        return List.of(Map.of("id", ids), Map.of("text", names));
    }

    /** The highest 15-minute demand (power) of a meter in [from, to] and when it was: {value, time}. */
    private static String[] demand(Data data, String did, String from, String to) {
        String[] max = {"0", ""};
        double top = -1;
        for (JsonObject r : data.readings(did, from, to)) {
            if (r.get("p").getAsDouble() > top) {
                top = r.get("p").getAsDouble();
                max = new String[]{fmt(top), r.get("time").getAsString()};
            }
        }
        return max;
    }

    private static Object demandDay(Request req) {
        YearMonth month = YearMonth.now();
        List<Map<String, String>> result = new ArrayList<>();
        for (JsonObject meter : mainMeters(req.data, req.param("uid"))) {
            String did = meter.get("did").getAsString();
            String[] last = demand(req.data, did, month.minusMonths(1).toString(), month.minusMonths(1).toString());
            String[] now = demand(req.data, did, month.toString(), month.toString());
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", meter.get("name").getAsString());
            row.put("did", did);
            row.put("lastto", last[0]);
            row.put("lasttodt", last[1]);
            row.put("thisto", now[0]);
            row.put("thistodt", now[1]);
            result.add(row);
        }
        return result;
    }

    /** A meter's max demand of each month of [sdt, edt] that has readings. */
    private static Object demandDetails(Request req) {
        JsonObject meter = req.data.find("meters", "did", req.param("did"));
        List<Map<String, String>> result = new ArrayList<>();
        for (String month : periods(req.param("sdt"), req.param("edt"), true)) {
            String[] max = demand(req.data, req.param("did"), month, month);
            if (!max[1].isEmpty()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("dt", month);
                row.put("to", max[0]);
                row.put("todt", max[1]);
                row.put("name", meter.get("name").getAsString());
                result.add(row);
            }
        }
        return result;
    }

    /** The company's alarms, newest first, in pages of ten (page from 1). */
    private static Object alarms(Request req) {
        List<JsonObject> alarms = req.data.where("alarms", "uid", req.param("uid"));
        alarms.sort((a, b) -> b.get("dt").getAsString().compareTo(a.get("dt").getAsString()));
        int from = (req.intParam("page", 1) - 1) * ALARM_PAGE;
        return alarms.subList(Math.min(from, alarms.size()), Math.min(from + ALARM_PAGE, alarms.size()));
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
