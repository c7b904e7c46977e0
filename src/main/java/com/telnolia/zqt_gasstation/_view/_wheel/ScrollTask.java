/*
 * Scrolls the wheel smoothly by a fixed pixel distance, one step per run, with each step a tenth
 * of what remains. Each step asks the wheel's handler to redraw (1000). It finishes with 3000 once
 * the distance is used up or a non-cyclic wheel would pass its first or last item.
 */
package com.telnolia.zqt_gasstation._view._wheel;

import java.util.TimerTask;

/**
 * 平滑滚动到指定偏移位置的任务
 */
final class ScrollTask extends TimerTask {
    final  WheelView wheelView;
    int initialDistance;
    int distance;
    int step;

    ScrollTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.initialDistance = distance;
        this.distance = Integer.MAX_VALUE;
        step = 0;
    }
    @Override
    public void run() {
        if (distance == Integer.MAX_VALUE) {
            //预留距离为完整距离
            distance = initialDistance;
        }
        //每次移动距离的0.1
        step = (int) (distance * 0.1f);
        if (step == 0) {
            //步长为0时，按剩余距离的方向至少移动1
            if (distance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        // The loop stops once at most one pixel is left, so the last pixel of the distance may
        // never be moved.
        if (Math.abs(distance) <= 1) {
            //移动到希望的位置，停止移动
            wheelView.finishScrolling();
            //通知完成移动
            wheelView.handler.sendEmptyMessage(3000);
        } else {
            //移动滑动条
            wheelView.scrollOffset += step;
            if (!wheelView.isCyclic) {
                //非可循环条目可能不能滑动到期望的位置，需要通过条目的索引进行检测
                float itemHeight = wheelView.itemHeight;
                float top = -wheelView.currentIndex * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.currentIndex)
                        * itemHeight;
                // Reaching or crossing a bound undoes this step, so the offset stays inside the
                // range.
                if (wheelView.scrollOffset <= top || wheelView.scrollOffset >= bottom) {
                    wheelView.scrollOffset -= step;
                    //直接完成
                    wheelView.finishScrolling();
                    //通知完成移动
                    wheelView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            //刷新屏幕
            wheelView.handler.sendEmptyMessage(1000);
            distance -= step;
        }
    }
}
