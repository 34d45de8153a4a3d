/*
 * Stand-in for the app's HTTP server (Request.HOST / EN_HOST), which can't be had here. A small server on this
 * machine (127.0.0.1, a free port) that answers Request.java's endpoints in the envelope the app parses,
 * {"code":200,"message":"...","data":...}. It keeps an in-memory store seeded from the seed files beside it (SEEDS), so what the
 * app posts is seen by later reads. A request without a valid token ("Authorization: Bearer <token>") answers
 * HTTP 401, as the real server would. Runs and tests start it in-process and point the app at url() through the
 * fifi.server setting (see NetWorkManager). The endpoints are in Endpoints.java and <Area>Endpoints.java. url()'s
 * port is LiveRoomSocket's, which answers the live rooms' WebSocket and passes the rest on to the HTTP server.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /**
     * One call: its path parameters, query, form and JSON-body fields, the files of a multipart body (a file part's field
     * holds its file name in params, its bytes in files), and the signed-in user (null on public routes).
     */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject user;

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An answer other than success: the envelope's code and message, sent with this HTTP status. */
    public static class Failure extends RuntimeException {
        final int code;
        final int status;

        public Failure(int code, String message) {
            this(code, message, 200);
        }

        Failure(int code, String message, int status) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    public interface Handler {
        JsonElement handle(Call call);
    }

    private static class Route {
        final String method;
        final Pattern path;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            while (m.find()) {
                names.add(m.group(1));
            }
            this.path = Pattern.compile(template.replaceAll("\\{\\w+}", "([^/]+)"));
        }
    }

    /** The seed files beside this class: seed.json, and one per area of the app. */
    private static final String[] SEEDS = {"seed.json", "seed-social.json", "seed-devices.json", "seed-videos.json", "seed-classes.json", "seed-live.json", "seed-shop.json", "seed-sport.json", "seed-profile.json", "seed-gym.json"};

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    final JsonObject store;
    private final HttpServer server;
    private final LiveRoomSocket front;

    private StandInServer() throws IOException {
        store = new JsonObject();
        for (String seed : SEEDS) {
            try (InputStream in = StandInServer.class.getResourceAsStream(seed)) {
                merge(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        for (Map.Entry<String, JsonElement> session : store.getAsJsonObject("sessions").entrySet()) {
            tokens.put(session.getKey(), session.getValue().getAsInt());
        }
        Endpoints.register(this);
        SocialEndpoints.register(this);
        DeviceEndpoints.register(this);
        VideoEndpoints.register(this);
        ClassEndpoints.register(this);
        LiveEndpoints.register(this);
        ShopEndpoints.register(this);
        SportEndpoints.register(this);
        ProfileEndpoints.register(this);
        GymEndpoints.register(this);
        // The app's client keeps its connections for minutes; closing them after the default 30 s idle races
        // with a request sent on one just then.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::serve);
        server.start();
        front = new LiveRoomSocket(this, server.getAddress().getPort());
    }

    /** Adds a seed file's tables to the store: rows join a table of the same name, entries an object's. */
    private void merge(JsonObject seed) {
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            JsonElement have = store.get(table.getKey());
            if (have != null && have.isJsonArray()) {
                have.getAsJsonArray().addAll(table.getValue().getAsJsonArray());
            } else if (have != null && have.isJsonObject()) {
                table.getValue().getAsJsonObject().entrySet().forEach(e -> have.getAsJsonObject().add(e.getKey(), e.getValue()));
            } else {
                store.add(table.getKey(), table.getValue());
            }
        }
    }

    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    /** The server's root, for the fifi.server setting. */
    public String url() {
        return "http://127.0.0.1:" + front.port() + "/";
    }

    public void stop() {
        front.stop();
        server.stop(0);
    }

    /** Cuts a live room's WebSocket connections, as a lost network would. */
    public void dropRoom(int roomId) {
        front.dropRoom(roomId);
    }

    /** Signs a user in: the token the app then sends. */
    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** The token of a user the seed has signed in on the phone (seed.json's sessions), or null. */
    public String seededSession() {
        for (String token : store.getAsJsonObject("sessions").keySet()) {
            return token;
        }
        return null;
    }

    /** The user a token was issued to, or null. */
    JsonObject userOf(String token) {
        Integer userId = token == null ? null : tokens.get(token);
        return userId == null ? null : find("users", userId);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** A route that needs no token. */
    void openRoute(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    JsonArray table(String name) {
        return store.getAsJsonArray(name);
    }

    JsonObject find(String table, int id) {
        for (JsonElement row : table(table)) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in user's rows of a table. */
    static JsonArray mine(StandInServer server, String table, Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().get("user_id").getAsInt() == call.user.get("id").getAsInt()) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The id a new row of the table takes: one past the highest. */
    static int nextId(JsonArray table) {
        int id = 1;
        for (JsonElement row : table) {
            id = Math.max(id, row.getAsJsonObject().get("id").getAsInt() + 1);
        }
        return id;
    }

    /**
     * One page of rows, as the query's page (from 1) and pageSize ask (10 when not sent), in the envelope the app's
     * list DTOs read: {"list":[...],"pagination":{current_page,last_page,total,per_page}}.
     */
    static JsonObject page(Iterable<? extends JsonElement> rows, Call call) {
        List<JsonElement> all = new ArrayList<>();
        rows.forEach(all::add);
        int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(call.params.getOrDefault("pageSize", "10")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        pagination.addProperty("total", all.size());
        pagination.addProperty("per_page", String.valueOf(size));
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.add("pagination", pagination);
        return answer;
    }

    /** How long each answer waits, as on a slow network. */
    public volatile long latencyMillis;

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Thread.sleep(latencyMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            Route route = null;
            Matcher matcher = null;
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                // A path's own route goes before one that takes it as a parameter ("courses/teachers", "courses/{id}").
                if (r.method.equals(exchange.getRequestMethod()) && m.matches()
                        && (route == null || r.names.size() < route.names.size())) {
                    route = r;
                    matcher = m;
                }
            }
            if (route == null) {
                throw new Failure(404, "Not Found", 404);
            }
            Call call = new Call();
            for (int i = 0; i < route.names.size(); i++) {
                call.params.put(route.names.get(i), matcher.group(i + 1));
            }
            parseForm(exchange.getRequestURI().getRawQuery(), call.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), call.params);
            } else if (type != null && type.startsWith("application/json")) {
                // A JSON body's top-level values are read as fields (arrays and objects as their JSON text).
                JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                        .forEach(e -> call.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9), body, call);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Integer userId = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            call.user = userId == null ? null : find("users", userId);
            if (!route.open && call.user == null) {
                throw new Failure(401, "登录失效，请重新登录", 401);
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "success");
            envelope.add("data", route.handler.handle(call));
        } catch (Failure failure) {
            status = failure.status;
            envelope.addProperty("code", failure.code);
            envelope.addProperty("message", failure.getMessage());
        }
        byte[] answer = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:;\\s*filename=\"([^\"]*)\")?");

    /** Each part between the boundaries: its headers, a blank line, then its content. */
    private static void parseMultipart(String boundary, byte[] body, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = DISPOSITION.matcher(part);
            if (split < 0 || !m.find() || m.start() > split) {
                continue;
            }
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (m.group(2) == null) {
                call.params.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                call.params.put(m.group(1), m.group(2));
                call.files.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
