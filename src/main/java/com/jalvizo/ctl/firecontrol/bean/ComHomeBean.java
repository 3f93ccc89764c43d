/*
 * Holds ten integer event tallies with no explicit constructor, so every tally starts at 0 until a
 * setter runs. Because the fields are primitive `int`, a tally that was never set cannot be told
 * apart from a real zero. A tally also cannot hold a value outside the `int` range.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class ComHomeBean {

    /**
     * Field names start with a capital letter, but the getter and setter names give
     * JavaBeans-style properties such as `adminCount`. Code that binds by field name and code that
     * binds by property see different keys.
     */
    private int AdminCount;
    private int AlarmCount;
    private int FailureCount;
    private int FeedCount;
    private int FireClearCount;
    private int FireCount;
    private int IsolationCount;
    private int ResetCount;
    private int StartupCount;
    /**
     * Like the other tallies, this one is plain state. No method here derives it from `FireCount`
     * or `FireClearCount`.
     */
    private int UndealFireCount;

    /**
     * All accessors simply read or write their field. No check is made for negative values.
     */
    public int getAdminCount() {
        return AdminCount;
    }

    public void setAdminCount(int AdminCount) {
        this.AdminCount = AdminCount;
    }

    public int getAlarmCount() {
        return AlarmCount;
    }

    public void setAlarmCount(int AlarmCount) {
        this.AlarmCount = AlarmCount;
    }

    public int getFailureCount() {
        return FailureCount;
    }

    public void setFailureCount(int FailureCount) {
        this.FailureCount = FailureCount;
    }

    public int getFeedCount() {
        return FeedCount;
    }

    public void setFeedCount(int FeedCount) {
        this.FeedCount = FeedCount;
    }

    public int getFireClearCount() {
        return FireClearCount;
    }

    public void setFireClearCount(int FireClearCount) {
        this.FireClearCount = FireClearCount;
    }

    public int getFireCount() {
        return FireCount;
    }

    public void setFireCount(int FireCount) {
        this.FireCount = FireCount;
    }

    public int getIsolationCount() {
        return IsolationCount;
    }

    public void setIsolationCount(int IsolationCount) {
        this.IsolationCount = IsolationCount;
    }

    public int getResetCount() {
        return ResetCount;
    }

    public void setResetCount(int ResetCount) {
        this.ResetCount = ResetCount;
    }

    public int getStartupCount() {
        return StartupCount;
    }

    public void setStartupCount(int StartupCount) {
        this.StartupCount = StartupCount;
    }

    public int getUndealFireCount() {
        return UndealFireCount;
    }

    public void setUndealFireCount(int UndealFireCount) {
        this.UndealFireCount = UndealFireCount;
    }
}
