/*
 * Builds and shows a message dialog with a title, a message and up to two buttons, using a plain
 * AlertDialog with a custom layout. Setters store the values and return this for chaining. show()
 * creates a new dialog on each call, swallows back and search keys, and blocks outside-touch
 * cancel. A button is shown only when its text is non-empty. Button clicks do not close the dialog
 * themselves; the callback receives the dialog and the clicked view and must dismiss it.
 */
package com.lanmetro.fifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanmetro.fifi.R;

/**
 * 通用问询消息框
 */
public class MessageNewDialog {
    private Context context;

    private String leftText;
    private MessageNewDialog.OnButtonClickListener leftOnClick;
    private String rightText;
    private MessageNewDialog.OnButtonClickListener rightOnClick;
    private String title;
    private String message;

    public MessageNewDialog(Context context) {
        this.context = context;
    }

    public MessageNewDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageNewDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageNewDialog setLeftText(String leftText, MessageNewDialog.OnButtonClickListener leftOnClick) {
        this.leftText = leftText;
        this.leftOnClick = leftOnClick;
        return this;
    }

    public MessageNewDialog setRightText(String rightText, MessageNewDialog.OnButtonClickListener rightOnClick) {
        this.rightText = rightText;
        this.rightOnClick = rightOnClick;
        return this;
    }

    public AlertDialog show() {
        // No reference to the dialog is kept; the caller must hold the returned dialog to dismiss
        // it later.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back and search, so with outside touch also disabled the dialog closes
                // only by code, such as a button callback.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false; // 默认返回 false
            }
        });
        Window window = dlg.getWindow();

        //设置window背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set after show(), so this layout replaces the dialog's default content; the findViewById
        // calls below need these ids in dialog_message_new.
        window.setContentView(R.layout.dialog_message_new);

        TextView titleTV = window.findViewById(R.id.titleTV);
        TextView messageTV = window.findViewById(R.id.dialogMessageTV);
        TextView leftTV = window.findViewById(R.id.tv_left);
        TextView rightTV = window.findViewById(R.id.tv_right);
        titleTV.setText(title);
        messageTV.setText(message);

        // An empty or null text hides the button and leaves it with no listener, so its callback
        // is never reached.
        if (TextUtils.isEmpty(leftText)) {
            leftTV.setVisibility(View.GONE);
        } else {
            leftTV.setVisibility(View.VISIBLE);
            leftTV.setText(leftText);
            leftTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (leftOnClick != null) {
                        leftOnClick.onClick(dlg, v);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(rightText)) {
            rightTV.setVisibility(View.GONE);
        } else {
            rightTV.setVisibility(View.VISIBLE);
            rightTV.setText(rightText);
            rightTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rightOnClick != null) {
                        rightOnClick.onClick(dlg, v);
                    }
                }
            });
        }
        return dlg;
    }

    /**
     * Gets the AlertDialog so a handler can dismiss it, and the clicked view to tell the buttons
     * apart if one handler serves both.
     */
    public interface OnButtonClickListener {
        void onClick(AlertDialog dialog, View v);
    }
}
