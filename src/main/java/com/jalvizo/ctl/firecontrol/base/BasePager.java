/*
 * Base for pages that build their own view: the constructor calls the subclass's initView and
 * keeps its result as rootView, and initData is an empty hook that subclasses can override.
 */
package com.jalvizo.ctl.firecontrol.base;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public abstract class BasePager {

    public Context context;// 上下文对象
    public View rootView;
    public Button btn_cart;
    public ImageButton ib_menu;
    public ImageButton ib_switch_gird_list;

    public BasePager(Context context) {
        super();
        this.context = context;
        // Runs from the superclass constructor, before the subclass's own field initializers have
        // run, so initView must not depend on those fields.
        rootView = initView();//初始化并返回根视图

    }

    public void initData() {

    }

    protected abstract View initView();


}
