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
    public final boolean onFling(MotionEvent paramMotionEvent1,
                                 MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        // Only the vertical velocity is used. Returning true consumes the fling.
        wheelView.fling(paramFloat2);
        return true;
    }
}
