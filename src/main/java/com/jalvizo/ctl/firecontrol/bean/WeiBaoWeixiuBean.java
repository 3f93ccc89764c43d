package com.jalvizo.ctl.firecontrol.bean;

/**
 * 维保申请列表 (GetApplys): the same reply as HistroyBean, IsSuccess, ApplyList and Message.
 */
public class WeiBaoWeixiuBean extends HistroyBean {
}
