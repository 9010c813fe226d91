// Stand-in replacement of the app's server, written for this project's tests and start command: server, router, envelope.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP API on 127.0.0.1. App paths live under /app-intl/ (NetworkManager's base URL),
 * "travel"-domain paths under / (DomainInterceptor's host root). Every answer is the envelope
 * {"ret":0,"errorcode":0,"msg":"ok","data":...}; request parameters named in en-req are decrypted
 * and, for en-res: 1, data is sent back encrypted under a fresh en-key (see {@link Crypto}).
 */
public final class TravelServer {
    /** An API endpoint: gets the decoded request, returns the value of "data" (null for none). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A non-API endpoint (pages, pictures) that writes its own answer; rest is the path after the prefix. */
    public interface RawHandler {
        void handle(HttpExchange exchange, String rest) throws IOException;
    }

    private record Route(String method, String[] segments, Handler handler) { }

    private record Prefix(String prefix, RawHandler handler) { }

    public static final String APP = "/app-intl/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final List<Prefix> prefixes = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Store store = new Store();
    private final Seed seed;
    private final AccountApi accounts;

    private TravelServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        seed = new Seed(baseUrl());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-travel-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        StaticContent.register(this);
        AppApi.register(this);
        HomeApi.register(this);
        ListsApi.register(this);
        SearchApi.register(this);
        DailyApi.register(this);
        DestinationApi.register(this);
        ScenicListsApi.register(this);
        GuideTabApi.register(this);
        accounts = AccountApi.register(this);
        ContactsApi.register(this, accounts);
        ScenicApi.register(this, CardApi.register(this, accounts));
        GuideApi.register(this);
        LiveApi.register(this, accounts);
        TransportApi.register(this);
        TravelLineApi.register(this);
        TranslatorApi.register(this);
        ToolsApi.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static TravelServer start(int port) {
        try {
            TravelServer s = new TravelServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" — the travel-domain root; the app base URL is baseUrl() + "app-intl/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String appBaseUrl() {
        return baseUrl() + "app-intl/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public Seed seed() {
        return seed;
    }

    /** Every behaviour report received (POST app-intl/api/report/behavior), oldest first. */
    public List<Map<String, String>> reportedEvents() {
        return store.events();
    }

    public List<Map<String, String>> reportedEvents(String guid) {
        return store.events(guid);
    }

    /** The sign-up code last issued to an e-mail or phone, or null. */
    public String codeFor(String emailOrPhone) {
        return store.codes.get(emailOrPhone);
    }

    /** Ends every login session, as when the server forgets them. */
    public void endSessions() {
        accounts.sessions.clear();
    }

    /** Every request served, as "METHOD /path" plus "?query" as it came (still encrypted where it was). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Adds an endpoint. method is "GET", "POST" or "*"; path is absolute, e.g. "/app-intl/page/start"
     * or "/mid-api/scenic/{id}" ({name} segments become Request.pathParams).
     */
    public TravelServer route(String method, String path, Handler handler) {
        routes.add(new Route(method.toUpperCase(), split(path), handler));
        return this;
    }

    /** Adds an app endpoint under /app-intl/, path as written in NetworkServices (e.g. "page/start"). */
    public TravelServer app(String method, String path, Handler handler) {
        return route(method, APP + path, handler);
    }

    public TravelServer raw(String prefix, RawHandler handler) {
        prefixes.add(new Prefix(prefix, handler));
        return this;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            for (Prefix p : prefixes) {
                if (path.startsWith(p.prefix())) {
                    p.handler().handle(ex, path.substring(p.prefix().length()));
                    return;
                }
            }
            Request req = Request.parse(ex);
            String[] segs = split(path);
            boolean pathKnown = false;
            for (Route r : routes) {
                if (!matches(r.segments(), segs, req)) continue;
                pathKnown = true;
                if (r.method().equals("*") || r.method().equals(req.method)) {
                    send(ex, 200, envelope(0, 0, "ok"), r.handler().handle(req));
                    return;
                }
            }
            throw pathKnown ? new ApiException(405, -1, 0, "method not allowed") : new ApiException(404, -1, 0, "no such path: " + path);
        } catch (ApiException e) {
            send(ex, e.status, envelope(e.ret, e.errorcode, e.getMessage()), e.data);
        } catch (Exception e) {
            send(ex, 500, envelope(-1, 0, "server error: " + e), null);
        } finally {
            ex.close();
        }
    }

    private static boolean matches(String[] pattern, String[] segs, Request req) {
        if (pattern.length != segs.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            boolean var = pattern[i].startsWith("{") && pattern[i].endsWith("}");
            if (!var && !pattern[i].equals(segs[i])) return false;
        }
        req.pathParams.clear();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) req.pathParams.put(pattern[i].substring(1, pattern[i].length() - 1), Request.decode(segs[i]));
        }
        return true;
    }

    private static JsonObject envelope(int ret, int errorcode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("errorcode", errorcode);
        o.addProperty("msg", msg);
        return o;
    }

    /** Writes the envelope; with request header en-res: 1 the data goes out as {"en":cipher} under a fresh en-key header. */
    private static void send(HttpExchange ex, int status, JsonObject envelope, Object data) throws IOException {
        if (data != null) {
            JsonElement d = data instanceof JsonElement ? (JsonElement) data : Json.GSON.toJsonTree(data);
            if ("1".equals(String.valueOf(ex.getRequestHeaders().getFirst("en-res")).trim())) {
                String key = Crypto.newKey();
                JsonObject enc = new JsonObject();
                enc.addProperty("en", Crypto.encrypt(Json.GSON.toJson(d), key));
                ex.getResponseHeaders().set("en-key", key);
                d = enc;
            }
            envelope.add("data", d);
        }
        byte[] body = Json.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    public static void main(String[] args) throws InterruptedException {
        TravelServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
