// Stub server (stand-in for the app's servers): the SignalR 1.x hub `notifyHub` on port 4007, long
// polling only, under /signalr/: negotiate, connect, poll, send, abort. The hub method
// Connect(userID, name, typeID) registers the connection for that user; each alarm added through
// StubServer.addAlarm is pushed as sendPrivateMessage("id^pointId^typeCode^linkType^message^time^msgType")
// to the connections of the users who see the alarm's owner.
package firestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PushHub implements Api {
    public static final int PORT = 4007;
    static final String HUB = "notifyHub";
    /** How long a poll waits for a message before it answers with none. */
    static final long POLL_MS = 20000;

    /** One client connection: its user (after Connect) and the messages queued for it. */
    static class Conn {
        final String token = UUID.randomUUID().toString();
        String userID;
        boolean connected = true;
        /**
         * Every pushed message stays in this list for the life of the connection, so a poll's
         * messageId can index any of them; ASP.NET SignalR keeps only a bounded buffer of recent
         * messages per connection.
         */
        final List<JsonObject> messages = new ArrayList<>();
    }

    /** The hub of the last started server (tests ask it who is connected). */
    public static volatile PushHub last;
    private final Map<String, Conn> conns = new HashMap<>();
    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        last = this;
        try {
            s.raw(PORT, "/signalr/", this::serve);
        } catch (IOException e) {
            throw new RuntimeException("push hub: cannot listen on " + PORT, e);
        }
        s.alarmListeners.add(this::push);
    }

    /** The connections registered (by Connect) for a user. */
    public synchronized int connectionsOf(String userID) {
        int n = 0;
        for (Conn c : conns.values()) if (c.connected && userID.equals(c.userID)) n++;
        return n;
    }

    /** The hub's message for an alarm: id^pointId^typeCode^linkType^message^time^msgType. */
    static String message(Store.Alarm a, Store.Owner o) {
        String label = AlarmApi.LABELS.getOrDefault(a.status, "其他");
        // The store keeps no linkage type: 0 (none).
        return a.id + "^" + a.partCode + "^" + a.status + "^0^"
                + o.name + " " + a.where + " " + a.device + " " + label + "^" + a.time.replace('T', ' ') + "^" + label + "报警";
    }

    private void push(Store.Alarm a) {
        Store st = server.store();
        Store.Owner o = st.owner(a.ownerCode);
        JsonObject m = new JsonObject();
        m.addProperty("H", HUB);
        m.addProperty("M", "sendPrivateMessage");
        JsonArray args = new JsonArray();
        args.add(message(a, o));
        m.add("A", args);
        synchronized (this) {
            for (Conn c : conns.values()) {
                Store.User u = c.userID == null ? null : st.userById(c.userID);
                if (c.connected && u != null && u.owners.contains(a.ownerCode)) c.messages.add(m);
            }
            notifyAll();
        }
    }

    private void serve(HttpExchange x) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> q = form(x.getRequestURI().getRawQuery());
            q.putAll(form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String op = x.getRequestURI().getPath().substring("/signalr/".length());
            String data = q.getOrDefault("connectionData", "[]");
            for (com.google.gson.JsonElement h : JsonParser.parseString(data).getAsJsonArray())
                if (!HUB.equalsIgnoreCase(h.getAsJsonObject().get("name").getAsString()))
                    throw new IllegalArgumentException("unknown hub " + h);
            Conn c;
            synchronized (this) {
                c = conns.get(q.getOrDefault("connectionToken", ""));
            }
            if (op.equals("negotiate")) {
                body = negotiate();
            } else if (c == null) {
                status = 400;
                body = "unknown connection";
            } else if (op.equals("connect")) {
                body = poll(c, null);
            } else if (op.equals("poll") || op.equals("reconnect")) {
                body = poll(c, q.get("messageId"));
            } else if (op.equals("send")) {
                body = send(c, JsonParser.parseString(q.get("data")).getAsJsonObject());
            } else if (op.equals("abort")) {
                synchronized (this) {
                    c.connected = false;
                    conns.remove(c.token);
                    notifyAll();
                }
                body = "";
            } else {
                status = 404;
                body = "no such operation: " + op;
            }
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e);
        }
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    private synchronized String negotiate() {
        Conn c = new Conn();
        conns.put(c.token, c);
        // The same random UUID is sent as both ConnectionToken and ConnectionId, and later
        // requests are matched by that value as given; ASP.NET SignalR instead hands out a
        // protected token that differs from the connection id and is unprotected on each request.
        return Reply.GSON.toJson(Reply.map("Url", "/signalr", "ConnectionToken", c.token, "ConnectionId", c.token,
                "KeepAliveTimeout", 20.0, "DisconnectTimeout", 30.0, "TryWebSockets", false, "ProtocolVersion", "1.2",
                "TransportConnectTimeout", 5.0, "LongPollDelay", 0.0));
    }

    /** connect (messageId null: answers at once) or poll: the messages after the cursor, waiting for one a while. */
    private synchronized String poll(Conn c, String messageId) throws InterruptedException {
        int from = messageId == null ? c.messages.size() : Integer.parseInt(messageId);
        long end = System.currentTimeMillis() + POLL_MS;
        while (messageId != null && c.connected && c.messages.size() <= from && System.currentTimeMillis() < end)
            wait(Math.max(1, end - System.currentTimeMillis()));
        JsonObject r = new JsonObject();
        // The cursor "C" is just the message count, and a later messageId is parsed back as that
        // index; in ASP.NET SignalR the cursor is an opaque string that clients only echo back.
        r.addProperty("C", "" + c.messages.size());
        if (messageId == null) r.addProperty("S", 1);
        if (!c.connected) r.addProperty("D", 1);
        JsonArray m = new JsonArray();
        for (JsonObject o : c.messages.subList(Math.min(from, c.messages.size()), c.messages.size())) m.add(o);
        r.add("M", m);
        return r.toString();
    }

    /** A hub invocation {"H","M","A","I"}: Connect registers the caller's user. */
    private String send(Conn c, JsonObject inv) {
        JsonObject r = new JsonObject();
        r.add("I", inv.get("I"));
        JsonArray a = inv.getAsJsonArray("A");
        if (!HUB.equalsIgnoreCase(inv.get("H").getAsString()) || !"connect".equalsIgnoreCase(inv.get("M").getAsString())) {
            r.addProperty("E", "no such hub method: " + inv.get("H") + "." + inv.get("M"));
        } else if (a.size() < 1 || a.get(0).isJsonNull() || server.store().userById(a.get(0).getAsString()) == null) {
            r.addProperty("E", "没有该用户");
        } else {
            synchronized (this) {
                c.userID = a.get(0).getAsString();
            }
            r.addProperty("R", true);
        }
        return r.toString();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
