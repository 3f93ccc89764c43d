/*
 * Shows three pages in a ViewPager and keeps them in step with a RadioGroup: checking a button
 * jumps to its page, and swiping to a page checks its button. onCreate must run initView before
 * initData, because initData attaches the adapter and both listeners to the views initView looks
 * up. Each page is a BasePager whose rootView the adapter inserts, and its initData runs every
 * time the page is selected, not only the first time.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.base.BasePager;
import com.jalvizo.ctl.firecontrol.pager.Pager1;
import com.jalvizo.ctl.firecontrol.pager.Pager2;
import com.jalvizo.ctl.firecontrol.pager.Pager3;

import java.util.ArrayList;

public class ChagangActivity extends AppCompatActivity {
    private ViewPager viewpager;
    private RadioGroup rg_son6;
    private RadioButton rb_information,rb_project,rb_cailiao;
    private ArrayList<BasePager> basePagers;
    private ImageView iv_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chagang);
        initView();
        initData();
        setLisenter();
    }

    private void setLisenter() {


    }

    private void initData() {
        basePagers = new ArrayList<BasePager>();
        Pager1  pager1= new  Pager1(this);
        basePagers.add(pager1);

        Pager2  pager2= new  Pager2(this);
        basePagers.add(pager2);

        Pager3  pager3= new  Pager3(this);
        basePagers.add(pager3);

        viewpager.setAdapter(new MyPagerAdapter());
        rg_son6.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());

        // Page 0 is loaded here directly instead of through onPageSelected; checking
        // rb_information then routes through MyOnCheckedChangeListener to item 0, which is already
        // current.
        basePagers.get(0).initData();
        viewpager.setCurrentItem(0, false);
        rg_son6.check(R.id.rb_information);

    }
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reloads the page on every selection, so returning to a tab runs its initData again.
            basePagers.get(position).initData();
            // Takes the button by child index, so the RadioGroup's first three children must be
            // the buttons in page order; for example, swiping to page 2 checks the third child,
            // which with that order is the button for page 2.
            rg_son6.check(rg_son6.getChildAt(position).getId());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_information:
                    // false skips the scroll animation, so tapping a tab switches pages at once.
                    viewpager.setCurrentItem(0, false);
                    break;
                case R.id.rb_project:
                    viewpager.setCurrentItem(1, false);
                    break;
                case R.id.rb_cailiao:
                    viewpager.setCurrentItem(2, false);
                    break;
                default:
                    break;
            }
        }

    }

    class MyPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return basePagers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager's own rootView is added rather than a new view, and that same object is
            // returned as the page key, so isViewFromObject is a plain identity check and
            // destroyItem can remove it; a page destroyed and recreated reuses its existing view.
            BasePager basePager = basePagers.get(position);
            View view = basePager.rootView;
            container.addView(view);
            return view;
        }
    }

    private void initView() {
        viewpager=(ViewPager)findViewById(R.id.vp_content);
        rg_son6=(RadioGroup)findViewById(R.id.rg_son6);
        rb_information=(RadioButton)findViewById(R.id.rb_information);
        rb_project=(RadioButton)findViewById(R.id.rb_project);
        rb_cailiao=(RadioButton)findViewById(R.id.rb_cailiao);
    }

}
