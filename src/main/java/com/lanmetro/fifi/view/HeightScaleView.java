/*
 * Draws a vertical scale from 100 to 250 in half steps under a fixed pointer, moved by dragging or
 * flinging. The position is held in value in inverted form: setValue and getValue convert by
 * subtracting from 350, and onDraw, onTouchEvent and continueScroll work only with the inverted
 * number. A drag moves value by the finger distance over itemHeight. A fast release starts
 * continueScroll, which re-posts itself and slows down each pass, and both the drag path and the
 * fling path end by snapping value to the nearest half. OnViewTouchListener hears the pressed
 * state and the shown number.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

/**
 * 注册页面身高view
 */
public class HeightScaleView extends View {

    /**
     * With minValue this bounds value and sets the tick count: indexes 0 to 150.
     */
    private int maxValue = 250;
    private int minValue = 100;

    /**
     * 阻尼, 阻尼越大，滑的越近
     */
    private float damping = 1000000.0f;
    /**
     * 布尔类型的成员变量, 用来标识是否启动线程去滑动，当快速点击up时，会有快速滑动事件需要处理
     */
    private boolean continueScroll;
    /**
     * 记录手指点击的位置, 之后要记录手指点击位置 和 动作事件的 差值
     */
    float startY;
    /**
     * 项的数量，计算项距离变量
     */
    private int itemCount;
    /**
     * 线条之间的距离
     */
    private int itemHeight;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 记录当前显示的刻度值
     */
    private float value;
    /**
     * 速度追踪器
     */
    private VelocityTracker velocityTracker;
    /**
     * 最小滑动速度
     */
    private float minVelocity;
    /**
     * 被选中项显示的背景图片
     */
    private Bitmap pointBitmap;
    /**
     * The whole pointer bitmap, used as the drawBitmap source.
     */
    private Rect src;
    private int itemLineHeight;
    /**
     * 选中指示线的纵坐标
     */
    private int valueY;
    /**
     * Fling speed in pixels per second from ACTION_UP; each continueScroll pass moves it 50 closer
     * to 0.
     */
    private float velocity;
    private OnViewTouchListener onViewTouchListener;

    public HeightScaleView(Context context) {
        super(context);
        init(context);
    }

    public HeightScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeightScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnViewTouchListener(OnViewTouchListener onViewTouchListener) {
        this.onViewTouchListener = onViewTouchListener;
    }

    private void init(Context context) {
        // Releases slower than this just snap instead of flinging.
        minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        itemCount = maxValue - minValue;
        // Pixels between two whole ticks; each half tick sits midway.
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.qb_px_20);
        // Fixed y of the pointer; the tick matching value is drawn here.
        valueY = getResources().getDimensionPixelOffset(R.dimen.qb_px_80);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(15);
        paint.setColor(0xff1be2c4);
        //指示当前选中刻度的图片
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.spot_register);
        src = new Rect(0, 0, pointBitmap.getWidth(), pointBitmap.getHeight());
        //默认选择的值
        setValue(170);
    }

    /**
     * 将刻度转换为数值
     */
    public void setValue(float value) {
        // Inverts the shown number: 170 becomes 250 - 170 + 100 = 180 before snapping.
        changeValue(maxValue - value + minValue);
    }

    /**
     * Snaps to the nearest half with quarter cut points: 180.2 gives 180, 180.3 gives 180.5 and
     * 180.8 gives 181; the cast truncates, so this holds for positive input.
     */
    private void changeValue(float value) {
        double datavalues = value % 1;
        if (datavalues > (3.0 / 4.0)) {
            this.value = (int) value + 1;
        } else if (datavalues > (1.0 / 4.0)) {
            this.value = (int) value + 0.5f;
        } else {
            this.value = (int) value;
        }
    }

    /**
     * Undoes the inversion, e.g. internal 180 gives 170.
     */
    public float getValue() {
        return maxValue - value + minValue;
    }

    /**
     * 继续滑动操作
     */
    private void continueScroll() {
        // 投递到UI线程，处理逻辑，滚动事件
        post(new Runnable() {
            // Every pass runs on the UI thread. post(this) repeats the same Runnable until the
            // fling ends.
            @Override
            public void run() {
                // 滚动事件
                float y = 0;
                // Positive speed means the finger was moving down at release; value then falls and
                // the shown number rises, as with a downward drag.
                if (velocity > 0 && continueScroll) {
                    // 向上滑动
                    // 每次滚动速度减小, 如果减的过程中出现负值了，
                    // 我们让他，下面的代码直接小于0终止滑动
                    velocity = velocity - 50;
                    // 根据当前速度计算值, 通过移动的速度算出，移动掉的值
                    value -= velocity * velocity / damping / itemHeight;
                    // The remaining speed goes into y for the stop test below. Example: 3000 drops
                    // to 2950 and value falls by 2950² / 1000000 / itemHeight, about 0.44 with
                    // itemHeight 20.
                    y = velocity;
                } else if (velocity < 0 && continueScroll) {
                    // 向下滑动
                    // 向上滑动时，velocity是负的，我们想往上滑时，
                    // 数据得做增加处理，把负值变为正值来处理
                    velocity = velocity + 50;
                    // Same step with the sign flipped: velocity times -1 times velocity is
                    // positive, so value rises, as with an upward drag.
                    value = value - velocity * (-1) * velocity / damping / itemHeight;
                    // Negated so y stays positive while the upward fling still has speed.
                    y = -velocity;
                }

                // 这里处理数值超出范围的时候的修正操作
                if (value < minValue) { // 控制范围
                    // Reaching either end sets y to 0, which stops the fling on this pass.
                    value = minValue;
                    y = 0;
                } else if (value > maxValue) {
                    value = maxValue;
                    y = 0;
                }
                // 我们需要设一个终止条件, 启动的终止条件
                if (continueScroll && y > 0) {
                    // The listener sees a fling as still pressed until it stops.
                    if (onViewTouchListener != null) {
                        onViewTouchListener.onClick(true);
                    }
                    post(this);
                } else {
                    // Stopping: snap, clear the flag and report release; this branch also runs
                    // when ACTION_DOWN cleared continueScroll while a pass was queued.
                    changeValue(value);
                    continueScroll = false;
                    if (onViewTouchListener != null) {
                        onViewTouchListener.onClick(false);
                    }
                }
                if (onViewTouchListener != null) {
                    // Reported on every pass, whether or not the fling goes on.
                    onViewTouchListener.onValueChanged(getValue());
                }
                postInvalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Whole ticks: 151 lines, index 0 to 150.
        paint.setStrokeWidth(4);
        for (int i = 0; i <= maxValue - minValue; i++) {
            // Index i stands for shown number 250 - i and lands on valueY when i = value - 100,
            // e.g. i 80 for internal 180, which is 170; larger i is drawn lower, and lines outside
            // the view are skipped.
            float y = valueY + (i - value + minValue) * itemHeight;
            if (y >= 0 && y <= getHeight()) {
                // Ticks above the pointer get one colour, those at or below it the colour init
                // also sets.
                if (y < valueY) {
                    paint.setColor(0xffdfdfdf);
                } else {
                    paint.setColor(0xff1be2c4);
                }
                // Whole ticks start at 43/95 of the width with integer division, so a 950px view
                // gives 430.
                canvas.drawLine(getWidth() * 43 / 95, y, getWidth(), y, paint);
            }
        }
        paint.setStrokeWidth(2);
        // Half ticks: 150 of them, each half an itemHeight below whole tick i and shorter,
        // starting at 73/95 of the width (730 of 950).
        for (int i = 0; i < maxValue - minValue; i++) {
            float y = valueY + (i - value + minValue) * itemHeight + itemHeight / 2f;
            if (y >= 0 && y <= getHeight()) {
                if (y < valueY) {
                    paint.setColor(0xffdfdfdf);
                } else {
                    paint.setColor(0xff1be2c4);
                }
                canvas.drawLine(getWidth() * 73 / 95, y, getWidth(), y, paint);
            }
        }
        // The pointer image fills the left part up to where the whole ticks begin, 16px tall and
        // centred on valueY.
        RectF rectF = new RectF(0, valueY - 8, getWidth() * 43 / 95, valueY + 8);
        canvas.drawBitmap(pointBitmap, src, rectF, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the flag halts any running fling on its next pass.
                startY = event.getY();
                continueScroll = false;
                // The tracker is reused and cleared if a fling release left it in place.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                if (onViewTouchListener != null) {
                    onViewTouchListener.onClick(true);
                }
                // Returning true keeps MOVE, UP and CANCEL coming; those cases use
                // velocityTracker, so they rely on this DOWN having run.
                return true;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // A finger moving up 40px with itemHeight 20 adds 2 to value: the shown number
                // drops by 2 and the ticks move up with the finger.
                value += (startY - event.getY()) / itemHeight;
                if (value < minValue) {
                    value = minValue;
                } else if (value > maxValue) {
                    value = maxValue;
                }
                invalidate();
                if (onViewTouchListener != null) {
                    onViewTouchListener.onValueChanged(getValue());
                }
                // Reset so each MOVE applies only its own delta.
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 1000 gives pixels per second, the unit of minVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                velocity = velocityTracker.getYVelocity();
                // Only speed past the fling threshold hands over to continueScroll, which does the
                // snapping and reporting once it stops.
                if (Math.abs(velocity) > minVelocity) {
                    continueScroll = true;
                    continueScroll();
                } else {
                    // A slow release snaps at once, frees the tracker and reports the final
                    // number.
                    changeValue(value);
                    invalidate();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    if (onViewTouchListener != null) {
                        onViewTouchListener.onClick(false);
                    }
                    if (onViewTouchListener != null) {
                        onViewTouchListener.onValueChanged(getValue());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                if (onViewTouchListener != null) {
                    onViewTouchListener.onClick(false);
                }
                break;
        }
        // Actions other than DOWN return whatever View's own handling returns.
        return super.onTouchEvent(event);
    }

    /**
     * onClick(true) while touched or flinging and onClick(false) when that ends; onValueChanged
     * carries the shown number, not the inverted one.
     */
    public interface OnViewTouchListener {
        public void onValueChanged(float value);

        public void onClick(boolean isPress);
    }


}
