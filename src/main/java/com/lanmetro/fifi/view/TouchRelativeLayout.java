/*
 * A RelativeLayout whose choice to intercept its children's touch events can be handed to an
 * outside View.OnTouchListener.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {

    private OnTouchListener mTouchListener;

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a listener set, its return value alone decides. Returning true takes the rest of
        // the gesture from the children, and the default logic is skipped.
        if (mTouchListener != null) {
            return mTouchListener.onTouch(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null restores the default RelativeLayout interception.
     */
    public void setmTouchListener(OnTouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

}
