/*
 * A RelativeLayout that draws a rounded, stroked background built from attributes. The corner
 * choice is the same as elsewhere: a positive round applies to every corner; otherwise per-corner
 * radii apply when their sum is above zero; otherwise half the measured height gives a pill.
 * onMeasure and both color setters rebuild the GradientDrawable. Unlike the one-pixel stroke in
 * RoundLinearLayout, the stroke width here comes from an attribute.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Pixel radii; an attribute left out reads as 0.
     */
    private float round, leftTopRound, rightTopRound, leftBottomRound, rightBottomRound;
    private int bgColor, strokeColor, strokeWidth;
    private int halfHeight;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads everything up front; no background exists until the first onMeasure supplies
     * halfHeight.
     */
    public RoundRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        round = typedArray.getDimension(R.styleable.RoundRelativeLayout_round, 0);
        leftTopRound = typedArray.getDimension(R.styleable.RoundRelativeLayout_leftTopRound, 0);
        rightTopRound = typedArray.getDimension(R.styleable.RoundRelativeLayout_rightTopRound, 0);
        leftBottomRound = typedArray.getDimension(R.styleable.RoundRelativeLayout_leftBottomRound, 0);
        rightBottomRound = typedArray.getDimension(R.styleable.RoundRelativeLayout_rightBottomRound, 0);
        bgColor = typedArray.getColor(R.styleable.RoundRelativeLayout_bg_color, Color.TRANSPARENT);
        strokeColor = typedArray.getColor(R.styleable.RoundRelativeLayout_stroke_color, Color.TRANSPARENT);
        // getDimensionPixelSize rounds to whole pixels; with no attribute the stroke is 1 pixel.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_stroke_width, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured height. The background is rebuilt on each measure, so size changes update the
        // pill radius.
        halfHeight = getMeasuredHeight() / 2;
        setbg();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void setbg() {
        // The pill fallback: for a height of 60, every corner radius is 30.
        float radii[] = {halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight};
        if (round > 0) {
            radii = new float[]{round, round, round, round, round, round, round, round};
        } else if (leftTopRound + leftBottomRound + rightTopRound + rightBottomRound > 0) {
            // Eight values, an x and a y radius per corner, going clockwise from the top-left.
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
     * Rebuilds straight away; before any measure, halfHeight is 0, so the fallback corners stay
     * square until layout.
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

}
