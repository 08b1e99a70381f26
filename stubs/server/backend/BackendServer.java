/*
 * Stand-in for the app's own backend API server (unreachable from here): a small HTTP server on 127.0.0.1,
 * in memory. Each work area registers the endpoints its services call (UserRoutes, ...); every answer is
 * computed from what earlier calls stored. Started by LaunchApp and by the tests on a free port.
 */
package backend;

import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    /** One call: its path, the query and url-encoded form fields together, and its headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        /** Uploaded files of a multipart call, by field name, and their file names in the same order. */
        public final Map<String, List<byte[]>> files;
        public final Map<String, List<String>> fileNames;
        private final com.sun.net.httpserver.Headers headers;

        Request(String path, Map<String, String> params, Map<String, List<byte[]>> files,
                Map<String, List<String>> fileNames, com.sun.net.httpserver.Headers headers) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.fileNames = fileNames;
            this.headers = headers;
        }

        public String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** Answers a call; the result is sent as JSON (a String is sent as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    public final Accounts accounts = new Accounts();
    /** Trends, follows, friends, blacklists, albums and tags, shared by the routes that read or change them. */
    public final FeedStore feeds = new FeedStore();
    /** The system parameters /setting/get_sys_param.php answers (defaults from MobaoLoginRoutes). */
    public final Map<String, Object> sysParam = new ConcurrentHashMap<>();
    /** How many times the system parameters were fetched. */
    public final AtomicInteger sysParamRequests = new AtomicInteger();
    /** udid -> number of /user/get_userid_v2.php calls from that device. */
    public final Map<String, Integer> deviceRegistrations = new ConcurrentHashMap<>();
    /** The params of the last /domain/rescue.php call (empty before any). */
    public volatile Map<String, String> lastRescue = new HashMap<>();

    public BackendServer() {
        UserRoutes.install(this);
        MobaoLoginRoutes.install(this);
        MobaoHomeRoutes.install(this);
        QuatetiaUserRoutes.install(this);
        WeChatRoutes.install(this);
        QuatetiaFeedRoutes.install(this);
        MobaoProfileRoutes.install(this);
        MobaoSearchRoutes.install(this);
        MobaoVoiceRoutes.install(this);
        MobaoGreetRoutes.install(this);
        MobaoChatRoutes.install(this);
        MobaoGiftRoutes.install(this);
        MobaoSettingRoutes.install(this);
        MobaoFaceRoutes.install(this);
        MobaoFateRoutes.install(this);
        MobaoShortVideoRoutes.install(this);
        MobaoSoulRoutes.install(this);
        MobaoMessageRoutes.install(this);
        MobaoSpeedRoutes.install(this);
    }

    /** Keeps a picture (named .jpg) and gives the URL it is served back at. */
    public String storeUpload(byte[] bytes) {
        return storeUpload(bytes, ".jpg");
    }

    /** Keeps an uploaded file, named by its file name's type (.jpg when it has none), and gives the URL it is served back at. */
    public String storeUpload(byte[] bytes, String fileName) {
        int dot = fileName.lastIndexOf('.');
        String name = "/uploads/" + (uploads.size() + 1) + (dot < 0 ? ".jpg" : fileName.substring(dot));
        uploads.put(name, bytes);
        return "http://" + host() + name;
    }

    /** The handler of a path, for a route file that adds to what another answers. */
    Handler handler(String path) {
        return routes.get(path);
    }

    public BackendServer route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** host:port, the form the app's host settings take. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + host() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The errno/content/data envelope the app's result wrappers read. */
    public static Map<String, Object> result(int errno, String content, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sa", "");
        m.put("errno", errno);
        m.put("content", content);
        m.put("data", data);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        Map<String, List<byte[]>> files = new HashMap<>();
        Map<String, List<String>> fileNames = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files, fileNames);
        }
        byte[] upload = uploads.get(path);
        if (upload != null) {
            ex.sendResponseHeaders(200, upload.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(upload);
            }
            return;
        }
        Handler handler = routes.get(path);
        int status = handler == null ? 404 : 200;
        byte[] out;
        try {
            Object answer = handler == null ? result(404, "no such endpoint: " + path, null)
                    : handler.handle(new Request(path, params, files, fileNames, ex.getRequestHeaders()));
            out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(result(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Splits a multipart/form-data body: text fields into params, file fields into files (their names into fileNames). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, List<byte[]>> files, Map<String, List<String>> fileNames) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fileName.find()) {
                files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
                fileNames.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(fileName.group(1));
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
