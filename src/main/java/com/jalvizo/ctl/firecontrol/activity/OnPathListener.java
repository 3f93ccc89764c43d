package com.jalvizo.ctl.firecontrol.activity;

/**
 * Callback that takes one touch point at a time, with its finger count and split flag.
 */
public interface OnPathListener {
    /**
     * 添加点
     * @param x
     * @param y
     * @param fingerNum
     * @param isSplit
     */
    void addNodeToPath(float x, float y,int fingerNum,boolean isSplit);
}
