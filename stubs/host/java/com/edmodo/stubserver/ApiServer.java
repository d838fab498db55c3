/*
 * Stand-in for the app's REST API server, which can't be had: a small in-memory server on a
 * loopback port, used by the start command and the tests. The app reaches it through its own
 * "localhost" env (SharedPref EDMODO_ENV, port from the system property edmodo.localhost.port).
 * Each area registers its endpoints from a class of its own (see ApiServer#ApiServer); paths,
 * parameters and JSON follow the app's request classes and parsers. At its start it loads its own
 * data (data.json beside this file: Discover's publishers, resources and collections, schools, the
 * quiz each teacher's library starts with); everything else starts empty.
 */
package com.edmodo.stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** Answers one call; returns the JSON reply (a Map, List, String or null for no body). */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A refused call: its status and the JSON body that the app reads. */
    public static final class ApiError extends Exception {
        public final int status;
        /** The app's error code (NetworkErrorUtil), -1 for none. */
        public final int code;
        public final Object body;

        /** Refused with a message that the app shows: {"errors": [message]} (see error(String)). */
        public ApiError(int status, String message) {
            this(status, -1, message, error(message));
        }

        /** Refused with one of the app's error codes (NetworkErrorUtil, e.g. 6100 invalid data). */
        public ApiError(int status, int code, String message) {
            this(status, code, message, error(code, message));
        }

        /** Refused with a body of its own shape, e.g. per-field {"errors": {"email": [...]}}. */
        public ApiError(int status, String message, Object body) {
            this(status, -1, message, body);
        }

        private ApiError(int status, int code, String message, Object body) {
            super(message);
            this.status = status;
            this.code = code;
            this.body = body;
        }
    }

    /** One request as the handlers see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, Object> body = new LinkedHashMap<>();
        public final byte[] rawBody;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Headers of the reply, e.g. x-total-count / x-page-count of a paged list (PageResult). */
        public final Map<String, String> replyHeaders = new LinkedHashMap<>();
        public final Store store;

        Call(String method, String path, byte[] rawBody, Store store) {
            this.method = method;
            this.path = path;
            this.rawBody = rawBody;
            this.store = store;
        }

        /** A parameter from the path, the query or the body, in that order. */
        public String param(String name) {
            if (pathParams.containsKey(name)) return pathParams.get(name);
            if (query.containsKey(name)) return query.get(name);
            Object value = body.get(name);
            return value == null ? null : String.valueOf(value);
        }

        public long longParam(String name) throws ApiError {
            String value = param(name);
            try {
                return Long.parseLong(value);
            } catch (RuntimeException e) {
                throw new ApiError(400, "Invalid " + name);
            }
        }

        /** The signed-in user of the bearer token; a missing or unknown token is refused. */
        public Store.User user() throws ApiError {
            String auth = headers.getOrDefault("authorization", "");
            String token = auth.startsWith("Bearer ") ? auth.substring(7) : query.get("access_token");
            Store.User user = store.userOfToken(token);
            if (user == null) throw new ApiError(401, "Invalid access token");
            return user;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    public static final ObjectMapper JSON = new ObjectMapper();

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        AuthApi.register(this);
        MainApi.register(this);
        NotificationApi.register(this);
        ParentsApi.register(this);
        DiscoverApi.register(this);
        LibraryApi.register(this);
        TodoApi.register(this);
        AssignmentApi.register(this);
        QuizApi.register(this);
        EventApi.register(this);
        StreamApi.register(this);
        UploadApi.register(this);
        ChatApi.register(this);
        SearchApi.register(this);
        GroupApi.register(this);
        CommunityApi.register(this);
        ProfileApi.register(this);
        load(Path.of(System.getProperty("edmodo.root", "."), "stubs/host/java/com/edmodo/stubserver/data.json"));
    }

    /** Puts the records of each list of the data file into the Store table of that name, by id. */
    @SuppressWarnings("unchecked")
    private void load(Path file) {
        Map<String, Object> data;
        try {
            data = JSON.readValue(file.toFile(), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException("the server's data " + file, e);
        }
        for (Map.Entry<String, Object> table : data.entrySet()) {
            if (!(table.getValue() instanceof List)) continue; // "about"
            for (Map<String, Object> record : (List<Map<String, Object>>) table.getValue()) {
                store.table(table.getKey()).put(StreamApi.toLong(record.get("id")), record);
            }
        }
    }

    /** Starts a server on the given loopback port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler; "{name}" in the path matches one segment, read by Call#param. */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Call call = read(exchange);
            reply = dispatch(call);
            call.replyHeaders.forEach(exchange.getResponseHeaders()::set);
        } catch (ApiError e) {
            status = e.status;
            reply = e.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = error(String.valueOf(e));
        }
        byte[] bytes = reply == null ? new byte[0]
                : reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8)
                : JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * An error body with a message: {"errors": [message]}, the list that the app's
     * NetworkErrorUtil.getErrors reads (into NetworkResponseData) and shows.
     */
    public static Map<String, Object> error(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errors", List.of(message));
        return body;
    }

    /**
     * An error body with a code: {"error": {"code": code, "message": message}}, the code that
     * NetworkErrorUtil.getErrorCode reads (e.g. 6100 invalid group code, 3600 group locked).
     */
    public static Map<String, Object> error(int code, String message) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("code", code);
        inner.put("message", message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", inner);
        return body;
    }

    /** Answers a call through the routes (package-private: POST /batch runs its sub-requests here). */
    Object dispatch(Call call) throws ApiError {
        for (Route route : routes) {
            if (!route.method.equals(call.method)) continue;
            Matcher m = route.pattern.matcher(call.path);
            if (!m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) {
                call.pathParams.put(route.names.get(i), decode(m.group(i + 1)));
            }
            synchronized (store) {
                return route.handler.handle(call);
            }
        }
        throw new ApiError(404, "Not found: " + call.method + " " + call.path);
    }

    @SuppressWarnings("unchecked")
    private Call read(HttpExchange exchange) throws IOException {
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String path = exchange.getRequestURI().getRawPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Call call = new Call(exchange.getRequestMethod(), path, raw, store);
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), call.query);
        String type = call.headers.getOrDefault("content-type", "");
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            call.body.putAll(JSON.readValue(text, Map.class));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            call.body.putAll(form);
        }
        return call;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
