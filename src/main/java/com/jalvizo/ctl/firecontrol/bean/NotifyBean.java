/*
 * Declares an empty public type with no fields, methods or state.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class NotifyBean {
}
