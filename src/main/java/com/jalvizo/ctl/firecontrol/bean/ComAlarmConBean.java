/*
 * Holds four text values for a single alarm: its device, source and location descriptions, and a
 * last-update value. The constructor sets all four together, and each one can be read or replaced
 * on its own afterward. A public static list, shared across the process, collects instances.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class ComAlarmConBean {

    private String alarm_deviceDesc;
    private String alarm_sourceDesc;
    private String alarm_whereDesc;
    private String lastupdate;

    /**
     * Takes its arguments as device, source, location, then last update. `ComHomeMiehuoBean` takes
     * the same four values with last update first, so moving code between the two classes needs
     * care. A wrong order still compiles.
     */
    public ComAlarmConBean(String alarm_deviceDesc, String alarm_sourceDesc, String alarm_whereDesc, String lastupdate) {
        this.alarm_deviceDesc = alarm_deviceDesc;
        this.alarm_sourceDesc = alarm_sourceDesc;
        this.alarm_whereDesc = alarm_whereDesc;
        this.lastupdate = lastupdate;
    }

    /**
     * This list is declared after the constructor, but it is still a static field that starts
     * empty at class load. No accessor wraps it, so callers use the field directly.
     */
    public static List<ComAlarmConBean> list = new ArrayList<>();

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getAlarm_whereDesc() {
        return alarm_whereDesc;
    }

    public void setAlarm_whereDesc(String alarm_whereDesc) {
        this.alarm_whereDesc = alarm_whereDesc;
    }

    public String getAlarm_sourceDesc() {
        return alarm_sourceDesc;
    }

    public void setAlarm_sourceDesc(String alarm_sourceDesc) {
        this.alarm_sourceDesc = alarm_sourceDesc;
    }

    public String getAlarm_deviceDesc() {
        return alarm_deviceDesc;
    }

    public void setAlarm_deviceDesc(String alarm_deviceDesc) {
        this.alarm_deviceDesc = alarm_deviceDesc;
    }
}
