/*
 * Draws a moving sine band about 10 pixels thick, two full periods across the width, centered
 * vertically with an amplitude of one eighth of the height. Each onDraw advances the phase by
 * mSpeed and posts another invalidate, so the view redraws frame after frame.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SinWaveView extends View {

    private Paint mWavePaint;
    private float mOffset = 0;
    /**
     * Phase step in radians added per frame.
     */
    private float mSpeed = 0.2f;
    private PaintFlagsDrawFilter mDrawFilter;

    public SinWaveView(Context context) {
        super(context);
        init();
    }

    public SinWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SinWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(0xff1be3c4);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter); //抗锯齿
        for (int i = 0; i < getWidth(); i++) {
            // 720 degrees in radians over the width gives two periods. On a 400 by 160 view, i =
            // 100 gives a phase of π plus mOffset, and y = 20 * sin(...) + 80.
            float height = (float) (getHeight() / 8.0f * Math.sin(720 * Math.PI / 180f / getWidth() * i + mOffset) + getHeight() / 2.0f);
            canvas.drawLine(i, height + 10, i, height, mWavePaint);// 第一条波形线
        }

        // Keeps the phase from growing without bound; taking off one full period leaves the wave
        // unchanged.
        if (mOffset > 2 * Math.PI)
            mOffset -= (float) (2 * Math.PI);
        mOffset += mSpeed;
        postInvalidate();
    }

}
