/*
 * Draws four equal bars whose tops jump to random heights, redrawn about every 200 ms. onMeasure
 * splits the width into bar and gap sizes, and onDraw picks new tops and queues a delayed message.
 * The handler then invalidates, which leads to onDraw again, so the loop runs as long as the view
 * keeps drawing.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

import java.util.Random;

/**
 * 匹配中 移动条
 */
public class MusicPlayView extends View {

    /**
     * Used only in the width split; onDraw always draws four bars.
     */
    private int columnCount = 4;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * 每一列宽度
     */
    private int rectWidth;
    /**
     * 每一列之间的距离
     */
    private int space;
    /**
     * 随机生成柱子高度
     */
    private int randomHeight;

    private Paint paint;
    private Random random;
    /**
     * Reused on every draw instead of being allocated in onDraw.
     */
    private RectF rectF1;
    private RectF rectF2;
    private RectF rectF3;
    private RectF rectF4;

    public MusicPlayView(Context context) {
        this(context, null);
    }

    public MusicPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        //间隔为矩形宽度的两倍
        rectWidth = mViewWidth / (columnCount + (columnCount - 1) * 2);
        space = rectWidth * 2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int temp = rectWidth + space;
        // nextInt needs a positive bound, so drawing needs a measured height above 0; each top
        // lies between 0 and height - 1, and every bar reaches the bottom.
        randomHeight = random.nextInt(mViewHeight);
        rectF1.set(temp * 0, randomHeight, temp * 0 + rectWidth, mViewHeight);
        randomHeight = random.nextInt(mViewHeight);
        rectF2.set(temp * 1, randomHeight, temp * 1 + rectWidth, mViewHeight);
        randomHeight = random.nextInt(mViewHeight);
        rectF3.set(temp * 2, randomHeight, temp * 2 + rectWidth, mViewHeight);
        randomHeight = random.nextInt(mViewHeight);
        rectF4.set(temp * 3, randomHeight, temp * 3 + rectWidth, mViewHeight);
        canvas.drawRect(rectF1, paint);
        canvas.drawRect(rectF2, paint);
        canvas.drawRect(rectF3, paint);
        canvas.drawRect(rectF4, paint);
        // Each draw queues the next redraw 200 ms later.
        handler.sendEmptyMessageDelayed(0,200);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.red_ff3246));
        paint.setStyle(Paint.Style.FILL);
        random = new Random();
        rectF1 = new RectF();
        rectF2 = new RectF();
        rectF3 = new RectF();
        rectF4 = new RectF();
    }
}
