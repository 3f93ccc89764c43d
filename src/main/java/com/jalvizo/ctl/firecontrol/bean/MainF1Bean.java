/*
 * Holds one record of nineteen values set together through one constructor, plus four static
 * lists: one of these records and three of Integer values. Each field also has a get and set pair
 * that replaces it without checks. Nothing here links the three integer lists to the record list,
 * so keeping them consistent is left to whatever code fills them.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class MainF1Bean {
    /**
     * Static and shared by every caller; it starts empty and is never filled or cleared here.
     */
    public static List<MainF1Bean> list = new ArrayList<>();
    /**
     * These three lists hold Integer objects, so remove(int) removes by position while
     * remove(Integer) removes by value. Choose the overload deliberately.
     */
    public static List<Integer> allList = new ArrayList<>();
    public static List<Integer> chuliList = new ArrayList<>();
    public static List<Integer> noChuliList = new ArrayList<>();
    private String Adminunit;
    private String AlarmDevicedesc;
    private String AlarmSourcedesc;
    private String AlarmStatus;
    private String AlarmWheredesc;
    private int Deviceindex;
    private int Deviceno;
    private String Dutyname;
    private String Dutyphone;
    private int Id;
    private String Reserve;
    /**
     * Isdeal is boolean but Istest is int, so the two are read differently. The first is read
     * through isIsdeal; the second is a number whose meaning this class does not define.
     */
    private boolean Isdeal;
    private int Istest;
    private String Lastupdate;
    private String Ownercode;
    private String Ownername;
    private String Phone;
    private String Time;
    private String Vedioconfig;

    /**
     * Parameter order differs from field order: Reserve is declared right after Id among the
     * fields, yet it comes last here. The list opens with five String parameters in a row, so
     * swapping any two of them still compiles.
     */
    public MainF1Bean(String adminunit, String alarmDevicedesc,String alarmSourcedesc, String alarmStatus, String alarmWheredesc,int deviceindex,int deviceno,String dutyname,
                          String dutyphone, int id, boolean isdeal, int istest, String lastupdate, String ownercode, String ownername,String phone,
                          String time, String vedioconfig, String Reserve ){
        this.Adminunit = adminunit;
        this.AlarmDevicedesc = alarmDevicedesc;
        this.AlarmSourcedesc = alarmSourcedesc;
        this.AlarmStatus = alarmStatus;
        this.AlarmWheredesc = alarmWheredesc;
        this.Deviceindex = deviceindex;
        this.Deviceno = deviceno;
        this.Dutyname = dutyname;
        this.Dutyphone = dutyphone;
        this.Id = id;
        this.Isdeal = isdeal;
        this.Istest = istest;
        this.Lastupdate = lastupdate;
        this.Ownercode = ownercode;
        this.Ownername = ownername;
        this.Phone = phone;
        this.Time = time;
        this.Vedioconfig = vedioconfig;
        // The final parameter is spelled like the field, so this is needed here; every other
        // parameter starts lower case.
        this.Reserve = Reserve;
    }
    public String getAdminunit() {
        return Adminunit;
    }

    public void setAdminunit(String Adminunit) {
        this.Adminunit = Adminunit;
    }

    public String getAlarmDevicedesc() {
        return AlarmDevicedesc;
    }

    public void setAlarmDevicedesc(String AlarmDevicedesc) {
        this.AlarmDevicedesc = AlarmDevicedesc;
    }

    public String getAlarmSourcedesc() {
        return AlarmSourcedesc;
    }

    public void setAlarmSourcedesc(String AlarmSourcedesc) {
        this.AlarmSourcedesc = AlarmSourcedesc;
    }

    public String getAlarmStatus() {
        return AlarmStatus;
    }

    public void setAlarmStatus(String AlarmStatus) {
        this.AlarmStatus = AlarmStatus;
    }

    public String getAlarmWheredesc() {
        return AlarmWheredesc;
    }

    public void setAlarmWheredesc(String AlarmWheredesc) {
        this.AlarmWheredesc = AlarmWheredesc;
    }

    public int getDeviceindex() {
        return Deviceindex;
    }

    public void setDeviceindex(int Deviceindex) {
        this.Deviceindex = Deviceindex;
    }

    public int getDeviceno() {
        return Deviceno;
    }

    public void setDeviceno(int Deviceno) {
        this.Deviceno = Deviceno;
    }

    public String getDutyname() {
        return Dutyname;
    }

    public void setDutyname(String Dutyname) {
        this.Dutyname = Dutyname;
    }

    public String getDutyphone() {
        return Dutyphone;
    }

    public void setDutyphone(String Dutyphone) {
        this.Dutyphone = Dutyphone;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }


    /**
     * The boolean getter adds the is prefix to the field name, giving isIsdeal; bean introspection
     * reads it as property isdeal.
     */
    public boolean isIsdeal() {
        return Isdeal;
    }

    public void setIsdeal(boolean Isdeal) {
        this.Isdeal = Isdeal;
    }

    public int getIstest() {
        return Istest;
    }

    public void setIstest(int Istest) {
        this.Istest = Istest;
    }

    public String getLastupdate() {
        return Lastupdate;
    }

    public void setLastupdate(String Lastupdate) {
        this.Lastupdate = Lastupdate;
    }

    public String getOwnercode() {
        return Ownercode;
    }

    public void setOwnercode(String Ownercode) {
        this.Ownercode = Ownercode;
    }

    public String getOwnername() {
        return Ownername;
    }

    public void setOwnername(String Ownername) {
        this.Ownername = Ownername;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getVedioconfig() {
        return Vedioconfig;
    }

    public void setVedioconfig(String Vedioconfig) {
        this.Vedioconfig = Vedioconfig;
    }

    public String getReserve() {
        return Reserve;
    }

    /**
     * This setter's lower-case parameter lets the bare name reach the field. The other setters
     * here share the field's spelling and use this.
     */
    public void setReserve(String reserve) {
        Reserve = reserve;
    }
}
