/*
 * Carries one IO point's settings and current value, along with a success flag and a message text,
 * with every field kept as a String. Numeric data such as the analog limits and the type code
 * therefore stays as text, and callers must parse it before doing arithmetic or range checks.
 * Three static lists, shared by all callers in the process, give separate places to collect
 * instances; adding to one does not change the others.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class WaterUnnormalDetailBean {
	
	/**
	 * Kept as a String, not a boolean, so callers compare it as text.
	 */
	private String isSuccess; 					//是否成功
	private String message;						//提示信息
	
	private String unitID;//单位id
	private String deviceIndex;//设备索引ID
	private String deviceNo;//设备编号
	/**
	 * The type code is text, so a check for the digital type compares against "1", not the number
	 * 1.
	 */
	private String ioType;//IO类型 1 数字量 2模拟量 3计算量
	private String ioPort;//IO点位
	private String ioName;//IO 点名
	/**
	 * The upper and lower limits are text and are not checked against each other here; a caller
	 * testing value against them must parse all three, and any of them may be null if never set.
	 */
	private String analogUp;//模拟量上限
	private String analogDown;//模拟量下限
	private String analogUnitID;//模拟量单位(如：℃、V等)
	/**
	 * For a digital point, goodName labels the state that matches this value and badName labels
	 * any other state.
	 */
	private String digitalNormal;//数字量正常状态
	private String goodName;//数字量状态名称(正常状态)
	private String badName;//数字量状态名称(不正常状态)
	private String sysType; //系统类型id
	
	/**
	 * The value is text like the limits above, so it follows the same parsing rule.
	 */
	private String value;		//参数值
	/**
	 * Static lists are created once per class load and shared by every instance; ArrayList is not
	 * synchronized, so concurrent access from several threads needs outside locking.
	 */
	public static List<WaterUnnormalDetailBean> list= new ArrayList<WaterUnnormalDetailBean>();			//存储列表
	public static List<WaterUnnormalDetailBean> simulationList= new ArrayList<WaterUnnormalDetailBean>();			//存储列表
	public static List<WaterUnnormalDetailBean> numberlist= new ArrayList<WaterUnnormalDetailBean>();			//存储列表
	public String getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getUnitID() {
		return unitID;
	}
	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}
	public String getDeviceIndex() {
		return deviceIndex;
	}
	public void setDeviceIndex(String deviceIndex) {
		this.deviceIndex = deviceIndex;
	}
	public String getDeviceNo() {
		return deviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public String getIoType() {
		return ioType;
	}
	public void setIoType(String ioType) {
		this.ioType = ioType;
	}
	public String getIoPort() {
		return ioPort;
	}
	public void setIoPort(String ioPort) {
		this.ioPort = ioPort;
	}
	public String getIoName() {
		return ioName;
	}
	public void setIoName(String ioName) {
		this.ioName = ioName;
	}
	public String getAnalogUp() {
		return analogUp;
	}
	public void setAnalogUp(String analogUp) {
		this.analogUp = analogUp;
	}
	public String getAnalogDown() {
		return analogDown;
	}
	public void setAnalogDown(String analogDown) {
		this.analogDown = analogDown;
	}
	public String getAnalogUnitID() {
		return analogUnitID;
	}
	public void setAnalogUnitID(String analogUnitID) {
		this.analogUnitID = analogUnitID;
	}
	public String getDigitalNormal() {
		return digitalNormal;
	}
	public void setDigitalNormal(String digitalNormal) {
		this.digitalNormal = digitalNormal;
	}
	public String getGoodName() {
		return goodName;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public String getBadName() {
		return badName;
	}
	public void setBadName(String badName) {
		this.badName = badName;
	}
	public String getSysType() {
		return sysType;
	}
	public void setSysType(String sysType) {
		this.sysType = sysType;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
