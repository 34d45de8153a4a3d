/*
 * A RefushGridView that can take a gesture away from its children. This happens once a move,
 * reported over the check view by ViewUtils.inRangeOfView, steps more sideways than up or down.
 * touchFlag carries that decision between calls within a gesture. lastX and lastY hold the
 * previous event's position. Without a check view, touchFlag is not updated.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.util.ViewUtils;

public class ShopRefushGridView extends RefushGridView {

    public ShopRefushGridView(Context context) {
        super(context);
    }

    public ShopRefushGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopRefushGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Checked on every move event; set it before the gesture starts.
     */
    private View view;

    public void setTouchCheckView(View view) {
        this.view = view;
    }

    private float lastX;
    private float lastY;
    private boolean touchFlag;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (view != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                    touchFlag = false;
                    break;
                // A new gesture starts with the flag clear and the down point as the reference.
                case MotionEvent.ACTION_DOWN:
                    touchFlag = false;
                    lastX = e.getX();
                    lastY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Compares only the step since the previous event: 12 pixels across and 5 down
                    // sets the flag, while 5 across and 12 down does not.
                    if (ViewUtils.inRangeOfView(view, e) == true &&
                            (Math.abs(lastX - e.getX()) > Math.abs(lastY - e.getY()))) {
                        touchFlag = true;
                    }
                    // Updated on every move, so each check measures the latest step, not the
                    // distance from the down point.
                    lastX = e.getX();
                    lastY = e.getY();
                    break;
            }
        }
        // Once set, every event is intercepted until ACTION_UP or the next ACTION_DOWN clears the flag.
        if (touchFlag) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

}
