/*
 * Hides the on-screen keyboard, given either an activity or a view in the window.
 */
package com.lanmetro.fifi.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputFromWindowUtils {

    public static void hideSoftInputFromWindow(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies the window token, so the keyboard
        // hides either way.
        hideSoftInputFromWindow(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInputFromWindow(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
