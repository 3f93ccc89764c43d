/*
 * Holds one I/O point record: analog bounds, device ids, good and bad state names, port and type,
 * a success flag, a message, a system type, a unit id and a current value, all as strings. The
 * constructor takes all sixteen values at once in alphabetical field order, and the setters can
 * change them one at a time. Two separate public static lists, shared across the process, collect
 * instances independently of each other.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class ComPutfireBean {
    /**
     * The lower and upper analog bounds and the value are strings. Any range comparison first
     * needs parsing to a number, and parsing throws on null or non-numeric text.
     */
    private String analogDown;
    private String analogUnitID;
    private String analogUp;
    private String badName;
    private String deviceIndex;
    private String deviceNo;
    /**
     * The normal state and the good and bad names are kept only as text. Nothing in this class
     * links the value to either name.
     */
    private String digitalNormal;
    private String goodName;
    private String ioName;
    private String ioPort;
    private String ioType;
    /**
     * The success flag and message are stored on every record, not on a surrounding response
     * object.
     */
    private String isSuccess;
    private String message;
    private String sysType;
    private String unitID;
    private String value;

    /**
     * `list1` and `list2` are independent lists. Adding a record to one does not put it in the
     * other, and both are public and can be reassigned.
     */
    public static List<ComPutfireBean> list1 = new ArrayList<>();
    public static List<ComPutfireBean> list2 = new ArrayList<>();

    /**
     * The sixteen String parameters follow alphabetical field order. Because they share one type,
     * a misplaced argument compiles and silently lands in the wrong field.
     */
    public ComPutfireBean(String analogDown, String analogUnitID, String analogUp, String badName, String deviceIndex, String deviceNo, String digitalNormal, String goodName, String ioName, String ioPort, String ioType, String isSuccess, String message, String sysType, String unitID, String value) {
        this.analogDown = analogDown;
        this.analogUnitID = analogUnitID;
        this.analogUp = analogUp;
        this.badName = badName;
        this.deviceIndex = deviceIndex;
        this.deviceNo = deviceNo;
        this.digitalNormal = digitalNormal;
        this.goodName = goodName;
        this.ioName = ioName;
        this.ioPort = ioPort;
        this.ioType = ioType;
        this.isSuccess = isSuccess;
        this.message = message;
        this.sysType = sysType;
        this.unitID = unitID;
        this.value = value;
    }

    /**
     * All accessors read or write the field directly, with no parsing or checking.
     */
    public String getAnalogDown() {
        return analogDown;
    }

    public void setAnalogDown(String analogDown) {
        this.analogDown = analogDown;
    }

    public String getAnalogUnitID() {
        return analogUnitID;
    }

    public void setAnalogUnitID(String analogUnitID) {
        this.analogUnitID = analogUnitID;
    }

    public String getAnalogUp() {
        return analogUp;
    }

    public void setAnalogUp(String analogUp) {
        this.analogUp = analogUp;
    }

    public String getBadName() {
        return badName;
    }

    public void setBadName(String badName) {
        this.badName = badName;
    }

    public String getDeviceIndex() {
        return deviceIndex;
    }

    public void setDeviceIndex(String deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDigitalNormal() {
        return digitalNormal;
    }

    public void setDigitalNormal(String digitalNormal) {
        this.digitalNormal = digitalNormal;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getIoName() {
        return ioName;
    }

    public void setIoName(String ioName) {
        this.ioName = ioName;
    }

    public String getIoPort() {
        return ioPort;
    }

    public void setIoPort(String ioPort) {
        this.ioPort = ioPort;
    }

    public String getIoType() {
        return ioType;
    }

    public void setIoType(String ioType) {
        this.ioType = ioType;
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

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
