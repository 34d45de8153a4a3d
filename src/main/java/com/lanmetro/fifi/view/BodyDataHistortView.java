/*
 * Draws a weight or height history chart: a gradient background, a two-tab header, three dashed
 * reference lines with unit labels, and a dot, date and value label for each entry, joined by a
 * smooth curve. Callers fill it with setData, which copies the values and dates and then sets the
 * mode, while changeViewType only switches the mode and repaints. onMeasure stores the pixel
 * bounds that calYByValue needs, and onDraw sets the current mode's value bands before it computes
 * any y, so the two must run in that order. A tap on the header only reports a mode to the
 * listener; the view does not switch on its own.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

import java.util.ArrayList;
import java.util.List;

public class BodyDataHistortView extends View {

    private float mWidth;
    private float mHeight;

    private Paint backgroundPaint;
    private Paint linePaint;
    private Paint dataLinePaint;
    private Paint dottedLinePaint;
    private Paint textPaint;
    private Paint titlePaint;

    /**
     * Y positions of the three dashed reference lines, recomputed on every draw from the current
     * mode's bands.
     */
    private float dottedLineY1, dottedLineY2, dottedLineY3;

    private float lineStartX;

    /**
     * Right margin of the plot; it is also half the width of each date and value label box and the
     * unit of a value label's vertical offset.
     */
    private float width20;
    /**
     * Plot width from lineStartX to mWidth - width20, split into equal columns with one data point
     * in each.
     */
    private float dataWidth;

    private TYPE viewType = TYPE.Weight;

    private OnViewTypeChangeListener onViewTypeChangeListener;

    /**
     * Value band edges: minValueB..minValueT, minValueT..maxValueB and maxValueB..maxValueT are
     * the three linear pieces of calYByValue; onDraw sets them for each mode.
     */
    private float maxValueT, maxValueB, minValueB, minValueT;
    /**
     * Pixel edges that match those bands: maxYb is lowest on screen and minYt highest, so larger
     * values get smaller y.
     */
    private float maxYt, minYb, maxYb, minYt;

    /**
     * Lists owned by the view, filled by setData and drawn only when both are non-empty and the
     * same length.
     */
    private List<Float> values;
    private List<String> dates;

    public void setOnViewTypeChangeListener(OnViewTypeChangeListener onViewTypeChangeListener) {
        this.onViewTypeChangeListener = onViewTypeChangeListener;
    }

    public enum TYPE {
        Height, Weight
    }

    public BodyDataHistortView(Context context) {
        super(context);
        initView(context);
    }

    public BodyDataHistortView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BodyDataHistortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        backgroundPaint = new Paint();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.qb_px_1));
        linePaint.setColor(getResources().getColor(R.color.tr_white_80));
        dataLinePaint = new Paint();
        dataLinePaint.setAntiAlias(true);//抗锯齿
        dataLinePaint.setStyle(Paint.Style.STROKE);
        dataLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.qb_px_3));
        dataLinePaint.setColor(getResources().getColor(R.color.white));
        dottedLinePaint = new Paint();
        dottedLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.qb_px_2));
        dottedLinePaint.setColor(getResources().getColor(R.color.tr_white_80));
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        DashPathEffect effects = new DashPathEffect(new float[]{getResources().getDimensionPixelSize(R.dimen.qb_px_10), getResources().getDimensionPixelSize(R.dimen.qb_px_10)}, 0);
        dottedLinePaint.setPathEffect(effects);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.qb_px_24));
        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        values = new ArrayList<>();
        dates = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Raw spec sizes are used, so for AT_MOST the chart takes the parent's upper bound.
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // minYt and minYb are offsets from the top, and maxYt and maxYb are offsets from the
        // bottom, so only the middle band stretches when the view height changes.
        minYt = getResources().getDimensionPixelSize(R.dimen.qb_px_93);
        minYb = getResources().getDimensionPixelSize(R.dimen.qb_px_162);
        maxYt = mHeight - getResources().getDimensionPixelSize(R.dimen.qb_px_112);
        maxYb = mHeight - getResources().getDimensionPixelSize(R.dimen.qb_px_50);
        lineStartX = getResources().getDimensionPixelSize(R.dimen.qb_px_93);
        width20 = getResources().getDimensionPixelSize(R.dimen.qb_px_20);
        dataWidth = mWidth - lineStartX - width20;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //刻度线
        switch (viewType) {
            // Bands and dashed-line positions must be set here, before any calYByValue call below;
            // the lines mark the bottom edge of the top band (180), the middle of the central band
            // (160) and its bottom edge (140).
            case Height:
                this.minValueB = 120;
                this.minValueT = 140;
                this.maxValueB = 180;
                this.maxValueT = 200;
                this.dottedLineY1 = calYByValue(180);
                this.dottedLineY2 = calYByValue(160);
                this.dottedLineY3 = calYByValue(140);
                break;
            case Weight:
                this.minValueB = 30;
                this.minValueT = 50;
                this.maxValueB = 90;
                this.maxValueT = 110;
                // For weight, 90, 70 and 50 play the same roles as 180, 160 and 140 do for height.
                this.dottedLineY1 = calYByValue(90);
                this.dottedLineY2 = calYByValue(70);
                this.dottedLineY3 = calYByValue(50);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }

        // A vertical gradient spans the full view height, so TileMode.MIRROR never repeats inside
        // the view.
        LinearGradient backGradient = new LinearGradient(0, 0, 0, mHeight,

                Color.parseColor("#f98425"),

                Color.parseColor("#ff3246"),

                Shader.TileMode.MIRROR);
        backgroundPaint.setShader(backGradient);
        RectF backRectF = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRect(backRectF, backgroundPaint);
        // The header divider sits at qb_px_80, the same height as the tab touch area in
        // onTouchEvent.
        canvas.drawLine(0, getResources().getDimensionPixelSize(R.dimen.qb_px_80), mWidth, getResources().getDimensionPixelSize(R.dimen.qb_px_80), linePaint);

        // One path holds three sub-paths started by moveTo, so all three dashed lines are drawn in
        // a single call from lineStartX to the right edge of the plot.
        Path path = new Path();
        path.moveTo(lineStartX, dottedLineY1);
        path.lineTo(mWidth - width20, dottedLineY1);
        path.moveTo(lineStartX, dottedLineY2);
        path.lineTo(mWidth - width20, dottedLineY2);
        path.moveTo(lineStartX, dottedLineY3);
        path.lineTo(mWidth - width20, dottedLineY3);
        canvas.drawPath(path, dottedLinePaint);

        switch (viewType) {
            case Height:
                // Each unit label box runs from width20 to lineStartX and reaches 20 px above and
                // below its dashed line.
                DrawTextViewUtil.drawText(canvas, "180cm", new RectF(width20, calYByValue(180) - 20, lineStartX, calYByValue(180) + 20), textPaint);
                DrawTextViewUtil.drawText(canvas, "160cm", new RectF(width20, calYByValue(160) - 20, lineStartX, calYByValue(160) + 20), textPaint);
                DrawTextViewUtil.drawText(canvas, "140cm", new RectF(width20, calYByValue(140) - 20, lineStartX, calYByValue(140) + 20), textPaint);
                break;
            case Weight:
                DrawTextViewUtil.drawText(canvas, "90kg", new RectF(width20, calYByValue(90) - 20, lineStartX, calYByValue(90) + 20), textPaint);
                DrawTextViewUtil.drawText(canvas, "70kg", new RectF(width20, calYByValue(70) - 20, lineStartX, calYByValue(70) + 20), textPaint);
                DrawTextViewUtil.drawText(canvas, "50kg", new RectF(width20, calYByValue(50) - 20, lineStartX, calYByValue(50) + 20), textPaint);
                break;
        }
        // The rectangle has zero size, because left equals right and top equals bottom, and it
        // marks the weight tab position.
        RectF textBounds1 = new RectF(getResources().getDimensionPixelSize(R.dimen.qb_px_80),
                getResources().getDimensionPixelSize(R.dimen.qb_px_40),
                getResources().getDimensionPixelSize(R.dimen.qb_px_80),
                getResources().getDimensionPixelSize(R.dimen.qb_px_40));
        // The selected tab gets qb_px_28 and opaque white, and the other tab gets qb_px_24 and
        // tr_white_80.
        titlePaint.setTextSize(getResources().getDimensionPixelSize(viewType == TYPE.Weight ? R.dimen.qb_px_28 : R.dimen.qb_px_24));
        titlePaint.setColor(viewType == TYPE.Weight ? Color.WHITE : getResources().getColor(R.color.tr_white_80));
        DrawTextViewUtil.drawText(canvas, getResources().getString(R.string.mine_weight), textBounds1, titlePaint);

        RectF textBounds2 = new RectF(getResources().getDimensionPixelSize(R.dimen.qb_px_185),
                getResources().getDimensionPixelSize(R.dimen.qb_px_40),
                getResources().getDimensionPixelSize(R.dimen.qb_px_185),
                getResources().getDimensionPixelSize(R.dimen.qb_px_40));
        titlePaint.setTextSize(getResources().getDimensionPixelSize(viewType == TYPE.Height ? R.dimen.qb_px_28 : R.dimen.qb_px_24));
        titlePaint.setColor(viewType == TYPE.Height ? Color.WHITE : getResources().getColor(R.color.tr_white_80));
        DrawTextViewUtil.drawText(canvas, getResources().getString(R.string.mine_height), textBounds2, titlePaint);

        // If the lists differ in length, or either is empty, only the frame, axes and tabs are
        // drawn.
        if (values.size() > 0 && dates.size() > 0 && values.size() == dates.size()) {

            //顶点画点
            List<Point> list = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                // Points sit at column centres: with 4 values, x = lineStartX + dataWidth * 0.125,
                // 0.375, 0.625 and 0.875; both coordinates are truncated to int.
                Point point = new Point((int) (lineStartX + dataWidth / values.size() * (i + 0.5)), (int) calYByValue(values.get(i)));
                list.add(point);
                // The dot is filled with textPaint, so it has the same white as the labels.
                canvas.drawCircle(point.x, point.y, getResources().getDimensionPixelSize(R.dimen.qb_px_8), textPaint);

                // The date box is 2 * width20 wide, centred on the point, and sits between
                // qb_px_35 and qb_px_15 above the bottom edge.
                DrawTextViewUtil.drawText(canvas, dates.get(i), new RectF(point.x - width20, mHeight - getResources().getDimensionPixelSize(R.dimen.qb_px_35),
                        point.x + width20, mHeight - getResources().getDimensionPixelSize(R.dimen.qb_px_15)), textPaint);
                switch (viewType) {
                    case Height:
                        // Normally the box runs from y - 3*width20 to y - width20, above the dot;
                        // at 190 cm and above it collapses to y + 2*width20, below the dot. "%.1f"
                        // follows the default locale's decimal separator.
                        DrawTextViewUtil.drawText(canvas, String.format("%.1f", values.get(i)), new RectF(point.x - width20, point.y + (values.get(i) >= 190 ? 2 : -3) * width20,
                                point.x + width20, point.y + (values.get(i) >= 190 ? 2 : -1) * width20), textPaint);
                        break;
                    case Weight:
                        // The same placement applies to weight, with the switch at 100 kg.
                        DrawTextViewUtil.drawText(canvas, String.format("%.1f", values.get(i)), new RectF(point.x - width20, point.y + (values.get(i) >= 100 ? 2 : -3) * width20,
                                point.x + width20, point.y + (values.get(i) >= 100 ? 2 : -1) * width20), textPaint);
                        break;
                }
            }
            //曲线
            canvas.drawPath(measurePath(list), dataLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN inside the header strip, from y 0 to qb_px_80, is handled here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Weight tab spans x qb_px_24..qb_px_134; a tap exactly at qb_px_134 matches this
            // branch first.
            if (event.getX() >= getResources().getDimensionPixelSize(R.dimen.qb_px_24) &&
                    event.getX() <= getResources().getDimensionPixelSize(R.dimen.qb_px_134) &&
                    event.getY() >= 0 &&
                    event.getY() <= getResources().getDimensionPixelSize(R.dimen.qb_px_80)) {
                // Only the listener is told; the caller must call changeViewType or setData to
                // actually switch and redraw.
                if (onViewTypeChangeListener != null) {
                    onViewTypeChangeListener.onTypeChange(TYPE.Weight);
                }
                // Returning true consumes the down event for header taps even when no listener is
                // set.
                return true;
            } else if (event.getX() >= getResources().getDimensionPixelSize(R.dimen.qb_px_134) &&
                    event.getX() <= getResources().getDimensionPixelSize(R.dimen.qb_px_244) &&
                    event.getY() >= 0 &&
                    event.getY() <= getResources().getDimensionPixelSize(R.dimen.qb_px_80)) {
                if (onViewTypeChangeListener != null) {
                    onViewTypeChangeListener.onTypeChange(TYPE.Height);
                }
                return true;
            }
        }
        // All other events, including taps outside both tabs, go to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Maps a value to y piecewise: for weight, 30..50 maps to maxYb..maxYt, 50..90 to maxYt..minYb
     * and 90..110 to minYb..minYt. So 70 lands midway between maxYt and minYb, and 120 is clamped
     * to 110 and returns minYt.
     */
    private float calYByValue(float value) {
        // Clamping keeps points inside the plot; for weight, 20 becomes 30 and maps to maxYb.
        if (value < minValueB) {
            value = minValueB;
        } else if (value > maxValueT) {
            value = maxValueT;
        }
        if (value < minValueT) {
            // Example: weight 40 gives maxYb - (maxYb - maxYt) * 10 / 20, halfway up the bottom
            // band.
            return maxYb - (maxYb - maxYt) * (value - minValueB) / (minValueT - minValueB);
        } else if (value < maxValueB) {
            return maxYt - (maxYt - minYb) * (value - minValueT) / (maxValueB - minValueT);
        } else {
            return minYb - (minYb - minYt) * (value - maxValueB) / (maxValueT - maxValueB);
        }
    }

    /**
     * 测量Path
     *
     * @param fpoint 传入的点坐标集
     * @return 经过各点的平滑曲线
     */
    private Path measurePath(List<Point> fpoint) {
        // The fraction of the neighbour difference used to offset each control point; 0 would give
        // straight segments, and larger values round the curve more.
        float smooth = 0.16f;   //平滑系数

        Path mPath = new Path();
        Path guidePath = new Path();
        //直角坐标系的P0,P1,P2
        float p0x = Float.NaN;
        float p0y = Float.NaN;

        float p1x = Float.NaN;
        float p1y = Float.NaN;

        float p2x = Float.NaN;
        float p2y = Float.NaN;

        //控制点的坐标
        float con0x;
        float con0y;
        float con1x;
        float con1y;

        // An empty list leaves the path empty, and a single point gives only a moveTo with no
        // visible stroke.
        int length = fpoint.size();

        // At step i, p0 is point i, p1 is point i-1, p2 is point i-2 and p3 is point i+1; each
        // step draws one cubic from p1 to p0.
        for (int i = 0; i < length; i++) {
            //初始化P0
            if (Float.isNaN(p0x)) {
                Point p = fpoint.get(i);
                p0x = p.x;
                p0y = p.y;
            }

            //初始化P1
            if (Float.isNaN(p1x)) {
                // At the first step p1 and p2 both take the first point, so the first segment's
                // start tangent collapses onto p1.
                if (i > 0) {
                    Point p = fpoint.get(i - 1);
                    p1x = p.x;
                    p1y = p.y;
                } else {
                    p1x = p0x;
                    p1y = p0y;
                }
            }

            //初始化P2
            if (Float.isNaN(p2x)) {
                if (i > 1) {
                    Point p = fpoint.get(i - 2);
                    p2x = p.x;
                    p2y = p.y;
                } else {
                    p2x = p1x;
                    p2y = p1y;
                }
            }

            //初始化P3
            float p3x;
            float p3y;
            // The last point reuses itself as p3, which flattens the end tangent.
            if (i < length - 1) {
                Point p = fpoint.get(i + 1);
                p3x = p.x;
                p3y = p.y;
            } else {
                p3x = p0x;
                p3y = p0y;
            }

            // The first point starts the curve without drawing anything.
            if (i == 0) {
                mPath.moveTo(p0x, p0y);
                guidePath.moveTo(p0x, p0y);
            } else {  //计算控制点的x,y坐标
                // Example: for points (0,0), (10,10), (20,0) at i=1, con0 = (0,0) + (10,10) * 0.16
                // = (1.6,1.6) and con1 = (10,10) - (20,0) * 0.16 = (6.8,10).
                con0x = p1x + (p0x - p2x) * smooth;
                con0y = p1y + (p0y - p2y) * smooth;
                con1x = p0x - (p3x - p1x) * smooth;
                con1y = p0y - (p3y - p1y) * smooth;

                guidePath.lineTo(con0x, con0y);
                guidePath.lineTo(con1x, con1y);
                guidePath.lineTo(p0x, p0y);

                mPath.cubicTo(con0x, con0y, con1x, con1y, p0x, p0y);
            }
            // Shift the window one point forward; p3 becomes the next p0.
            p2x = p1x;
            p2y = p1y;
            p1x = p0x;
            p1y = p0y;
            p0x = p3x;
            p0y = p3y;
        }
        return mPath;
    }

    /**
     * Receives the mode chosen by a header tap.
     */
    public interface OnViewTypeChangeListener {
        void onTypeChange(TYPE type);
    }

    /**
     * Both lists are replaced before the mode is set, so the redraw queued by changeViewType sees
     * the new data.
     */
    public void setData(@NonNull List<Float> values, @NonNull List<String> dates, @NonNull TYPE viewType) {
        this.values.clear();
        this.values.addAll(values);
        this.dates.clear();
        this.dates.addAll(dates);
        this.changeViewType(viewType);
    }

    /**
     * invalidate only schedules onDraw, which re-derives the bands, dashed lines and labels for
     * the new mode.
     */
    public void changeViewType(TYPE viewType) {
        this.viewType = viewType;
        invalidate();
    }

}
