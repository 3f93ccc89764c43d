/*
 * Holds the d field of a service reply as raw text, to be parsed later.
 */
package com.jalvizo.ctl.firecontrol.bean;

/**
 * The S2 services' reply {"d": "..."}: d holds the text of an ErrorEntity.
 */
public class BaseBean {
    public String d;

    public String getD() {
        return d;
    }
}
