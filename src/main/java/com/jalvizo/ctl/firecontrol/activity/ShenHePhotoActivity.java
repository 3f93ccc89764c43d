/*
 * Shows a swipeable gallery of attachment images for one exam plan taken from the list held by
 * MyApplication. onCreate finds the views, restores the pager lock flag, then calls initData.
 * initData reads the "position" and "atta" extras, picks the plan, and shows a "no photos" notice
 * when the chosen list is empty. The inner adapter reads the same atta flag and lists, so the page
 * count and the page contents come from the same list: atta 0 means apply attachments and any
 * other value means plan attachments. The options-menu lock item toggles the HackyViewPager lock,
 * and the lock flag is written to the saved state so it survives recreation.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.Attachment;
import com.jalvizo.ctl.firecontrol.bean.ShenHeBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.view.HackyViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ShenHePhotoActivity extends Activity {

    /**
     * Bundle key for the pager lock flag, written by onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    private ViewPager mViewPager;

    private String uri ;
    private TextView tv_no;
    private MyApplication app;
    private List<ShenHeBean.ExamPlan> examPlanList;
    private ShenHeBean.ExamPlan examPlan;
    private List<Attachment> applyAttachmentList;
    private List<Attachment> planAttachmentList;
    /**
     * Index of the exam plan in MyApplication's list, read from the "position" extra.
     */
    private int position;
    /**
     * List selector: 0 picks the plan's apply attachments, and any other value, e.g. 1, picks its
     * plan attachments.
     */
    private int atta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_he_photo);
        // The cast requires the layout's view_pager to be a HackyViewPager, otherwise a
        // ClassCastException is thrown here.
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        tv_no=(TextView)findViewById(R.id.tv_no);
        // The bundle is non-null only when the activity is recreated; an absent key defaults to
        // unlocked.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }

        // Runs after the views are found because it toggles tv_no and sets the adapter on
        // mViewPager.
        initData();
    }

    private void initData() {
        uri = new Config(ShenHePhotoActivity.this).showImage + "";
        Intent intent = getIntent();
        // Both extras default to 0 when absent; position must be a valid index in examPlanList, or
        // get throws IndexOutOfBoundsException.
        position = intent.getIntExtra("position", 0);
        atta = intent.getIntExtra("atta", 0);
        app = (MyApplication) getApplication();
        examPlanList = app.getExamPlanList();
        examPlan = examPlanList.get(position);
        applyAttachmentList = examPlan.getApplyAttachmentList();
        planAttachmentList = examPlan.getPlanAttachmentList();
        // An empty selected list gives a toast plus the visible tv_no label; the adapter is still
        // set below and has a count of 0.
        if (atta == 0) {
            if(applyAttachmentList.size() == 0){
                Toast.makeText(ShenHePhotoActivity.this, "没有照片", Toast.LENGTH_SHORT).show();
                tv_no.setVisibility(View.VISIBLE);
            }
        }else {
            if(planAttachmentList.size() == 0){
                Toast.makeText(ShenHePhotoActivity.this, "没有照片", Toast.LENGTH_SHORT).show();
                tv_no.setVisibility(View.VISIBLE);
            }
        }
        // Set after atta and both lists are assigned, because the adapter reads them for getCount
        // and each page.
        mViewPager.setAdapter(new SamplePagerAdapter());
    }

    /**
     * Null until onPrepareOptionsMenu runs, which is why toggleLockBtnTitle checks it before
     * setting the title.
     */
    private MenuItem menuLockItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.viewpager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs each time the menu is prepared, so the title is refreshed from the current lock
        // state and the listener is set again.
        menuLockItem = menu.findItem(R.id.menu_lock);
        toggleLockBtnTitle();
        menuLockItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Toggles first so that the title refresh below reads the new lock state.
                toggleViewPagerScrolling();
                toggleLockBtnTitle();
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toggle ViewPager scrolling if being used as HackyViewPager
     */
    private void toggleViewPagerScrolling()
    {
        // When the pager is not a HackyViewPager, the click does nothing.
        if (isViewPagerActive())
        {
            ((HackyViewPager) mViewPager).toggleLock();
        }
    }

    /**
     * Set the text of the lock menu button depending on ViewPager lock status
     */
    private void toggleLockBtnTitle()
    {
        // Defaults to unlocked, so the title shows the "lock" string when the pager is not a
        // HackyViewPager.
        boolean isLocked = false;
        if (isViewPagerActive())
        {
            isLocked = ((HackyViewPager) mViewPager).isLocked();
        }
        String title = (isLocked) ? getString(R.string.menu_unlock) : getString(R.string.menu_lock);
        if (menuLockItem != null)
        {
            menuLockItem.setTitle(title);
        }
    }

    /**
     * Check if {@link #mViewPager} has been initialized and is a HackyViewPager
     */
    private boolean isViewPagerActive()
    {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState)
    {
        // Only a HackyViewPager stores the flag; when it is absent, onCreate falls back to
        // unlocked.
        if (isViewPagerActive())
        {
            outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Inner class that reads the activity's atta and attachment lists, so it sees whatever
     * initData assigned.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Must choose the same list as instantiateItem, or the pager would ask for indexes
            // that are out of range.
            return (atta == 0 ? applyAttachmentList.size():planAttachmentList.size());
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent; it is attached to the container at the end with
            // MATCH_PARENT size.
            View view = View.inflate(ShenHePhotoActivity.this, R.layout.viewpager_item, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_photo);
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            // The wallpaper drawable is also Glide's placeholder and error image, so a failed load
            // leaves the wallpaper showing.
            photoView.setImageResource(R.drawable.wallpaper);
            String uri = new Config(ShenHePhotoActivity.this).Image + "";
            if (atta == 0) {
                // The parameter position is the 0-based page index and hides the activity's plan
                // index; page 0 of 3 reads "第1张图片，共计：3张".
                textView.setText("    (第" + (position + 1) + "张图片，共计：" + applyAttachmentList.size() + "张）");
                // 加载网络图片
                Glide.with(ShenHePhotoActivity.this)
                        .load(applyAttachmentList.get(position).getFileName())
                        .placeholder(R.drawable.wallpaper)
                        .error(R.drawable.wallpaper)
                        .into(photoView);
                        // Logs the loaded file name, only for apply attachments.
                        Log.e("TAG", applyAttachmentList.get(position).getFileName());
            } else {
                textView.setText("    (第" + (position + 1) + "张图片，共计：" + planAttachmentList.size() + "张）");
                // 加载网络图片
                Glide.with(ShenHePhotoActivity.this)
                        .load(planAttachmentList.get(position).getFileName())
                        .placeholder(R.drawable.wallpaper)
                        .error(R.drawable.wallpaper)
                        .into(photoView);
            }

            // The page must be added to the container before it is returned; the returned view is
            // also the key that isViewFromObject compares.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }
}
