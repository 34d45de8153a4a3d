/*
 * Subclass of RefushGridView that adds constructors and an onInterceptTouchEvent override; the
 * override returns the superclass result unchanged, so interception behaves as in RefushGridView.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public class BannerRefushGridView extends RefushGridView {


    float x, y;

    /**
     * Each constructor forwards its arguments to the matching superclass constructor.
     */
    public BannerRefushGridView(Context context) {
        super(context);
    }


    public BannerRefushGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerRefushGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }


}
