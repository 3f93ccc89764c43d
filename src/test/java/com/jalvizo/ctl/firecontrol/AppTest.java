/*
 * Shared setup for the Robolectric tests. Before each test it makes sure one stub server runs for
 * the whole JVM, clears the server's store, and writes its host and two ports into the app's
 * serverIP preferences, so app code that reads them talks to the stub. login copies a store user
 * into the application object and login preferences without any network login.
 * idleWhileRepliesArrive and waitUntil pump the main looper in real time because replies come back
 * on other threads.
 */
package com.jalvizo.ctl.firecontrol;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import firestub.StubServer;
import firestub.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stub server (stubs/server) per JVM on -Dstub.host, its store
 * reset before each test, and the app's serverIP preferences pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * System property key under which the server object is shared across sandboxes.
     */
    private static final String KEY = "firestub.server";
    protected static StubServer server;

    @Before
    public void pointAppAtStub() throws Exception {
        // Each Robolectric sandbox loads its own copy of this class: the JVM-wide property says
        // which server holds the ports, so another sandbox's one is stopped first.
        synchronized (System.getProperties()) {
            Object running = System.getProperties().get(KEY);
            // A new server starts when this sandbox has none, or when another sandbox's server
            // owns the ports. stop is called by reflection because that object's class comes from
            // another class loader and cannot be cast to this StubServer.
            if (server == null || running != server) {
                if (running != null) running.getClass().getMethod("stop").invoke(running);
                server = StubServer.start(System.getProperty("stub.host", "127.0.0.1"));
                System.getProperties().put(KEY, server);
            }
        }
        // Reset every test so that data one test added does not show up in the next.
        server.reset();
        // Uses commit instead of apply so the values are written synchronously, before the test
        // body reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE).edit()
                .putString("ip", server.host).putString("port", "" + StubServer.S1_PORT)
                .putString("ip2", server.host).putString("port2", "" + StubServer.S2_PORT).commit();
    }

    /** Sets what a login of that store user sets: MyApplication's user fields and the login prefs. */
    protected MyApplication login(String name) {
        Store.User u = server.store().user(name);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setName(u.name);
        app.setPsw(u.password);
        app.setUserName(u.name);
        app.setUserID(u.userID);
        app.setLoginUnitID(u.unitID);
        app.setLoginTypeID("" + u.typeID);
        app.setAlias(u.alias);
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("name", u.name).putString("password", u.password).commit();
        return app;
    }

    /**
     * Idles the main looper for about 2 s while network replies come back: for replies that
     * arrive after the user has left a screen, which then show nothing.
     */
    protected void idleWhileRepliesArrive() {
        // Always runs the full 2 s even when nothing is pending, idling every 20 ms.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles the main looper until c holds; fails after about 10 s. */
    protected void waitUntil(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, and the deadline only after a failed
            // check. A reply handled by that idle can therefore satisfy it even at the last
            // moment.
            if (c.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
