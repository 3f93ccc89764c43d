/*
 * Builds only serviceIP and the getJCRelateSBJF URL from the same "serverIP" preferences that
 * Config reads, but without Config's defaults. The values are computed once in the constructor and
 * exposed through getters.
 */
package com.jalvizo.ctl.firecontrol.commom;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigBind {
	/**
	 * 服务地址
	 */
	public String serviceIP;
	public String getJCRelateSBJF;
	
	
	private Context context;
	public ConfigBind(Context context) {
		this.context=context;
		SharedPreferences sp = context.getSharedPreferences("serverIP",
				Context.MODE_PRIVATE);
		String ip = sp.getString("ip", null);
		String port = sp.getString("port", null);
		
			serviceIP = "http://"+ip+":"+port+"/wcf/serviceMobileClient.svc/webHttp";		
			getJCRelateSBJF = serviceIP+"/GetJCRelateSBJF/";
		
	}

	public String getServiceIP() {
		return serviceIP;
	}
	public String getGetJCRelateSBJF() {
		return getJCRelateSBJF;
	}
	
}
