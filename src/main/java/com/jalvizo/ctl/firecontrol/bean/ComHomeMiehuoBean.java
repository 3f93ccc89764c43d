/*
 * Holds one alarm or device record with twenty-four fields covering ids, alarm descriptions, RTU
 * data, transfer data and handling status. The only constructor sets four of them: last update and
 * the source, device and location descriptions. Every other field stays at its default (0 for
 * ints, null for strings) until its setter runs. A public static `ArrayList` is shared by all
 * users of the class to collect records.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;

public class ComHomeMiehuoBean {

    /**
     * These int fields are primitive, so an id or index that was never set reads as 0, not null.
     */
    private int ID;
    private String OwnerCode;
    private int DeviceIndex;
    private String DeviceCode;
    private int DeviceNo;
    /**
     * This flag is stored as an int, not a boolean. Its getter returns that int unchanged, so
     * callers compare against numbers.
     */
    private int isTest;
    private String Time;
    private String Alarm_Status;
    private String Alarm_SourceDesc;
    private String Alarm_DeviceDesc;
    private String Alarm_WhereDesc;
    private String Alarm_Reserve;
    /**
     * The data-type field is an int that defaults to 0. The RTU string fields below it default to
     * null when a record is built with the constructor.
     */
    private int RTU_DataType;
    private String RTU_Digital;
    private String RTU_Analog;
    private String RTU_Digitalout;
    private String RTU_Reserve;
    /**
     * The transfer-data type and payload stay at 0 and null unless set explicitly, because the
     * constructor does not touch them.
     */
    private int TRANS_DataType;
    private String TRANS_Data;
    private String TRANS_Reserve;
    /**
     * This is another int flag that starts at 0. `DealCode` stays null until it is set.
     */
    private int isDeal;
    private String DealCode;
    private String Reserve;
    private String Lastupdate;

    /**
     * The field is typed as the concrete `ArrayList` rather than `List`. Reassigning it therefore
     * requires an `ArrayList` instance.
     */
    public static ArrayList<ComHomeMiehuoBean> list = new ArrayList<>();

    /**
     * Parameters come in the order last update, source, device, location. All four are Strings, so
     * swapping two compiles silently.
     */
    public ComHomeMiehuoBean(String lastupdate, String alarm_SourceDesc, String alarm_DeviceDesc, String alarm_WhereDesc) {
        // Assigns without `this.` because the parameter names differ in case from the fields, so
        // the capitalized names resolve to the fields.
        Lastupdate = lastupdate;
        Alarm_SourceDesc = alarm_SourceDesc;
        Alarm_DeviceDesc = alarm_DeviceDesc;
        Alarm_WhereDesc = alarm_WhereDesc;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getOwnerCode() {
        return OwnerCode;
    }

    public void setOwnerCode(String OwnerCode) {
        this.OwnerCode = OwnerCode;
    }

    public int getDeviceIndex() {
        return DeviceIndex;
    }

    public void setDeviceIndex(int DeviceIndex) {
        this.DeviceIndex = DeviceIndex;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public void setDeviceCode(String DeviceCode) {
        this.DeviceCode = DeviceCode;
    }

    public int getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(int DeviceNo) {
        this.DeviceNo = DeviceNo;
    }

    /**
     * Returns the raw int flag. Any nonzero-versus-zero meaning is left to the caller.
     */
    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getAlarm_Status() {
        return Alarm_Status;
    }

    public void setAlarm_Status(String Alarm_Status) {
        this.Alarm_Status = Alarm_Status;
    }

    public String getAlarm_SourceDesc() {
        return Alarm_SourceDesc;
    }

    public void setAlarm_SourceDesc(String Alarm_SourceDesc) {
        this.Alarm_SourceDesc = Alarm_SourceDesc;
    }

    public String getAlarm_DeviceDesc() {
        return Alarm_DeviceDesc;
    }

    public void setAlarm_DeviceDesc(String Alarm_DeviceDesc) {
        this.Alarm_DeviceDesc = Alarm_DeviceDesc;
    }

    public String getAlarm_WhereDesc() {
        return Alarm_WhereDesc;
    }

    public void setAlarm_WhereDesc(String Alarm_WhereDesc) {
        this.Alarm_WhereDesc = Alarm_WhereDesc;
    }

    public String getAlarm_Reserve() {
        return Alarm_Reserve;
    }

    public void setAlarm_Reserve(String Alarm_Reserve) {
        this.Alarm_Reserve = Alarm_Reserve;
    }

    public int getRTU_DataType() {
        return RTU_DataType;
    }

    public void setRTU_DataType(int RTU_DataType) {
        this.RTU_DataType = RTU_DataType;
    }

    public String getRTU_Digital() {
        return RTU_Digital;
    }

    public void setRTU_Digital(String RTU_Digital) {
        this.RTU_Digital = RTU_Digital;
    }

    public String getRTU_Analog() {
        return RTU_Analog;
    }

    public void setRTU_Analog(String RTU_Analog) {
        this.RTU_Analog = RTU_Analog;
    }

    public String getRTU_Digitalout() {
        return RTU_Digitalout;
    }

    public void setRTU_Digitalout(String RTU_Digitalout) {
        this.RTU_Digitalout = RTU_Digitalout;
    }

    public String getRTU_Reserve() {
        return RTU_Reserve;
    }

    public void setRTU_Reserve(String RTU_Reserve) {
        this.RTU_Reserve = RTU_Reserve;
    }

    public int getTRANS_DataType() {
        return TRANS_DataType;
    }

    public void setTRANS_DataType(int TRANS_DataType) {
        this.TRANS_DataType = TRANS_DataType;
    }

    public String getTRANS_Data() {
        return TRANS_Data;
    }

    public void setTRANS_Data(String TRANS_Data) {
        this.TRANS_Data = TRANS_Data;
    }

    public String getTRANS_Reserve() {
        return TRANS_Reserve;
    }

    public void setTRANS_Reserve(String TRANS_Reserve) {
        this.TRANS_Reserve = TRANS_Reserve;
    }

    /**
     * Returns the raw int. A record built only through the constructor reports 0 here.
     */
    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }

    public String getDealCode() {
        return DealCode;
    }

    public void setDealCode(String DealCode) {
        this.DealCode = DealCode;
    }

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String Reserve) {
        this.Reserve = Reserve;
    }

    public String getLastupdate() {
        return Lastupdate;
    }

    public void setLastupdate(String Lastupdate) {
        this.Lastupdate = Lastupdate;
    }
}
