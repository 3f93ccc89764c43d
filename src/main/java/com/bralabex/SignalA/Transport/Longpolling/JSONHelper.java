/*
 * Parses a string into a JSONObject, returning null rather than throwing when parsing fails.
 */
package com.bralabex.SignalA.Transport.Longpolling;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
    public static JSONObject ToJSONObject(String message) {
        JSONObject result = null;
        try {
            // A null message and text that is not valid JSON both give null, so callers must check
            // the result.
            result = message == null ? null : new JSONObject(message);
        } catch (JSONException e) {
            //Ignore
        }
        return result;
    }
}
