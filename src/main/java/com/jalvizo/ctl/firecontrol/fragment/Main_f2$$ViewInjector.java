/*
 * Binds Main_f2's two buttons to the views with those ids inside source and sends both clicks to
 * target.onClick, which tells them apart by view id. reset sets both fields back to null.
 * findRequiredView is given a description of the field and method, which it uses in its error when
 * the view is missing.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class Main_f2$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.jalvizo.ctl.firecontrol.fragment.Main_f2 target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_main_f2_unity, "field 'btnMainF2Unity' and method 'onClick'");
        // The cast requires the view with this id to be a Button.
        target.btnMainF2Unity = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_main_f2_equip, "field 'btnMainF2Equip' and method 'onClick'");
        target.btnMainF2Equip = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Main_f2 reaches this through ButterKnife.reset in onDestroyView, so the fields no longer
     * point at views that have been destroyed.
     */
    public static void reset(com.jalvizo.ctl.firecontrol.fragment.Main_f2 target) {
        target.btnMainF2Unity = null;
        target.btnMainF2Equip = null;
    }
}
