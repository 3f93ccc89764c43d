/*
 * Describes one unit by its name, id, type, contact phone, message and manager name. It also holds
 * two static lists that every user of the class shares. The two constructors differ in how many
 * fields they fill.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class AllUnitList {
    //单位名称
    String unitName;
    String id;
    String type;
    /**
     * 单位联系人电话
     */
    String telphone;
    /**
     * Set only by the six-argument constructor and has no getter here.
     */
    String message;
    String managername;

    /**
     * 单位的集合
     */
    public static List<AllUnitList> list = new ArrayList<>();
    /**
     * A second shared list kept apart from list; nothing in this class fills or copies either
     * list.
     */
    public static List<AllUnitList> mOriginDatalist = new ArrayList<>();

    public AllUnitList(String unitName, String id, String type, String telphone, String message,String managername) {
        this.unitName = unitName;
        this.id = id;
        this.type = type;
        this.telphone = telphone;
        this.message = message;
        this.managername = managername;
    }

    /**
     * Leaves telphone, message and managername null, so callers reading those from such an entry
     * get null.
     */
    public AllUnitList(String unitName, String id, String type) {
        this.unitName = unitName;
        this.id = id;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }
}
