/*
 * Record of one inspection of a unit, with its success flag, unit id and name, phone, the
 * inspection time, user and state, and the answering user and time. Every field is a string set by
 * the constructor. Three static lists, list, showList and linshiList, are shared by every user of
 * the class, and nothing here moves entries between them.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class CheckOutRecordF3Bean {

    String isSuccess; //是否成功
    String unitID; // 单位ID
    String unitName;
    String telphone;
    String inspectTime;
    String inspectUser;
    String inspectState;
    /**
     * Kept apart from inspectUser, so the user who inspected and the user who answered can differ.
     */
    String answerUser;
    String anserTime; //解决时间

    /**
     * Nine string parameters in a fixed order, with the two time and user pairs split apart, so a
     * misordered call still compiles but fills the wrong fields.
     */
    public CheckOutRecordF3Bean(String isSuccess, String unitID, String unitName, String telphone, String inspectTime, String inspectUser, String inspectState, String answerUser, String anserTime) {
     this. isSuccess= isSuccess; //是否成功
        this.unitID = unitID; // 单位ID
        this.unitName = unitName;
        this.telphone = telphone;
        this.inspectTime=inspectTime;
        this.inspectUser=inspectUser;
        this.inspectState=inspectState;
        this.answerUser=answerUser;
        this.anserTime=anserTime;
    }




    /**
     * Static and shared; no code in this class fills or clears it.
     */
    public static List<CheckOutRecordF3Bean> list = new ArrayList<>();
    /**
     * A separate shared list with no link here to list, so whatever fills it must keep the two
     * consistent itself.
     */
    public static List<CheckOutRecordF3Bean> showList = new ArrayList<>();
    /**
     * A third shared list, also left alone by this class.
     */
    public static List<CheckOutRecordF3Bean> linshiList = new ArrayList<>();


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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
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

    public String getInspectState() {
        return inspectState;
    }

    public void setInspectState(String inspectState) {
        this.inspectState = inspectState;
    }

    public String getAnswerUser() {
        return answerUser;
    }

    public void setAnswerUser(String answerUser) {
        this.answerUser = answerUser;
    }

    public String getAnserTime() {
        return anserTime;
    }

    public void setAnserTime(String anserTime) {
        this.anserTime = anserTime;
    }
}
