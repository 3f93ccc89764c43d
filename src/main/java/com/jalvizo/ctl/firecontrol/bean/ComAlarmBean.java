/*
 * Holds one monthly summary row for a unit: a success flag, a unit id, a month, six event counts
 * and a message, all kept as strings. The constructor fills all ten fields in one call, and the
 * setters can change any of them later. A static list, shared by every caller in the process,
 * gathers rows. Code that reads the counts has to parse them before doing arithmetic. `setList`
 * swaps the whole shared reference rather than copying entries into the current list.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class ComAlarmBean {
    /**
     * These fields have no access modifier, so classes in the same package can read and write them
     * directly and bypass the setters.
     */
    String isSuccess;
    String unitID;
    String month;
    /**
     * Counts are text, not numbers, so a sum or comparison needs parsing first. `Integer.parseInt`
     * throws on null, on an empty value and on non-digit text.
     */
    String fireCount;
    String faultCount;
    String adminCount;
    String startCount;
    String feedCount;
    String echoCount;
    String message;

    /**
     * This list is public and not final, so any code can add to it, clear it or reassign it.
     * `ArrayList` has no synchronization of its own, so access from several threads needs outside
     * locking.
     */
    public static List<ComAlarmBean> list = new ArrayList<>();

    /**
     * Every parameter is a String, so two arguments passed in the wrong order still compile. The
     * mix-up only shows up later as wrong values.
     */
    public ComAlarmBean(String isSuccess, String unitID, String month, String fireCount, String faultCount, String adminCount, String startCount, String feedCount, String echoCount, String message) {
        this.isSuccess = isSuccess;
        this.unitID = unitID;
        this.month = month;
        this.fireCount = fireCount;
        this.faultCount = faultCount;
        this.adminCount = adminCount;
        this.startCount = startCount;
        this.feedCount = feedCount;
        this.echoCount = echoCount;
        this.message = message;

    }

    public static List<ComAlarmBean> getList() {
        return list;
    }

    /**
     * Replaces the shared reference. Code that fetched the old list through `getList` keeps its
     * own copy of that reference and does not see the new list.
     */
    public static void setList(List<ComAlarmBean> list) {
        ComAlarmBean.list = list;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFireCount() {
        return fireCount;
    }

    public void setFireCount(String fireCount) {
        this.fireCount = fireCount;
    }

    public String getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(String faultCount) {
        this.faultCount = faultCount;
    }

    public String getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(String adminCount) {
        this.adminCount = adminCount;
    }

    public String getStartCount() {
        return startCount;
    }

    public void setStartCount(String startCount) {
        this.startCount = startCount;
    }

    public String getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(String feedCount) {
        this.feedCount = feedCount;
    }

    public String getEchoCount() {
        return echoCount;
    }

    public void setEchoCount(String echoCount) {
        this.echoCount = echoCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
