/*
 * Builds the URL strings for the app's remote calls from the server settings saved in the
 * "serverIP" shared preferences, and falls back to built-in defaults when a setting is missing.
 * The constructor reads ip, port, ip2 and port2 and fills the gaps. It then joins most endpoint
 * names onto one of two bases: serviceIP for the webHttp service and serviceIP2 for the SDSvc
 * service. The values are computed only once, so a changed setting takes effect only in a Config
 * built after the change. Most serviceIP2 entries end in a query parameter name such as
 * "?userid=", and the caller appends the value.
 */
package com.jalvizo.ctl.firecontrol.commom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Config{
	
	/** 服务地址2 */
	public String serviceIP;
	
	/** 用户登录 */
	public String getsdusers;
	
	/** 管理界面单位余数数据*/
	public String getAdminRateSort;
	/** 管理界面设备监控率余数数据*/
	public String getMonitorRateSort;
	/** 管理界面设备完好率余数数据*/
	public String getMaintainRateSort;
	/** 单位网络状况基本数据*/
	public String getNetBasic;
	/** 监控界面单位标识类型*/
	public String getUnitIdentifyType;
	/** 根据单位标识类型获取不同的单位信息*/
	public String getStaticsEvaluateUnit;
	/** 获取设备信息*/
	public String getStaticsEvaluateDevice;
	/** 获取单位名称 */
	public String getUnitName;
	/** 获取检测报告 */
	public String inspectReportAll;
	/** 获取单位月份数据 */
	public String getUnitDataStatics;
	/** 保存登陆时间 */
	public String saveLoginTime;
	/** 保存建议 */
	public String insertAdvice;
	/** 获取接口传输信息 */
	public String getAllInterface;
	/** 获取上月检测报告 */
	public String getInspectReport;
	/** 获取巡检计划  */
	public String getExecuteInspect;
	/** 记录和事先信息  */
	public String getJCRelateSBJF;
	/**  告警 */
	public String getApplys;
	/** 利用报警code获取报警信息  点击地图上的报警圈 */
	public String getItemDetailInfo;
	/** 故障告警 */
	public String getExamPlans;
	/**获取单位当月设备状态分布情况*/
	public String getNetMonthStatics;
	/**提交维修单*/
	public String SubmitApply;
	/**显示图片*/
	public String showImage;
	/**
	 * Set to serviceIP + "/Image/" in the constructor.
	 */
	public String Image;
	/**巡检*/
	public String getMakePlanDrafts;
	/**提交巡检记录*/
	public String submitMakePlan;
	/**图片上传*/
	public String UploadImage;
	/**故障告警 图片上传*/
	public String submitCheckPlan;
	/**获取单位当月巡检完成情况*/
	public String getInspectStatics;
	/**获取巡检记录*/
	public String getInspectMoreMonth;
	/**获取申请告警记录*/
	public String getItemApplys;
	/**获取设备状态*/
	public String getDeviceStatusInside;
	/**获取网络状况*/
	public String getNetRate;
	/**获取上微信某月整个网络检查告警量统计分析*/
	public String getInspectStaticsCurrentAll;
	/**获取微信-告警情况*/
	public String getAgencyCount;
	/**获取登录时间*/
	public String getLoginTime;
	
	/**获取水泵异常情况的数据*/
	public String getWaterUnnormalCount;
	/**
	 * Built on serviceIP the same way as getWaterUnnormalCount, with a trailing slash.
	 */
	public String GetWaterUnnormalDetail;
	
	/** 服务地址4 */
	public String HUB_URL;
	/** 图片地址，一张查询不到就换能查询到的地址 */
	public String BrowseRTU; 
	
	/** 视频等地址 */
	public String Html;
	
	/** 服务地址3 */
	public String serviceIP2;
	
	/**查询托播设备*/
	public String getViewUser;
	
	/**查询系统性能*/
	public String GetCurrentOffline; //  (参数：单位ID)
	/**
	 * Concatenating getAlarmDatas1, a user id, then getAlarmDatas3, getAlarmDatas4 and
	 * getAlarmDatas5 each followed by its value gives
	 * "...GetAlarmDatas?userid=U&start=S&end=E&limit=N"; getAlarmDatas2 is a complete fixed
	 * start/end/limit suffix instead.
	 */
	public String getAlarmDatas1; // 查询告警记录
	public String getAlarmDatas2;
	public String getAlarmDatas3;
	public String getAlarmDatas4;
	public String getAlarmDatas5; //  参数：单位ID，开始和结束时间，条数
	/** 单位参数统计 */
	public String getOwnerViewModel;
	/** 查询单位信息 */
	public String GetPhoneOwnerInfo;
	/** 查询单位未处置火警数据 */
	public String GetPhoneUndealFireData;
	/** 查询单位数据点 */
	public String CalfGetDevices;
	/** 查询设备历史状态 */
	public String GetHistoryAlarmRecords;
	/** 查询未处置告警 */
	public String GetAlarmRecords;
	/** 查询巡检 */
	public String GetInspectPageDatas;
	/**
	 * Both are serviceIP2 queries that take a user id; GetViewOwners spells its parameter "Userid"
	 * with a capital U.
	 */
	public String GetDevicePage;
	public String GetViewOwners;
	/** 发送设备命令 */
	public String SendInspectCmd;
	/** 单位系统性能 */
	public String getOwnerEvaluate;
	/** 消防系统性能 */
	public String getFireControlEvaluate;
	/**
	 * A serviceIP2 query that ends in "?oc=", awaiting an owner code.
	 */
	public String getSenseVedio;

	
	/**
	 * Both serviceIP2 queries take a single value: mobileLogin takes a username and
	 * updateMobileUseTime a user id.
	 */
	public String mobileLogin;
	public String updateMobileUseTime;
	
	/**
	 * Ends in "?apikey=", so the caller appends the key and any further parameters.
	 */
	public String sendAndroidDeviceCmd;
	
	/**
	 * Reads the saved server settings and builds every URL field, so any field read before this
	 * constructor finishes is null.
	 */
	public Config(Context context){
		
		//得到sp中保存的ip和端口
		SharedPreferences sp = context.getSharedPreferences("serverIP",Context.MODE_PRIVATE);
		// The default passed to getString is null, which lets the checks below tell an absent key
		// apart from a stored value.
		String ip = sp.getString("ip", null);
		String port = sp.getString("port", null);
		String ip2 = sp.getString("ip2", null);
		String port2 = sp.getString("port2", null);
		if(ip==null){
			ip = "203.0.113.10";
		}
		if(port==null){
			port = "9917";
		}
		// When no second host is saved, ip2 takes the resolved first host, so both services point
		// at the same machine, while port2 still gets its own default.
		if(ip2==null){
			ip2 = ip;
		}
		if(port2==null){
			port2 = "1009";
		} 
		
		// Uses ip with a fixed port and ignores the saved port; the caller appends an owner code
		// after "ownercode=".
		Html = "http://"+ip+":1010/crt/LocationSense?ownercode="; //视频等地址
		
		
			serviceIP = "http://"+ip+":"+port+"/wcf/serviceMobileClient.svc/webHttp";
			getsdusers = serviceIP+"/Getsdusers/";
			// Logs the login URL at error level each time a Config is built.
			Log.e("getsdusers", ""+getsdusers);
			getAdminRateSort = serviceIP+"/GetAdminRateSort/";
			getMonitorRateSort = serviceIP+"/GetMonitorRateSort/";
			getMaintainRateSort =serviceIP+"/GetMaintainRateSort/";
			getNetBasic = serviceIP+"/GetNetBasic/";
			getUnitIdentifyType = serviceIP+"/GetUnitIdentifyType/";
			getStaticsEvaluateUnit = serviceIP+"/GetStaticsEvaluateUnit/";
			getStaticsEvaluateDevice =serviceIP+"/GetStaticsEvaluateDevice/";
			getUnitName = serviceIP+"/GetUnitName/";
			getUnitDataStatics = serviceIP+"/GetUnitDataStatics/";
			saveLoginTime = serviceIP+"/SaveLoginTime/";
			insertAdvice = serviceIP+"/InsertAdvice/";
			getAllInterface = serviceIP+"/GetAllInterface/";
			getInspectReport = serviceIP+"/GetInspectReport/";
			getExecuteInspect = serviceIP+"/GetExecuteInspect/";
			getJCRelateSBJF = serviceIP+"/GetJCRelateSBJF/";
			// Unlike most entries, this one and several others (getExamPlans, UploadImage,
			// submitCheckPlan, getAgencyCount, SubmitApply) have no trailing slash, so the caller
			// must add any separator before a path segment.
			getApplys = serviceIP+"/GetApplys";
			getExamPlans = serviceIP+"/GetExamPlans";
			getItemDetailInfo = serviceIP+"/GetItemDetailInfo/";
			getNetMonthStatics = serviceIP+"/GetNetMonthStatics/";
			showImage = serviceIP+"/ShowImage/";
			getMakePlanDrafts = serviceIP+"/GetMakePlanDrafts/";
			submitMakePlan = serviceIP+"/SubmitMakePlan/";
			UploadImage = serviceIP+"/UploadImage";
			submitCheckPlan = serviceIP+"/SubmitCheckPlan";
			getInspectStatics = serviceIP+"/GetInspectStatics/";
			inspectReportAll =serviceIP+"/GetInspectReportAll/";
			getItemApplys = serviceIP+"/GetItemApplys/";
			getDeviceStatusInside = serviceIP+"/GetDeviceStatusInside/";
			getNetRate = serviceIP+"/GetNetRate/";
			getInspectStaticsCurrentAll = serviceIP+"/GetInspectStaticsCurrentAll/";
			getInspectMoreMonth = serviceIP+"/GetInspectMoreMonth/";
			getAgencyCount =serviceIP+"/GetAgencyCount";
			getLoginTime = serviceIP+"/GetLoginTime/";
			SubmitApply =serviceIP+"/SubmitApply";
			
			getWaterUnnormalCount = serviceIP+"/GetWaterUnnormalCount/";
			GetWaterUnnormalDetail =serviceIP+"/GetWaterUnnormalDetail/";
			
			Image =serviceIP+"/Image/";
			// HUB_URL and BrowseRTU use ip with fixed ports, independent of the saved port.
			HUB_URL = "http://"+ip+":4007";
			BrowseRTU = "http://"+ip+":1010"; // 服务地址4   图片等
			
			
			// The base ends in "/", so each endpoint name below is appended with no extra
			// separator.
			serviceIP2 = "http://"+ip2+":"+port2+"/SDSvc.svc/web/";
			GetCurrentOffline = serviceIP2+"GetCurrentOffline?userid=";
			getAlarmDatas1 = serviceIP2+"GetAlarmDatas?userid=";
			getAlarmDatas2 = "&start=2016-10-1&end=2016-10-21&limit=100";
			getAlarmDatas3 = "&start=";
			getAlarmDatas4 = "&end=";
			getAlarmDatas5 = "&limit=";
			getViewUser = serviceIP2+"GetViewUser?name=";
			getOwnerViewModel = serviceIP2+"getOwnerViewModel?userid=";
			GetPhoneOwnerInfo= serviceIP2+"GetPhoneOwnerInfo?oc=";
			GetPhoneUndealFireData= serviceIP2+"GetPhoneUndealFireData?oc=";
			CalfGetDevices = serviceIP2+"CalfGetDevices?oclist=";
			GetHistoryAlarmRecords = serviceIP2+"GetHistoryAlarmRecords?ownercode=";
			GetAlarmRecords = serviceIP2+"GetAlarmRecords?ownercode=";
			GetInspectPageDatas = serviceIP2+"GetInspectPageDatas?userid=";
			GetDevicePage = serviceIP2+"GetDevicePage?userid=";
			GetViewOwners = serviceIP2+"GetViewOwners?Userid=";
			SendInspectCmd = serviceIP2+"SendInspectCmd?ownercode=";
			getOwnerEvaluate = serviceIP2+"GetOwnerEvaluate?userid=";
			getFireControlEvaluate = serviceIP2+"GetFireControlEvaluate?userid=";
			getSenseVedio = serviceIP2+"GetSenseVedio?oc=";
			sendAndroidDeviceCmd =serviceIP2+"SendAndroidDeviceCmd?apikey=";
			mobileLogin=serviceIP2+"MobileLogin?username=";
			updateMobileUseTime=serviceIP2+"UpdateMobileUseTime?userid=";
		
	}
}
