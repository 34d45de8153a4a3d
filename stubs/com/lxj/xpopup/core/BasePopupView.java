// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the base of every popup. The popup is a dimmed
// full-screen backdrop, shown in a window of its own over the current activity, holding a content box into which the
// layout that getImplLayoutId names is inflated. The back key and a touch on the backdrop dismiss it when the
// builder's options say so.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public int maxWidth;
    private FrameLayout contentView;
    private Dialog dialog;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    /**
     * The content layout; 0 leaves the content box empty for the subclass to fill in onCreate.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    abstract int contentGravity();

    abstract int contentWidth();

    /**
     * Runs once, before the first show, after the content is inflated.
     */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupContentView() {
        return contentView;
    }

    /**
     * Shows the popup. As with the library, the caller must be on the main thread.
     */
    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (dialog == null) {
            contentView = new FrameLayout(getContext());
            // Touches on the content never reach the backdrop.
            contentView.setClickable(true);
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentView, true);
            }
            addView(contentView, new LayoutParams(contentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, contentGravity()));
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    BasePopupView.this.onDismiss();
                }
            });
            onCreate();
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (isShow()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * A touch on the backdrop, outside the content.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }
}
