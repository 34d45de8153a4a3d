/*
 * An EditText that tells an optional listener when the back key is released. onKeyPreIme sees key
 * events before the input method handles them.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class TextEditTextView extends EditText {

    private OnKeyBoardHideListener onKeyBoardHideListener;

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_UP calls the listener, so one press of back reports once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (onKeyBoardHideListener != null) {
                    onKeyBoardHideListener.onKeyHide();
                }
            }
        }
        // The event still goes on to the default handling, so back keeps its usual effect.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide();
    }

}
