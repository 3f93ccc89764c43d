// Stand-in for the FlycoDialog library's button listener: one per button of a NormalDialog.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
