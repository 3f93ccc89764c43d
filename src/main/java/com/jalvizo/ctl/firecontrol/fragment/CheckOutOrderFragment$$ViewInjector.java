/*
 * Connects CheckOutOrderFragment's two clickable rows to its fields and sends a click on either
 * row to the fragment's single onClick, which tells them apart by view id. reset clears both
 * fields again when the fragment's view is torn down.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class CheckOutOrderFragment$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final CheckOutOrderFragment target, Object source)
    {
        View view;
        // findRequiredView fails at once if the layout has no view with this id, and the quoted
        // text names the field and method in that error.
        view = finder.findRequiredView(source, R.id.order_ll_random, "field 'orderLlRandom' and method 'onClick'");
        target.orderLlRandom = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.order_ll_batch, "field 'orderLlBatch' and method 'onClick'");
        target.orderLlBatch = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * ButterKnife.reset in onDestroyView calls this; it only nulls the fields and leaves the click
     * listeners on the views.
     */
    public static void reset(CheckOutOrderFragment target)
    {
        target.orderLlRandom = null;
        target.orderLlBatch = null;
    }
}
