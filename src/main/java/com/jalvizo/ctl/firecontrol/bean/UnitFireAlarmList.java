/*
 * Holds one unit's fire and fault counts and rates, its type and its manager's contact, all kept
 * as the strings received.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit's fire and fault figures of the rate-sort lists (UnitFireAlarmActivity.getData).
 */
public class UnitFireAlarmList {
    String unitID, unitName, unitType, fireCount, fireRate, faultCount, faultRate, managername, managerphone;

    /**
     * list and searchList are separate static ArrayLists, so filling or clearing one never touches
     * the other, and both keep their entries for the whole process until cleared.
     */
    public static List<UnitFireAlarmList> list = new ArrayList<UnitFireAlarmList>();
    public static List<UnitFireAlarmList> searchList = new ArrayList<UnitFireAlarmList>();

    public UnitFireAlarmList(String unitID, String unitName, String unitType, String fireCount, String fireRate,
                             String faultCount, String faultRate, String managername, String managerphone) {
        this.unitID = unitID;
        this.unitName = unitName;
        this.unitType = unitType;
        this.fireCount = fireCount;
        this.fireRate = fireRate;
        this.faultCount = faultCount;
        this.faultRate = faultRate;
        this.managername = managername;
        this.managerphone = managerphone;
    }
}
