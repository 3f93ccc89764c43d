/*
 * Public record of one code entry with id, type, name, code, parent code, sort order, an active
 * flag and a memo, all strings set once by the constructor and readable directly.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class CodeInfo {

    public String ID;
    public String Type;
    public String Name;
    public String Code;
    public String ParentCode;
    public String SortOrder;
    public String IsActive;
    public String Memo;

    public CodeInfo(String ID, String type, String name, String code, String parentCode, String sortOrder, String isActive, String memo) {
        this.ID = ID;
        Type = type;
        Name = name;
        Code = code;
        ParentCode = parentCode;
        SortOrder = sortOrder;
        IsActive = isActive;
        Memo = memo;
    }
}
