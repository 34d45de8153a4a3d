/*
 * Shows a modal loading dialog with a spinning image, and returns it so the caller can dismiss it.
 * Back and search keys are swallowed and outside touches are ignored, so only code can close it.
 * The transparent variant clears the window background; the other builds the dialog with the
 * NobackDialog style instead. The window is fixed at 360×240 dp and filled with the dialog_loading
 * layout.
 */
package com.lanmetro.fifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Loading
 */
public class LoadingDialog {

    public static AlertDialog show(Context context) {
        return show(context, true);
    }

    public static AlertDialog show(Context context, boolean transparent) {
        AlertDialog dlg;
        if (transparent) {
            dlg = new AlertDialog.Builder(context).create();
        } else {
            dlg = new AlertDialog.Builder(context, R.style.NobackDialog).create();
        }
        // The dialog is shown before its window is set up; the custom layout below then replaces
        // the default AlertDialog content.
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so back cannot cancel the loading dialog; the
                // caller must call dismiss on the returned dialog.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false; // 默认返回 false
            }
        });
        Window window = dlg.getWindow();

        if (transparent) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        window.setLayout(QMUIDisplayHelper.dp2px(context, 360),
                QMUIDisplayHelper.dp2px(context, 240));
        window.setContentView(R.layout.dialog_loading);

        ImageView imageView = window.findViewById(R.id.image);


        // Rotates the image about its own center, one full turn every 2000 ms, repeating forever
        // from 0° each time.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        // With no view of id image in the layout, the dialog still shows, just without the
        // spinner.
        if (imageView != null) {
            imageView.startAnimation(animation);
        }

        return dlg;
    }

}
