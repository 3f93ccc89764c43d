// Stub server (stand-in for the app's servers): what a handler answers, in the shapes the app
// reads - S1 plain JSON, the S2 envelope {"d":"<ErrorEntity JSON text>"}, pages, images.
package firestub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** An ordered JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Raw text as the body, e.g. bare digits. */
    public static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** S1: any object as JSON via gson; a String becomes a JSON string ("success"). */
    public static Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** S2 with text put directly in d: {"d":"<text>"}. */
    public static Reply d(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("d", text);
        return json(o);
    }

    /** S2 envelope, success: Message is the payload's JSON text (a String payload is put as is). */
    public static Reply s2(Object payload) {
        return entity(true, 0, payload instanceof String ? (String) payload : GSON.toJson(payload));
    }

    /** S2 envelope, failure with a message. */
    public static Reply s2Error(String message) {
        return entity(false, 1, message);
    }

    public static Reply entity(boolean ok, int errorType, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("IsSuccess", ok);
        e.put("ErrorType", errorType);
        e.put("Message", message == null ? "" : message);
        return d(GSON.toJson(e));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] b, String type) {
        return new Reply(200, type, b);
    }

    public static Reply status(int code, String text) {
        return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
