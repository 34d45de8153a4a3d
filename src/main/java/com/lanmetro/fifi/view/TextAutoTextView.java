/*
 * A TextView that rotates through a list of strings, one per second. onDraw picks the entry from
 * the current time in seconds modulo the list size, sets it, and schedules another draw one second
 * later. With fewer than two entries the rotation stops, and the text stays whatever was last set.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TextAutoTextView extends TextView {

    private List<String> textList;

    public TextAutoTextView(Context context) {
        super(context);
        initView();
    }

    public TextAutoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextAutoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Copies into the list this view owns, so later changes to the caller's list are not seen; a
     * null argument fails at addAll.
     */
    public void setTextList(List<String> textList) {
        this.textList.clear();
        this.textList.addAll(textList);
        invalidate();
    }

    private void initView() {
        textList = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar cal = Calendar.getInstance();
        if (textList != null && textList.size() > 1) {
            // With 3 entries at 1000005 seconds since the epoch, 1000005 % 3 = 0, so the first
            // entry shows.
            int index = (int) ((cal.getTimeInMillis() / 1000) % textList.size());
            setText(textList.get(index));
            postInvalidateDelayed(1000);
        }

    }
}
