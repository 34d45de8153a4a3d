/*
 * Declares a touch callback that receives a MotionEvent and returns a boolean.
 */
package com.lanmetro.fifi.interfaces;

import android.view.MotionEvent;

public interface FragmentOnTouchListener {
    boolean onTouch(MotionEvent event);
}
