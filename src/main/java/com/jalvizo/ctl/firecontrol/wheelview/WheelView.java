package com.jalvizo.ctl.firecontrol.wheelview;

/**
 * The wheel the listeners of this package report on. No screen of the app shows a wheel, so it has
 * no members.
 */
public class WheelView {
}
