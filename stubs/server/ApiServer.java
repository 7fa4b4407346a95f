// Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback answering the
// endpoints the app calls, computed from in-memory state seeded by stubs/server/data.json.
package server;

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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {

    /** One request: its path, its query/form/JSON parameters, and the state to answer from. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject body = new JsonObject();

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            if (params.containsKey(name)) return params.get(name);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    public interface Route {
        JsonObject answer(Call call);
    }

    private final HttpServer http;
    private final String dataFile;
    JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    /** Login codes sent by SMS, per phone; tokens of logged-in users. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();

    public ApiServer(int port, String dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        Routes.register(this);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port, System.getProperty("lkkm.data", "stubs/server/data.json"));
        server.http.start();
        return server;
    }

    /** Back to the state of the data file: no codes sent, nobody logged in. */
    public void reset() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        codes.clear();
        tokens.clear();
        // WeChat sign-ins happen outside the app: their sessions come with the data file
        for (JsonElement w : table("wechat_users")) tokens.put(w.getAsJsonObject().get("token").getAsString(), w.getAsJsonObject());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Files the stand-in makes on request (e.g. sound keys): the maker gets the file name after the folder. */
    void onFile(String folder, java.util.function.Function<String, byte[]> maker) {
        makers.put(folder, maker);
    }

    private final Map<String, java.util.function.Function<String, byte[]>> makers = new HashMap<>();

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, Paths.get(dataFile).resolveSibling("files").resolve(path.substring(7)).normalize());
            return;
        }
        java.util.function.Function<String, byte[]> maker = makers.get(path.substring(0, path.lastIndexOf('/') + 1));
        if (maker != null) {
            byte[] made = maker.apply(path.substring(path.lastIndexOf('/') + 1));
            exchange.sendResponseHeaders(made == null ? 404 : 200, made == null ? -1 : made.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (made != null) os.write(made);
            }
            return;
        }
        Call call = new Call(exchange.getRequestMethod(), path);
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) call.body = JsonParser.parseString(body).getAsJsonObject();
        else parseForm(body, call.params);
        Route route = routes.get(call.method + " " + path);
        if (route == null) route = routes.get(path);
        if (route == null) route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "{id}");
        Route unbound = HomeRoutes.bindFirst(user(call));
        if (unbound != null) route = unbound;
        JsonObject answer = route == null ? fail(404, "not found: " + path) : route.answer(call);
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The files the app downloads (banners, sound keys, installers) lie in stubs/server/files. */
    private static void serveFile(HttpExchange exchange, java.nio.file.Path file) throws IOException {
        byte[] out = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (out != null) os.write(out);
        }
    }

    /** Adds a row to a table, as the backend's operators do (e.g. publishing a new app version). */
    public void add(String table, String json) {
        insert(table, JsonParser.parseString(json).getAsJsonObject());
    }

    private static void parseForm(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.addProperty("message", "success");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        return o;
    }

    /** The code last sent to this phone, as its owner reads it from the SMS. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** The user the request's token belongs to, or null. */
    JsonObject user(Call call) {
        String token = call.param("token");
        return token == null ? null : tokens.get(token);
    }

    /** The rows of a table whose field equals the value. */
    public synchronized java.util.List<JsonObject> where(String table, String field, Object value) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) out.add(row.getAsJsonObject());
        }
        return out;
    }

    /** Adds a row with the next id of its table. */
    JsonObject insert(String table, JsonObject row) {
        long id = 0;
        for (JsonElement r : table(table)) id = Math.max(id, r.getAsJsonObject().get("id").getAsLong());
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    JsonArray table(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on " + server.url());
    }
}
