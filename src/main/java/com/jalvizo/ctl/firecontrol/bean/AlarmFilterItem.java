/*
 * Holds the four string criteria of an alarm filter: start date, end date, alarm status and
 * handling state. The constructor sets all four together, each setter changes one of them
 * afterwards, and no value is parsed or checked here.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class AlarmFilterItem {
    private String DateStart;
    private String DateEnd;
    private String AlarmStatus;
    private String AlarmDeal;

    /**
     * Arguments are positional and all strings, so swapping two of them still compiles and
     * silently exchanges those criteria.
     */
    public AlarmFilterItem(String dateStart, String dateEnd, String alarmStatus, String alarmDeal) {
        DateStart = dateStart;
        DateEnd = dateEnd;
        AlarmStatus = alarmStatus;
        AlarmDeal = alarmDeal;
    }


    public String getDateStart() {
        return DateStart;
    }

    public void setDateStart(String dateStart) {
        DateStart = dateStart;
    }

    public String getDateEnd() {
        return DateEnd;
    }

    public void setDateEnd(String dateEnd) {
        DateEnd = dateEnd;
    }

    public String getAlarmStatus() {
        return AlarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        AlarmStatus = alarmStatus;
    }

    public String getAlarmDeal() {
        return AlarmDeal;
    }

    public void setAlarmDeal(String alarmDeal) {
        AlarmDeal = alarmDeal;
    }
}
