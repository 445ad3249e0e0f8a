// Stand-in for the app's servers (API, account, app config, push, analytics, Thanos, CDN, web pages,
// uploads), which are not served: one small HTTP server on loopback that answers the calls the app
// makes from the data files in stubs/server/data and the state it keeps in memory. Each host of the
// app lives under its own first path segment (see stubs/server/README.md).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final HttpsServer https;
    private final Path tlsDir;
    final Path dataDir;
    final Accounts accounts;
    final Content content;
    final Store store;
    final Exercises exercises;

    private StubServer(HttpServer http, HttpsServer https, Path tlsDir, Path dataDir) throws IOException {
        this.http = http;
        this.https = https;
        this.tlsDir = tlsDir;
        this.dataDir = dataDir;
        this.accounts = new Accounts(this);
        this.content = new Content(this);
        this.store = new Store(this);
        this.exercises = new Exercises(this);
    }

    /** The server started on "any free port" in this JVM; see start. */
    private static StubServer shared;

    /**
     * Binds 127.0.0.1 on the port and starts serving. Port 0 means any free port, and one server
     * for the whole JVM: a second start(0) gives the server already running (Robolectric loads the
     * tests' runner afresh in each sandbox, and all of them and the app must share one server).
     */
    public static synchronized StubServer start(int port) throws IOException {
        if (port == 0 && shared != null) return shared;
        // TCP_NODELAY: else each small reply's body, written after its headers, waits ~40 ms on the client's delayed ACK
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path tlsDir = Files.createTempDirectory("stub-server-tls");
        HttpsServer https = Tls.create(tlsDir);
        StubServer server = new StubServer(http, https, tlsDir, findDataDir());
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        if (port == 0) shared = server;
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The trust store (PKCS12, password "changeit") holding the certificate of the HTTPS side. */
    public String trustStore() {
        return tlsDir.resolve("trust.p12").toString();
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (shared == this) shared = null;
        }
        http.stop(0);
        https.stop(0);
    }

    /** The code the server "sent" to an e-mail address or phone number (sign-in by code). */
    public String lastVerificationCode(String account) {
        return accounts.lastCode(account);
    }

    /** The bodies the app posted whose kind starts with the prefix ("data_events:", "thanos:", "event:..."). */
    public List<byte[]> received(String kindPrefix) {
        List<byte[]> out = new ArrayList<>();
        store.received.forEach((kind, bodies) -> { if (kind.startsWith(kindPrefix)) out.addAll(bodies); });
        return out;
    }

    /** What the billing side reported: a purchase token for a product (the Play Billing stand-in calls this). */
    public void reportBillingPurchase(String purchaseToken, String productId, String packageName, long purchaseTimeMs) {
        store.reportBilling(purchaseToken, productId, packageName, purchaseTimeMs);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.println("-Djavax.net.ssl.trustStore=" + server.trustStore() + " -Djavax.net.ssl.trustStorePassword=" + Tls.PASSWORD);
        Thread.currentThread().join();
    }

    private static Path findDataDir() {
        String prop = System.getProperty("stubs.server.data");
        if (prop != null) return Paths.get(prop);
        for (String p : new String[]{"stubs/server/data", "../stubs/server/data"}) {
            if (Files.isDirectory(Paths.get(p))) return Paths.get(p);
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstubs.server.data");
    }

    /** A data file, with "{base}" / "{hostport}" / "{tlshostport}" (HTTPS) replaced by where this server listens. */
    JsonElement loadData(String name) throws IOException {
        String text = new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
        String base = baseUrl();
        return JsonParser.parseString(text.replace("{base}", base).replace("{hostport}", base.substring("http://".length()))
                .replace("{tlshostport}", "127.0.0.1:" + https.getAddress().getPort()));
    }

    // ---------------------------------------------------------------- requests and answers

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Answer json(Object o) {
            return new Answer(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: method, the host key (first segment), the path after it, query, headers, body. */
    static final class Req {
        String method;
        String host;
        String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        HttpExchange ex;
        byte[] body;
        String lang;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String name, int def) {
            String v = q(name);
            try {
                return v == null ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            if (body == null || body.length == 0) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new HttpError(400, "body is not JSON");
            }
        }

        /** Matches "a/{x}/b" against the path; returns the {x} values, or null. */
        String[] match(String m, String pattern) {
            if (!method.equals(m)) return null;
            String[] ps = pattern.split("/"), ss = path.split("/");
            if (ps.length != ss.length) return null;
            List<String> vars = new ArrayList<>();
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].startsWith("{")) vars.add(ss[i]);
                else if (!ps[i].equals(ss[i])) return null;
            }
            return vars.toArray(new String[0]);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                r.body = out.toByteArray();
            }
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").replaceAll("/+", "/");
            int slash = path.indexOf('/');
            r.host = slash < 0 ? path : path.substring(0, slash);
            r.path = slash < 0 ? "" : path.substring(slash + 1);
            synchronized (this) { // the state is plain Gson trees: one request at a time
                answer = route(r);
            }
        } catch (HttpError e) {
            JsonObject err = new JsonObject();
            err.addProperty("status", e.status == 401 ? "unauthorized" : "error");
            err.addProperty("success", false);
            err.addProperty("error", e.getMessage());
            answer = new Answer(e.status, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        answer.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", answer.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(answer.body.length));    // what a GET would send
        ex.sendResponseHeaders(answer.status, head || answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(answer.body);
        }
    }

    /** Strips "api/" and a version segment ("v1/", "v2/", ...) from the path. */
    private static String stripApi(String path) {
        String p = path.startsWith("api/") ? path.substring(4) : path;
        if (p.matches("v\\d+(/.*)?")) p = p.contains("/") ? p.substring(p.indexOf('/') + 1) : "";
        return p;
    }

    private Answer route(Req r) throws IOException {
        switch (r.host) {
            case "config":      // app config JSON: config/{project}/{environment}
                return Answer.json(appConfig(r.path));
            case "main":        // LCAppConfig.Host.MAIN / SHARE / UTC_TIME: main/api/v1/...
            case "alixTokyo": {
                r.path = stripApi(r.path);
                if (r.path.matches("lingo/[A-Za-z]+/.*")) {
                    r.lang = r.path.split("/")[1].toUpperCase();
                    r.path = r.path.substring(r.path.indexOf('/', 6) + 1);
                }
                Object o = accounts.api(r);
                if (o == null) o = content.api(r);
                if (o == null) o = store.api(r);
                if (o == null) o = exercises.api(r);
                if (o == null) throw new HttpError(404, "no such endpoint: " + r.method + " " + r.path);
                return o instanceof Answer ? (Answer) o : Answer.json(o);
            }
            case "account":     // LCAppConfig.Host.ACCOUNT: account/api/v2/...
                r.path = stripApi(r.path);
                return Answer.json(accounts.auth(r));
            case "push":        // push/api/v1/...
            case "event":       // UMS collector
            case "collect":     // Sensors / data-collect debug
                return Answer.json(store.collect(r));
            case "thanos":      // Thanos log config and upload
                return store.thanos(r);
            case "alix":        // Alix: agora signal account and network config
            case "agora":
                return Answer.json(store.alix(r));
            case "rtm":         // peers of the messaging service that the server runs (the lesson's teacher)
                return Answer.json(Teacher.answer(r));
            case "cdn":         // lesson media and scorer resources
            case "assets":
                return content.cdn(r);
            case "upload":      // uploaded files
                return store.upload(r);
            case "s":           // short links made by short_links
                return store.shortLink(r);
            case "billing":     // what the billing side reported
                return Answer.json(store.billing(r));
            case "web":         // web pages the app opens
            case "webCache":
                return content.web(r);
            default:
                throw new HttpError(404, "unknown host key: " + r.host);
        }
    }

    // ---------------------------------------------------------------- app config

    /** The config JSON of LCAppConfig: api_bases, web_routes and extra, pointing back at this server. */
    private JsonObject appConfig(String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 2) throw new HttpError(404, "want config/{project}/{environment}");
        JsonObject cfg = loadData("app_config.json").getAsJsonObject();
        if (!cfg.getAsJsonObject("projects").has(parts[0])) throw new HttpError(404, "unknown project " + parts[0]);
        JsonObject out = new JsonObject();
        JsonObject bases = cfg.getAsJsonObject("api_bases");
        JsonObject own = cfg.getAsJsonObject("env_api_bases").getAsJsonObject(parts[1]);    // this environment's own hosts
        if (own != null) own.entrySet().forEach(e -> bases.add(e.getKey(), e.getValue()));
        out.add("api_bases", bases);
        out.add("web_routes", cfg.get("web_routes"));
        out.add("extra", cfg.get("extra"));
        JsonObject meta = new JsonObject();
        meta.addProperty("env", parts[1]);
        meta.addProperty("project", parts[0]);
        out.add("meta", meta);
        return out;
    }
}
