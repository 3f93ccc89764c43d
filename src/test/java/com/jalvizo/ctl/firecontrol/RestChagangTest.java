/*
 * Checks that ChagangActivity's radio group and its three-page ViewPager stay in step in both
 * directions. Which page is on screen is told by the adapter type of that page's list, found by
 * shown().
 */
package com.jalvizo.ctl.firecontrol;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalvizo.ctl.firecontrol.activity.ChagangActivity;
import com.jalvizo.ctl.firecontrol.adapter.CheckoutOrderAdapter;
import com.jalvizo.ctl.firecontrol.adapter.CheckoutRecordAdapter;
import com.jalvizo.ctl.firecontrol.adapter.Checkoutbtn3FragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 查岗 in three pages: the pager follows the tabs, and the tabs follow the pager. */
public class RestChagangTest extends AppTest {

    /** The list of the page the pager shows. */
    private static ListAdapter shown(ViewPager vp) {
        // Idling first lets page changes posted by clicks or setCurrentItem finish their layout.
        shadowOf(Looper.getMainLooper()).idle();
        // The visible page is the child whose left edge equals the pager's scroll offset; if no
        // child lines up, the result is null and the instanceof checks fail.
        for (int i = 0; i < vp.getChildCount(); i++)
            if (vp.getChildAt(i).getLeft() == vp.getScrollX())
                return ((ListView) vp.getChildAt(i).findViewById(R.id.listview)).getAdapter();
        return null;
    }

    @Test
    public void pagesFollowTheRadioButtons() {
        ChagangActivity a = Robolectric.setupActivity(ChagangActivity.class);
        ViewPager vp = a.findViewById(R.id.vp_content);
        RadioGroup rg = a.findViewById(R.id.rg_son6);
        assertEquals(R.id.rb_information, rg.getCheckedRadioButtonId());
        // At start, rb_information is checked and page 0 shows the record list.
        assertTrue(shown(vp) instanceof CheckoutRecordAdapter);

        a.findViewById(R.id.rb_cailiao).performClick();
        // rb_cailiao maps to item 2, whose list holds two rows.
        assertEquals(2, vp.getCurrentItem());
        assertTrue(shown(vp) instanceof Checkoutbtn3FragmentAdapter);
        assertEquals(2, shown(vp).getCount());
        a.findViewById(R.id.rb_project).performClick();
        assertTrue(shown(vp) instanceof CheckoutOrderAdapter);

        // Moving the pager directly must check rb_information again, the reverse direction.
        vp.setCurrentItem(0);
        assertEquals(R.id.rb_information, rg.getCheckedRadioButtonId());
        assertTrue(shown(vp) instanceof CheckoutRecordAdapter);
    }
}
