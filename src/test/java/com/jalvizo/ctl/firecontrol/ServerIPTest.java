/*
 * Tests ServerIPActivity's save and cancel, and Config's URLs built from what was saved. The
 * activity writes the "serverIP" preferences, and a new Config reads them, so each test saves and
 * then builds a Config.
 */
package com.jalvizo.ctl.firecontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.jalvizo.ctl.firecontrol.activity.ServerIPActivity;
import com.jalvizo.ctl.firecontrol.commom.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs without AppTest and its stub server; only preferences and Config are exercised.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerIPTest {

    /**
     * The second IP field is left empty here; each test decides whether to fill it.
     */
    private ServerIPActivity typeAddress() {
        ServerIPActivity a = Robolectric.setupActivity(ServerIPActivity.class);
        ((EditText) a.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ((EditText) a.findViewById(R.id.et_port)).setText("9917");
        ((EditText) a.findViewById(R.id.et_port2)).setText("1009");
        return a;
    }

    @Test
    public void okSavesTheAddressThatConfigBuildsFrom() {
        ServerIPActivity a = typeAddress();
        a.findViewById(R.id.btn_ok).performClick();

        assertTrue(a.isFinishing());
        SharedPreferences sp = a.getSharedPreferences("serverIP", Context.MODE_PRIVATE);
        // With et_ip2 left empty, the saved ip2 equals the first IP.
        assertEquals("127.0.0.1", sp.getString("ip2", null));
        Config config = new Config(a);
        // The first URL is built from ip and port, the second from ip2 and port2.
        assertEquals("http://127.0.0.1:9917/wcf/serviceMobileClient.svc/webHttp/Getsdusers/", config.getsdusers);
        assertEquals("http://127.0.0.1:1009/SDSvc.svc/web/GetViewOwners?Userid=", config.GetViewOwners);
    }

    @Test
    public void okSavesATypedSecondIp() {
        ServerIPActivity a = typeAddress();
        ((EditText) a.findViewById(R.id.et_ip2)).setText("127.0.0.2");
        a.findViewById(R.id.btn_ok).performClick();

        assertEquals("http://127.0.0.2:1009/SDSvc.svc/web/GetViewOwners?Userid=", new Config(a).GetViewOwners);
        // A freshly built activity shows the saved second IP in its field.
        assertEquals("127.0.0.2", ((EditText) Robolectric.setupActivity(ServerIPActivity.class)
                .findViewById(R.id.et_ip2)).getText().toString());
    }

    @Test
    public void cancelSavesNothing() {
        ServerIPActivity a = typeAddress();
        a.findViewById(R.id.btn_cancel).performClick();

        assertTrue(a.isFinishing());
        // After cancel not even the "ip" key exists, so nothing was written.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("serverIP", Context.MODE_PRIVATE).contains("ip"));
    }
}
