/*
 * Builds a side menu of six rows. Tapping a row shows a short toast, passes that row's index (0 to
 * 5) to setType on the AllF1Fragment the host MainActivity returns, and then toggles the sliding
 * menu. initView must run before initData, because initData attaches listeners to the rows that
 * initView finds. The context must be a MainActivity, or the cast in initData throws.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.MainActivity;
import com.jalvizo.ctl.firecontrol.base.BaseFragment;
import com.jalvizo.ctl.firecontrol.pager.AllF1Fragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 侧滑菜单Fragment
 */
public class LeftMenuFragment extends BaseFragment {
   private LinearLayout  ll0, ll1, ll2, ll3, ll4, ll5;
	private SlidingMenu slidingMenu;
	private MainActivity mainActivity;
	private AllF1Fragment allf1Fragment;

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.left_menu, null);
		ll0 = (LinearLayout) view.findViewById(R.id.ll0);
		ll1 = (LinearLayout) view.findViewById(R.id.ll1);
		ll2 = (LinearLayout) view.findViewById(R.id.ll2);
		ll3 = (LinearLayout) view.findViewById(R.id.ll3);
		ll4 = (LinearLayout) view.findViewById(R.id.ll4);
		ll5 = (LinearLayout) view.findViewById(R.id.ll5);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		ll0.setOnClickListener(new MyOnClickListener());
		ll1.setOnClickListener(new MyOnClickListener());
		ll2.setOnClickListener(new MyOnClickListener());
		ll3.setOnClickListener(new MyOnClickListener());
		ll4.setOnClickListener(new MyOnClickListener());
		ll5.setOnClickListener(new MyOnClickListener());
		// A host that is not a MainActivity makes this cast throw ClassCastException.
		mainActivity = (MainActivity) context;
		slidingMenu = mainActivity.getSlidingMenu();
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The page is fetched again on every click, so each tap acts on whatever page the
			// activity returns at that moment.
			allf1Fragment = mainActivity.getALLF1Fragment();
			switch (v.getId()) {
			case R.id.ll0:
				Toast.makeText(context, "全部", Toast.LENGTH_SHORT).show();
				allf1Fragment.setType(0);
				break;
			case R.id.ll1:
				Toast.makeText(context, "火警", Toast.LENGTH_SHORT).show();
				allf1Fragment.setType(1);
				break;
			case R.id.ll2:
				Toast.makeText(context, "故障", Toast.LENGTH_SHORT).show();
				allf1Fragment.setType(2);
				break;
			case R.id.ll3:
				Toast.makeText(context, "启动", Toast.LENGTH_SHORT).show();
				allf1Fragment.setType(3);
				break;
			case R.id.ll4:
				Toast.makeText(context, "复位", Toast.LENGTH_SHORT).show();
				allf1Fragment.setType(4);
				break;
			case R.id.ll5:
				Toast.makeText(context, "其他", Toast.LENGTH_SHORT).show();
				allf1Fragment.setType(5);
				break;
			default:
				break;
			}
			// Runs after every branch, the default one included, so every tap on a listened row
			// flips the sliding menu.
			slidingMenu.toggle();
		}

	}
}
