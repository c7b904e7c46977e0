/*
 * Reports the wheel's current item index to its onItemSelectedListener, which must be set before
 * this runs.
 */
package com.telnolia.zqt_gasstation._view._wheel;

/**
 * 条目选中处理任务
 */
final class ItemSelectedRunnable implements Runnable {
    final WheelView wheelView;

    ItemSelectedRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
