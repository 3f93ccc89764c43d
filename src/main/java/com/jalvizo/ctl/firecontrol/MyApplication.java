/*
 * Holds process-wide state that screens share through this Application instance: login and session
 * values, the SignalA hub connection and proxy, lists of fetched beans, push identifiers, a
 * registry of open activities and a list of drawn path points. Setters and getters only store and
 * return references, with no checks, so a value read before its setter runs is null, false or 0.
 * exit() walks the activity registry to close each screen before ending the process, and the
 * path-list methods let a drawing screen append, undo and clear points.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.Activity;
import android.app.Application;

import com.jalvizo.ctl.firecontrol.bean.HistroyBean;
import com.jalvizo.ctl.firecontrol.bean.SheBeiInfomationBean;
import com.jalvizo.ctl.firecontrol.bean.ShenHeBean;
import com.jalvizo.ctl.firecontrol.bean.WeiBaoWeixiuBean;
import com.bralabex.SignalA.Hubs.HubConnection;
import com.bralabex.SignalA.Hubs.IHubProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 全局共享数据：通过setter存入，通过getter取出
 */
public class MyApplication extends Application {
	private List<WeiBaoWeixiuBean.ApplyDetails> applyList;
	private List<ShenHeBean.ExamPlan> examPlanList;
	private HubConnection conn;// /singlar
	
	String userName;
	String loginUnitID;
	String loginTypeID;
	String userID;
	
	String loginTotalTime;


	private IHubProxy hub;// /singlar
	private String name;// 登陆名
	private String psw;// 密码
	private List<HistroyBean.ApplyDetails> histroyApplyList;
	private SheBeiInfomationBean sheBeiInfomationBean;
	/**
	 * Registry filled by addActivity and walked by exit(); it is public, so callers can also
	 * change it directly and bypass the duplicate check.
	 */
	public List<Activity> mList = new LinkedList<Activity>();
	private long longLoginTime;

	private String alias;
	private boolean notify;//开关
	private boolean leftMenuTag;//侧拉标志
	private boolean logout;//是否离线
	private String loginTime;
	private String channelId;
	private String TSUserId;
	private String totalTime;

	
	public List<WeiBaoWeixiuBean.ApplyDetails> getApplyList() {
		return applyList;
	}

	public List<ShenHeBean.ExamPlan> getExamPlanList() {
		return examPlanList;
	}

	public void setExamPlanList(List<ShenHeBean.ExamPlan> examPlanList) {
		this.examPlanList = examPlanList;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Gives loginUnitID a non-null value before any screen runs, so getLoginUnitID returns it
		// until setLoginUnitID replaces it.
		loginUnitID="000000000000";
		// Starts the path list empty; setPathList may later swap in a caller's list, after which
		// addNode, clearList and the undo methods act on that list.
		PathList=new ArrayList<Node>();

	}

	 
	public String getLoginTotalTime() {
		return loginTotalTime;
	}

	public void setLoginTotalTime(String loginTotalTime) {
		this.loginTotalTime = loginTotalTime;
	}


	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginUnitID() {
		return loginUnitID;
	}

	public void setLoginUnitID(String loginUnitID) {
		this.loginUnitID = loginUnitID;
	}

	public String getLoginTypeID() {
		return loginTypeID;
	}

	public void setLoginTypeID(String loginTypeID) {
		this.loginTypeID = loginTypeID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setApplyList(List<WeiBaoWeixiuBean.ApplyDetails> applyList) {
		this.applyList = applyList;
	}

	public SheBeiInfomationBean getSheBeiInfomationBean() {
		return sheBeiInfomationBean;
	}

	public void setSheBeiInfomationBean(
			SheBeiInfomationBean sheBeiInfomationBean) {
		this.sheBeiInfomationBean = sheBeiInfomationBean;
	}

	/** 记录所有的activity */
	public void addActivity(Activity activity) {
		// Keeps the registry free of duplicates so exit() finishes each activity once; contains
		// compares with equals, which for an Activity is identity.
		if (!mList.contains(activity)) {
			mList.add(activity);
		}
	}

	/** 遍历所有的activity，并finish这些activity */
	public void exit() {
		// Finishes every registered activity, skipping null entries; System.exit sits in finally,
		// so the process ends even if a finish call throws part-way through the loop.
		try {
			for (Activity activity : mList) {

				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);

		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only asks the JVM for a collection; nothing the app still references is freed.
		System.gc();
	}

	public void setHub(IHubProxy hub) {
		this.hub = hub;
	}

	public IHubProxy getHub() {
		return hub;
	}

	public void setConn(HubConnection conn) {
		this.conn = conn;
	}

	public HubConnection getConn() {
		return conn;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public String getPsw() {
		return psw;
	}

	public String getName() {
		return name;
	}

	public List<HistroyBean.ApplyDetails> getHistroyApplyList() {

		return histroyApplyList;
	}

	public void setHistroyApplyList(List<HistroyBean.ApplyDetails> histroyApplyList) {
		this.histroyApplyList = histroyApplyList;
	}

	public void setLongLoginTime(long longLoginTime) {
		this.longLoginTime = longLoginTime;
	}

	public long getLongLoginTime() {
		return longLoginTime;
	}

	public void setAlias(String alias) {
		this.alias = alias;	
	}
	public String getAlias() {
		return alias;
	}
	public void setNotify(boolean flag) {
		notify = flag;		
	}
	public boolean getNotify() {
		return notify;
	}
	
	public void setLeftMenuTag(boolean flag) {
		leftMenuTag = flag;		
	}
	public boolean getLeftMenuTag() {
		return leftMenuTag;
	}
	
	public void setLogout(boolean flag) {
		logout = flag;		
	}
	public boolean getLogout() {
		return logout;
	}
	
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;		
	}
	
	public void setChannelId(String channelId) {
		this.channelId= channelId;		
	}
	public String getChannelId() {
		return channelId;
	}
	
	public void setTSUserId(String TSUserId) {
		this.TSUserId= TSUserId;		
	}
	public String getTSUserId() {
		return TSUserId;
	}

	private ArrayList<Node> PathList =new ArrayList<Node>();
	/**
	 * One recorded touch point of a stroke: position, timestamp, pen settings and the touch event
	 * code, with IsPaint telling pen from eraser. It is an inner class, so each Node needs an
	 * enclosing MyApplication, which NewAnode supplies.
	 */
	public class Node{
		public float x,y;
		public long time;
		public int PenColor,PenWidth,EraserWidth,TouchEvent;
		public boolean IsPaint;//是否画笔，false为橡皮
	}
	public ArrayList<Node> getPathList() {
		return PathList;
	}
	public void addNode(Node node) {
		PathList.add(node);
	}
	public Node NewAnode() {
		return new Node();
	}
	public void clearList() {
		PathList.clear();
	}
	public void setPathList(ArrayList<Node> pathList) {
		PathList = pathList;
	}

	/**
	 * Returns the most recently added node; the list must not be empty, otherwise get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public Node getTheLastNote(){
		return PathList.get(PathList.size()-1);
	}
	/**
	 * 删除历史记录最后一条数据
	 * */
	public void deleteTheLastNote(){
		// Undo step that drops the newest node; on an empty list remove(-1) throws
		// IndexOutOfBoundsException, so call it only when getPathList() is non-empty.
		PathList.remove(PathList.size()-1);
	}
}
