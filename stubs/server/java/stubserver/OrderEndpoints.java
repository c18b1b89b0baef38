/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the order screens: work orders ("orders": id, did, problem, dt, status 0 solved,
 * 1 processing, 2 pending), demand declarations ("demands": uid, did, dt, demand) and energy
 * declarations ("declarations": id, uid, dt and the form's fields).
 */
final class OrderEndpoints {
    private static final String[] DECLARATION = {"tbYear", "tbMonth", "tbrPhine", "sbLy", "tbrName", "userName", "sbDl", "sbWj"};

    private OrderEndpoints() {
    }

    static void register(StubServer server) {
        Data data = server.data();
        // Orders carry no uid (problem/add sends none): they belong to the company of their meter.
        server.route("problem/list.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement element : data.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                List<JsonObject> meter = data.where("meters", "did", order.get("did").getAsString());
                if (!meter.isEmpty() && meter.get(0).get("uid").getAsString().equals(req.param("uid"))) {
                    rows.add(row("dt", order.get("dt").getAsString(), "name", meter.get(0).get("name").getAsString(),
                            "id", order.get("id").getAsInt()));
                }
            }
            return rows;
        });
        server.route("problem/details.do", req -> {
            JsonObject order = data.find("orders", "id", req.param("id"));
            return row("dt", order.get("dt").getAsString(), "did", order.get("did").getAsString(),
                    "problem", order.get("problem").getAsString(), "name", meterName(data, order.get("did").getAsString()),
                    "status", order.get("status").getAsInt(), "id", order.get("id").getAsInt());
        });
        server.route("problem/add.do", req -> {
            JsonObject order = new JsonObject();
            order.addProperty("id", data.nextId("orders"));
            order.addProperty("did", req.param("did"));
            order.addProperty("problem", req.param("problem"));
            order.addProperty("dt", now());
            order.addProperty("status", 2);
            data.list("orders").add(order);
            return null;
        });

        server.route("demand/declare/list.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject demand : data.where("demands", "uid", req.param("uid"))) {
                rows.add(row("demand", demand.get("demand").getAsDouble(), "dt", demand.get("dt").getAsString(),
                        "name", meterName(data, demand.get("did").getAsString())));
            }
            return rows;
        });
        // Demand is declared for the company's main meters.
        server.route("demand/declare/meter.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject meter : data.where("meters", "uid", req.param("uid"))) {
                if (meter.get("type").getAsString().equals("main")) {
                    rows.add(row("did", meter.get("did").getAsInt(), "name", meter.get("name").getAsString()));
                }
            }
            return rows;
        });
        server.route("demand/declare/add.do", req -> {
            JsonObject demand = new JsonObject();
            demand.addProperty("uid", req.param("uid"));
            demand.addProperty("did", req.param("did"));
            demand.addProperty("dt", req.param("dt"));
            demand.addProperty("demand", Double.parseDouble(req.param("demand")));
            data.list("demands").add(demand);
            return null;
        });

        server.route("declare/list.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject declaration : data.where("declarations", "uid", req.param("uid"))) {
                rows.add(row("dt", declaration.get("dt").getAsString(), "id", declaration.get("id").getAsString()));
            }
            return rows;
        });
        server.route("declare/detail.do", req -> {
            JsonObject declaration = data.find("declarations", "id", req.param("id"));
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String field : DECLARATION) {
                detail.put(field, declaration.has(field) ? declaration.get(field).getAsString() : "");
            }
            return detail;
        });
        // Listed by the declared month.
        server.route("declare/add.do", req -> {
            JsonObject declaration = new JsonObject();
            declaration.addProperty("id", data.nextId("declarations"));
            declaration.addProperty("uid", req.param("uid"));
            declaration.addProperty("dt", req.param("tbYear") + "-" + req.param("tbMonth"));
            for (String field : DECLARATION) {
                declaration.addProperty(field, req.param(field));
            }
            data.list("declarations").add(declaration);
            return null;
        });
    }

    private static String meterName(Data data, String did) {
        List<JsonObject> meter = data.where("meters", "did", did);
        return meter.isEmpty() ? "" : meter.get(0).get("name").getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(Data.TIME);
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
