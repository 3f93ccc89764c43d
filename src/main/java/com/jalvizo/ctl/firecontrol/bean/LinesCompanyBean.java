/*
 * Holds one company record with five values set through the constructor, plus two static lists
 * that callers share for collecting such records. Setters change the object in place, so a record
 * already added to a list changes for every holder of it.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class LinesCompanyBean {
    String Ownername;
    String Address;
    String Phone;
    /**
     * Read through getInonline rather than an is-prefixed getter; bean introspection accepts
     * either form for a boolean.
     */
    boolean Inonline;
    String Ownercode;
    public static List<LinesCompanyBean> list = new ArrayList<>();
    public static List<LinesCompanyBean> linshList = new ArrayList<>();

    /**
     * The last parameter shares the field's spelling, so its assignment needs this. The other
     * parameters differ in case and reach their fields directly.
     */
    public LinesCompanyBean(String ownername, String address, String phone, boolean inonline,String Ownercode){
        Ownername = ownername;
        Address = address;
        Phone = phone;
        Inonline = inonline;
        this.Ownercode = Ownercode;
    }
    public String getOwnercode() {
        return Ownercode;
    }

    public void setOwnercode(String ownercode) {
        Ownercode = ownercode;
    }

    public boolean getInonline() {
        return Inonline;
    }

    public void setInonline(boolean inonline) {
        Inonline = inonline;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getOwnername() {
        return Ownername;
    }

    public void setOwnername(String ownername) {
        Ownername = ownername;
    }

}
