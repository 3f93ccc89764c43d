/*
 * Holds one unit record as mutable fields with get and set pairs, plus a static list shared by
 * every caller for collecting such records. No method validates, converts or copies anything; each
 * setter replaces its field outright.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class F2UnitList {
    /**
     * Starts empty and is never filled or cleared here; being an ArrayList, it keeps insertion
     * order and duplicates.
     */
    public static List<F2UnitList> list = new ArrayList<>();
    private String Address;
    /**
     * Rates are stored as double, so an unset rate reads as 0.0 and cannot be told apart from a
     * real zero. F2UnitDataList keeps its rates as text instead.
     */
    private double Checkrate;
    private String Dutyname;
    private String Dutyphone;
    private double Goodrate;
    /**
     * Id and Totalnodes default to 0 and the String fields to null until set.
     */
    private int Id;
    private String Name;
    private String Ownercode;
    private String Ownername;
    private int Ownertypeid;
    private String Parentcode;
    private String Phone;
    /**
     * The registration time stays as raw text; nothing here parses it.
     */
    private String Regtime;
    private String Reserve;
    private int Totalnodes;

    /**
     * As with the other records in this package, fields start with a capital letter while accessor
     * names give lower-case bean properties such as checkrate.
     */
    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public double getCheckrate() {
        return Checkrate;
    }

    public void setCheckrate(double Checkrate) {
        this.Checkrate = Checkrate;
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

    public double getGoodrate() {
        return Goodrate;
    }

    public void setGoodrate(double Goodrate) {
        this.Goodrate = Goodrate;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public String getParentcode() {
        return Parentcode;
    }

    public void setParentcode(String Parentcode) {
        this.Parentcode = Parentcode;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getRegtime() {
        return Regtime;
    }

    public void setRegtime(String Regtime) {
        this.Regtime = Regtime;
    }

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String Reserve) {
        this.Reserve = Reserve;
    }

    public int getTotalnodes() {
        return Totalnodes;
    }

    public void setTotalnodes(int Totalnodes) {
        this.Totalnodes = Totalnodes;
    }
}
