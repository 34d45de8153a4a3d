// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a time picker made of one
// wheel per shown field, inside the custom layout, inside the view it is given.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final Calendar current;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        current = builder.date == null ? Calendar.getInstance() : (Calendar) builder.date.clone();
    }

    /**
     * The picker lives inside the view it was given, so the back key belongs to that view's window.
     */
    public void setKeyBackCancelable(boolean cancelable) {
    }

    /**
     * The stub ignores withAnim and shows the layout at once, whereas the library animates the
     * picker in when withAnim is true.
     */
    public void show(boolean withAnim) {
        ViewGroup decorView = builder.decorView != null ? builder.decorView
                : (ViewGroup) ((Activity) builder.context).findViewById(android.R.id.content);
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, decorView, false);
        decorView.addView(view);
        if (builder.customListener != null) {
            builder.customListener.customLayout(view);
        }
        ViewGroup timePicker = view.findViewById(builder.context.getResources()
                .getIdentifier("timepicker", "id", builder.context.getPackageName()));
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                wheels[i] = new NumberPicker(builder.context);
                if (builder.textColorCenter != null) {
                    wheels[i].setTextColor(builder.textColorCenter);
                }
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                        onWheelChanged();
                    }
                });
                timePicker.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        refresh();
    }

    /**
     * Reads the wheels into the date, keeps the day inside its month and the date inside the range, then tells the
     * change listener.
     */
    private void onWheelChanged() {
        int day = wheels[2] != null ? wheels[2].getValue() : current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                current.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
        if (builder.timeSelectChangeListener != null) {
            builder.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void refresh() {
        if (builder.startDate != null && current.before(builder.startDate)) {
            current.setTime(builder.startDate.getTime());
        }
        if (builder.endDate != null && current.after(builder.endDate)) {
            current.setTime(builder.endDate.getTime());
        }
        int[] min = {builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100, 12,
                current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(min[i]);
                wheels[i].setMaxValue(max[i]);
                wheels[i].setValue(current.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
    }
}
