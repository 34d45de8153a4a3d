/*
 * Holds two button listeners, set builder-style, and shows the dialog_agrees layout in an
 * AlertDialog that can't be cancelled. Both listeners must be set before a button is pressed,
 * because each click calls its listener directly. show returns the dialog, so the caller can also
 * dismiss it.
 */
package com.lanmetro.fifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.lanmetro.fifi.R;

/**
 * The publishing agreement shown before a teacher's first upload or live: the left button declines, the right one
 * agrees. Each button runs its listener with the dialog; the listener decides whether to dismiss it.
 */
public class AgreesDialog {
    private final Context context;
    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;

    public AgreesDialog(Context context) {
        this.context = context;
    }

    /**
     * Stores the left button's listener and returns this for chaining; no text is set here.
     */
    public AgreesDialog setLeftText(OnButtonClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public AgreesDialog setRightText(OnButtonClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    public AlertDialog show() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // Since it can't be cancelled, back and outside taps don't close it, so only a listener
        // can dismiss it.
        dlg.setCancelable(false);
        // Shown first so the AlertDialog has installed its own content. The custom layout set on
        // the window next then replaces that content instead of being overwritten, and the
        // transparent background lets the layout's own shape show.
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_agrees);
        window.findViewById(R.id.rtv_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftListener.onClick(dlg, v);
            }
        });
        window.findViewById(R.id.rtv_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightListener.onClick(dlg, v);
            }
        });
        return dlg;
    }

    public interface OnButtonClickListener {
        void onClick(AlertDialog dialog, View view);
    }
}
