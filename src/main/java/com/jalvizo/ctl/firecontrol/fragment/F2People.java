/*
 * Inflates the people layout and returns it; nothing is loaded, bound or listened to here.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvizo.ctl.firecontrol.R;

public class F2People extends Fragment {
    private View parentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parentView is kept only so that it can be returned.
        parentView = inflater.inflate(R.layout.fragment_f2_people, container, false);
        return parentView;
    }
}
