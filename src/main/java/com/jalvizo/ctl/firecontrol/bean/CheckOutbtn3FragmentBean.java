/*
 * Per-unit, per-month inspection summary with unit id and name, year, month, inspection count,
 * answer count and answer rate. Three static lists, list, showlist and searchList, are shared by
 * every caller. Only the answer count is an int, while year, month and the other counts are
 * strings.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;

public class CheckOutbtn3FragmentBean {
    /**
     * Static and shared; this class never fills, clears or copies it.
     */
    public static ArrayList<CheckOutbtn3FragmentBean> list = new ArrayList<>();
    /**
     * Separate from list, so whatever fills it must keep it in step with list itself.
     */
    public static ArrayList<CheckOutbtn3FragmentBean> showlist = new ArrayList<>();
    /**
     * A third shared list for search results, also left untouched by this class.
     */
    public static ArrayList<CheckOutbtn3FragmentBean> searchList = new ArrayList<>();
    //单位Id
    String unitID;
    //单位名称
    String unitName;
    //    年
    String year;
    //    月
    String month;
    //巡检次数
    String inspectTimes;
    //解决次数
    int anserTimes;
    //解决率
    String anserRate;

    /**
     * Six string arguments and one int in a fixed order; swapping two of the strings compiles
     * without error.
     */
    public CheckOutbtn3FragmentBean(String unitID, String unitName, String year, String month, String inspectTimes, int anserTimes, String anserRate) {
        this.unitID = unitID;
        this.unitName = unitName;
        this.year = year;
        this.month = month;
        this.inspectTimes = inspectTimes;
        this.anserTimes = anserTimes;
        this.anserRate = anserRate;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getInspectTimes() {
        return inspectTimes;
    }

    public void setInspectTimes(String inspectTimes) {
        this.inspectTimes = inspectTimes;
    }

    public int getAnserTimes() {
        return anserTimes;
    }

    public void setAnserTimes(int anserTimes) {
        this.anserTimes = anserTimes;
    }

    public String getAnserRate() {
        return anserRate;
    }

    public void setAnserRate(String anserRate) {
        this.anserRate = anserRate;
    }
}
