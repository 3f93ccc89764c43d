/*
 * Switches between a shown menu and a hidden one by toggling the first child's visibility and
 * sliding the second child with a translation.
 */
package com.jalvizo.ctl.firecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧拉布局：第一个子View是菜单(宽度在布局中写定)，第二个是主界面。open()显示菜单并把主界面右移菜单的宽度，
 * close()隐藏菜单并把主界面移回
 */
public class DragLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(Status status) {
        View menu = getChildAt(0);
        View main = getChildAt(1);
        menu.setVisibility(status == Status.Open ? VISIBLE : GONE);
        // Translation shifts the main view without a new layout; a menu width of 240 px moves it
        // 240 px right.
        main.setTranslationX(status == Status.Open ? menu.getLayoutParams().width : 0);
    }

    public void open() {
        setStatus(Status.Open);
    }

    public void close() {
        setStatus(Status.Close);
    }
}
