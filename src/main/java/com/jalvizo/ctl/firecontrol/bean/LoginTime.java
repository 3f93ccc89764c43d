/*
 * Holds nine text values, including a success flag, a message and several count, rate and score
 * values, each with a get and set pair and no other logic.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class LoginTime {
    /**
     * totalTimes and totalTime differ by one letter yet are separate fields with separate
     * accessors; pick the intended one when reading or writing.
     */
    private String totalTimes;
    private String totalTime;
    private String unitType;
    /**
     * Rates and scores are kept as text, so any arithmetic needs the caller to parse them first.
     * Null means the value was never set.
     */
    private String fireRate;
    private String waterRate;
    private String isSuccess;
    private String score;
    private String scoreNo;
    private String message;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreNo() {
        return scoreNo;
    }

    public void setScoreNo(String scoreNo) {
        this.scoreNo = scoreNo;
    }
    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getFireRate() {
        return fireRate;
    }

    public void setFireRate(String fireRate) {
        this.fireRate = fireRate;
    }

    public String getWaterRate() {
        return waterRate;
    }

    public void setWaterRate(String waterRate) {
        this.waterRate = waterRate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
