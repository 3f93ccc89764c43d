// Stand-in for the SignalA library's connection state: one state of a HubConnection
// (Disconnected, Connecting, Connected), named by getState().
package com.bralabex.SignalA.Transport;

public class StateBase {
    private final String state;

    public StateBase(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        return state;
    }
}
