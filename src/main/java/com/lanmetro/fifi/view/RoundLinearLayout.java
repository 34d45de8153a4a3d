/*
 * A LinearLayout that paints its own rounded background from XML attributes. Each measure pass and
 * each color setter replaces the background with a new GradientDrawable. A positive round gives
 * all four corners the same radius. Otherwise, if the per-corner radii sum above zero, each corner
 * gets its own radius. Otherwise every corner uses half the measured height, which gives a pill
 * shape. The stroke is always one pixel wide.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

public class RoundLinearLayout extends LinearLayout {

    /**
     * Radii in pixels from getDimension, 0 when the attribute is absent.
     */
    private float round, leftTopRound, rightTopRound, leftBottomRound, rightBottomRound;
    private int bgColor, strokeColor;
    private int halfHeight;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only reads and recycles the attributes; the background is first built in onMeasure, once
     * halfHeight is known.
     */
    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        round = typedArray.getDimension(R.styleable.RoundLinearLayout_round, 0);
        leftTopRound = typedArray.getDimension(R.styleable.RoundLinearLayout_leftTopRound, 0);
        rightTopRound = typedArray.getDimension(R.styleable.RoundLinearLayout_rightTopRound, 0);
        leftBottomRound = typedArray.getDimension(R.styleable.RoundLinearLayout_leftBottomRound, 0);
        rightBottomRound = typedArray.getDimension(R.styleable.RoundLinearLayout_rightBottomRound, 0);
        bgColor = typedArray.getColor(R.styleable.RoundLinearLayout_bg_color, Color.TRANSPARENT);
        strokeColor = typedArray.getColor(R.styleable.RoundLinearLayout_stroke_color, Color.TRANSPARENT);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taken from the measured height. The background is rebuilt on every measure pass.
        halfHeight = getMeasuredHeight() / 2;
        setbg();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void setbg() {
        // Default radii: a layout 40 pixels tall gets 20-pixel corners on all sides.
        float radii[] = {halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight, halfHeight};
        if (round > 0) {
            radii = new float[]{round, round, round, round, round, round, round, round};
        } else if (leftTopRound + leftBottomRound + rightTopRound + rightBottomRound > 0) {
            // GradientDrawable takes eight values, an x and a y radius per corner, in the order
            // top-left, top-right, bottom-right, bottom-left.
            radii = new float[]{leftTopRound, leftTopRound,
                    rightTopRound, rightTopRound,
                    rightBottomRound, rightBottomRound,
                    leftBottomRound, leftBottomRound};
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(radii);
        bg.setColor(bgColor);
        bg.setStroke(1, strokeColor);
        setBackground(bg);
    }

    /**
     * Setters rebuild the background at once. Called before the first measure, halfHeight is still
     * 0, so the default corners are square until measuring.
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
