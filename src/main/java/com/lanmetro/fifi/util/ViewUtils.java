package com.lanmetro.fifi.util;

import android.view.MotionEvent;
import android.view.View;

public class ViewUtils {

    /**
     * Whether the touch lies on the view, both taken in screen coordinates.
     */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
