// Stand-in for the SignalA library's hub event callback: receives the arguments of one call
// the server made on the client (registered with IHubProxy.On).
package com.bralabex.SignalA.Hubs;

import org.json.JSONArray;

public abstract class HubOnDataCallback {
    public abstract void OnReceived(JSONArray args);
}
