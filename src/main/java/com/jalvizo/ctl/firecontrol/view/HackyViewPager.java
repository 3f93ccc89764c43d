/*
 * Gates ViewPager touch handling on one flag. toggleLock, setLocked and isLocked all share
 * isLocked, and both touch entry points read it on every event, so a change takes effect with the
 * next gesture.
 */
package com.jalvizo.ctl.firecontrol.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can be locked against swiping, and that ignores the IllegalArgumentException a
 * zoomed PhotoView page can cause while intercepting touches.
 */
public class HackyViewPager extends ViewPager {

    private boolean isLocked;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        // A failed base interception returns false, leaving the gesture with the child instead of
        // letting the exception escape touch dispatch.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, the base handler is never called, so no page drag can begin.
        return !isLocked && super.onTouchEvent(event);
    }

    public void toggleLock() {
        isLocked = !isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
