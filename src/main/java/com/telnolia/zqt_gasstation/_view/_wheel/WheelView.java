/*
 * Draws a vertical wheel of adapter items, with the centered one in bold between two lines. It
 * moves by touch drag, by fling and by a snap animation. Drags change scrollOffset directly on the
 * UI thread. Flings and snaps run as TimerTasks every 10 ms on one daemon Timer, one at a time,
 * guarded by synchronizing on the view. When a scroll ends, onScrollFinished folds the offset into
 * currentIndex and posts the selection callback through handler.
 */
package com.telnolia.zqt_gasstation._view._wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择控件
 * scrollOffset为正时显示后面的条目，居中的条目为 currentIndex + round(scrollOffset / itemHeight)
 */
public class WheelView extends View {

    /**
     * 滚动状态：拖动结束或者fling结束
     */
    public enum ScrollState {
        DRAG, FLING
    }

    //可见条目数
    private static final int VISIBLE_ITEMS = 5;

    final WheelHandler handler = new WheelHandler(this);
    /**
     * Pixels moved away from currentIndex's resting spot. It is set back to 0 each time a scroll
     * finishes, and currentIndex absorbs it.
     */
    int scrollOffset;
    boolean isCyclic = false;
    float itemHeight;
    int currentIndex;
    OnItemSelectedListener onItemSelectedListener;

    private WheelViewAdapter adapter;
    private GestureDetector gestureDetector;
    private Paint textPaint;
    private Paint centerPaint;
    private Paint linePaint;
    private float lastY;
    private Timer timer;
    /**
     * The one running fling or snap task, or null. It is read and written under synchronized(this)
     * because the timer thread also cancels it.
     */
    private TimerTask task;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        // Worked example: at 3 pixels per sp the text is 54 px and a row is 135 px, and side rows
        // use 90%, which is 48.6 px.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(textSize * 0.9f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(0xFF333333);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(1);
        //条目高度取整，保证停止位置为整数像素
        itemHeight = Math.max(1, Math.round(textSize * 2.5f));
    }

    /**
     * 设置适配器，选中第一个条目
     */
    public void setAdapter(WheelViewAdapter adapter) {
        cancelTask();
        this.adapter = adapter;
        currentIndex = 0;
        scrollOffset = 0;
        invalidate();
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /**
     * 居中显示的条目索引
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return currentIndex;
        }
        // Rounds the offset to whole rows: currentIndex 2, offset 170 and row 135 give 2 +
        // round(1.26) = 3.
        int index = currentIndex + Math.round(scrollOffset / itemHeight);
        if (isCyclic) {
            // Uses a double modulo because Java's % keeps the dividend's sign: with 5 items, -1
            // becomes 4.
            return (index % count + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * 直接选中条目，没有动画
     */
    public void setCurrentItem(int index) {
        cancelTask();
        int count = getItemsCount();
        if (count > 0) {
            index = isCyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        }
        currentIndex = index;
        scrollOffset = 0;
        invalidate();
    }

    /**
     * 按速度滚动
     */
    void fling(float velocityY) {
        cancelTask();
        if (getItemsCount() == 0) {
            return;
        }
        schedule(new FlingTask(this, velocityY));
    }

    /**
     * 平滑滚动到最近的条目
     */
    void startScrolling(ScrollState state) {
        cancelTask();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Snaps to the nearest whole row. Unless the wheel is cyclic, it then clamps so that no
        // position before the first or after the last item is centered. Offset 80 with row 135
        // targets 135, so the ScrollTask gets 55.
        float target = Math.round(scrollOffset / itemHeight) * itemHeight;
        if (!isCyclic) {
            float top = -currentIndex * itemHeight;
            float bottom = (count - 1 - currentIndex) * itemHeight;
            target = Math.max(top, Math.min(bottom, target));
        }
        schedule(new ScrollTask(this, Math.round(target - scrollOffset)));
    }

    /**
     * 停止滚动任务，由定时线程调用
     */
    void finishScrolling() {
        cancelTask();
    }

    /**
     * 滚动结束，把偏移量折算到选中索引（主线程）
     */
    void onScrollFinished() {
        synchronized (this) {
            //已经开始新的滚动，等待新的滚动结束
            if (task != null) {
                return;
            }
        }
        // Reads the item before clearing scrollOffset, because getCurrentItem derives it from the
        // offset. In cyclic mode this also brings currentIndex back into range.
        currentIndex = getCurrentItem();
        scrollOffset = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            handler.post(new ItemSelectedRunnable(this));
        }
    }

    private synchronized void schedule(TimerTask newTask) {
        if (timer == null) {
            timer = new Timer("WheelView", true);
        }
        task = newTask;
        // Each call gets a fresh task because a cancelled TimerTask cannot be scheduled again.
        // Delay 0 and a period of 10 ms start it at once and repeat it with fixed delay.
        timer.schedule(newTask, 0, 10);
    }

    private synchronized void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            cancelTask();
            if (timer != null) {
                timer.cancel();
                // A cancelled Timer accepts no more tasks, so the field is cleared and schedule
                // builds a new one if the view is attached again.
                timer = null;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows plus padding, for example 675 px for 135 px rows, and resolveSize
        // caps this to an exact or at-most spec.
        int height = resolveSize((int) (VISIBLE_ITEMS * itemHeight) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int center = currentIndex + Math.round(scrollOffset / itemHeight);
        // Draws one extra row beyond each side of the five, seven in all, so rows sliding in
        // during a drag are already drawn.
        for (int i = center - VISIBLE_ITEMS / 2 - 1; i <= center + VISIBLE_ITEMS / 2 + 1; i++) {
            int index = i;
            if (isCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == center ? centerPaint : textPaint;
            // The row's offset from currentIndex minus the scroll: currentIndex 0 and offset 135
            // put item 1 at centerY.
            float y = centerY + (i - currentIndex) * itemHeight - scrollOffset;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        //fling由手势监听处理
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTask();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY 100 and y 97.6 give dy 2 and lastY 98, so the 0.4 left over counts toward
                // the next move.
                int dy = (int) (lastY - event.getY());
                //保留不足一像素的部分
                lastY -= dy;
                scrollOffset += dy;
                if (!isCyclic) {
                    // Clamps so the drag cannot carry the wheel past the first or the last item.
                    int top = (int) (-currentIndex * itemHeight);
                    int bottom = (int) ((getItemsCount() - 1 - currentIndex) * itemHeight);
                    scrollOffset = Math.max(top, Math.min(bottom, scrollOffset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startScrolling(ScrollState.DRAG);
                break;
        }
        return true;
    }
}
