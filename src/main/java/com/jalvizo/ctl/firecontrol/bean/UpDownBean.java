/*
 * Holds a device number with its upper and lower limit, all as strings kept exactly as given and
 * read back through getters.
 */
package com.jalvizo.ctl.firecontrol.bean;

/**
 * One saved limit row of table sidi: the upper and lower limit of a device number.
 */
public class UpDownBean {
    private String up;
    private String down;
    private String deviceNo;

    public UpDownBean(String up, String down, String deviceNo) {
        this.up = up;
        this.down = down;
        this.deviceNo = deviceNo;
    }

    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getDeviceNo() {
        return deviceNo;
    }
}
