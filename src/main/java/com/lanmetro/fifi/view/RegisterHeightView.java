/*
 * Draws a vertical height scale of 300 units with a draggable marker and reports the chosen value.
 * Touches turn the finger's y into progress, clamp it to 0..300, redraw and notify the
 * OnViewTouchListener. onDraw colours the ticks at or below progress green and those above grey,
 * and it places the marker image at the matching height.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

public class RegisterHeightView extends View {

    /**
     * The length of the scale. progress runs from 0 at the bottom to TOTAL at the top and starts
     * at 140.
     */
    private final static int TOTAL = 300;
    private int progress = 140;
    private Paint greenLinePaint;
    private Paint greyLinePaint;
    private Bitmap pointBitmap;
    private Rect src;
    private OnViewTouchListener onViewTouchListener;

    public RegisterHeightView(Context context) {
        super(context);
        init();
    }

    public RegisterHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegisterHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        greenLinePaint = new Paint();
        greenLinePaint.setAntiAlias(true);
        greenLinePaint.setColor(0xff1be2c4);

        greyLinePaint = new Paint();
        greyLinePaint.setAntiAlias(true);
        greyLinePaint.setColor(0xffdfdfdf);

        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.spot_register);
        src = new Rect(0, 0, pointBitmap.getWidth(), pointBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math gives the marker's y. For example, a height of 700 with padding 50 at top
        // and bottom leaves 600 px, so progress 140 maps to 600*140/300 = 280 px above the bottom
        // edge, giving y = 370.
        float top = getHeight() - getPaddingBottom() - (getHeight() - getPaddingTop() - getPaddingBottom()) * progress / TOTAL;
        for (int i = 0; i <= TOTAL; i++) {
            float y;
            // Only every tenth unit is drawn, giving 31 ticks. i counts down the scale from the
            // top.
            if (i % 10 == 0) {
                y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * i / TOTAL;
                float x = getWidth() * 73 / 95;
                if (i % 20 == 0) {
                    // Every twentieth unit is a long 2 px tick starting at 43/95 of the width. The
                    // others start at 73/95, for example 430 and 730 px on a 950 px view.
                    x = getWidth() * 43 / 95;
                    greenLinePaint.setStrokeWidth(2);
                    greyLinePaint.setStrokeWidth(2);
                } else {
                    greenLinePaint.setStrokeWidth(1);
                    greyLinePaint.setStrokeWidth(1);
                }
                // Tick i stands for the value TOTAL - i, and it is grey only above the marker. For
                // example, with progress 140 the tick at i 160 is green.
                Paint paint = TOTAL - i > progress ? greyLinePaint : greenLinePaint;
                canvas.drawLine(x, y, getWidth(), y, paint);
            }
        }
        if (pointBitmap != null) {
            // The marker fills the left strip up to where the long ticks start. It is 16 px tall
            // and centred on top.
            RectF dst = new RectF(0, top - 8, getWidth() * 43 / 95, top + 8);
            canvas.drawBitmap(pointBitmap, src, dst, greenLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The finger's y is turned back into units. With the sizes above, y 350 is 300/600 of
            // the scale, which is 150 units, so progress becomes 150. A touch above or below the
            // scale clamps to TOTAL or 0.
            progress = TOTAL - (int) ((event.getY() - getPaddingTop()) / (getHeight() - getPaddingTop() - getPaddingBottom()) * TOTAL);
            if (progress > TOTAL) {
                progress = TOTAL;
            } else if (progress < 0) {
                progress = 0;
            }
            invalidate();
            if (onViewTouchListener != null) {
                onViewTouchListener.onClick(true);
                onViewTouchListener.onProgress(progress, TOTAL);
            }
            // Consuming ACTION_DOWN is what makes the view receive the following MOVE events.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            progress = TOTAL - (int) ((event.getY() - getPaddingTop()) / (getHeight() - getPaddingTop() - getPaddingBottom()) * TOTAL);
            if (progress > TOTAL) {
                progress = TOTAL;
            } else if (progress < 0) {
                progress = 0;
            }
            invalidate();
            if (onViewTouchListener != null) {
                onViewTouchListener.onProgress(progress, TOTAL);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (onViewTouchListener != null) {
                // UP and CANCEL only end the touch with onClick(false) and then fall through to
                // the default handling.
                onViewTouchListener.onClick(false);
            }
        }
        return super.onTouchEvent(event);
    }

    public int getProgress() {
        return progress;
    }

    public void setOnViewTouchListener(OnViewTouchListener onViewTouchListener) {
        this.onViewTouchListener = onViewTouchListener;
    }

    public interface OnViewTouchListener {

        void onClick(boolean isClick);

        void onProgress(int progress, int total);
    }
}
