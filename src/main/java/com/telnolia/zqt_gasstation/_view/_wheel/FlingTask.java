/*
 * Runs the inertial scroll that follows a fling, one step per run, decaying a clamped velocity
 * until it is small enough to stop. Each run moves the wheel's scrollOffset, keeps non-cyclic
 * wheels inside their first and last item, and asks the wheel's handler to redraw (1000) or, once
 * stopped, to report the end of the fling (2000).
 */
package com.telnolia.zqt_gasstation._view._wheel;

import java.util.TimerTask;

/**
 * 用于滑动结束后在一定时间或者到达固定位置后停止滚动的任务
 */
final class FlingTask extends TimerTask {
	final  WheelView wheelView;
	final float initialVelocity;
	/**
	 * Starts at the Integer.MAX_VALUE sentinel so the first run knows to load it from
	 * initialVelocity.
	 */
	float velocity;

	FlingTask(WheelView wheelView, float velocityY) {
		this.wheelView = wheelView;
		this.initialVelocity = velocityY;
		velocity = Integer.MAX_VALUE;
	}
	@Override
	public void run() {

		if (velocity == Integer.MAX_VALUE) {
            //最大速度限制
            if(Math.abs(initialVelocity)>2000){
                if(initialVelocity>0){
                    velocity = 2000;
                }else {
                    velocity = -2000;
                }

            }else {
                velocity=initialVelocity;
            }
		}
		if(Math.abs(velocity)>=0&&Math.abs(velocity)<=20){
		    //滚动结束
            wheelView.finishScrolling();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }

		// Each run moves a hundredth of the velocity, truncated to whole pixels: 2000 gives 20 px,
		// and a magnitude below 100 gives 0 px.
		int scrollDistance = (int) ((velocity * 10.0F) / 1000);
		wheelView.scrollOffset -= scrollDistance;

		if (!wheelView.isCyclic) {
			float itemHeight = wheelView.itemHeight;
			float top = -wheelView.currentIndex * itemHeight;
			float bottom = (wheelView.getItemsCount() - 1 - wheelView.currentIndex) * itemHeight;
			if (wheelView.scrollOffset - itemHeight * 0.25 < top)
				top = wheelView.scrollOffset + scrollDistance;
			else if (wheelView.scrollOffset + itemHeight * 0.25 > bottom)
				bottom = wheelView.scrollOffset + scrollDistance;
			// At a bound the offset is pinned and the velocity is set to 40 or -40. After the
			// decay below, that leaves 20, so the next run ends the fling.
			if (wheelView.scrollOffset <= top) {
				velocity = 40;
				wheelView.scrollOffset = (int)top;
			} else if (wheelView.scrollOffset >= bottom) {
				wheelView.scrollOffset = (int)bottom;
				velocity = -40;
			}
		}
		// Each run moves the velocity 20 closer to zero, whatever its sign.
		if (velocity < 0) {
			velocity += 20;
		} else {
			velocity -= 20;
		}
		//滚动条滚动
        wheelView.handler.sendEmptyMessage(1000);
	}

}
