/*
 * Stand-in for the app's back end (/rwapp/ on port 9527), which can't be had here.
 * Plain JDK HTTP server: every answer is computed from the loaded data file and the
 * request's form parameters, wrapped in the app's envelope {"code":0,"msg":"","data":...}.
 * Requests arrive in proxy form (POST http://203.0.113.10:9527/rwapp/x.do) and are served by path.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {
    /** One endpoint: computes the envelope's data from the request. */
    public interface Handler {
        Object handle(Request request);
    }

    /** Thrown by a handler to answer with a non-empty msg (a refusal the app tells apart). */
    public static class Refusal extends RuntimeException {
        public Refusal(String msg) {
            super(msg);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Data data;
    private HttpServer http;

    public StubServer(Data data) {
        this.data = data;
        StartEndpoints.register(this);
        NewsEndpoints.register(this);
        TranEndpoints.register(this);
        MonitorEndpoints.register(this);
        QualityEndpoints.register(this);
        TotalEndpoints.register(this);
        OrderEndpoints.register(this);
        CompanyEndpoints.register(this);
    }

    /** Registers a path below /rwapp/, e.g. "news/details.do". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Data data() {
        return data;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int at = path.indexOf("/rwapp/");
        String route = at < 0 ? path : path.substring(at + "/rwapp/".length());
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Request request = new Request(data, params);
            if (route.equals("app/download.do")) {
                body = data.file("update");
                type = "application/vnd.android.package-archive";
            } else if (route.startsWith("images/")) {
                body = data.file(route);
                type = "image/png";
            } else {
                Handler handler = routes.get(route);
                if (handler == null) {
                    status = 404;
                    body = ("no such endpoint: " + route).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = envelope(handler, request).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String envelope(Handler handler, Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        try {
            Object result;
            synchronized (data) {
                result = handler.handle(request);
            }
            answer.put("msg", "");
            answer.put("data", result);
        } catch (Refusal refusal) {
            answer.put("code", 1);
            answer.put("msg", refusal.getMessage());
            answer.put("data", null);
        }
        return GSON.toJson(answer);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** java stubserver.StubServer data.json [port] */
    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json")), StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9527;
        StubServer server = new StubServer(new Data(JsonParser.parseString(json).getAsJsonObject())).start(port);
        System.out.println("server stand-in on 127.0.0.1:" + server.port());
    }
}
