/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of the start screens: version, login, users, home figures, latest message, news list. */
final class StartEndpoints {
    static final int NEWS_PAGE = 10;

    private StartEndpoints() {
    }

    static void register(StubServer server) {
        server.route("app/version.do", req -> latest(req.data.list("versions"), "version"));
        server.route("CompanyArchivesController_login.do", StartEndpoints::login);
        server.route("CompanyArchivesController_getUser.do", StartEndpoints::users);
        server.route("company/maindata.do", StartEndpoints::mainData);
        server.route("news/lastmessage.do", req -> {
            JsonObject last = latest(toArray(req.data.where("messages", "uid", req.param("uid"))), "time");
            return last == null ? new JsonObject() : pick(last, "content", "time", "id", "status");
        });
        server.route("news/editmessage.do", req -> {
            req.data.find("messages", "id", req.param("id")).addProperty("status", 1);
            return null;
        });
        server.route("news/list.do", StartEndpoints::newsPage);
    }

    private static Object login(Request req) {
        List<JsonObject> users = req.data.where("users", "username", req.param("username"));
        if (users.isEmpty() || !users.get(0).get("password").getAsString().equals(req.param("password"))) {
            throw new StubServer.Refusal("用户名或密码错误");
        }
        return pick(users.get(0), "uid", "name", "usertype", "userId", "number", "menu");
    }

    /** The companies a user may view: all for a super-administrator (usertype 1), else the own one. */
    private static Object users(Request req) {
        JsonObject user = req.data.find("users", "userId", req.param("id"));
        List<JsonObject> answer = new ArrayList<>();
        for (JsonElement company : req.data.list("companies")) {
            JsonObject c = company.getAsJsonObject();
            if (user.get("usertype").getAsString().equals("1") || c.get("uid").equals(user.get("uid"))) {
                answer.add(pick(c, "uid", "name"));
            }
        }
        return answer;
    }

    /** The home figures, summed over the company's main meters. */
    private static Object mainData(Request req) {
        LocalDate today = LocalDate.now();
        String day = today.toString(), month = day.substring(0, 7), year = day.substring(0, 4);
        String lastMonth = today.minusMonths(1).toString().substring(0, 7);
        Map<String, Double> load = new HashMap<>();
        double thisMonthEnergy = 0, lastMonthEnergy = 0, todayCost = 0;
        String from = lastMonth.compareTo(year) < 0 ? lastMonth : year;
        for (JsonObject meter : req.data.where("meters", "uid", req.param("uid"))) {
            if (!meter.get("type").getAsString().equals("main")) {
                continue;
            }
            for (JsonObject r : req.data.readings(meter.get("did").getAsString(), from, day)) {
                String time = r.get("time").getAsString();
                double e = r.get("e").getAsDouble();
                load.merge(time, r.get("p").getAsDouble(), Double::sum);
                if (time.startsWith(month)) {
                    thisMonthEnergy += e;
                } else if (time.startsWith(lastMonth)) {
                    lastMonthEnergy += e;
                }
                if (time.startsWith(day)) {
                    todayCost += e * price(req.data, Integer.parseInt(time.substring(11, 13)));
                }
            }
        }
        double yearMax = 0, monthMax = 0;
        String latest = "";
        for (Map.Entry<String, Double> at : load.entrySet()) {
            if (at.getKey().startsWith(year)) {
                yearMax = Math.max(yearMax, at.getValue());
            }
            if (at.getKey().startsWith(month)) {
                monthMax = Math.max(monthMax, at.getValue());
            }
            latest = at.getKey().compareTo(latest) > 0 ? at.getKey() : latest;
        }
        JsonObject data = new JsonObject();
        data.addProperty("thisMonth", round(thisMonthEnergy));
        data.addProperty("electricity", round(todayCost / 10000));
        data.addProperty("current", round(latest.isEmpty() ? 0 : load.get(latest)));
        data.addProperty("lastMonth", round(lastMonthEnergy));
        data.addProperty("yearMax", round(yearMax));
        data.addProperty("monthMax", round(monthMax));
        return data;
    }

    /** The price (yuan/kWh) of the tariff band that holds the hour: "tariffs" {from, to (exclusive), price}. */
    static double price(Data data, int hour) {
        JsonObject tariff = data.tariff(hour);
        return tariff == null ? 0 : tariff.get("price").getAsDouble();
    }

    /** Newest first, NEWS_PAGE a page, pages counted from 1. */
    private static Object newsPage(Request req) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement item : req.data.list("news")) {
            news.add(item.getAsJsonObject());
        }
        news.sort(Comparator.comparing((JsonObject n) -> n.get("dt").getAsString()).reversed());
        int from = (req.intParam("page", 1) - 1) * NEWS_PAGE;
        List<JsonObject> page = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(from + NEWS_PAGE, news.size()); i++) {
            page.add(pick(news.get(i), "dt", "title", "id", "synopsis", "img"));
        }
        return page;
    }

    /** The object with the greatest value of the field, compared as text (versions as numbers), or null. */
    private static JsonObject latest(JsonArray list, String field) {
        JsonObject found = null;
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (found == null || compare(item.get(field).getAsString(), found.get(field).getAsString()) > 0) {
                found = item;
            }
        }
        return found;
    }

    private static int compare(String a, String b) {
        return a.length() != b.length() && a.matches("\\d+") && b.matches("\\d+") ? a.length() - b.length() : a.compareTo(b);
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
        return to;
    }

    private static String round(double v) {
        return String.valueOf(Math.round(v * 100) / 100.0);
    }
}
