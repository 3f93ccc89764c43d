/*
 * Holds the steps the tiles tests share on top of AppTest: reading and typing text by view id,
 * reading a list row as its adapter builds it, following the intent an activity just started, and
 * walking from the lists to the plan and check screens. openPlan and openCheck build each screen
 * from the intent the previous one started, so they rely on list clicks and buttons starting the
 * next activity. drawAndSave expects the check screen to be open and leaves the saved drawing in
 * its image view.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.PaintView;
import com.jalvizo.ctl.firecontrol.activity.ShenHeActivity;
import com.jalvizo.ctl.firecontrol.activity.ShenHeChuLiActivity;
import com.jalvizo.ctl.firecontrol.activity.ShenHeInfoActivity;
import com.jalvizo.ctl.firecontrol.activity.WeiBaoActivity;
import com.jalvizo.ctl.firecontrol.activity.WeibaoChuLiActivity;
import com.jalvizo.ctl.firecontrol.activity.WeibaoInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The tiles tests' shared steps: reading and typing, the next screen, and the ways to the plan and check screens. */
public abstract class TilesTest extends AppTest {

    static String text(Activity a, int id) {
        // The cast to TextView lets it read buttons and edit texts by id as well.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events or IME action; a screen that waits for a search
     * action needs that sent separately.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The list's row i as shown: {first text, second text}. */
    static String[] row(ListView lv, int i) {
        // A null convert view makes the adapter build a fresh row, so the texts are those of row i
        // alone.
        View v = lv.getAdapter().getView(i, null, lv);
        return new String[]{((TextView) v.findViewById(R.id.tv_bianhao)).getText().toString(),
                ((TextView) v.findViewById(R.id.tv_time)).getText().toString()};
    }

    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Takes the next intent the activity started, fails if it targets another class, and
        // builds the activity from that intent so its extras arrive.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Opens the repair list and the plan screen of row i, once its draft is loaded. */
    WeibaoChuLiActivity openPlan(int i) {
        WeiBaoActivity list = Robolectric.setupActivity(WeiBaoActivity.class);
        ListView lv = list.findViewById(R.id.lv_content);
        waitUntil(() -> lv.getAdapter() != null);
        shadowOf(lv).performItemClick(i);
        WeibaoInfoActivity info = next(list, WeibaoInfoActivity.class);
        info.findViewById(R.id.btn_chuli).performClick();
        WeibaoChuLiActivity plan = next(info, WeibaoChuLiActivity.class);
        // The plan screen fills tv2 once its data is loaded; waiting for it keeps callers from
        // reading an empty form before the draft arrives.
        waitUntil(() -> !text(plan, R.id.tv2).isEmpty());
        return plan;
    }

    /** The seeded pending plan (request WX201612004), from the review list to its check screen. */
    ShenHeChuLiActivity openCheck() {
        ShenHeActivity list = Robolectric.setupActivity(ShenHeActivity.class);
        ListView lv = list.findViewById(R.id.lv_content);
        waitUntil(() -> lv.getAdapter() != null);
        shadowOf(lv).performItemClick(0);
        ShenHeInfoActivity info = next(list, ShenHeInfoActivity.class);
        // The seeded plan must be first in the review list; these checks fail early if the seeding
        // changes.
        assertEquals("WX201612004", text(info, R.id.tv1));
        assertEquals("更换3楼感烟探测器", text(info, R.id.tv8));
        info.findViewById(R.id.btn_chuli).performClick();
        return next(info, ShenHeChuLiActivity.class);
    }

    /** Draws a stroke in the header's drawing dialog and saves the picture. */
    void drawAndSave(ShenHeChuLiActivity check) {
        check.findViewById(R.id.icclude_head_ll_right).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        PaintView paint = d.findViewById(R.id.paint);
        // The view can take touches only once laid out with a size, so the stroke waits for a
        // positive width.
        waitUntil(() -> paint.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // One down, move and up sequence draws a single stroke from (20,20) to (200,150), every
        // event sharing the down time.
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 150, 0));
        // rlIcon4 saves the drawing; a drawable in iv_pic shows it reached the check screen.
        d.findViewById(R.id.rlIcon4).performClick();
        assertNotNull(((ImageView) check.findViewById(R.id.iv_pic)).getDrawable());
    }
}
