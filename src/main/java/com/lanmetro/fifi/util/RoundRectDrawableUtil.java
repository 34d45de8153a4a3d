package com.lanmetro.fifi.util;

import android.graphics.drawable.GradientDrawable;

public class RoundRectDrawableUtil {

    /**
     * @param radius 半径
     * @param color  填充色
     */
    public static GradientDrawable getRoundRectDrawable(int radius, int color) {
        return getRoundRectDrawable(radius, color, true, 0);
    }

    /**
     * @param radius   半径
     * @param color    填充色
     * @param isFill   是否填充
     * @param mStrokeW 边框线粗细
     */
    public static GradientDrawable getRoundRectDrawable(int radius, int color, boolean isFill, int mStrokeW) {
        float radii[] = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(isFill ? color : 0x00000000);
        gradientDrawable.setStroke((isFill ? 0 : mStrokeW), color);
        return gradientDrawable;
    }

}
