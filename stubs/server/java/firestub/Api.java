// Stub server (test and run stand-in for the app's servers): one group of endpoints. Each group
// is a class implementing this, listed in StubServer.APIS.
package firestub;

public interface Api {
    void register(StubServer s);
}
