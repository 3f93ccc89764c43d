/*
 * Gson fills the public fields by their exact names; when IsSuccess is absent it stays 0, which is
 * not success.
 */
package com.jalvizo.ctl.firecontrol.bean;

/**
 * Reply of a submit (SubmitApply, SubmitMakePlan): IsSuccess 1 is success, Message the server's text.
 */
public class UpDate {
    public int IsSuccess;
    public String Message;

    public int getIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }
}
