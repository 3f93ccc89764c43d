// Stand-in for the SignalA library's hub invocation callback: the hub's reply to one Invoke
// (OnResult: succeeded false when the hub reported an error) or a failure to deliver it (OnError).
package com.bralabex.SignalA.Hubs;

public abstract class HubInvokeCallback {
    public abstract void OnResult(boolean succeeded, String response);

    public abstract void OnError(Exception ex);
}
