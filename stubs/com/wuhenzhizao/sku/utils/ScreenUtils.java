// Stand-in for the SKU selector (com.wuhenzhizao.sku), which no registry serves: the screen's size.
package com.wuhenzhizao.sku.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * In pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
