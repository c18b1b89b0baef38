/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Endpoints of the quality screens: harmonics, voltage deviation and three-phase currents of a day,
 * computed from the readings (hua/hub/huc and hia/hib/hic: harmonic ratios in % of orders 2, 3, ...).
 */
final class QualityEndpoints {
    /** Nominal phase voltage (V), the allowed deviation either way (%), the voltage THD limit (%). */
    static final double NOMINAL = 220, DEVIATION = 7, THD_LIMIT = 5;
    private static final String PHASES = "abc";

    private QualityEndpoints() {
    }

    static void register(StubServer server) {
        server.route("meter/harmonicDay.do", QualityEndpoints::harmonicDay);
        server.route("meter/harmonicChart.do", QualityEndpoints::harmonicChart);
        server.route("meter/harmonicVol.do", req -> harmonicOrders(req, "hu"));
        server.route("meter/harmonicCur.do", req -> harmonicOrders(req, "hi"));
        server.route("meter/voltageQuality.do", QualityEndpoints::voltageQuality);
        server.route("meter/currentDay.do", QualityEndpoints::currentDay);
        server.route("meter/currentMonth.do", QualityEndpoints::currentMonth);
    }

    /** Per point of the company (cid), or the one point uid: name, readings over the THD limit, average and maximum voltage THD per phase. */
    private static Object harmonicDay(Request req) {
        String dt = req.param("dt");
        List<JsonObject> meters = req.param("uid").isEmpty() ? req.data.where("meters", "uid", req.param("cid"))
                : List.of(req.data.find("meters", "did", req.param("uid")));
        List<String> dids = new ArrayList<>();
        List<List<String>> grid = new ArrayList<>();
        for (JsonObject meter : meters) {
            List<JsonObject> readings = req.data.readings(meter.get("did").getAsString(), dt, dt);
            if (readings.isEmpty()) {
                continue;
            }
            double[] sum = new double[3], max = new double[3];
            int over = 0;
            for (JsonObject r : readings) {
                boolean above = false;
                for (int p = 0; p < 3; p++) {
                    double thd = thd(r, "hu", p);
                    sum[p] += thd;
                    max[p] = Math.max(max[p], thd);
                    above |= thd > THD_LIMIT;
                }
                over += above ? 1 : 0;
            }
            List<String> row = new ArrayList<>(List.of(meter.get("name").getAsString(), String.valueOf(over)));
            for (int p = 0; p < 3; p++) {
                row.add(fmt(sum[p] / readings.size()));
            }
            for (int p = 0; p < 3; p++) {
                row.add(fmt(max[p]));
            }
            dids.add(meter.get("did").getAsString());
            grid.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("did", dids.toArray(new String[0]));
        out.put("grid", grid);
        return out;
    }

    /** A point's daily maximum voltage and current THD per phase (U, V, W) with their times. */
    private static Object harmonicChart(Request req) {
        List<JsonObject> readings = dayOf(req, req.param("did"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] kind : new String[][]{{"vol", "hu"}, {"cur", "hi"}}) {
            String[] max = new String[3], maxdt = new String[3];
            for (int p = 0; p < 3; p++) {
                JsonObject top = readings.get(0);
                for (JsonObject r : readings) {
                    top = thd(r, kind[1], p) > thd(top, kind[1], p) ? r : top;
                }
                max[p] = fmt(thd(top, kind[1], p));
                maxdt[p] = top.get("time").getAsString();
            }
            out.put(kind[0] + "Max", max);
            out.put(kind[0] + "Maxdt", maxdt);
        }
        return out;
    }

    /** A point's daily maximum ratio per harmonic order and phase: rows of order, U, V, W. */
    private static Object harmonicOrders(Request req, String field) {
        List<JsonObject> readings = dayOf(req, req.param("did"));
        int orders = readings.get(0).getAsJsonArray(field + "a").size();
        double[][] max = new double[orders][3];
        for (JsonObject r : readings) {
            for (int p = 0; p < 3; p++) {
                JsonArray ratios = r.getAsJsonArray(field + PHASES.charAt(p));
                for (int h = 0; h < orders; h++) {
                    max[h][p] = Math.max(max[h][p], ratios.get(h).getAsDouble());
                }
            }
        }
        List<List<String>> gird = new ArrayList<>();
        for (int h = 0; h < orders; h++) {
            gird.add(Arrays.asList((h + 2) + "次", fmt(max[h][0]) + "%", fmt(max[h][1]) + "%", fmt(max[h][2]) + "%"));
        }
        return Map.of("gird", gird);
    }

    /**
     * Deviation of the phase voltages from the nominal voltage over a day for the point did (or the
     * company's first point): highest and lowest with times, the pass rate, and per hour the average
     * deviation of U, V, W with the hour's highest and its time.
     */
    private static Object voltageQuality(Request req) {
        JsonObject meter = pointOf(req);
        List<JsonObject> readings = dayOf(req, meter.get("did").getAsString());
        double max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        String maxdt = "", mindt = "";
        int pass = 0;
        Map<String, Hour> hours = new TreeMap<>();
        for (JsonObject r : readings) {
            String time = r.get("time").getAsString().substring(11);
            Hour hour = hours.computeIfAbsent(time.substring(0, 2) + ":00", k -> new Hour());
            for (int p = 0; p < 3; p++) {
                double dev = (r.get("u" + PHASES.charAt(p)).getAsDouble() - NOMINAL) / NOMINAL * 100;
                pass += Math.abs(dev) <= DEVIATION ? 1 : 0;
                hour.sum[p] += dev;
                if (dev > hour.top) {
                    hour.top = dev;
                    hour.topdt = time;
                }
                if (dev > max) {
                    max = dev;
                    maxdt = time;
                }
                if (dev < min) {
                    min = dev;
                    mindt = time;
                }
            }
            hour.count++;
        }
        List<List<String>> gird = new ArrayList<>();
        for (Map.Entry<String, Hour> entry : hours.entrySet()) {
            Hour h = entry.getValue();
            gird.add(Arrays.asList(entry.getKey(), fmt(h.sum[0] / h.count) + "%", fmt(h.sum[1] / h.count) + "%",
                    fmt(h.sum[2] / h.count) + "%", fmt(h.top) + "%", h.topdt));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("max", fmt(max) + "%");
        out.put("maxdt", maxdt);
        out.put("min", fmt(min) + "%");
        out.put("mindt", mindt);
        out.put("did", meter.get("did").getAsString());
        out.put("per", fmt(100.0 * pass / (3 * readings.size())) + "%");
        out.put("name", meter.get("name").getAsString());
        out.put("gird", gird);
        return out;
    }

    /** The phase currents of the point did (or the company's first point) at each time of a day, with their average. */
    private static Object currentDay(Request req) {
        JsonObject meter = pointOf(req);
        List<List<String>> grid = new ArrayList<>();
        for (JsonObject r : dayOf(req, meter.get("did").getAsString())) {
            grid.add(currents(r.get("time").getAsString().substring(11), r.get("ia").getAsDouble(),
                    r.get("ib").getAsDouble(), r.get("ic").getAsDouble()));
        }
        return three(meter, grid);
    }

    /** The point's daily average phase currents from sdt to edt, with their average. */
    private static Object currentMonth(Request req) {
        JsonObject meter = req.data.find("meters", "did", req.param("did"));
        Map<String, double[]> days = new TreeMap<>();
        for (JsonObject r : req.data.readings(req.param("did"), req.param("sdt"), req.param("edt"))) {
            double[] day = days.computeIfAbsent(r.get("time").getAsString().substring(0, 10), k -> new double[4]);
            day[0] += r.get("ia").getAsDouble();
            day[1] += r.get("ib").getAsDouble();
            day[2] += r.get("ic").getAsDouble();
            day[3]++;
        }
        List<List<String>> grid = new ArrayList<>();
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            double[] d = day.getValue();
            grid.add(currents(day.getKey(), d[0] / d[3], d[1] / d[3], d[2] / d[3]));
        }
        return three(meter, grid);
    }

    /** One hour of voltage deviations: sums per phase, count of readings, highest with its time. */
    private static final class Hour {
        final double[] sum = new double[3];
        int count;
        double top = -Double.MAX_VALUE;
        String topdt;
    }

    private static List<String> currents(String time, double a, double b, double c) {
        return Arrays.asList(time, fmt(a), fmt(b), fmt(c), fmt((a + b + c) / 3));
    }

    private static Object three(JsonObject meter, List<List<String>> grid) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("did", meter.get("did").getAsString());
        out.put("name", meter.get("name").getAsString());
        out.put("grid", grid);
        return out;
    }

    /** The point did, or without it the first point of the company uid. */
    private static JsonObject pointOf(Request req) {
        if (!req.param("did").isEmpty()) {
            return req.data.find("meters", "did", req.param("did"));
        }
        List<JsonObject> meters = req.data.where("meters", "uid", req.param("uid"));
        if (meters.isEmpty()) {
            throw new StubServer.Refusal("no meters of " + req.param("uid"));
        }
        return meters.get(0);
    }

    /** The point's readings of the day dt; refused when there are none. */
    private static List<JsonObject> dayOf(Request req, String did) {
        List<JsonObject> readings = req.data.readings(did, req.param("dt"), req.param("dt"));
        if (readings.isEmpty()) {
            throw new StubServer.Refusal("no readings of " + did + " on " + req.param("dt"));
        }
        return readings;
    }

    /** Total harmonic distortion (%) of a phase: the root of the summed squares of its order ratios. */
    private static double thd(JsonObject reading, String field, int phase) {
        double sum = 0;
        for (var ratio : reading.getAsJsonArray(field + PHASES.charAt(phase))) {
            sum += ratio.getAsDouble() * ratio.getAsDouble();
        }
        return Math.sqrt(sum);
    }

    private static String fmt(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
