/*
 * Pages through a list of fragments in order. setDatas can swap in a new list, and a null list
 * shows no pages.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> datas;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.datas = datas;
    }

    public void setDatas(ArrayList<Fragment> datas) {
        this.datas = datas;
        // Makes the pager call getCount again and pick up the new list.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }
}
