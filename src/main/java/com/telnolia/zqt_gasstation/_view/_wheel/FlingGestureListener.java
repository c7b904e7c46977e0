package com.telnolia.zqt_gasstation._view._wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听，fling监听，用于实现根据滑动速度滚动滚动条
 */
final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    FlingGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1,
                                 MotionEvent e2, float velocityX, float velocityY) {
        // Only the vertical velocity is used. Returning true consumes the fling.
        wheelView.fling(velocityY);
        return true;
    }
}
