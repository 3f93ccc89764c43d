/*
 * Holds one equipment record with fourteen values, each reachable through a get and set pair, plus
 * a static list shared by every caller. All fourteen values are passed to the one constructor,
 * which copies them into fields in parameter order. The setters later replace single values
 * without any check.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class LinesEquipmentBean {
    private String Address;
    private String Contactor;
    private String Devicecode;
    /**
     * Several int fields sit among the String ones. A call that swaps two ints, such as
     * Deviceindex and Deviceno, still compiles, so match arguments to the parameter order with
     * care.
     */
    private int Deviceindex;
    private String Devicename;
    private int Deviceno;
    private int Devicestatus;
    private String Hardversion;
    private int Id;
    private String Lastupdate;
    private String Onlinetime;
    private String Ownercode;
    private String Phone;
    private String Reserve;
    /**
     * Static and initially empty. Being a plain ArrayList, it keeps insertion order and
     * duplicates, and nothing here fills or clears it.
     */
    public static List<LinesEquipmentBean> list = new ArrayList<>();

    /**
     * There is no no-argument constructor, so every instance must supply all fourteen values.
     * Tooling that creates objects through a no-argument constructor cannot instantiate this
     * class.
     */
    public LinesEquipmentBean(String Address, String Contactor,String Devicecode, int Deviceindex, String Devicename,int Deviceno,int Devicestatus,String Hardversion,
                              int Id,String Lastupdate,String Onlinetime,String Ownercode,String Phone,String Reserve){
        // Parameters share the field names, so each assignment must go through this. The setters
        // below take lower-case parameters and can assign directly.
        this.Address = Address;
        this.Contactor = Contactor;
        this.Devicecode = Devicecode;
        this.Deviceindex = Deviceindex;
        this.Devicename = Devicename;
        this.Deviceno = Deviceno;
        this.Devicestatus = Devicestatus;
        this.Hardversion = Hardversion;
        this.Id = Id;
        this.Lastupdate = Lastupdate;
        this.Onlinetime = Onlinetime;
        this.Ownercode = Ownercode;
        this.Phone = Phone;
        this.Reserve = Reserve;
    }
    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContactor() {
        return Contactor;
    }

    public void setContactor(String contactor) {
        Contactor = contactor;
    }

    public String getDevicecode() {
        return Devicecode;
    }

    public void setDevicecode(String devicecode) {
        Devicecode = devicecode;
    }

    public int getDeviceindex() {
        return Deviceindex;
    }

    public void setDeviceindex(int deviceindex) {
        Deviceindex = deviceindex;
    }

    public String getDevicename() {
        return Devicename;
    }

    public void setDevicename(String devicename) {
        Devicename = devicename;
    }

    public int getDeviceno() {
        return Deviceno;
    }

    public void setDeviceno(int deviceno) {
        Deviceno = deviceno;
    }

    public int getDevicestatus() {
        return Devicestatus;
    }

    public void setDevicestatus(int devicestatus) {
        Devicestatus = devicestatus;
    }

    public String getHardversion() {
        return Hardversion;
    }

    public void setHardversion(String hardversion) {
        Hardversion = hardversion;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getLastupdate() {
        return Lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        Lastupdate = lastupdate;
    }

    public String getOnlinetime() {
        return Onlinetime;
    }

    public void setOnlinetime(String onlinetime) {
        Onlinetime = onlinetime;
    }

    public String getOwnercode() {
        return Ownercode;
    }

    public void setOwnercode(String ownercode) {
        Ownercode = ownercode;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String reserve) {
        Reserve = reserve;
    }
}
