/*
 * Gives subclasses a fixed order of steps. context is set in onCreate, the view comes from
 * initView in onCreateView, and initData runs in onActivityCreated, after the view exists and the
 * host activity has been created.
 */
package com.jalvizo.ctl.firecontrol.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基类Fragment: 子类在initView中返回视图，视图建好后再调用initData
 */
public abstract class BaseFragment extends Fragment {

    public Context context;// 宿主Activity

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public abstract View initView();

    /**
     * Does nothing by default, and subclasses override it to load their data.
     */
    public void initData() {

    }
}
