// Stand-in for the SignalA library's HubConnection: a small SignalR 1.x long-polling client.
// Start() negotiates, connects and polls on its own thread; Invoke sends hub calls whose replies
// are matched by id "I" and delivered on the invoking thread's looper; server calls reach the
// On callbacks, and errors/messages/state changes the overridden methods, on the creating thread's
// looper (the main looper where a thread has none). Stop() aborts the connection.
package com.bralabex.SignalA.Hubs;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Looper;

import com.bralabex.SignalA.Transport.Longpolling.LongPollingTransport;
import com.bralabex.SignalA.Transport.StateBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class HubConnection {
    private static final String DISCONNECTED = "Disconnected";
    private static final String CONNECTING = "Connecting";
    private static final String CONNECTED = "Connected";

    private final String url;
    private final LongPollingTransport transport;
    private final Handler handler = new Handler(looper());
    private final Map<String, HubProxy> hubs = new HashMap<>();
    private final Map<String, Invocation> invocations = new HashMap<>();
    private final List<Invocation> waiting = new ArrayList<>();
    private StateBase state = new StateBase(DISCONNECTED);
    private volatile Thread loop;
    private String token;
    private String messageId;
    private int nextId;

    public HubConnection(String url, Context context, LongPollingTransport transport) {
        this.url = url + (url.endsWith("/") ? "" : "/") + "signalr/";
        this.transport = transport;
    }

    public abstract void OnError(Exception exception);

    public abstract void OnMessage(String message);

    public abstract void OnStateChanged(StateBase oldState, StateBase newState);

    // Hubs created after Start() are named to the server from the next Start() on.
    public IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
        synchronized (this) {
            HubProxy hub = hubs.get(hubName.toLowerCase());
            if (hub == null) {
                hub = new HubProxy(hubName);
                hubs.put(hubName.toLowerCase(), hub);
            }
            return hub;
        }
    }

    // Does nothing while the connection is starting or started.
    public synchronized void Start() {
        if (!DISCONNECTED.equals(state.getState())) {
            return;
        }
        setState(CONNECTING);
        token = null;
        messageId = null;
        final String connectionData = connectionData();
        loop = new Thread("SignalA long polling") {
            @Override
            public void run() {
                work(this, connectionData);
            }
        };
        loop.start();
    }

    public void Stop() {
        final String stopped;
        final String connectionData = connectionData();
        synchronized (this) {
            if (DISCONNECTED.equals(state.getState())) {
                return;
            }
            stopped = token;
            disconnected();
        }
        new Thread() {
            @Override
            public void run() {
                if (stopped != null) {
                    transport.abort(url, stopped, connectionData);
                }
            }
        }.start();
    }

    private void work(Thread me, String connectionData) {
        try {
            JSONObject negotiation = transport.negotiate(url, connectionData);
            if (negotiation == null) {
                throw new IOException("empty negotiate reply");
            }
            String connectionToken = negotiation.getString("ConnectionToken");
            long disconnectTimeout = (long) (negotiation.optDouble("DisconnectTimeout", 30) * 1000);
            synchronized (this) {
                if (loop != me) {
                    return;
                }
                token = connectionToken;
            }
            JSONObject reply = transport.connect(url, connectionToken, connectionData);
            synchronized (this) {
                if (loop != me) {
                    return;
                }
                setState(CONNECTED);
                for (Invocation invocation : waiting) {
                    send(invocation, connectionToken, connectionData);
                }
                waiting.clear();
            }
            long failingSince = 0;
            while (received(me, reply)) {
                try {
                    reply = transport.poll(url, connectionToken, connectionData, messageId);
                    failingSince = 0;
                } catch (IOException e) {
                    if (loop != me) {
                        return;
                    }
                    error(e);
                    long now = System.currentTimeMillis();
                    if (failingSince == 0) {
                        failingSince = now;
                    } else if (now - failingSince > disconnectTimeout) {
                        break;
                    }
                    reply = null;
                    Thread.sleep(2000);
                }
            }
        } catch (Exception e) {
            if (loop == me) {
                error(e);
            }
        }
        synchronized (this) {
            if (loop == me) {
                disconnected();
            }
        }
    }

    // Handles one connect/poll reply; false when the connection is over.
    private boolean received(Thread me, JSONObject reply) throws InterruptedException {
        if (loop != me) {
            return false;
        }
        if (reply == null) {
            return true;
        }
        if (reply.has("C")) {
            messageId = reply.optString("C");
        }
        JSONArray messages = reply.optJSONArray("M");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            final JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OnMessage(message.toString());
                }
            });
            if (message.has("I")) {
                result(message);
            } else {
                dispatch(message);
            }
        }
        if (reply.optInt("D") == 1) {
            return false;
        }
        long delay = reply.optLong("L");
        if (delay > 0) {
            Thread.sleep(delay);
        }
        return true;
    }

    private void dispatch(JSONObject message) {
        HubProxy hub;
        synchronized (this) {
            hub = hubs.get(message.optString("H").toLowerCase());
        }
        if (hub == null) {
            return;
        }
        final HubOnDataCallback callback = hub.events.get(message.optString("M").toLowerCase());
        final JSONArray args = message.optJSONArray("A") == null ? new JSONArray() : message.optJSONArray("A");
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.OnReceived(args);
                }
            });
        }
    }

    private void result(JSONObject message) {
        final Invocation invocation;
        synchronized (this) {
            invocation = invocations.remove(message.optString("I"));
        }
        if (invocation == null) {
            return;
        }
        final boolean succeeded = !message.has("E");
        final String response = succeeded ? (message.isNull("R") ? null : message.opt("R").toString()) : message.optString("E");
        invocation.handler.post(new Runnable() {
            @Override
            public void run() {
                invocation.callback.OnResult(succeeded, response);
            }
        });
    }

    private synchronized void invoke(Invocation invocation) {
        String current = state.getState();
        if (CONNECTED.equals(current)) {
            send(invocation, token, connectionData());
        } else if (CONNECTING.equals(current)) {
            waiting.add(invocation);
        } else {
            invocation.failed(new IOException("the connection is not started"));
        }
    }

    private void send(final Invocation invocation, final String connectionToken, final String connectionData) {
        invocations.put(invocation.id, invocation);
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject reply = transport.send(url, connectionToken, connectionData, invocation.data);
                    if (reply != null && reply.has("I")) {
                        result(reply);
                    }
                } catch (IOException e) {
                    synchronized (HubConnection.this) {
                        invocations.remove(invocation.id);
                    }
                    invocation.failed(e);
                }
            }
        }.start();
    }

    private void disconnected() {
        loop = null;
        token = null;
        for (Invocation invocation : waiting) {
            invocation.failed(new IOException("the connection was stopped"));
        }
        waiting.clear();
        setState(DISCONNECTED);
    }

    private void setState(String newState) {
        final StateBase oldState = state;
        final StateBase changed = new StateBase(newState);
        state = changed;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnStateChanged(oldState, changed);
            }
        });
    }

    private void error(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnError(e);
            }
        });
    }

    private synchronized String connectionData() {
        JSONArray data = new JSONArray();
        try {
            for (String name : hubs.keySet()) {
                data.put(new JSONObject().put("name", name));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data.toString();
    }

    private static Looper looper() {
        return Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }

    private static class Invocation {
        final String id;
        final String data;
        final HubInvokeCallback callback;
        final Handler handler = new Handler(looper());

        Invocation(String id, String data, HubInvokeCallback callback) {
            this.id = id;
            this.data = data;
            this.callback = callback;
        }

        void failed(final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.OnError(e);
                }
            });
        }
    }

    private class HubProxy implements IHubProxy {
        private final String name;
        private final Map<String, HubOnDataCallback> events = new ConcurrentHashMap<>();

        HubProxy(String name) {
            this.name = name;
        }

        @Override
        public void On(String eventName, HubOnDataCallback callback) {
            events.put(eventName.toLowerCase(), callback);
        }

        @Override
        public void Invoke(String method, List<String> args, HubInvokeCallback callback) {
            JSONObject data = new JSONObject();
            JSONArray arguments = new JSONArray();
            for (String arg : args) {
                arguments.put(arg == null ? JSONObject.NULL : arg);
            }
            String id;
            synchronized (HubConnection.this) {
                id = String.valueOf(nextId++);
            }
            try {
                data.put("H", name).put("M", method).put("A", arguments).put("I", id);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            invoke(new Invocation(id, data.toString(), callback));
        }
    }
}
