/*
 * Holds a success flag, a numeric error type and a message in public fields, with accessors
 * following the JavaBeans boolean naming pattern.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class ErrorEntity {
    public boolean IsSuccess;
    public int ErrorType;
    public String Message;

    /**
     * The `isSuccess` and `setSuccess` pair defines a property named `success`, while the field
     * itself is `IsSuccess`. The fields are public, so they can also change without these methods.
     */
    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
