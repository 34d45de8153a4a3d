package com.lanmetro.fifi.util;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

    /**
     * The page of the fresh page's own class that the manager restored (after rotation), else the
     * fresh page. A pager shows the restored page rather than a new instance.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T reuseRestored(FragmentManager manager, T fresh) {
        for (Fragment restored : manager.getFragments()) {
            if (restored.getClass() == fresh.getClass()) {
                return (T) restored;
            }
        }
        return fresh;
    }
}
