/*
 * Holds one equipment record as a mutable set of text and integer values, each reached through a
 * matching get and set pair, plus a static list that collects such records for the whole process.
 * Nothing here fills, sorts or clears that list. No setter checks its argument, so each field
 * keeps whatever the last caller stored.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class F2EquipmentList {
    /**
     * Static, so every caller shares this one ArrayList for the life of the class. It starts
     * empty, and adding the same record twice keeps both entries because nothing here tests for
     * duplicates.
     */
    public static List<F2EquipmentList> list = new ArrayList<>();
    private String Address;
    private String Devicecode;
    /**
     * The int fields start at 0 and the String fields at null until a setter runs, so a reader
     * cannot tell an unset number from a stored 0.
     */
    private int Deviceindex;
    private String Devicename;
    private int Deviceno;
    private int Devicestatus;
    private String Hardversion;
    private int Id;
    /**
     * Time values are kept as plain text; no format is parsed or enforced here.
     */
    private String Lastupdate;
    private String Manufacturercode;
    private String Onlinetime;
    private String Ownercode;
    private String Ownername;
    private int Ownertypeid;
    private String Phone;
    private String Softversion;

    /**
     * Fields start with a capital letter while the accessor names give lower-case bean properties,
     * such as devicecode for getDevicecode, so renaming either side means keeping the other in
     * step.
     */
    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getDevicecode() {
        return Devicecode;
    }

    public void setDevicecode(String Devicecode) {
        this.Devicecode = Devicecode;
    }

    public int getDeviceindex() {
        return Deviceindex;
    }

    public void setDeviceindex(int Deviceindex) {
        this.Deviceindex = Deviceindex;
    }

    public String getDevicename() {
        return Devicename;
    }

    public void setDevicename(String Devicename) {
        this.Devicename = Devicename;
    }

    public int getDeviceno() {
        return Deviceno;
    }

    public void setDeviceno(int Deviceno) {
        this.Deviceno = Deviceno;
    }

    public int getDevicestatus() {
        return Devicestatus;
    }

    public void setDevicestatus(int Devicestatus) {
        this.Devicestatus = Devicestatus;
    }

    public String getHardversion() {
        return Hardversion;
    }

    public void setHardversion(String Hardversion) {
        this.Hardversion = Hardversion;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getLastupdate() {
        return Lastupdate;
    }

    public void setLastupdate(String Lastupdate) {
        this.Lastupdate = Lastupdate;
    }

    public String getManufacturercode() {
        return Manufacturercode;
    }

    public void setManufacturercode(String Manufacturercode) {
        this.Manufacturercode = Manufacturercode;
    }

    public String getOnlinetime() {
        return Onlinetime;
    }

    public void setOnlinetime(String Onlinetime) {
        this.Onlinetime = Onlinetime;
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

    public int getOwnertypeid() {
        return Ownertypeid;
    }

    public void setOwnertypeid(int Ownertypeid) {
        this.Ownertypeid = Ownertypeid;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getSoftversion() {
        return Softversion;
    }

    public void setSoftversion(String Softversion) {
        this.Softversion = Softversion;
    }
}
