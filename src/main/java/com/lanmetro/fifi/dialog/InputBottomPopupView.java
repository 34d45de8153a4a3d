/*
 * Bottom popup that only supplies the dialog_input layout and adds no views, listeners or
 * behaviour of its own.
 */
package com.lanmetro.fifi.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseBottomPopupView;

public class InputBottomPopupView extends BaseBottomPopupView {
    public InputBottomPopupView(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_input;
    }
}
