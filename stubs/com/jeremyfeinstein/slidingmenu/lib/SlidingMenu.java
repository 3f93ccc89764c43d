// Stand-in for the SlidingMenu library: attached to an activity, it puts a menu layout behind the
// activity's content; toggle() slides the content aside to show the menu, or back to hide it
// (a tap on the shifted content hides it too). Only swiping is left out (touch mode NONE is all the app uses).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout menu;
    private View content;
    private int behindOffset;
    private boolean showing;

    public SlidingMenu(Activity activity) {
        super(activity);
        menu = new FrameLayout(activity);
        menu.setVisibility(INVISIBLE);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // The menu opens from the left; other modes are not used.
    public void setMode(int mode) {
    }

    // Swiping is not supported, as with TOUCHMODE_NONE.
    public void setTouchModeAbove(int mode) {
    }

    public void setMenu(int layoutId) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, menu, true);
    }

    // Width of the content left in sight when the menu shows.
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    // The menu shows at once, with no fade.
    public void setFadeDegree(float degree) {
    }

    /**
     * slideStyle is ignored, and the activity's content view is always moved under this menu, as
     * the library does for SLIDING_CONTENT; the library's SLIDING_WINDOW, which takes over the
     * whole window, is never used here.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Menu and content switch at once, unlike the library, whose toggle animates the slide.
     */
    public void toggle() {
        showing = !showing;
        menu.setVisibility(showing ? VISIBLE : INVISIBLE);
        if (content != null) {
            content.setTranslationX(showing ? menu.getLayoutParams().width : 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        menu.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (showing && content != null) {
            content.setTranslationX(menu.getLayoutParams().width);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return showing && content != null && ev.getX() >= content.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (showing && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() >= content.getTranslationX()) {
            toggle();
        }
        return showing || super.onTouchEvent(ev);
    }
}
