// Stub server (test and run stand-in for the app's servers): one group of endpoints. Each area
// writes its own class implementing this and adds one line to StubServer.APIS.
package firestub;

public interface Api {
    void register(StubServer s);
}
