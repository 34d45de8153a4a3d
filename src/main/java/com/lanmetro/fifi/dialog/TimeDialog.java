/*
 * Shows a date or time wheel picker inside a custom dialog and writes the confirmed value back
 * into the Calendar passed to the constructor. The two simpler show overloads narrow down to the
 * boolean[] form, which picks which of the year, month, day, hour, minute and second columns
 * appear. Moving the wheels updates a private copy of the calendar. Only the confirm button copies
 * that into the caller's Calendar and notifies OnDataChooesListener; cancel leaves the caller's
 * Calendar untouched. setRangDate has to be called before show to take effect, since show reads
 * the bounds.
 */
package com.lanmetro.fifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Calendar;
import java.util.Date;

public class TimeDialog {

    private Context context;
    private Calendar calendar;

    public Calendar startDate; //设置起始时间
    public Calendar endDate; //设置结束时间
    private TimeDialog.OnDataChooesListener onDataChooesListener;

    public TimeDialog(Context context, Calendar calendar) {
        this.context = context;
        this.calendar = calendar;
    }

    /**
     * Limits the selectable range for later show calls; the range is applied only when both bounds
     * are non-null.
     */
    public void setRangDate(Calendar startDate,Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public AlertDialog show() {
        return show(false);
    }

    /**
     * @param isTime 是否只选择时分
     */
    public AlertDialog show(boolean isTime) {
        // false gives {true,true,true,false,false,false}, i.e. year, month and day; true gives
        // {false,false,false,true,true,false}, i.e. hour and minute. The seconds column is never
        // shown through this overload.
        return show(new boolean[]{!isTime, !isTime, !isTime, isTime, isTime, false});
    }

    /**
     * @param type //type 对应年月日时分秒，true显示，false隐藏。如new boolean[]{false, true, true, false, false, false} 表示只显示月日
     *             前3个分别是年月日 后3个时分秒
     */
    public AlertDialog show(boolean[] type) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();

        // Outside touches and the back and search keys do not close the dialog, so it ends only
        // through the confirm or cancel button.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_birthday);

        FrameLayout myDatePicker = window.findViewById(R.id.ll_data);
        QMUIRoundButton buttonYes = window.findViewById(R.id.dialog_surebtn);
        QMUIRoundButton buttonNo = window.findViewById(R.id.dialog_canclebtn);
        // Working copy that the change listener writes into; cancelling simply discards it.
        final Calendar selected = (Calendar) calendar.clone();
        // The picker is built with a null select listener and drawn into the dialog's FrameLayout
        // through setDecorView. The chosen value is taken only from the change listener.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, null)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Tracks the scrolled value as the wheels move. The caller's Calendar
                        // is only updated on confirm.
                        selected.setTime(date);
                    }
                }).setDate(calendar)
                .setType(type)
                .setDecorView(myDatePicker)
                .setTextColorCenter(context.getResources().getColor(R.color.red_ff3246))
                .isAlphaGradient(true);
        if (startDate != null && endDate != null) {
            timePickerBuilder.setRangDate(startDate,endDate);
        }
        TimePickerView pickerView = timePickerBuilder.build();
        // The picker also ignores the back key, matching the dialog's own key handling.
        pickerView.setKeyBackCancelable(false);

        pickerView.show(false);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the value into the constructor's Calendar in place, so the caller's
                // instance changes even when no listener is set.
                calendar.setTime(selected.getTime());
                if (onDataChooesListener != null) {
                    onDataChooesListener.onDataChooes(calendar);
                }
                dlg.dismiss();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        return dlg;
    }

    public TimeDialog setOnDataChooesListener(TimeDialog.OnDataChooesListener onDataChooesListener) {
        this.onDataChooesListener = onDataChooesListener;
        return this;
    }

    /**
     * Receives the caller's own Calendar instance, already updated to the confirmed value.
     */
    public interface OnDataChooesListener {
        void onDataChooes(Calendar calendar);
    }

}
