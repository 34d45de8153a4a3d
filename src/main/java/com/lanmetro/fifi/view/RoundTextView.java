/*
 * A TextView with a rounded, stroked GradientDrawable background taken from attributes. The
 * background is rebuilt on every measure and by each setter. In setbg, a positive round wins, then
 * the per-corner radii when their sum is above zero, then half the measured height as a pill.
 * setRound switches to per-corner radii from code.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

public class RoundTextView extends TextView {

    /**
     * Radii in pixels; each defaults to 0 when its attribute is missing.
     */
    private float round, leftTopRound, rightTopRound, leftBottomRound, rightBottomRound;
    private int bgColor, strokeColor, strokeWidth;
    private int halfHeight;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The background is not built here, because halfHeight is unknown until onMeasure.
     */
    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        round = typedArray.getDimension(R.styleable.RoundTextView_round, 0);
        leftTopRound = typedArray.getDimension(R.styleable.RoundTextView_leftTopRound, 0);
        rightTopRound = typedArray.getDimension(R.styleable.RoundTextView_rightTopRound, 0);
        leftBottomRound = typedArray.getDimension(R.styleable.RoundTextView_leftBottomRound, 0);
        rightBottomRound = typedArray.getDimension(R.styleable.RoundTextView_rightBottomRound, 0);
        bgColor = typedArray.getColor(R.styleable.RoundTextView_bg_color, Color.TRANSPARENT);
        strokeColor = typedArray.getColor(R.styleable.RoundTextView_stroke_color, Color.TRANSPARENT);
        // Rounded to whole pixels, with a default of 1 pixel.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_stroke_width, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured height, recomputed on every measure, so the pill radius follows height changes.
        halfHeight = getMeasuredHeight() / 2;
        setbg();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void setbg() {
        // Pill default: a view 36 pixels tall gets 18-pixel corners.
        float radii[] = {halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight};
        if (round > 0) {
            radii = new float[]{round, round, round, round, round, round, round, round};
        } else if (leftTopRound + leftBottomRound + rightTopRound + rightBottomRound > 0) {
            // Per-corner x and y radius pairs, clockwise from the top-left, as GradientDrawable
            // expects.
            radii = new float[]{leftTopRound, leftTopRound,
                    rightTopRound, rightTopRound,
                    rightBottomRound, rightBottomRound,
                    leftBottomRound, leftBottomRound};
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(radii);
        bg.setColor(bgColor);
        bg.setStroke(strokeWidth, strokeColor);
        setBackground(bg);
    }

    /**
     * Takes effect at once; before the first measure, the fallback corners use a halfHeight of 0.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        setbg();
        invalidate();
    }


    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setbg();
        invalidate();
    }

    /**
     * Arguments go clockwise from the top-left. Zeroing round is needed, because a positive round
     * would override these values in setbg. If all four are 0, the pill fallback from halfHeight
     * applies instead.
     */
    public void setRound(float leftTopRound, float rightTopRound, float rightBottomRound, float leftBottomRound) {
        this.leftTopRound = leftTopRound;
        this.rightTopRound = rightTopRound;
        this.rightBottomRound = rightBottomRound;
        this.leftBottomRound = leftBottomRound;
        round = 0;
        setbg();
        invalidate();
    }

}
