/*
 * Takes the numeric codes posted by the wheel's scroll tasks and acts on them on the handler's
 * looper thread. 1000 redraws, 2000 starts the FLING scroll state, and 3000 reports that scrolling
 * finished.
 */
package com.telnolia.zqt_gasstation._view._wheel;

import android.os.Handler;
import android.os.Message;

final class WheelHandler extends Handler{

    final WheelView wheelView;

    WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other code is ignored.
        switch (msg.what){
            case 1000:
                //重绘消息
                wheelView.invalidate();
                break;

            case 2000:
                //fling动作
                wheelView.startScrolling(WheelView.ScrollState.FLING);
                break;

            case 3000:
                //scroll状态改变消息
                wheelView.onScrollFinished();
                break;
        }

    }
}
