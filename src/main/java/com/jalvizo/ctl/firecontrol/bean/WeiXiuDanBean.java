package com.jalvizo.ctl.firecontrol.bean;

/**
 * 维修单item
 */
public class WeiXiuDanBean {

}
