/*
 * Carries one row of four text values, all set through the constructor, and keeps three separate
 * static lists that callers fill with such rows; nothing here links or clears those lists.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class F2UnitDataList {
    /**
     * Package-private fields, so classes in this package can read or change them without going
     * through the setters.
     */
    String id;
    String name;
    /**
     * Rates are kept as text, unlike the double rate fields of F2UnitList, so no number conversion
     * happens here.
     */
    String checkRate;
    String goodRate;
    public static List<F2UnitDataList> networkingList = new ArrayList<>();
    public static List<F2UnitDataList> maintenanceList = new ArrayList<>();
    public static List<F2UnitDataList> superviseList = new ArrayList<>();

    public F2UnitDataList(String id, String name,String checkRate,String goodRate){
        this.id = id;
        this.name = name;
        this.checkRate = checkRate;
        this.goodRate = goodRate;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckRate() {
        return checkRate;
    }

    public void setCheckRate(String checkRate) {
        this.checkRate = checkRate;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

}
