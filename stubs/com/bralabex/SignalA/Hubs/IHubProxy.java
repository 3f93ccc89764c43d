// Stand-in for the SignalA library's hub proxy: invokes server methods of one hub and
// registers callbacks for the methods the server calls on the client.
package com.bralabex.SignalA.Hubs;

import java.util.List;

public interface IHubProxy {
    void On(String eventName, HubOnDataCallback callback);

    void Invoke(String method, List<String> args, HubInvokeCallback callback);
}
