/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The stand-in's data: named lists of JSON objects (users, companies, meters, readings, news, ...).
 * Readings carry "did" and "time" ("yyyy-MM-dd HH:mm", 15-minute steps) with the measured values.
 * With "shiftToToday": true the readings are moved by whole days so that the last one falls on today.
 */
public class Data {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final JsonObject root;

    public Data(JsonObject root) {
        this.root = root;
        if (root.has("shiftToToday") && root.get("shiftToToday").getAsBoolean()) {
            shiftReadings();
        }
    }

    /** The named list, created empty when absent. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The objects of a list whose field equals the value. */
    public List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(name)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The first object of a list whose field equals the value, or a refusal. */
    public JsonObject find(String name, String field, String value) {
        List<JsonObject> found = where(name, field, value);
        if (found.isEmpty()) {
            throw new StubServer.Refusal("no " + name + " with " + field + " " + value);
        }
        return found.get(0);
    }

    /** The next free integer id of a list. */
    public int nextId(String name) {
        int max = 0;
        for (JsonElement element : list(name)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /**
     * A meter's readings whose time starts within [from, to]: both are prefixes of the time,
     * so "2026-12-01".."2026-12-31" is a month of days and "2026-01".."2026-12" a year of months.
     */
    public List<JsonObject> readings(String did, String from, String to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject reading : where("readings", "did", did)) {
            String time = reading.get("time").getAsString();
            if (time.compareTo(from) >= 0 && time.substring(0, Math.min(to.length(), time.length())).compareTo(to) <= 0) {
                found.add(reading);
            }
        }
        return found;
    }

    /** The tariff whose hours [from, to) hold the hour ("tariffs" {from, to, band, price}), or null. */
    public JsonObject tariff(int hour) {
        for (JsonElement element : list("tariffs")) {
            JsonObject tariff = element.getAsJsonObject();
            if (tariff.get("from").getAsInt() <= hour && hour < tariff.get("to").getAsInt()) {
                return tariff;
            }
        }
        return null;
    }

    /** The band (pi, pe, fl, va) of the tariff that holds the hour, flat where none does. */
    public String band(int hour) {
        JsonObject tariff = tariff(hour);
        return tariff == null ? "fl" : tariff.get("band").getAsString();
    }

    /** A named file of the data ("files": {name: base64}), e.g. the update package or an image. */
    public byte[] file(String name) {
        JsonObject files = root.has("files") ? root.getAsJsonObject("files") : new JsonObject();
        if (!files.has(name)) {
            throw new StubServer.Refusal("no file " + name);
        }
        return Base64.getDecoder().decode(files.get(name).getAsString());
    }

    public JsonObject root() {
        return root;
    }

    private void shiftReadings() {
        String last = "";
        for (JsonElement element : list("readings")) {
            String time = element.getAsJsonObject().get("time").getAsString();
            last = time.compareTo(last) > 0 ? time : last;
        }
        if (last.isEmpty()) {
            return;
        }
        long days = ChronoUnit.DAYS.between(LocalDate.parse(last.substring(0, 10)), LocalDate.now());
        for (JsonElement element : list("readings")) {
            JsonObject reading = element.getAsJsonObject();
            LocalDateTime time = LocalDateTime.parse(reading.get("time").getAsString(), TIME);
            reading.addProperty("time", time.plusDays(days).format(TIME));
        }
    }
}
