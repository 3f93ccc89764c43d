/*
 * Tests the training flow from the question-type screen to the practice sheet.
 * Peixun3CheckActivity records the codes of the checked boxes in the order they were checked, plus
 * the chosen radio button. It passes them in the intent that builds Peixun3TestActivity. The
 * sheet's question grid popup scrolls its RecyclerView, and a rotation must keep the recorded
 * codes.
 */
package com.jalvizo.ctl.firecontrol;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalvizo.ctl.firecontrol.activity.Peixun3CheckActivity;
import com.jalvizo.ctl.firecontrol.activity.Peixun3TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Training: the question-type screen hands its choices to the practice sheet. */
public class RestTrainingTest extends AppTest {

    @Test
    public void checkScreenPassesChoicesToTestSheet() {
        Peixun3CheckActivity check = Robolectric.setupActivity(Peixun3CheckActivity.class);
        check.findViewById(R.id.cb3).performClick();
        check.findViewById(R.id.cb7).performClick();
        // cb3 is clicked a second time, so it ends unchecked and drops out, leaving the codes "7"
        // then "12".
        check.findViewById(R.id.cb3).performClick();
        check.findViewById(R.id.cb12).performClick();
        check.findViewById(R.id.rb3).performClick();
        check.findViewById(R.id.btn_next).performClick();

        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(Peixun3TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("7", "12"), next.getExtras().getStringArrayList("list"));
        // geshuTag carries the chosen radio button's view id itself, not an index.
        assertEquals(R.id.rb3, next.getExtras().getInt("geshuTag"));
        assertEquals(0, next.getExtras().getInt("tag"));

        Peixun3TestActivity sheet = Robolectric.buildActivity(Peixun3TestActivity.class, next).setup().get();
        RecyclerView rv = sheet.findViewById(R.id.rv_content);
        // The sheet lists 50 questions for these choices.
        assertEquals(50, rv.getAdapter().getItemCount());
        // The question grid scrolls the sheet so that the chosen question is the top row.
        sheet.findViewById(R.id.btn_check).performClick();
        PopupWindow pw = shadowOf(sheet.getApplication()).getLatestPopupWindow();
        GridView gv = pw.getContentView().findViewById(R.id.gv);
        // A null view works here because the grid's click listener reads only the position.
        gv.performItemClick(null, 29, 0);
        // The scroll takes effect on a later layout pass, so the test waits for position 29 to
        // become the first visible row.
        waitUntil(() -> ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() == 29);
        sheet.findViewById(R.id.btn_finish).performClick();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void checkedBoxesKeepTheirCodesWhenTheScreenRotates() {
        ActivityController<Peixun3CheckActivity> c = Robolectric.buildActivity(Peixun3CheckActivity.class).setup();
        c.get().findViewById(R.id.cb3).performClick();
        c.get().findViewById(R.id.cb7).performClick();
        // recreate() destroys the activity and rebuilds it from its saved state; cb7 must come
        // back checked and still recorded, so unchecking it leaves only "3".
        c.recreate();
        Peixun3CheckActivity check = c.get();
        assertTrue(((CheckBox) check.findViewById(R.id.cb7)).isChecked());
        check.findViewById(R.id.cb7).performClick();
        check.findViewById(R.id.btn_next).performClick();

        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(Arrays.asList("3"), next.getExtras().getStringArrayList("list"));
    }
}
