/*
 * When the Sitting screen's popup window is dismissed, calls that screen's restoreWindowAlpha.
 */
package com.quarovan.blackclock;

import android.widget.PopupWindow;

/**
 * 弹窗消失时事件
 */
final class SittingDismissListener implements PopupWindow.OnDismissListener {
    private Sitting sitting;

    /**
     * 构造器,收集调用者
     */
    SittingDismissListener(Sitting sitting) {
        this.sitting = sitting;
    }

    @Override
    public final void onDismiss() {
        sitting.restoreWindowAlpha();
    }
}
