package com.lanmetro.fifi.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 绘制文本工具类
 */
public class DrawTextViewUtil {
    /**
     * 让文本在Rect内垂直居中
     *
     * @param canvas
     * @param text
     * @param rect
     * @param paint
     */
    public static void drawText(Canvas canvas, String text, Rect rect, Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The baseline is placed so the glyph box between the metrics' top and bottom is centered.
        // For example, with rect 0..100, top -40 and bottom 10: (100 - 10 + 40) / 2 = 65. Integer
        // division truncates.
        int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        // 设置文本对齐中心点
        paint.setTextAlign(Paint.Align.CENTER);
        // 绘制文字
        canvas.drawText(text, rect.centerX(), baseline, paint);
    }

    /**
     * 让文本在rectF内垂直居中
     *
     * @param canvas
     * @param text
     * @param rectF
     * @param paint
     */
    public static void drawText(Canvas canvas, String text, RectF rectF, Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The float version uses the same formula, but the metrics stay integers.
        float baseline = (rectF.bottom + rectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
        // 设置文本对齐中心点
        paint.setTextAlign(Paint.Align.CENTER);
        // 绘制文字
        canvas.drawText(text, rectF.centerX(), baseline, paint);
    }
}
