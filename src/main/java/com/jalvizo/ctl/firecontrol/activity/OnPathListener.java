package com.jalvizo.ctl.firecontrol.activity;

/**
 * Callback that takes one touch point at a time, with its touch action and whether the pen (not
 * the eraser) drew it.
 */
public interface OnPathListener {
    /**
     * 添加点
     * @param x
     * @param y
     * @param action
     * @param isPaint
     */
    void addNodeToPath(float x, float y,int action,boolean isPaint);
}
