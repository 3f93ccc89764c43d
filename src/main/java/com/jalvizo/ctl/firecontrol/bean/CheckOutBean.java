/*
 * Record describing a check-out request and its answer, with request and answer dates, the
 * answering user, card id, id, test flag, name, owner code, owner name and owner type, parent
 * code, a reserve value, status, user id and phone. It also holds two static lists, list and
 * linshiList, that every user of the class shares. Every field is set by the single constructor
 * and can be changed through its setter.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class CheckOutBean {

    /**
     * Static and shared by every caller; nothing here fills or clears it.
     */
    public static List<CheckOutBean> list = new ArrayList<>();
    /**
     * A second shared list kept apart from list; no code in this class moves entries between the
     * two.
     */
    public static List<CheckOutBean> linshiList = new ArrayList<>();
    private String Answerdate;
    private String Answeruser;
    private String Cardid;
    /**
     * Id, Istest, Ownertypeid, Status and Userid are primitive ints, so they can never be null.
     */
    private int Id;
    private int Istest;
    private String Name;
    private String Ownercode;
    private String Ownername;
    private int Ownertypeid;
    private String Parentcode;
    private String Requestdate;
    private String Reserve;
    private int Status;
    private int Userid;
    private String Phone;

    /**
     * Fifteen positional arguments in field order, with phone last. Many of them share the type
     * String or int, so a swapped pair compiles without error and stores values in the wrong
     * fields.
     */
    public CheckOutBean(String answerdate, String answeruser, String cardid, int id, int istest, String name, String ownercode,
                        String ownername, int ownertypeid, String parentcode, String requestdate,
                        String reserve, int status, int userid,String Phone) {
        this.Answerdate = answerdate;
        this.Answeruser = answeruser;
        this.Cardid = cardid;
        this.Id = id;
        this.Istest = istest;
        this.Name = name;
        this.Ownercode = ownercode;
        this.Ownername = ownername;
        this.Ownertypeid = ownertypeid;
        this.Parentcode = parentcode;
        this.Requestdate = requestdate;
        this.Reserve = reserve;
        this.Status = status;
        this.Userid = userid;
        // The parameter Phone has the same name as the field, so the this qualifier is what makes
        // this line store into the field rather than assign the parameter to itself.
        this.Phone=Phone;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        // The parameter here is lowercase phone, so the unqualified name Phone refers to the
        // field.
        Phone = phone;
    }

    public String getAnswerdate() {
        return Answerdate;
    }

    public void setAnswerdate(String Answerdate) {
        this.Answerdate = Answerdate;
    }

    public String getAnsweruser() {
        return Answeruser;
    }

    public void setAnsweruser(String Answeruser) {
        this.Answeruser = Answeruser;
    }

    public String getCardid() {
        return Cardid;
    }

    public void setCardid(String Cardid) {
        this.Cardid = Cardid;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getIstest() {
        return Istest;
    }

    public void setIstest(int Istest) {
        this.Istest = Istest;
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

    public String getRequestdate() {
        return Requestdate;
    }

    public void setRequestdate(String Requestdate) {
        this.Requestdate = Requestdate;
    }

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String Reserve) {
        this.Reserve = Reserve;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getUserid() {
        return Userid;
    }

    public void setUserid(int Userid) {
        this.Userid = Userid;
    }
}
