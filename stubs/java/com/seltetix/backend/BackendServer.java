package com.seltetix.backend;

import com.google.gson.Gson;
import com.seltetix.liaoqu.util.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: a small HTTPS server on this machine for backend.example, with
 * the self-signed certificate whose public half is the app asset server.cer. It checks the body
 * sign and the Subscriber header of every call the way the app makes them (SignUtils), keeps its
 * state in memory (State, seeded from stubs/backend/data.json) and answers with the app's
 * envelopes (Api); a PUT to a voucher's upload address (vod/video/ID.mp4) is kept as an upload.
 * No SMS or payment service exists here: a sent code is only kept, and its last value is handed
 * out by lastSmsCode; recharge orders stay unpaid, and only credit adds money.
 * Run alone: java ... com.seltetix.backend.BackendServer [port]; the files are read from the
 * folder that the system property "backend.dir" names (stubs/backend by default).
 */
public class BackendServer {
    static final Gson GSON = new Gson();
    private static final String COOKIE = "SESSION";

    private final HttpsServer server;
    final State state;
    final Uploads uploads = new Uploads();
    private final Api api;
    /** Per session cookie: the mobile that a code went to and the code. */
    private final Map<String, Map<String, String>> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    private BackendServer(int port) throws IOException, GeneralSecurityException {
        Path dir = Paths.get(System.getProperty("backend.dir", "stubs/backend"));
        state = State.load(dir.resolve("data.json"));
        server = loopbackHttps(dir.resolve("backend.p12"), port, "backend");
        server.createContext("/", this::serve);
        api = new Api(this);
    }

    /**
     * An HTTPS server on the loopback address with the key of the PKCS12 store (password
     * "changeit"), answering on daemon threads; stop shuts them down.
     */
    public static HttpsServer loopbackHttps(Path keyStoreFile, int port, String threadName)
            throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStoreFile)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, threadName);
            thread.setDaemon(true);
            return thread;
        }));
        return server;
    }

    /** Stops a server made by loopbackHttps, with its threads. */
    public static void stop(HttpsServer server) {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    /**
     * Starts a server on the port (0 takes any free one; see getPort). The app finds it at the
     * port that the system property "backend.port" names.
     */
    public static BackendServer start(int port) throws IOException {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        stop(server);
    }

    /** The last SMS code sent to the mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Adds money to a user's balance, as a paid recharge would; false for an unknown user. */
    public synchronized boolean credit(String userId, double amount) {
        State.User user = state.user(userId);
        if (user == null) return false;
        user.money += amount;
        state.record(userId, amount, "4", null, 1, "充值", false, true);
        return true;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8443);
        BackendServer backend = start(port);
        System.out.println("backend.example on port " + backend.getPort());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    /** The host and port that scheme-less links (//host/path) point at. */
    String host() {
        return "backend.example:" + getPort();
    }

    /** Keeps a new code for the mobile (and for the session, when there is one). */
    String sendSms(String mobile, Map<String, String> session) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(mobile, code);
        if (session != null) {
            session.put("mobile", mobile);
            session.put("code", code);
        }
        return code;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] body;
                synchronized (this) {
                    body = path.startsWith("web/") ? api.page(path.substring(4)) : uploads.get(path);
                }
                if (body == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, path.startsWith("web/") ? "text/html; charset=utf-8" : Uploads.type(path), body);
                }
                return;
            }
            if ("PUT".equals(exchange.getRequestMethod())) {
                byte[] file = readAll(exchange.getRequestBody());
                boolean kept;
                synchronized (this) {
                    kept = api.keepVideo(path, file);
                }
                send(exchange, kept ? 200 : 403, "text/plain", new byte[0]);
                return;
            }
            Api.Request request = new Api.Request(path, exchange.getRequestHeaders().getFirst("Subscriber"));
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request.form);
            }
            Object answer;
            synchronized (this) {
                Map<String, String> session = session(exchange);
                request.session = session != null ? session : new HashMap<>();
                answer = checkSign(request.form) ? api.handle(request) : Api.fail(403, "签名错误");
                if (session == null && !request.session.isEmpty()) {
                    // A session begins when something is kept in it; its cookie goes out now.
                    String id = UUID.randomUUID().toString();
                    sessions.put(id, request.session);
                    exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The sign field must be what SignUtils makes of all the other fields. */
    static boolean checkSign(Map<String, String> form) {
        Map<String, String> signed = new TreeMap<>(form);
        String sign = signed.remove("sign");
        return sign != null && sign.equalsIgnoreCase(SignUtils.generateSign(signed));
    }

    /** The session that the request's cookie names, or null. */
    private Map<String, String> session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && COOKIE.equals(pair[0]) && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    private static void parseForm(String body, Map<String, String> form) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to the form; the part with a file name is the uploaded file. */
    private static void parseMultipart(byte[] body, String boundary, Api.Request request) {
        byte[] delimiter = ("\r\n--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        // A leading CRLF lets the first delimiter match like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(data, delimiter, partStart);
            if (next < 0) break;
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(data, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - headerEnd - 4];
            System.arraycopy(data, headerEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.fileName = fileName;
                request.file = content;
            } else if (name != null) {
                request.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
