import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the product's own HTTP services (config, ads, update, passport, EPG, CMS pages,
 * search, sports, VIP, sync, comments, reporting), which cannot be reached here. The app reaches
 * it through one JVM setting, -Djdk.net.hosts.file=stubs/server/hosts, which maps every host the
 * code calls to 127.0.0.1; this server listens on 127.0.0.1:80 and, with a self-signed
 * certificate, on :443, and routes each request by its Host header and path.
 *
 * This file is the shared core: routing, query parsing, data loading and the few stores the
 * services share (sessions). Each service is one file (XxxService.java) implementing
 * Server.Service; the core finds them by scanning its own class folder, so a new service is a new
 * file. Every answer is computed from the request and data.json.
 *
 * Usage: java [-Dstubs.http.port=80 -Dstubs.https.port=443] -cp build/classes Server <data.json> <keystore.p12>
 *        <keystore password> <its certificate, PEM>
 */
public final class Server {

    /** A service registers its routes here. */
    public interface Service {
        void routes(Server r);
    }

    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    public static final class Request {
        public String method;
        public String host;
        public String path;
        public String rawQuery = "";
        public Map<String, String> query = new LinkedHashMap<>();
        public Headers headers;
        public String body = "";

        public String param(String name) {
            return query.get(name);
        }

        public String param(String name, String def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, "" + def).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The path segment after the given prefix, e.g. the device type of /get/{type}. */
        public String rest(String prefix) {
            return path.startsWith(prefix) ? path.substring(prefix.length()) : "";
        }
    }

    public static final class Response {
        final int status;
        final String type;
        final String body;
        byte[] bytes;
        /** Milliseconds the body takes to send, in ten pieces (a media download, as long as one takes); 0 at once. */
        long millis;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** A binary answer (an image). */
        public static Response bytes(String type, byte[] bytes) {
            Response r = new Response(200, type, "");
            r.bytes = bytes;
            return r;
        }

        /** Adds a response header. */
        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Response json(Object value) {
            return new Response(200, "application/json; charset=utf-8", Json.write(value));
        }

        public static Response xml(String xml) {
            return new Response(200, "text/xml; charset=utf-8", xml);
        }

        public static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text);
        }

        public static Response status(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text);
        }
    }

    // ---- routes ----

    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final List<String[]> prefixes = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> prefixHandlers = new ConcurrentHashMap<>();

    /** Answers host+path; host "*" matches any host. */
    public void on(String host, String path, Handler h) {
        exact.put(host + " " + norm(path), h);
    }

    /** Answers every path under the prefix on the host (longest prefix wins). */
    public void onPrefix(String host, String prefix, Handler h) {
        prefixes.add(new String[] {host, prefix});
        prefixHandlers.put(host + " " + prefix, h);
    }

    private final Map<String, Handler> paramHandlers = new ConcurrentHashMap<>();

    /** Answers a request that no host+path route takes but that carries the named parameter. */
    public void onParam(String name, Handler h) {
        paramHandlers.put(name, h);
    }

    private static String norm(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    Handler find(String host, String path) {
        String p = norm(path);
        Handler h = exact.get(host + " " + p);
        if (h == null) {
            h = exact.get("* " + p);
        }
        if (h != null) {
            return h;
        }
        String[] best = null;
        synchronized (prefixes) {
            for (String[] e : prefixes) {
                if ((e[0].equals(host) || e[0].equals("*")) && p.startsWith(e[1])
                        && (best == null || e[1].length() > best[1].length())) {
                    best = e;
                }
            }
        }
        return best == null ? null : prefixHandlers.get(best[0] + " " + best[1]);
    }

    // ---- data and shared stores ----

    static Map<String, Object> data;
    /** The project's top folder (stubs/server/../..), for services that read the project's own files. */
    static File project;
    private static final Map<String, List<Map<String, Object>>> stores = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(String key) {
        Object v = data.get(key);
        return v == null ? new LinkedHashMap<>() : (Map<String, Object>) v;
    }

    /** The first entry of a data list (as stored now: see store) whose field equals the value, or null. */
    public static Map<String, Object> find(String listKey, String field, String value) {
        for (Map<String, Object> m : new ArrayList<>(store(listKey))) {
            if (value != null && value.equals(str(m, field))) {
                return m;
            }
        }
        return null;
    }

    /** A list kept while the server runs (favourites, comments, orders), seeded from data.json. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> store(String name) {
        return stores.computeIfAbsent(name, k -> {
            List<Map<String, Object>> l = Collections.synchronizedList(new ArrayList<>());
            Object seed = data.get(k);
            if (seed instanceof List) {
                for (Object o : (List<Object>) seed) {
                    l.add(new LinkedHashMap<>((Map<String, Object>) o));
                }
            }
            return l;
        });
    }

    /** Hands out a token for the user; later calls bring it as the token parameter or header. */
    public static String newToken(String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, username);
        return token;
    }

    /**
     * The user whose login token the request brings, or null: the token or tk parameter (tk: the danmu block list), or the header
     * "token", "cobratoken" (the CMS and home calls) or "Authorization: tk=... " (sync, comments).
     */
    public static String user(Request req) {
        String token = req.param("token");
        if (token == null) {
            token = req.param("tk");
        }
        if (token == null) {
            token = req.header("token");
        }
        if (token == null) {
            token = req.header("cobratoken");
        }
        String auth = req.header("Authorization");
        if (token == null && auth != null) {
            for (String part : auth.split(" ")) {
                if (part.startsWith("tk=")) {
                    token = part.substring(3);
                }
            }
        }
        return token == null ? null : sessions.get(token);
    }

    /** Whether the user holds a token handed out by a login (for calls that send only the name). */
    public static boolean loggedIn(String username) {
        return username != null && sessions.containsValue(username);
    }

    public static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> items(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    /** Page n (1-based) of the list, size entries long. */
    public static <T> List<T> page(List<T> all, int n, int size) {
        int from = Math.max(0, (n - 1) * size);
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static boolean matches(Map<String, Object> m, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        String kw = keyword.toLowerCase();
        for (String f : fields) {
            if (str(m, f).toLowerCase().contains(kw)) {
                return true;
            }
        }
        return false;
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    // ---- the HTTP side ----

    static Map<String, String> parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return into;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
        return into;
    }

    /** The text fields of a multipart/form-data body (files are left out: only their presence is noted). */
    static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            into.put(key, head.contains("filename=") ? "file:" + value.length() : value);
        }
    }

    void serve(HttpExchange ex) {
        try {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            req.headers = ex.getRequestHeaders();
            String host = req.headers.getFirst("Host");
            host = host == null ? "" : host.toLowerCase();
            if (host.indexOf(':') > 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            req.host = host;
            req.path = ex.getRequestURI().getRawPath();
            req.rawQuery = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            parseQuery(req.rawQuery, req.query);
            try (InputStream in = ex.getRequestBody()) {
                req.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String ct = req.headers.getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(req.body, req.query);
            } else if (ct != null && ct.startsWith("multipart/form-data") && ct.contains("boundary=")) {
                // the boundary parameter may be followed by others (httpmime adds "; charset=...")
                parseMultipart(req.body, ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), req.query);
            }
            Handler h = find(host, req.path);
            for (Map.Entry<String, Handler> e : paramHandlers.entrySet()) {
                if (h == null && req.query.containsKey(e.getKey())) {
                    h = e.getValue();
                }
            }
            Response res;
            if (h == null) {
                res = Response.status(404, "no route for " + host + req.path);
            } else {
                try {
                    res = h.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = Response.status(500, e.toString());
                }
                if (res == null) {
                    res = Response.status(404, "not found");
                }
            }
            System.out.println(res.status + " " + req.method + " " + host + ex.getRequestURI());
            byte[] bytes = res.bytes != null ? res.bytes : res.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", res.type);
            for (Map.Entry<String, String> e : res.headers.entrySet()) {
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            ex.sendResponseHeaders(res.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                int pieces = res.millis > 0 ? 10 : 1;
                for (int k = 0; k < pieces; k++) {
                    if (k > 0) {
                        out.flush();
                        Thread.sleep(res.millis / pieces);
                    }
                    out.write(bytes, bytes.length * k / pieces, bytes.length * (k + 1) / pieces - bytes.length * k / pieces);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // "{today}" in the data is the day the server starts on (a match of today, whatever the clock)
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(new File(args[0]).toPath()),
                StandardCharsets.UTF_8).replace("{today}", java.time.LocalDate.now().toString()));
        project = new File(args[0]).getAbsoluteFile().getParentFile().getParentFile().getParentFile();
        Server server = new Server();
        server.on("*", "/_server/alive", req -> Response.text("stubs/server"));
        // the certificate (PEM), so that a checkout whose start finds this server running can trust it
        String certificate = new String(Files.readAllBytes(new File(args[3]).toPath()), StandardCharsets.US_ASCII);
        server.on("*", "/_server/server.crt", req -> Response.text(certificate));
        File classes = new File(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (String name : classes.list()) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            Class<?> c = Class.forName(name.substring(0, name.length() - 6));
            if (Service.class.isAssignableFrom(c) && !c.isInterface()) {
                ((Service) c.getDeclaredConstructor().newInstance()).routes(server);
                System.out.println("service " + c.getName());
            }
        }

        char[] pass = args[2].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.https.port", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", server::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        // :80 last, so that the start script's probe on :80 answers only once both are up
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.http.port", 80)), 50);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.out.println("listening on 127.0.0.1:80 and :443");
    }
}
