/*
 * Company screen: a three-page ViewPager of home, alarm and equipment fragments, each given unit
 * and owner values from the launching Intent, with a bottom bar whose entries switch pages and
 * show which page is current. The bar's button, image and text arrays are index-aligned with the
 * pages, and currentPageIndex drives setChangeColor. ButterKnife.inject must run first because
 * initView and initData use the injected views. initData must run before setChangeColor, which
 * reads the arrays it fills. The fire entry and the first title image leave the pager instead,
 * each starting another activity with the owner code.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.MainFragmentPagerAdapter;
import com.jalvizo.ctl.firecontrol.fragment.ComAlarmFragment;
import com.jalvizo.ctl.firecontrol.fragment.ComHomeFragment;
import com.jalvizo.ctl.firecontrol.fragment.ComPutfireFragment;

import java.util.ArrayList;

public class CompanyMainActivity extends AppCompatActivity {
    @InjectView(R.id.ll_com_title_back)
    LinearLayout llComTitleBack;
    private TextView tv_com_titile_name;
    @InjectView(R.id.iv_com_title_1)
    ImageView ivComTitle1;
    @InjectView(R.id.iv_com_title_2)
    ImageView ivComTitle2;
    @InjectView(R.id.viewpager_com)
    ViewPager viewpagerCom;
    @InjectView(R.id.btnHomePage)
    Button btnHomePage;
    @InjectView(R.id.homepage_text)
    TextView homepageText;
    @InjectView(R.id.homepage_layout)
    LinearLayout homepageLayout;
    @InjectView(R.id.btnFireSystem)
    Button btnFireSystem;
    @InjectView(R.id.fire_text)
    TextView fireText;
    @InjectView(R.id.fire_layout)
    LinearLayout fireLayout;
    @InjectView(R.id.btnAlarmSystem)
    Button btnAlarmSystem;
    @InjectView(R.id.btnEquipment)
    Button btnEquipment;
    @InjectView(R.id.alarm_text)
    TextView alarmText;
    @InjectView(R.id.equipment_text)
    TextView equipment_text;
    @InjectView(R.id.alarm_layout)
    LinearLayout alarmLayout;
    private LinearLayout equipment_layout;
    private MainFragmentPagerAdapter adapter;

    private String unitID;
    private String unitType;
    private String ownerCode;
    private String ownerName;
    private Intent intent;
    private int position;
    private String unitName;
    private String managername;
    private String telphone;
    private Button[] btnArray;//存放三个按钮的数组方便操作
    private int[] BackgroundResource_selected;//存放选中时的背景图片
    private int[] BackgroundResource_unselected;//存放未被选中时的背景图片
    private TextView[] TextViewArray;

    /**
     * Index of the selected page, 0 to 2 (home, alarm, equipment). It is set by onPageSelected and
     * by the bottom-bar clicks.
     */
    private int currentPageIndex = 0;//当前选中的页面的角标
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_main);
        ButterKnife.inject(this);
        /**
         * 初始化数据
         */
        initView();
        initData();
        setChangeColor();
        viewpagerCom.setCurrentItem(currentPageIndex);
    }

    private void initView() {
        tv_com_titile_name = (TextView) findViewById(R.id.tv_com_titile_name);
        // The fragment list is not known yet; initData supplies it through setDatas.
        adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), null);
        viewpagerCom.setAdapter(adapter);//将适配器和viewpager绑定
    }

    private void initData() {
        //获取上一个activiy传过来的信息
        intent = getIntent();
        ownerCode = intent.getStringExtra("ownerCode");
        ownerName = intent.getStringExtra("ownerName");
        unitID = intent.getStringExtra("unitID");
        unitType = intent.getStringExtra("unitType");
        // position defaults to 0 when absent. It is passed to the home and alarm fragments only,
        // not the equipment one.
        position = intent.getIntExtra("position", 0);

        tv_com_titile_name.setText(ownerName);

        // The order of additions fixes the page indexes used everywhere else: home 0, alarm 1,
        // equipment 2.
        ArrayList<Fragment> datas = new ArrayList<>();
        //主界面
        ComHomeFragment comHomeFragment = new ComHomeFragment();
        comHomeFragment.setUnitID(unitID);
        comHomeFragment.setPosition(position);
        comHomeFragment.setOwnerCode(ownerCode);
        datas.add(comHomeFragment);//将fragment添加到list中
        //报警系统
        ComAlarmFragment comAlarmFragment = new ComAlarmFragment();
        comAlarmFragment.setUnitID(unitID);
        comAlarmFragment.setPosition(position);
        comAlarmFragment.setOwnerCode(ownerCode);
        datas.add(comAlarmFragment);

        //设备
        ComPutfireFragment comPutfireFragment = new ComPutfireFragment();
        comPutfireFragment.setUnitID(unitID);
        comPutfireFragment.setOwnerCode(ownerCode);
        datas.add(comPutfireFragment);


        adapter.setDatas(datas);//设置数据
        adapter.notifyDataSetChanged();//刷新界面

        //初始化三个按钮的图片资源
        btnArray = new Button[] {btnHomePage, btnAlarmSystem, btnEquipment};
        BackgroundResource_unselected = new int[] {R.mipmap.company_homepage, R.mipmap.company_alarmsystem, R.mipmap.company_equipment};
        BackgroundResource_selected = new int[] {R.mipmap.company_homepage_press, R.mipmap.company_alarmsystem_press, R.mipmap.company_equipment_press};
        TextViewArray = new TextView[] {homepageText, alarmText, equipment_text};
        //设置Viewpager的滑动监听事件
        viewpagerCom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem calls that change the page both arrive here, so this
                // is where the bar is recolored.
                currentPageIndex = position;
                setChangeColor();//页面选中时，执行相应的颜色变化事件
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.ll_com_title_back, R.id.homepage_layout, R.id.alarm_layout, R.id.equipment_layout,R.id.fire_layout,R.id.iv_com_title_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_com_title_back:
                finish();
                break;
            case R.id.iv_com_title_1:
                // This local intent shadows the field of the same name.
                Intent intent = new Intent(CompanyMainActivity.this, CompanyStateActivity.class);
                intent.putExtra("ownerCode", ownerCode);
                startActivity(intent);
                break;
            case R.id.homepage_layout:
                currentPageIndex = 0;
                viewpagerCom.setCurrentItem(currentPageIndex);
                break;
            case R.id.alarm_layout:
                currentPageIndex = 1;
                viewpagerCom.setCurrentItem(currentPageIndex);
                break;
            case R.id.equipment_layout:
                currentPageIndex = 2;
                viewpagerCom.setCurrentItem(currentPageIndex);
                break;
            //每日出警
            case R.id.fire_layout:
                // The fire entry opens a separate activity instead of a page, so currentPageIndex
                // and the bar colors stay as they are.
                Intent checkOutIntent = new Intent(CompanyMainActivity.this, F3CheckOutActivity.class);
                checkOutIntent.putExtra("geren", -1);
                checkOutIntent.putExtra("ownerCode", ownerCode);
                checkOutIntent.putExtra("ownerName", ownerName);
                startActivity(checkOutIntent);
                break;



        }
    }

    /**
     * Walks the three buttons and marks only the current one. For currentPageIndex 1, the alarm
     * button gets its pressed image and blue text, while home and equipment get their plain image
     * and gray text.
     */
    private void setChangeColor() {
        for (int i = 0; i < btnArray.length; i++) {
            if (i == currentPageIndex) {
                btnArray[i].setBackgroundResource(BackgroundResource_selected[i]);
                TextViewArray[i].setTextColor(getResources().getColor(R.color.font_blue));
            } else {
                btnArray[i].setBackgroundResource(BackgroundResource_unselected[i]);
                TextViewArray[i].setTextColor(getResources().getColor(R.color.font_main_gray));
            }
        }
    }

}
