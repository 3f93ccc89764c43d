/*
 * Holds a unit's ID and name for the batch inspection choice; the shared static list keeps the
 * offered units so other screens can read them without passing them along.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;

/**
 * A unit offered for batch inspection (CheckOutOrderBatchActivity); the start tab fills list.
 */
public class CheckOutOrderBean {
    public static ArrayList<CheckOutOrderBean> list = new ArrayList<>();
    private String unitID;
    private String unitName;

    public CheckOutOrderBean(String unitID, String unitName) {
        this.unitID = unitID;
        this.unitName = unitName;
    }

    public String getUnitID() {
        return unitID;
    }

    public String getUnitName() {
        return unitName;
    }
}
