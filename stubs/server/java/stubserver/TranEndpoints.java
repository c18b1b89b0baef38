/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the tran screens: transformers' load rate, load curves and aggregates, energy,
 * power factor, and the lists to choose a transformer or a main meter from. A meter's "type" is
 * "transformer" or "main"; the load rate is the load "p" against the transformer's "capacity".
 */
final class TranEndpoints {
    private TranEndpoints() {
    }

    static void register(StubServer server) {
        server.route("unit/avgrCurve.do", req -> avgr(req, req.param("dt"), req.param("dt")));
        server.route("unit/avgrDay.do", req -> avgr(req, req.param("sdt"), req.param("edt")));
        server.route("unit/avgrMonth.do", req -> avgr(req, req.param("sdt"), req.param("edt")));
        server.route("unit/powerCurve.do", TranEndpoints::powerCurve);
        server.route("unit/powerDay.do", req -> powerRange(req, false));
        server.route("unit/powerMonth.do", req -> powerRange(req, true));
        server.route("unit/electricMonth.do", TranEndpoints::electricMonth);
        server.route("unit/powerfactor.do", TranEndpoints::powerfactor);
        server.route("archive/archiveit.do", req -> names(meters(req.data, req.param("uid"), "main")));
        server.route("archive/unit.do", req -> names(meters(req.data, req.param("uid"), "transformer")));
        server.route("archive/unitLink.do", TranEndpoints::unitLink);
    }

    /** The meter named by "did", else the company's first meter of the type. */
    private static JsonObject meter(Request req, String type) {
        if (!req.param("did").isEmpty()) {
            return req.data.find("meters", "did", req.param("did"));
        }
        List<JsonObject> found = meters(req.data, req.param("uid"), type);
        if (found.isEmpty()) {
            throw new StubServer.Refusal("no " + type);
        }
        return found.get(0);
    }

    private static List<JsonObject> meters(Data data, String uid, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : data.where("meters", "uid", uid)) {
            if (m.get("type").getAsString().equals(type)) {
                found.add(m);
            }
        }
        return found;
    }

    private static Map<String, Object> names(List<JsonObject> meters) {
        String[] name = new String[meters.size()], did = new String[meters.size()];
        for (int i = 0; i < did.length; i++) {
            name[i] = meters.get(i).get("name").getAsString();
            did[i] = meters.get(i).get("did").getAsString();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", name);
        out.put("did", did);
        return out;
    }

    /** The children of a company (its top meters) or of a meter that lead to transformers; status 1 is a transformer. */
    private static Map<String, Object> unitLink(Request req) {
        String uid = req.param("uid");
        boolean company = !req.data.where("companies", "uid", uid).isEmpty();
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonElement e : req.data.list("meters")) {
            JsonObject m = e.getAsJsonObject();
            boolean child = company ? m.get("uid").getAsString().equals(uid) && m.get("parent").getAsString().isEmpty()
                    : m.get("parent").getAsString().equals(uid);
            if (child && leadsToTransformer(req.data, m)) {
                nodes.add(m);
            }
        }
        Map<String, Object> out = names(nodes);
        int[] status = new int[nodes.size()];
        for (int i = 0; i < status.length; i++) {
            status[i] = isTransformer(nodes.get(i)) ? 1 : 0;
        }
        out.put("uid", out.get("did"));
        out.put("status", status);
        return out;
    }

    private static boolean isTransformer(JsonObject m) {
        return m.get("type").getAsString().equals("transformer");
    }

    private static boolean leadsToTransformer(Data data, JsonObject m) {
        if (isTransformer(m)) {
            return true;
        }
        for (JsonObject c : data.where("meters", "parent", m.get("did").getAsString())) {
            if (leadsToTransformer(data, c)) {
                return true;
            }
        }
        return false;
    }

    /** Average load rate in % over the readings from..to. */
    private static Map<String, Object> avgr(Request req, String from, String to) {
        JsonObject t = meter(req, "transformer");
        Stats s = new Stats(req.data, t.get("did").getAsString(), from, to, "p");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", t.get("name").getAsString());
        out.put("did", t.get("did").getAsString());
        out.put("avgr", num(rate(s.avg(), t)));
        return out;
    }

    private static double rate(double load, JsonObject t) {
        double capacity = t.get("capacity").getAsDouble();
        return capacity == 0 ? 0 : load * 100 / capacity;
    }

    /** The day's load at 15-minute steps against the day before, with the day's statistics. */
    private static Map<String, Object> powerCurve(Request req) {
        JsonObject t = meter(req, "transformer");
        String did = t.get("did").getAsString(), dt = req.param("dt");
        Stats s = new Stats(req.data, did, dt, dt, "p");
        Map<String, Object> out = stats(s, t);
        out.put("name", t.get("name").getAsString());
        out.put("did", did);
        out.put("curr", strings(curve(req.data, did, dt, "p")));
        out.put("prev", strings(curve(req.data, did, LocalDate.parse(dt).minusDays(1).toString(), "p")));
        out.put("maxdt", s.maxAt.isEmpty() ? "" : s.maxAt.substring(11));
        out.put("mindt", s.minAt.isEmpty() ? "" : s.minAt.substring(11));
        return out;
    }

    /** Daily (or monthly) max, avg and min load from sdt to edt, with the range's statistics. */
    private static Map<String, Object> powerRange(Request req, boolean months) {
        JsonObject t = req.data.find("meters", "did", req.param("did"));
        String did = req.param("did"), sdt = req.param("sdt"), edt = req.param("edt");
        List<String> xdt = periods(sdt, edt, months);
        String[] max = new String[xdt.size()], avg = new String[xdt.size()], min = new String[xdt.size()];
        for (int i = 0; i < max.length; i++) {
            Stats p = new Stats(req.data, did, xdt.get(i), xdt.get(i), "p");
            max[i] = num(p.max);
            avg[i] = num(p.avg());
            min[i] = num(p.min);
        }
        Map<String, Object> out = stats(new Stats(req.data, did, sdt, edt, "p"), t);
        out.put("xdt", xdt.toArray(new String[0]));
        out.put("maxCurve", max);
        out.put("avgCurve", avg);
        out.put("minCurve", min);
        return out;
    }

    private static Map<String, Object> stats(Stats s, JsonObject t) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("max", num(s.max));
        out.put("maxdt", s.maxAt);
        out.put("min", num(s.min));
        out.put("mindt", s.minAt);
        out.put("avg", num(s.avg()));
        out.put("dif", num(s.max - s.min));
        out.put("difr", num(s.max == 0 ? 0 : (s.max - s.min) * 100 / s.max));
        out.put("avgr", num(rate(s.avg(), t)));
        return out;
    }

    /**
     * The transformer's energy in the month dt, one row a day: date, total, and the energy in the
     * peak, flat, valley and sharp-peak hours (the data's "tariffs": {from, to (hours, to exclusive),
     * band pe/fl/va/pi}; flat where none), and the sharp-peak, peak, flat and valley shares of the month in %.
     */
    private static Map<String, Object> electricMonth(Request req) {
        JsonObject t = meter(req, "transformer");
        String did = t.get("did").getAsString();
        List<String> bands = List.of("pe", "fl", "va", "pi");
        List<List<String>> gird = new ArrayList<>();
        double[] month = new double[5];
        for (String day : periods(req.param("dt") + "-01", YearMonth.parse(req.param("dt")).atEndOfMonth().toString(), false)) {
            double[] sums = new double[5];
            for (JsonObject r : req.data.readings(did, day, day)) {
                double e = r.get("e").getAsDouble();
                sums[0] += e;
                sums[1 + bands.indexOf(req.data.band(Integer.parseInt(r.get("time").getAsString().substring(11, 13))))] += e;
            }
            if (sums[0] > 0) {
                List<String> row = new ArrayList<>(List.of(day));
                for (int i = 0; i < 5; i++) {
                    row.add(num(sums[i]));
                    month[i] += sums[i];
                }
                gird.add(row);
            }
        }
        String[] per = new String[4];
        for (int i = 0; i < 4; i++) {
            per[i] = num(month[0] == 0 ? 0 : month[1 + (i + 3) % 4] * 100 / month[0]);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("did", did);
        out.put("name", t.get("name").getAsString());
        out.put("gird", gird);
        out.put("per", per);
        return out;
    }

    /** Per-phase and total power factor of a main meter over the day, with each max and min and its time. */
    private static Map<String, Object> powerfactor(Request req) {
        JsonObject m = meter(req, "main");
        String did = m.get("did").getAsString(), dt = req.param("dt");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("did", did);
        out.put("name", m.get("name").getAsString());
        String[][] phases = {{"U", "pfa"}, {"V", "pfb"}, {"W", "pfc"}, {"T", "pf"}};
        for (String[] phase : phases) {
            Stats s = new Stats(req.data, did, dt, dt, phase[1]);
            out.put("max" + phase[0], num(s.max));
            out.put("maxdt" + phase[0], s.maxAt.isEmpty() ? "" : s.maxAt.substring(11));
            out.put("min" + phase[0], num(s.min));
            out.put("mindt" + phase[0], s.minAt.isEmpty() ? "" : s.minAt.substring(11));
            out.put(phase[0].toLowerCase(Locale.ROOT), curve(req.data, did, dt, phase[1]));
        }
        return out;
    }

    /** The day's 96 quarter-hour values of a field, 0 where there is no reading. */
    private static float[] curve(Data data, String did, String day, String field) {
        float[] values = new float[96];
        for (JsonObject r : data.readings(did, day, day)) {
            String time = r.get("time").getAsString();
            int q = Integer.parseInt(time.substring(11, 13)) * 4 + Integer.parseInt(time.substring(14, 16)) / 15;
            values[q] = r.get(field).getAsFloat();
        }
        return values;
    }

    private static String[] strings(float[] values) {
        String[] out = new String[values.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = num(values[i]);
        }
        return out;
    }

    /** Days (yyyy-MM-dd) or months (yyyy-MM) from..to. */
    private static List<String> periods(String from, String to, boolean months) {
        List<String> out = new ArrayList<>();
        if (months) {
            for (YearMonth m = YearMonth.parse(from); !m.isAfter(YearMonth.parse(to)); m = m.plusMonths(1)) {
                out.add(m.toString());
            }
        } else {
            for (LocalDate d = LocalDate.parse(from); !d.isAfter(LocalDate.parse(to)); d = d.plusDays(1)) {
                out.add(d.toString());
            }
        }
        return out;
    }

    private static String num(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Max, min (with their reading times) and average of a field over a meter's readings from..to. */
    private static final class Stats {
        double max, min, sum;
        int count;
        String maxAt = "", minAt = "";

        Stats(Data data, String did, String from, String to, String field) {
            for (JsonObject r : data.readings(did, from, to)) {
                double v = r.get(field).getAsDouble();
                if (count == 0 || v > max) {
                    max = v;
                    maxAt = r.get("time").getAsString();
                }
                if (count == 0 || v < min) {
                    min = v;
                    minAt = r.get("time").getAsString();
                }
                sum += v;
                count++;
            }
        }

        double avg() {
            return count == 0 ? 0 : sum / count;
        }
    }
}
