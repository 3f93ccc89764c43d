/*
 * Monthly inspection summary for a unit: answer rate, answer count, inspection count, a success
 * flag, a message, the month, the unit id and the year. Year and month are ints, while the counts
 * and the rate are strings. Two static lists are shared by every caller: list holds these records
 * and yearLists holds nested integer lists.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class CheckOutbtn3Bean {
    public static List<CheckOutbtn3Bean> list = new ArrayList<>();
    /**
     * A list of integer lists, static and shared; nothing in this class fills it or gives the
     * inner lists a meaning.
     */
    public static List<List<Integer>> yearLists = new ArrayList<>();
          //解决率
    private String anserRate ;
    //解决次数
    private  String anserTimes;
    /**
     * Counts are kept as strings and are not parsed here, so callers that need numbers must
     * convert them.
     */
    private    String inspectTimes;
    private    String isSuccess;
    private    String message;
    /**
     * Month and year are ints and default to 0 if a record were ever built without them; the
     * constructor always sets both.
     */
    private    int month;
    private    String unitID;
    private    int year;

    /**
     * Eight positional arguments, with month and year kept apart by unitID, so swapping two
     * same-typed arguments compiles silently.
     */
    public  CheckOutbtn3Bean(String anserRate,String anserTimes,String inspectTimes,String isSuccess,String message,int month,String unitID,int year){
        this.anserRate=anserRate;
        this.anserTimes=anserTimes;
        this.inspectTimes=inspectTimes;
        this.isSuccess=isSuccess;
        this.message = message;
        this.month = month;
        this.unitID = unitID;
        this.year = year;

    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getAnserRate() {
        return anserRate;
    }

    public void setAnserRate(String anserRate) {
        this.anserRate = anserRate;
    }

    public String getAnserTimes() {
        return anserTimes;
    }

    public void setAnserTimes(String anserTimes) {
        this.anserTimes = anserTimes;
    }

    public String getInspectTimes() {
        return inspectTimes;
    }

    public void setInspectTimes(String inspectTimes) {
        this.inspectTimes = inspectTimes;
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
