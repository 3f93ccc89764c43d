// Stub server: a small stand-in for the app's servers, for tests and runs. It serves, from an
// in-memory Store seeded from stubs/server/data.json, S1 (port 9917,
// /wcf/serviceMobileClient.svc/webHttp/<Name>/<seg>...: plain JSON), S2 (port 1009,
// /SDSvc.svc/web/<Name>?query: {"d":...} envelopes) and pages/images (port 1010). Endpoint groups
// live in their own Api classes, listed in APIS. Start: main(args) or StubServer.start(host).
package firestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int S1_PORT = 9917, S2_PORT = 1009, WEB_PORT = 1010;
    static final String S1_PREFIX = "/wcf/serviceMobileClient.svc/webHttp/";
    static final String S2_PREFIX = "/SDSvc.svc/web/";

    /** The endpoint groups, each registered by start(). */
    static final Api[] APIS = {
            new MonitorApi(), new CompanyApi(), new AlarmApi(), new UserApi(),
            new TilesApi(),
            new InspectionApi(),
            new SettingsApi(), new PushHub(),
            new StatsApi(),
    };

    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    public final String host;
    private volatile Store store;
    private final Map<String, Handler> s1 = new HashMap<>(), s2 = new HashMap<>(), web = new HashMap<>();
    /** Told of each alarm added through addAlarm (e.g. the push hub). */
    public final List<Consumer<Store.Alarm>> alarmListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, HttpServer> servers = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(String host) {
        this.host = host;
        this.store = Store.load();
    }

    public static StubServer start(String host) throws IOException {
        StubServer s = new StubServer(host);
        for (Api a : APIS) a.register(s);
        s.raw(S1_PORT, "/", x -> s.serve(x, S1_PREFIX, s.s1, true));
        s.raw(S2_PORT, "/", x -> s.serve(x, S2_PREFIX, s.s2, false));
        s.raw(WEB_PORT, "/", x -> s.serve(x, null, s.web, false));
        return s;
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        start(host);
        System.out.println("stub server on " + host + ": S1 " + S1_PORT + ", S2 " + S2_PORT + ", pages " + WEB_PORT
                + " (serverIP prefs: ip=" + host + " port=" + S1_PORT + " ip2=" + host + " port2=" + S2_PORT + ")");
        Thread.currentThread().join();
    }

    public Store store() {
        return store;
    }

    /** Stores a new alarm (see Store.addAlarm) and tells the alarm listeners. */
    public Store.Alarm addAlarm(Store.Alarm a) {
        Store.Alarm added;
        synchronized (this) {
            added = store.addAlarm(a);
        }
        for (Consumer<Store.Alarm> l : alarmListeners) l.accept(added);
        return added;
    }

    /** Reloads the store from the seed file. */
    public void reset() {
        Store st = Store.load();
        synchronized (this) {
            store = st;
        }
    }

    public void stop() {
        for (HttpServer h : servers.values()) h.stop(0);
        servers.clear();
        pool.shutdownNow();
    }

    /** S1 endpoint: /wcf/serviceMobileClient.svc/webHttp/<name>/<seg>... (name case-insensitive). */
    public void s1(String name, Handler h) {
        s1.put(name.toLowerCase(Locale.ROOT), h);
    }

    /** S2 endpoint: /SDSvc.svc/web/<name>?query (name case-insensitive). */
    public void s2(String name, Handler h) {
        s2.put(name.toLowerCase(Locale.ROOT), h);
    }

    /** Page or image on port 1010: an exact path, or a prefix ending in "/" (case-insensitive). */
    public void web(String path, Handler h) {
        web.put(path.toLowerCase(Locale.ROOT), h);
    }

    /** A plain JDK handler on another port of this host (e.g. the push hub); stopped with stop(). */
    public synchronized void raw(int port, String path, HttpHandler h) throws IOException {
        HttpServer hs = servers.get(port);
        if (hs == null) {
            hs = HttpServer.create(new InetSocketAddress(host, port), 50);
            hs.setExecutor(pool);
            hs.start();
            servers.put(port, hs);
        }
        hs.createContext(path, h);
    }

    private void serve(HttpExchange x, String prefix, Map<String, Handler> table, boolean segments) throws IOException {
        Reply reply;
        try {
            String path = x.getRequestURI().getRawPath();
            String name;
            List<String> seg = new ArrayList<>();
            Handler h;
            if (prefix == null) {
                name = decode(path);
                String key = name.toLowerCase(Locale.ROOT);
                h = table.get(key);
                String best = "";
                if (h == null) {
                    for (String k : table.keySet())
                        if (k.endsWith("/") && key.startsWith(k) && k.length() > best.length()) best = k;
                    h = table.get(best);
                }
            } else if (path.startsWith(prefix)) {
                List<String> parts = new ArrayList<>(Arrays.asList(path.substring(prefix.length()).split("/", -1)));
                name = decode(parts.remove(0));
                if (segments) for (String p : parts) seg.add(decode(p));
                h = table.get(name.toLowerCase(Locale.ROOT));
            } else {
                name = path;
                h = null;
            }
            if (h == null) {
                reply = Reply.status(404, "no such endpoint: " + path);
            } else {
                Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                String raw = x.getRequestURI().getRawQuery();
                if (raw != null) for (String kv : raw.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    query.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
                }
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                x.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(0)));
                byte[] body = x.getRequestBody().readAllBytes();
                synchronized (this) {
                    reply = h.handle(new Req(x.getRequestMethod(), name, seg, query, headers, body, store));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        x.getResponseHeaders().set("Content-Type", reply.type);
        x.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(reply.body);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
