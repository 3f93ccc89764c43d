/*
 * Hosts three tabs in a ViewPager linked to a TabLayout, each backed by its own AllF1Fragment
 * page. On view creation it takes the hub and connection from MyApplication and starts the
 * connection. Half a second later a Handler message sends "Connect" with the user's identifiers.
 * Selecting a tab records its position, hands that position to the page and reloads the page. A
 * broadcast with ACTION_NAME refreshes the first page, but only while that tab is shown.
 * setSlidingMenu must be called before any page change, and setDragLayout before the menu icon is
 * tapped, or those fields are still null.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.base.BasePager;
import com.jalvizo.ctl.firecontrol.pager.AllF1Fragment;
import com.jalvizo.ctl.firecontrol.view.DragLayout;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.bralabex.SignalA.Hubs.HubConnection;
import com.bralabex.SignalA.Hubs.HubInvokeCallback;
import com.bralabex.SignalA.Hubs.IHubProxy;

import java.util.ArrayList;
import java.util.List;

public class Main_f1 extends Fragment {

	private View parentView;
	private ViewPager mViewPager;
	private ImageView iv_left_menu;
	boolean leftMenu;
	TabLayout mTabLayout;
	private String[] title;
	private AllF1Fragment basePager;
	private ArrayList<BasePager> basePagers;
	private DragLayout mDragLayout;
	private SlidingMenu slidingMenu;
	int limit = 40;
	private int tabLayoutPosition;
	private Receiver receiver;
	private final String ACTION_NAME = "com.sidi.push";
	private HubConnection conn;
	private IHubProxy hub;
	private MyApplication app;

	/**
	 * A Handler built with no arguments posts to the looper of the thread that creates the
	 * fragment. Its only message is the delayed one from testData, and its what value of 1 is
	 * ignored.
	 */
	private Handler handlerServise = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			connection();
		}
	};

	/**
	 * 获取pager位置
     */
	public int getTabLayoutPosition() {
		return tabLayoutPosition;
	}
	/**
	 * This falls back lazily to the first page when no tab has been selected yet. basePagers must
	 * already be built by initData, or get(0) fails on null.
	 */
	public AllF1Fragment getBasePager() {
		if (basePager == null) {
			basePager = (AllF1Fragment) basePagers.get(0);
		}

		return basePager;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.fragment_main_f1, container,
				false);
		iv_left_menu = (ImageView) parentView.findViewById(R.id.iv_left_menu);
		mTabLayout = (TabLayout) parentView.findViewById(R.id.tl);
		mViewPager = (ViewPager) parentView.findViewById(R.id.viewpager);
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		mTabLayout.setTabTextColors(getResources().getColor(R.color.c_cccccc),
				getResources().getColor(R.color.c_ffffff));
		mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(
				R.color.c_333333));
		mTabLayout.setSelectedTabIndicatorHeight(5);

		// The order must match basePagers, because getPageTitle indexes this array by page
		// position: three titles for three pages.
		title = new String[] { "所有信息", "已处理", "未处理" };
		initView();
		testData();
		initData();
		// ViewPager does not call onPageSelected for the page shown when the adapter is first set,
		// so page 0 is loaded here by hand.
		basePagers.get(0).initData();
		registerBoradcastReceiver();
		return parentView;

	}

	private void testData() {

		app = (MyApplication) getActivity().getApplication();
		hub = app.getHub();
		conn = app.getConn();
		setControlState();
		// The Connect call therefore goes out 500 ms after Start is requested, on the handler's
		// thread.
		handlerServise.sendEmptyMessageDelayed(1, 500);
	}

	private void initView() {
		iv_left_menu.setOnClickListener(new MyOnClickListener());
	}

	//填充数据
	private void initData() {
		// A rebuilt view has new pages: the one kept from the old view is forgotten.
		basePager = null;
		basePagers = new ArrayList<>();
		basePagers.add(new AllF1Fragment(getActivity()));
		basePagers.add(new AllF1Fragment(getActivity()));
		basePagers.add(new AllF1Fragment(getActivity()));

		MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(myPagerAdapter);
		// The tabs are created from the adapter, one per page, labelled through getPageTitle.
		mTabLayout.setupWithViewPager(mViewPager);
		mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

	}

	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return basePagers.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is represented by its own root view, so instantiateItem's return value can
			// be compared by identity.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is detached here; the page object stays in basePagers, and
			// instantiateItem adds the same rootView back later.
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BasePager basePag = basePagers.get(position);
			View view = basePag.rootView;
			// The root view must have no parent at this point; destroyItem detaching it is what
			// allows it to be added again.
			container.addView(view);
			return view;
		}
	}

	private class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			} else {
				slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			}

			// Each selection replaces the page that getBasePager returns and reloads that page's
			// data, even when the page was shown before.
			basePager = (AllF1Fragment) basePagers.get(position);
			basePager.setTabLayoutPosition(position);
			tabLayoutPosition = position;
			basePager.initData();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The open or closed state is read from the shared flag on MyApplication rather than
			// from a field here, so other code that changes the flag affects this toggle.
			if (app.getLeftMenuTag()) {// 关闭左侧菜单
				mDragLayout.close();
				app.setLeftMenuTag(false);
			} else {// 打开左侧菜单
				leftMenu = true;
				mDragLayout.open();
				app.setLeftMenuTag(true);
			}
		}
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {

		this.slidingMenu = slidingMenu;
	}

	public void setDragLayout(DragLayout mDragLayout) {
		this.mDragLayout = mDragLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	/*
	 * 广播接收器，用于在广播收到信息时刷新页面信息
	 */
	public void registerBoradcastReceiver() {
		receiver = new Receiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播
		if (null != this.getActivity()) {
			this.getActivity().registerReceiver(receiver, myIntentFilter);
		}
	}

	/**
	 * 接收广播刷新首页警报列表
	 */
	class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME)) {
				// Broadcasts that arrive while the second or third tab is shown are dropped; those
				// pages are not refreshed.
				if (tabLayoutPosition == 0) {
					AllF1Fragment pager = (AllF1Fragment) basePagers
							.get(tabLayoutPosition);
					pager.shuaXin();
				}
			}

		}

	}

	//服务连接
	private void setControlState() {
		// A null connection skips Start, and connection() likewise skips Invoke when hub is null.
		if (conn != null) {
			conn.Start();
		}
	}

	private void connection() {
		HubInvokeCallback callback = new HubInvokeCallback() {
			// Both callbacks only write to the log; a success or failure of Connect changes no
			// state here.
			@Override
			public void OnResult(boolean succeeded, String response) {

				Log.e("TAG1",
						"  aaaaaaaaaaaaaaaaaa " + succeeded + " " + response);
			}
			@Override
			public void OnError(Exception ex) {
				Log.e("TAG1", "   " + ex.toString() + " ");

			}
		};
		// The hub receives these arguments by position in this order: userID, name, loginTypeID.
		List<String> args = new ArrayList<String>();
		String name = app.getName();
		String loginTypeID = app.getLoginTypeID();
		String userID = app.getUserID();
		app.getLoginUnitID();

		args.add(userID);
		args.add(name);
		args.add(loginTypeID);
		if (hub != null) {
			hub.Invoke("Connect", args, callback);
		}

	}

}
