/*
 * A two-button switcher that shows the equipment view first. Each tap restyles both buttons,
 * giving the chosen one white text and a pressed image, and replaces the child fragment in
 * framelayout_main_f2 with a new F2Unit or F2Equipment. ButterKnife fills the button fields in
 * onCreateView before initView uses them, and clears them in onDestroyView.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvizo.ctl.firecontrol.R;

public class Main_f2 extends Fragment {
    @InjectView(R.id.btn_main_f2_unity)
    Button btnMainF2Unity;
    @InjectView(R.id.btn_main_f2_equip)
    Button btnMainF2Equip;
    private View parentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        parentView = inflater.inflate(R.layout.fragment_main_f2, container, false);
        // This must come before initView, because selectEquip sets colours on both button fields
        // at once.
        ButterKnife.inject(this, parentView);

        initView();

        return parentView;
    }

    private void initView() {
        selectEquip();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * The ids here repeat the ones the generated injector wires to this method, so they must stay
     * in step with its two listeners.
     */
    @OnClick({R.id.btn_main_f2_unity, R.id.btn_main_f2_equip})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_main_f2_unity:
                selectUnity();
                break;

            case R.id.btn_main_f2_equip:
                selectEquip();
                break;

        }
    }

    private void selectUnity() {
        btnMainF2Unity.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnMainF2Equip.setTextColor(getActivity().getResources().getColor(R.color.font_blue));

        btnMainF2Unity.setBackgroundResource(R.mipmap.ic_main_f2_1_press);
        btnMainF2Equip.setBackgroundResource(R.mipmap.ic_main_f2_3_normal);

        // A new instance on every tap means tapping the button that is already selected still
        // rebuilds its content.
        F2Unit f2Unit = new F2Unit();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_main_f2, f2Unit);
        // commit only schedules the replacement; the new child view appears once the fragment
        // manager runs the transaction.
        fragmentTransaction.commit();
    }

    private void selectEquip() {
        btnMainF2Unity.setTextColor(getActivity().getResources().getColor(R.color.font_blue));
        btnMainF2Equip.setTextColor(getActivity().getResources().getColor(R.color.white));

        btnMainF2Unity.setBackgroundResource(R.mipmap.ic_main_f2_1_normal);
        btnMainF2Equip.setBackgroundResource(R.mipmap.ic_main_f2_3_press);

        F2Equipment f2Equipment = new F2Equipment();
        // The child manager keeps the shown view inside this fragment: it is saved, restored and
        // destroyed with it.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // replace removes whichever child is in the container, either F2Unit or an earlier
        // F2Equipment, before adding this one.
        fragmentTransaction.replace(R.id.framelayout_main_f2, f2Equipment);
        fragmentTransaction.commit();
    }
}
