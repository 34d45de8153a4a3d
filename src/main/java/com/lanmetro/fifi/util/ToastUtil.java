/*
 * Shows toasts through one shared Toast instance, updating its text and duration for each call so
 * fast repeated messages replace one another instead of queuing.
 */
package com.lanmetro.fifi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtil {

    private static Toast toast;

    /**
     * 全局Toast,对系统Toast的封装</br>
     * 用于快速响应操作</br>
     *
     * @param context
     * @param text
     * @param duration
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        // The Toast is created once with the first caller's context, and later calls reuse it with
        // new text.
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }
}
