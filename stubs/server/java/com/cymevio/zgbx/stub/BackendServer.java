/*
 * Runs an HTTP server in the same process, with handlers tried in the order they were registered.
 * answer() parses the query, lowercases header names and reads the whole body, then tests each
 * Route's method and pattern, fills the path variables, counts the call and runs the handler. An
 * exception from a handler becomes a 500 error reply, an unmatched request a 404 with a fixed
 * body, and a Raw answer sets its own status and type. calls and inFlight record how many requests
 * were answered and how many are running.
 */
package com.cymevio.zgbx.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (the real server can't be had here): a small HTTP server on
 * 127.0.0.1 and a free port, holding its state in memory, seeded from the data files beside it. The app
 * reaches it when the system property zgbx.backend points at {@link #baseUrl()}. Each area of the
 * app adds its calls through a routes class installed in {@link #start()}.
 */
public class BackendServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One call's answer: an object sent as JSON, or a {@link Raw} body. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Raw {
        public final int status;
        public final String contentType;
        public final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];
        public String contentType;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String var(String name) {
            return vars.get(name);
        }

        /** A query value under either of its spellings (page-num or page_num). */
        public String query(String name) {
            String value = query.get(name);
            if (value == null) value = query.get(name.replace('-', '_'));
            if (value == null) value = query.get(name.replace('_', '-'));
            return value;
        }

        public int queryInt(String name, int fallback) {
            String value = query(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String token() {
            return headers.get("token");
        }

        public JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        public String jsonString(String name) {
            JsonElement element = json().get(name);
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(template);
            int last = 0;
            while (m.find()) {
                // For "/users/login/{mobileNum}" the pattern is the quoted "/users/login/", then
                // "([^/]*)", then "/?", so "/users/login/13800000000/" matches with mobileNum
                // "13800000000", and a variable never spans a slash.
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex + "/?");
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> calls = new LinkedHashMap<>();
    private HttpServer http;
    public final Accounts accounts = new Accounts();
    public final Circle circle = new Circle();
    public UploadRoutes uploads;
    public NewsRoutes news;
    public UpdateRoutes update;

    private BackendServer() {
    }

    /** A seed data file of stubs/server/resources, as JSON. */
    public static JsonObject loadJson(String resource) {
        InputStream in = BackendServer.class.getResourceAsStream("/" + resource);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts a new server with its seed data and every area's calls. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        CoreRoutes.install(server);
        server.uploads = UploadRoutes.install(server);
        // each area's calls: one line each
        AccountRoutes.install(server);
        server.news = NewsRoutes.install(server);
        PostRoutes.install(server);
        server.update = UpdateRoutes.install(server);
        CircleRoutes.install(server);
        FeedRoutes.install(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    /** How many times a call (method and path, as "POST /users/login/...") was answered. */
    public synchronized int calls(String methodAndPathPrefix) {
        int count = 0;
        for (Map.Entry<String, Integer> entry : calls.entrySet()) {
            if (entry.getKey().startsWith(methodAndPathPrefix)) count += entry.getValue();
        }
        return count;
    }

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    /** How many calls are being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // Runs of slashes are collapsed, so "//users//logout" matches "/users/logout".
        String path = exchange.getRequestURI().getRawPath().replaceAll("//+", "/");
        Request request = new Request(method, path);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        // Only the first value of a repeated header is kept.
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        request.contentType = request.headers.get("content-type");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        request.body = body.toByteArray();

        Object answer = null;
        int status = 404;
        try {
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(method) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        request.vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    synchronized (this) {
                        calls.merge(method + " " + path, 1, Integer::sum);
                    }
                    answer = route.handler.handle(request);
                    status = 200;
                    break;
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = error(e.toString());
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            status = raw.status;
            type = raw.contentType;
            bytes = raw.bytes;
        } else {
            bytes = (answer == null ? "{\"message\":\"not found\"}" : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The usual success reply: errCode 0, success true, oper_code 1, with these fields added. */
    public static JsonObject ok(Object... keyValues) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", 0);
        reply.addProperty("success", true);
        reply.addProperty("oper_code", 1);
        reply.addProperty("message", "");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            reply.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return reply;
    }

    /** The usual refusal: errCode 1, success false, oper_code 0 and the message. */
    public static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", 1);
        reply.addProperty("success", false);
        reply.addProperty("oper_code", 0);
        reply.addProperty("message", message);
        return reply;
    }
}
