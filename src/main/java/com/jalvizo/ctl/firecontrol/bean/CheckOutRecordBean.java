/*
 * Record of one inspection result for a unit: answer time, inspection state, time and user, a
 * success flag, a message and the unit id. All seven values are strings set by the constructor and
 * changeable through setters. A single static list that every caller shares holds the records.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;

public class CheckOutRecordBean {
    private String anserTime; //解决时间
    private String inspectState;
    private String inspectTime;
    private String inspectUser;
    private String isSuccess; //是否成功
    private String message;
    private String unitID; // 单位ID

    /**
     * Seven string arguments in a fixed order; swapping any two compiles without error and stores
     * them in the wrong fields.
     */
    public CheckOutRecordBean(String anserTime, String inspectState, String inspectTime, String inspectUser, String isSuccess, String message, String unitID) {
        this.anserTime = anserTime;
        this.inspectState = inspectState;
        this.inspectTime = inspectTime;
        this.inspectUser = inspectUser;
        this.isSuccess = isSuccess;
        this.message = message;
        this.unitID = unitID;
    }

    /**
     * Declared as the concrete ArrayList type, static, and shared by every caller; this class
     * never fills or clears it.
     */
    public static ArrayList<CheckOutRecordBean> list = new ArrayList<>();


    public String getAnserTime() {
        return anserTime;
    }

    public void setAnserTime(String anserTime) {
        this.anserTime = anserTime;
    }

    public String getInspectState() {
        return inspectState;
    }

    public void setInspectState(String inspectState) {
        this.inspectState = inspectState;
    }

    public String getInspectTime() {
        return inspectTime;
    }

    public void setInspectTime(String inspectTime) {
        this.inspectTime = inspectTime;
    }

    public String getInspectUser() {
        return inspectUser;
    }

    public void setInspectUser(String inspectUser) {
        this.inspectUser = inspectUser;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }
}
