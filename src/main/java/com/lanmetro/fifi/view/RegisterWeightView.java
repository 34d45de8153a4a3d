/*
 * A slider view whose value, progress, runs from 0 to TOTAL. onDraw turns progress into an x
 * position inside the padding, paints a full track and a filled part up to that point along the
 * bottom of the view, and places a thumb bitmap there. Touch down and move set progress from the
 * finger's x, clamp it, redraw and report it to the optional listener, which also hears when a
 * touch starts and ends. setProgress sets the same value from code with the same clamping.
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

//注册时体重设置
public class RegisterWeightView extends View {

    /**
     * Upper bound of progress; the value always stays within 0..TOTAL.
     */
    private static final int TOTAL = 240;

    private int progress = 60;  //当前进度

    private Paint seekBarPaint; // 画笔
    private Paint seekBarPaintBack; // 画笔2

    private OnViewTouchListener onViewTouchListener;

    public RegisterWeightView(Context context) {
        super(context);
        init();
    }

    public RegisterWeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegisterWeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The thumb bitmap is decoded once here; src covers the whole image, so drawBitmap scales all
     * of it into the thumb rectangle.
     */
    private void init() {
        seekBarPaint = new Paint();
        seekBarPaint.setAntiAlias(true); // 设置抗锯齿
        seekBarPaint.setColor(0xff1be2c4);
        seekBarPaintBack = new Paint();
        seekBarPaintBack.setAntiAlias(true); // 设置抗锯齿
        seekBarPaintBack.setColor(0xffdfdfdf);

        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.spot_register_v);
        src = new Rect(0, 0, pointBitmap.getWidth(), pointBitmap.getHeight());
    }

    private Bitmap pointBitmap;
    private Rect src;

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math inside the padding: with width 480, no padding and progress 60, endX = 480
        // * 60 / 240 = 120.
        float endX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress / TOTAL;
        // The track fills the bottom two ninths of the height and is drawn first, so the filled
        // part drawn next paints over it.
        canvas.drawRoundRect(getPaddingLeft(), getHeight() * 7 / 9, (getWidth() - getPaddingRight()), getHeight()
                , getHeight() * 2 / 9, getHeight() * 2 / 9, seekBarPaintBack);
        canvas.drawRoundRect(getPaddingLeft(), getHeight() * 7 / 9, endX, getHeight(), getHeight() * 2 / 9, getHeight() * 2 / 9, seekBarPaint);
        if (pointBitmap != null) {
            // A strip 16 pixels wide centered on endX and spanning the full height.
            RectF rectF = new RectF(endX - 8, 0, endX + 8, getHeight());
            canvas.drawBitmap(pointBitmap, src, rectF, seekBarPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN makes the following MOVE and UP events come to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Maps x against the full width, not the padded track: x 240 on width 480 gives 240 /
            // 480 * 240 = 120. An x left of the view or past its width is clamped just below.
            progress = (int) (event.getX() / getWidth() * TOTAL);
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
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            progress = (int) (event.getX() / getWidth() * TOTAL);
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
                onViewTouchListener.onClick(false);
            }
        }
        return super.onTouchEvent(event);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamps to 0..TOTAL, redraws and reports the new value, but never calls onClick.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress > TOTAL) {
            this.progress = TOTAL;
        } else if (this.progress < 0) {
            this.progress = 0;
        }
        invalidate();
        if (onViewTouchListener != null) {
            onViewTouchListener.onProgress(this.progress, TOTAL);
        }

    }

    public void setOnViewTouchListener(OnViewTouchListener onViewTouchListener) {
        this.onViewTouchListener = onViewTouchListener;
    }

    /**
     * onProgress receives the clamped value and the maximum; onClick receives true on touch down
     * and false on up or cancel.
     */
    public interface OnViewTouchListener {
        void onProgress(int current, int TOTAL);

        void onClick(boolean touching);
    }
}
