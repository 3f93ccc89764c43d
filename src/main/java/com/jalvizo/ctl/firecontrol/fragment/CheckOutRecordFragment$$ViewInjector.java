/*
 * Looks up searchBarlayout in CheckOutRecordFragment's view and assigns it to the field; reset
 * clears that field again.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

public class CheckOutRecordFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, CheckOutRecordFragment target, Object source)
    {
        View view;
        // Fails at once if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.searchBarlayout, "field 'searchBarlayout'");
        target.searchBarlayout = (SearchBarLayout) view;
    }

    public static void reset(CheckOutRecordFragment target)
    {
        target.searchBarlayout = null;
    }
}
