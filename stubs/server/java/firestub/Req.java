// Stub server (stand-in for the app's servers): one request as a handler sees it - the endpoint
// name, the path segments after it, the query, headers, body, the caller and the store.
package firestub;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    /** The endpoint name as sent (S1/S2), or the page path (pages port). */
    public final String name;
    /** S1: the decoded path segments after the name. */
    public final List<String> seg;
    /** Decoded query parameters; keys are matched case-insensitively. */
    public final Map<String, String> query;
    /** Request headers; keys are matched case-insensitively. */
    public final Map<String, String> headers;
    public final byte[] body;
    /** The caller: the user named by the userid parameter, else by `Authorization: name:password`, else null. */
    public final Store.User user;
    public final Store store;

    Req(String method, String name, List<String> seg, Map<String, String> query,
        Map<String, String> headers, byte[] body, Store store) {
        this.method = method;
        this.name = name;
        this.seg = seg;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.store = store;
        Store.User u = q("userid") == null ? null : store.userById(q("userid"));
        String auth = headers.get("Authorization");
        if (u == null && auth != null && auth.indexOf(':') >= 0) {
            int i = auth.indexOf(':');
            u = store.login(auth.substring(0, i), auth.substring(i + 1));
        }
        this.user = u;
    }

    /** Path segment i after the name, "" when absent. */
    public String seg(int i) {
        return i < seg.size() ? seg.get(i) : "";
    }

    /** Query parameter, null when absent. */
    public String q(String key) {
        return query.get(key);
    }

    public String q(String key, String def) {
        String v = query.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public int qi(String key, int def) {
        return num(q(key, ""), def);
    }

    /** Path segment i as a number, def when it is none. */
    public int si(int i, int def) {
        return num(seg(i), def);
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
