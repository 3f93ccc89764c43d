/*
 * Holds one order row, namely a numeric id, company, contact person, telephone and unit ID, with
 * getters only for the text a row shows.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the order list (Pager2, CheckoutOrderAdapter): unit, person and phone.
 */
public class CheckoutOrderList {
    /**
     * Shared by every screen in the process, and its entries stay until someone clears it, so a
     * caller must clear it before refilling or the rows are duplicated.
     */
    public static List<CheckoutOrderList> list = new ArrayList<>();
    private int id;
    private String company;
    private String people;
    private String telephone;
    private String unitID;

    public CheckoutOrderList(int id, String company, String people, String telephone, String unitID) {
        this.id = id;
        this.company = company;
        this.people = people;
        this.telephone = telephone;
        this.unitID = unitID;
    }

    public String getCompany() {
        return company;
    }

    public String getPeople() {
        return people;
    }

    public String getTelephone() {
        return telephone;
    }
}
