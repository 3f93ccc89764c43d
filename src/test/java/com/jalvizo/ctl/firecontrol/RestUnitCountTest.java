/*
 * Tests UnitCountActivity's fifteen monthly counts for one unit. The stub store is first cleared
 * of that unit's alarms and inspections, then seeded with known ones. The counts are read once the
 * first label leaves "-".
 */
package com.jalvizo.ctl.firecontrol;

import android.content.Intent;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.UnitCountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;

import firestub.Store;

import static org.junit.Assert.assertEquals;

/** The unit's counts for the current month, computed by the server from alarms and inspections made here. */
public class RestUnitCountTest extends AppTest {
    /**
     * This unit's records are removed at the start of the test, so the counts depend only on what
     * the test adds.
     */
    private static final String UNIT = "440301000005";

    private void alarm(String status, String device, boolean test, LocalDateTime at) {
        Store.Alarm a = new Store.Alarm();
        a.ownerCode = UNIT;
        a.status = status;
        a.device = device;
        a.test = test;
        // Nanoseconds are dropped so the stored time is in whole seconds.
        a.time = at.withNano(0).toString();
        server.addAlarm(a);
    }

    private void inspection(int status, int answerMinutes) {
        // Adds an inspection and answers it the given number of minutes after its request time,
        // with the given status.
        Store.Inspection i = server.store().addInspection(UNIT, null);
        server.store().answerInspection(i.id, status,
                firestub.Dates.parse(i.requestDate).plusMinutes(answerMinutes).toString(), "孙军");
    }

    @Test
    public void showsTheMonthsCountsOfTheUnit() {
        server.store().alarms.removeIf(a -> a.ownerCode.equals(UNIT));
        server.store().inspections.removeIf(i -> i.ownerCode.equals(UNIT));
        LocalDateTime now = LocalDateTime.now();
        alarm("1", "手动报警按钮", false, now);
        alarm("1", "感烟探测器", false, now);
        alarm("1", "感烟探测器", true, now);
        alarm("2", "感温探测器", false, now);
        alarm("6", "感烟探测器", false, now);
        alarm("8", "火灾报警主机", false, now);
        alarm("200", "喷淋压力开关", false, now);
        // This alarm falls in the previous month, so the fault count stays 1 rather than 2.
        alarm("2", "感温探测器", false, now.minusMonths(1));
        inspection(1, 5);
        inspection(1, 30);
        inspection(2, 15);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitCountActivity.class).putExtra("UnitID", UNIT);
        UnitCountActivity a = Robolectric.buildActivity(UnitCountActivity.class, intent).setup().get();
        TextView fire = a.findViewById(R.id.tv_count_1);
        // The count labels show "-" until the server's reply arrives.
        waitUntil(() -> !"-".equals(fire.getText().toString()));
        // fire, fault, supervise, inspections, recover, manual, shield, answered, start, reset,
        // feedback, test fire, water, answered within 10 minutes, within an hour
        String[] want = {"2", "1", "0", "3", "0", "1", "1", "2", "0", "1", "0", "1", "1", "1", "1"};
        int[] ids = {R.id.tv_count_1, R.id.tv_count_2, R.id.tv_count_3, R.id.tv_count_4, R.id.tv_count_5,
                R.id.tv_count_6, R.id.tv_count_7, R.id.tv_count_8, R.id.tv_count_9, R.id.tv_count_10,
                R.id.tv_count_11, R.id.tv_count_12, R.id.tv_count_13, R.id.tv_count_14, R.id.tv_count_15};
        // The assertion message names the label, so a failure shows which count is wrong.
        for (int i = 0; i < ids.length; i++)
            assertEquals("tv_count_" + (i + 1), want[i], ((TextView) a.findViewById(ids[i])).getText().toString());
    }
}
