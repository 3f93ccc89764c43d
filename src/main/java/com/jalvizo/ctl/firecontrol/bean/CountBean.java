/*
 * Holds one summary response: a success flag, a unit id, twelve unit and device counts, and a
 * message. There is no explicit constructor, so every field is null until its setter runs. The
 * counts are strings, and the unit id is typed as `Object`, so it can hold any type.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class CountBean {

    private String isSuccess;
    /**
     * Typed as `Object`, so whatever was set comes back unchanged. Callers must check the runtime
     * type before casting it.
     */
    private Object unitID;
    /**
     * The counts by unit category are strings and start null. Summing them needs a null check and
     * parsing first.
     */
    private String fireUnitCount;
    private String faultUnitCount;
    private String echoUnitCount;
    private String testUnitCount;
    private String peccancyUnitCount;
    private String keyUnitCount;
    private String shutdownUnitCount;
    private String otherUnitCount;
    /**
     * The device online and offline counts are kept separately from the unit online and offline
     * counts. No method here relates one pair to the other.
     */
    private String deviceOnlineCount;
    private String deviceOfflineCount;
    private String unitOnlineCount;
    private String unitOfflineCount;
    private String message;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Returns an `Object`. Casting it to a specific type throws `ClassCastException` if the stored
     * value is of another type.
     */
    public Object getUnitID() {
        return unitID;
    }

    public void setUnitID(Object unitID) {
        this.unitID = unitID;
    }

    public String getFireUnitCount() {
        return fireUnitCount;
    }

    public void setFireUnitCount(String fireUnitCount) {
        this.fireUnitCount = fireUnitCount;
    }

    public String getFaultUnitCount() {
        return faultUnitCount;
    }

    public void setFaultUnitCount(String faultUnitCount) {
        this.faultUnitCount = faultUnitCount;
    }

    public String getEchoUnitCount() {
        return echoUnitCount;
    }

    public void setEchoUnitCount(String echoUnitCount) {
        this.echoUnitCount = echoUnitCount;
    }

    public String getTestUnitCount() {
        return testUnitCount;
    }

    public void setTestUnitCount(String testUnitCount) {
        this.testUnitCount = testUnitCount;
    }

    public String getPeccancyUnitCount() {
        return peccancyUnitCount;
    }

    public void setPeccancyUnitCount(String peccancyUnitCount) {
        this.peccancyUnitCount = peccancyUnitCount;
    }

    public String getKeyUnitCount() {
        return keyUnitCount;
    }

    public void setKeyUnitCount(String keyUnitCount) {
        this.keyUnitCount = keyUnitCount;
    }

    public String getShutdownUnitCount() {
        return shutdownUnitCount;
    }

    public void setShutdownUnitCount(String shutdownUnitCount) {
        this.shutdownUnitCount = shutdownUnitCount;
    }

    public String getOtherUnitCount() {
        return otherUnitCount;
    }

    public void setOtherUnitCount(String otherUnitCount) {
        this.otherUnitCount = otherUnitCount;
    }

    public String getDeviceOnlineCount() {
        return deviceOnlineCount;
    }

    public void setDeviceOnlineCount(String deviceOnlineCount) {
        this.deviceOnlineCount = deviceOnlineCount;
    }

    public String getDeviceOfflineCount() {
        return deviceOfflineCount;
    }

    public void setDeviceOfflineCount(String deviceOfflineCount) {
        this.deviceOfflineCount = deviceOfflineCount;
    }

    public String getUnitOnlineCount() {
        return unitOnlineCount;
    }

    public void setUnitOnlineCount(String unitOnlineCount) {
        this.unitOnlineCount = unitOnlineCount;
    }

    public String getUnitOfflineCount() {
        return unitOfflineCount;
    }

    public void setUnitOfflineCount(String unitOfflineCount) {
        this.unitOfflineCount = unitOfflineCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
