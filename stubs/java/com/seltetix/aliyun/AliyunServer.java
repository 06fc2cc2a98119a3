/*
 * Answers every request on one HTTPS context and routes it by the Host header with any port
 * removed. The catalogue's play domain gets files from the media folder, and the track host stores
 * each event's query. The vod and mts hosts of the catalogue's region pass through checkCall and a
 * signature check. Issued STS keys, the AuthInfo-to-video map, used nonces and track events live
 * only in memory and are guarded by the instance lock. Media requests run outside that lock, so a
 * delay set through setMediaDelay does not hold up the API calls.
 */
package com.seltetix.aliyun;

import com.google.gson.Gson;
import com.seltetix.backend.BackendServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Aliyun services that the VOD player talks to: a small HTTPS server on this
 * machine (certificate in stubs/aliyun/aliyun.p12, its public half aliyun.cer) answering, by host
 * name, the VOD OpenAPI (vod.cn-shanghai.aliyuncs.com: GetVideoPlayInfo, GetVideoInfo with the
 * download switch), the MTS OpenAPI (mts.cn-shanghai.aliyuncs.com: PlayInfo), the player's track
 * log (track.log.example, whose events it keeps) and the media files of the play domain
 * (media.vod.example). It checks each OpenAPI call's signature (RPC signature v1, HMAC-SHA1), the
 * account AccessKey pair, and the STS credentials and AuthInfo that it issued itself (through
 * GetVideoPlayInfo, issueSts and issuePlayAuth); GetVideoPlayInfo must also carry a PlaySign made
 * with the account's PlayKey. Videos come from stubs/aliyun/catalogue.json, the files from
 * stubs/aliyun/media. The encryption of a stream is only declared: its file is served as stored,
 * and each answer gives it a fresh rand and plaintext. Errors are answered the OpenAPI way, a
 * non-2xx status with {"RequestId","Code","Message"}.
 * Run alone: java ... com.seltetix.aliyun.AliyunServer [port]; files come from the folder that the
 * system property "aliyun.dir" names (stubs/aliyun by default). Clients resolve the host names
 * through stubs/hosts and reach the port that the system property "vodplayer.port" names.
 */
public class AliyunServer {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpsServer server;
    private final Path mediaDir;
    private final Catalogue catalogue;
    /** Issued STS credentials by AccessKeyId, and the video that each issued AuthInfo opens. */
    private final Map<String, Sts> stsByKeyId = new HashMap<>();
    private final Map<String, String> authInfoVideos = new HashMap<>();
    private final Set<String> usedNonces = new HashSet<>();
    private final List<Map<String, String>> trackEvents = new ArrayList<>();
    private volatile int mediaDelayMillis;

    /** The catalogue: the account, the region and play domain, and the videos with their streams. */
    public static class Catalogue {
        public Account account;
        public String region;
        public String playDomain;
        List<Video> videos;
    }

    /** The account's long-term AccessKey pair and the PlayKey that signs GetVideoPlayInfo. */
    public static class Account {
        public String customerId;
        public String accessKeyId;
        public String accessKeySecret;
        public String playKey;
    }

    static class Video {
        String videoId;
        String title;
        String status;
        String downloadSwitch;
        List<Stream> streams;
    }

    static class Stream {
        String file;
        String format;
        String definition;
        String complexity;
        int width;
        int height;
        int duration;
        int bitrate;
        int fps;
        int encryption;
    }

    /** STS credentials with an AuthInfo for one video, and where to use them. */
    public static class Sts {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String authInfo;
        public String region;
        public String playDomain;
    }

    private AliyunServer(int port) throws IOException, GeneralSecurityException {
        Path dir = Paths.get(System.getProperty("aliyun.dir", "stubs/aliyun"));
        mediaDir = dir.resolve("media");
        try (Reader in = Files.newBufferedReader(dir.resolve("catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = GSON.fromJson(in, Catalogue.class);
        }
        server = BackendServer.loopbackHttps(dir.resolve("aliyun.p12"), port, "aliyun");
        server.createContext("/", this::serve);
    }

    /** Starts a server on the port (0 takes any free one; see getPort). */
    public static AliyunServer start(int port) throws IOException {
        try {
            AliyunServer aliyun = new AliyunServer(port);
            aliyun.server.start();
            return aliyun;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        BackendServer.stop(server);
    }

    public Account account() {
        return catalogue.account;
    }

    /** Issues STS credentials and an AuthInfo for the video, as the app's own server would get them. */
    public synchronized Sts issueSts(String videoId) {
        // Credentials issued here carry no expiry and stay valid until the server stops, unlike
        // real STS credentials, which expire.
        Sts sts = new Sts();
        sts.accessKeyId = "STS." + token(12);
        sts.accessKeySecret = token(20);
        sts.securityToken = token(40);
        sts.authInfo = token(24);
        sts.region = catalogue.region;
        sts.playDomain = catalogue.playDomain;
        stsByKeyId.put(sts.accessKeyId, sts);
        authInfoVideos.put(sts.authInfo, videoId);
        return sts;
    }

    /** A PlayAuth for the video: Base64 of its STS credentials, AuthInfo and video meta. */
    public String issuePlayAuth(String videoId) {
        Sts sts = issueSts(videoId);
        Map<String, Object> auth = credentials(sts);
        auth.put("CustomerId", catalogue.account.customerId);
        auth.put("VideoMeta", videoMeta(video(videoId)));
        return Base64.getEncoder().encodeToString(GSON.toJson(auth).getBytes(StandardCharsets.UTF_8));
    }

    /** The query parameters of each event that reached the track log, oldest first. */
    public synchronized List<Map<String, String>> trackEvents() {
        return new ArrayList<>(trackEvents);
    }

    /** Makes each media file answer that much later, as a slow network would. */
    public void setMediaDelay(int millis) {
        mediaDelayMillis = millis;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        AliyunServer aliyun = start(port);
        System.out.println("Aliyun stand-in on port " + aliyun.getPort());
        Runtime.getRuntime().addShutdownHook(new Thread(aliyun::stop));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (host.equals(catalogue.playDomain)) {
                serveMedia(exchange);
                return;
            }
            Object answer;
            synchronized (this) {
                if (host.equals("track.log.example") && exchange.getRequestURI().getPath().equals("/logstores/newplayer/track")) {
                    trackEvents.add(query);
                    answer = new LinkedHashMap<>();
                } else if (host.equals("vod." + catalogue.region + ".aliyuncs.com")) {
                    answer = vod(query, exchange.getRequestMethod());
                } else if (host.equals("mts." + catalogue.region + ".aliyuncs.com")) {
                    answer = mts(query, exchange.getRequestMethod());
                } else {
                    answer = new Failure(404, "InvalidHost", "No service at " + host);
                }
            }
            int status = 200;
            if (answer instanceof Failure) {
                status = ((Failure) answer).status;
                answer = ((Failure) answer).body;
            }
            send(exchange, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object vod(Map<String, String> query, String method) {
        Failure failure = checkCall(query, method, "2017-03-21");
        if (failure != null) return failure;
        if (!catalogue.account.accessKeyId.equals(query.get("AccessKeyId"))) {
            return new Failure(404, "InvalidAccessKeyId.NotFound", "Specified access key is not found.");
        }
        if (!signature(catalogue.account.accessKeySecret, query).equals(query.get("Signature"))) {
            return signatureMismatch();
        }
        Video video = video(query.get("VideoId"));
        if (video == null) return new Failure(404, "InvalidVideo.NotFound", "The video does not exist.");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RequestId", UUID.randomUUID().toString());
        if ("GetVideoInfo".equals(query.get("Action"))) {
            answer.put("DownloadSwitch", video.downloadSwitch);
        } else if ("GetVideoPlayInfo".equals(query.get("Action"))) {
            if (!playSign(query).equals(query.get("PlaySign"))) {
                return new Failure(403, "Forbidden.PlaySign", "The PlaySign does not match the PlayKey.");
            }
            answer.put("PlayInfo", credentials(issueSts(video.videoId)));
            answer.put("VideoInfo", videoMeta(video));
        } else {
            return new Failure(400, "InvalidAction.NotFound", "Specified api is not found.");
        }
        return answer;
    }

    private Object mts(Map<String, String> query, String method) {
        Failure failure = checkCall(query, method, "2014-06-18");
        if (failure != null) return failure;
        Sts sts = stsByKeyId.get(query.get("AccessKeyId"));
        if (sts == null) return new Failure(404, "InvalidAccessKeyId.NotFound", "Specified access key is not found.");
        if (!sts.securityToken.equals(query.get("SecurityToken"))) {
            return new Failure(403, "InvalidSecurityToken.Mismatch", "Specified SecurityToken mismatch with the AccessKey.");
        }
        if (!signature(sts.accessKeySecret, query).equals(query.get("Signature"))) {
            return signatureMismatch();
        }
        if (!"PlayInfo".equals(query.get("Action"))) {
            return new Failure(400, "InvalidAction.NotFound", "Specified api is not found.");
        }
        String videoId = query.get("MediaId");
        if (videoId == null || !videoId.equals(authInfoVideos.get(query.get("AuthInfo")))) {
            return new Failure(403, "InvalidAuthInfo", "The AuthInfo does not open this media.");
        }
        if (isEmpty(query.get("Rand"))) return new Failure(400, "MissingParameter", "Rand is mandatory for this action.");
        List<Map<String, Object>> playInfos = new ArrayList<>();
        for (Stream stream : video(videoId).streams) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("Url", "https://" + catalogue.playDomain + ":" + getPort() + "/" + stream.file);
            info.put("format", stream.format);
            info.put("definition", stream.definition);
            info.put("width", stream.width);
            info.put("height", stream.height);
            info.put("duration", stream.duration);
            info.put("bitrate", stream.bitrate);
            info.put("fps", stream.fps);
            info.put("size", mediaSize(stream.file));
            info.put("encryption", stream.encryption);
            if (stream.encryption == 1) {
                info.put("rand", token(16));
                info.put("plaintext", token(16));
                info.put("complexity", stream.complexity);
            }
            playInfos.add(info);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RequestId", UUID.randomUUID().toString());
        answer.put("PlayInfoList", Collections.singletonMap("PlayInfo", playInfos));
        return answer;
    }

    /** The common OpenAPI parameters: GET, the version, signature v1 and a fresh nonce. */
    private Failure checkCall(Map<String, String> query, String method, String version) {
        if (!"GET".equals(method)) return new Failure(405, "UnsupportedHTTPMethod", "Only GET is supported.");
        for (String name : new String[]{"Action", "AccessKeyId", "Signature", "SignatureNonce", "Timestamp"}) {
            if (isEmpty(query.get(name))) return new Failure(400, "MissingParameter", name + " is mandatory for this action.");
        }
        if (!version.equals(query.get("Version"))) {
            return new Failure(400, "InvalidVersion", "Specified parameter Version is not valid.");
        }
        if (!"HMAC-SHA1".equals(query.get("SignatureMethod")) || !"1.0".equals(query.get("SignatureVersion"))) {
            return new Failure(400, "InvalidSignatureMethod", "Specified signature method is not supported.");
        }
        // Each nonce is remembered for the whole life of the server, and the Timestamp only has to
        // be present: it is never compared with the clock. The real OpenAPI rejects a call whose
        // Timestamp has expired, so an old signed call with a fresh nonce still passes here.
        if (!usedNonces.add(query.get("SignatureNonce"))) {
            return new Failure(400, "SignatureNonceUsed", "Specified signature nonce was used already.");
        }
        return null;
    }

    private static Failure signatureMismatch() {
        return new Failure(400, "SignatureDoesNotMatch", "Specified signature is not matched with our calculation.");
    }

    /** Base64(HMAC-SHA1(secret + "&", "GET&%2F&" + encode(sorted query without Signature))). */
    static String signature(String secret, Map<String, String> query) {
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(query).entrySet()) {
            if (entry.getKey().equals("Signature")) continue;
            if (canonical.length() > 0) canonical.append('&');
            canonical.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(("GET&%2F&" + encode(canonical.toString())).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5(Base64("{Key=Value,...}" of the five sorted play parameters) + PlayKey), in hex. */
    private String playSign(Map<String, String> query) {
        StringBuilder signed = new StringBuilder("{");
        for (String name : new String[]{"Channel", "ClientTS", "ClientVersion", "SignVersion", "VideoId"}) {
            if (signed.length() > 1) signed.append(',');
            signed.append(name).append('=').append(query.get(name));
        }
        String base64 = Base64.getEncoder().encodeToString(signed.append('}').toString().getBytes(StandardCharsets.UTF_8));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((base64 + catalogue.account.playKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> credentials(Sts sts) {
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("AccessKeyId", sts.accessKeyId);
        credentials.put("AccessKeySecret", sts.accessKeySecret);
        credentials.put("SecurityToken", sts.securityToken);
        credentials.put("AuthInfo", sts.authInfo);
        credentials.put("Region", sts.region);
        credentials.put("PlayDomain", sts.playDomain);
        return credentials;
    }

    private Map<String, Object> videoMeta(Video video) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("CustomerId", catalogue.account.customerId);
        meta.put("VideoId", video.videoId);
        meta.put("Title", video.title);
        meta.put("Status", video.status);
        meta.put("CoverURL", "");
        return meta;
    }

    private Video video(String videoId) {
        for (Video video : catalogue.videos) {
            if (video.videoId.equals(videoId)) return video;
        }
        return null;
    }

    private long mediaSize(String file) {
        try {
            return Files.size(mediaDir.resolve(file));
        } catch (IOException e) {
            return 0;
        }
    }

    private void serveMedia(HttpExchange exchange) throws IOException {
        Path file = mediaDir.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(mediaDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Thread.sleep(mediaDelayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".flv") ? "video/x-flv" : "video/mp4";
        // Range headers are ignored here: the whole file always comes back with status 200. A real
        // play domain answers a byte range with 206.
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    /** An OpenAPI error answer. */
    private static class Failure {
        final int status;
        final Map<String, String> body = new LinkedHashMap<>();

        Failure(int status, String code, String message) {
            this.status = status;
            body.put("RequestId", UUID.randomUUID().toString());
            body.put("Code", code);
            body.put("Message", message);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    /** RFC 3986 percent-encoding, as signature v1 wants it. */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
