/*
 * Draws a horizontal BMI scale: six colored bands across the middle of the view, a label under
 * each band and, once a value is set, a marker image whose position and picture follow the value.
 * The constructor reads the text size before initView builds the paints. onMeasure stores the
 * content size, and onDraw lays everything out as fractions of a 220-part width. setBmiValue
 * clamps the value and requests a redraw, and the marker maps [minBMI, maxBMI] linearly onto the
 * content width.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

public class BMIView extends View {

    /**
     * Lower clamp bound and left end of the scale; with maxBMI the scale spans 22 BMI units, so
     * each of the 220 width parts used in onDraw is 0.1 BMI.
     */
    private static float minBMI = 12;  //BMI视图(最小值)
    private static float maxBMI = 34;  //BMI视图(最大值)
    private float mWidth;  //宽
    private float mHeight;  //高
    private float textSize; //文本字体大小
    private Paint textPaint; //绘制文本的画笔
    private Paint linePaint; //绘制线条的画笔
    /**
     * Stays 0 until setBmiValue runs; onDraw skips the marker while it is 0, and any set value is
     * at least minBMI, so it is positive afterwards.
     */
    private float bmiValue; //bmi当前值


    /**
     * Clamps out-of-range input to the nearest bound, e.g. 40 becomes 34 and 8 becomes 12, then
     * invalidates so onDraw repositions the marker.
     */
    public void setBmiValue(float bmiValue) {
        if (bmiValue < minBMI) {
            this.bmiValue = minBMI;
        } else if (bmiValue > maxBMI) {
            this.bmiValue = maxBMI;
        } else {
            this.bmiValue = bmiValue;
        }
        invalidate();
    }

    public BMIView(Context context) {
        this(context, null);
    }

    public BMIView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BMIView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BMIView);
        // Index 0 of the BMIView styleable is read as a pixel dimension; without the attribute the
        // text size is 0.
        textSize = a.getDimension(0, 0);
        a.recycle();
        // Must follow the read above because initView copies textSize into textPaint.
        initView(context);
    }

    private void initView(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getResources().getColor(R.color.c_939393));
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.white));
        // Used for the separators between bands and also passed when drawing the marker bitmap.
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.qb_px_2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sizes exclude padding, so onDraw adds getPaddingLeft() back to every x coordinate.
        mHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        mWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint mPaint = new Paint();

        //画底部颜色
        mPaint.setColor(Color.parseColor("#395aae"));
        // Bands fill the second quarter of the height; the column edges at 45, 65, 120, 150 and
        // 180 of 220 parts match BMI 16.5, 18.5, 24, 27 and 30 under the marker mapping below.
        Rect layoutRect = new Rect(getPaddingLeft() + 0, (int) (mHeight / 4), (int) (mWidth * 45 / 220) + getPaddingLeft(), (int) (mHeight / 2));
        canvas.drawRect(layoutRect, mPaint);

        mPaint.setColor(Color.parseColor("#45aec2"));
        layoutRect = new Rect((int) (mWidth * 45 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 65 / 220) + getPaddingLeft(), (int) (mHeight / 2));
        canvas.drawRect(layoutRect, mPaint);

        mPaint.setColor(Color.parseColor("#42bc61"));
        layoutRect = new Rect((int) (mWidth * 65 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 120 / 220) + getPaddingLeft(), (int) (mHeight / 2));
        canvas.drawRect(layoutRect, mPaint);

        mPaint.setColor(Color.parseColor("#dddf29"));
        layoutRect = new Rect((int) (mWidth * 120 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 150 / 220) + getPaddingLeft(), (int) (mHeight / 2));
        canvas.drawRect(layoutRect, mPaint);

        mPaint.setColor(Color.parseColor("#ef9e50"));
        layoutRect = new Rect((int) (mWidth * 150 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 180 / 220) + getPaddingLeft(), (int) (mHeight / 2));
        canvas.drawRect(layoutRect, mPaint);

        mPaint.setColor(Color.parseColor("#f34040"));
        // The last band ends at the full content width, matching BMI 34.
        layoutRect = new Rect((int) (mWidth * 180 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth) + getPaddingLeft(), (int) (mHeight / 2));
        canvas.drawRect(layoutRect, mPaint);

        //画底部线条
        canvas.drawLine((int) (mWidth * 45 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 45 / 220) + getPaddingLeft(), (int) (mHeight / 2), linePaint);
        // Separators are drawn after the bands so each inner edge stays visible on top of the
        // fills.
        canvas.drawLine((int) (mWidth * 65 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 65 / 220) + getPaddingLeft(), (int) (mHeight / 2), linePaint);
        canvas.drawLine((int) (mWidth * 120 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 120 / 220) + getPaddingLeft(), (int) (mHeight / 2), linePaint);
        canvas.drawLine((int) (mWidth * 150 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 150 / 220) + getPaddingLeft(), (int) (mHeight / 2), linePaint);
        canvas.drawLine((int) (mWidth * 180 / 220) + getPaddingLeft(), (int) (mHeight / 4), (int) (mWidth * 180 / 220) + getPaddingLeft(), (int) (mHeight / 2), linePaint);


        //画底部文字
        layoutRect = new Rect(getPaddingLeft() + 0, (int) (mHeight * 3 / 4), (int) (mWidth * 45 / 220) + getPaddingLeft(), (int) (mHeight));
        // Labels sit in the bottom quarter, each in the same column as its band.
        DrawTextViewUtil.drawText(canvas, getResources().getString(R.string.skinny), layoutRect, textPaint);

        layoutRect = new Rect((int) (mWidth * 45 / 220) + getPaddingLeft(), (int) (mHeight * 3 / 4), (int) (mWidth * 65 / 220) + getPaddingLeft(), (int) (mHeight));
        DrawTextViewUtil.drawText(canvas, getResources().getString(R.string.thin), layoutRect, textPaint);

        layoutRect = new Rect((int) (mWidth * 65 / 220) + getPaddingLeft(), (int) (mHeight * 3 / 4), (int) (mWidth * 120 / 220) + getPaddingLeft(), (int) (mHeight));
        DrawTextViewUtil.drawText(canvas, getResources().getString(R.string.medium), layoutRect, textPaint);

        layoutRect = new Rect((int) (mWidth * 120 / 220) + getPaddingLeft(), (int) (mHeight * 3 / 4), (int) (mWidth * 150 / 220) + getPaddingLeft(), (int) (mHeight));
        DrawTextViewUtil.drawText(canvas, getResources().getString(R.string.overweight), layoutRect, textPaint);

        layoutRect = new Rect((int) (mWidth * 150 / 220) + getPaddingLeft(), (int) (mHeight * 3 / 4), (int) (mWidth * 180 / 220) + getPaddingLeft(), (int) (mHeight));
        DrawTextViewUtil.drawText(canvas, getResources().getString(R.string.corpulent), layoutRect, textPaint);

        layoutRect = new Rect((int) (mWidth * 180 / 220) + getPaddingLeft(), (int) (mHeight * 3 / 4), (int) (mWidth) + getPaddingLeft(), (int) (mHeight));
        DrawTextViewUtil.drawText(canvas, getResources().getString(R.string.obesity), layoutRect, textPaint);


        //画当前值
        if (bmiValue > 0) {
            // Despite its name, height is the marker's horizontal offset: bmiValue 23 on a 220 px
            // width gives 220*(23-12)/22 = 110 px.
            float height = mWidth * (bmiValue - minBMI) / (maxBMI - minBMI);
            Bitmap mBitmap;
            // Edges are tested from the right, so the first one the offset exceeds picks the
            // image, and an offset equal to an edge falls in the band on its left; 110 px exceeds
            // 65 px but not 120 px, so point3 is used.
            if (height > mWidth * 180 / 220) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point6);
            } else if (height > mWidth * 150 / 220) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point5);
            } else if (height > mWidth * 120 / 220) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point4);
            } else if (height > mWidth * 65 / 220) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point3);
            } else if (height > mWidth * 45 / 220) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point2);
            } else {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point1);
            }


            Rect rect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            // The bitmap is scaled into a box 2*qb_px_7 wide centred on the offset, from qb_px_5
            // below the top to qb_px_5 above the label area at mHeight*3/4.
            RectF rectF = new RectF(height - getResources().getDimensionPixelSize(R.dimen.qb_px_7) + getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.qb_px_5), height + getResources().getDimensionPixelSize(R.dimen.qb_px_7) + getPaddingLeft(), mHeight * 3 / 4 - getResources().getDimensionPixelSize(R.dimen.qb_px_5));
            canvas.drawBitmap(mBitmap, rect, rectF, linePaint);
        }


    }


}
