// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the builder that sets a popup's options and the
// confirm popup (title, message, cancel and confirm buttons).
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;
        private int maxWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /**
         * Dragging a popup away is not stood in for: every caller turns it off.
         */
        public Builder enableDrag(boolean enableDrag) {
            return this;
        }

        /**
         * The widest a centred popup may be, in pixels.
         */
        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                       CharSequence confirmText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText, confirmListener,
                    cancelListener, isHideCancel));
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            popupView.maxWidth = maxWidth;
            return popupView;
        }
    }

    /**
     * Either button calls its listener, then dismisses the popup. An empty button text falls back to the system's
     * own cancel and OK texts.
     */
    private static class ConfirmPopupView extends CenterPopupView {
        private final CharSequence title;
        private final CharSequence content;
        private final CharSequence cancelText;
        private final CharSequence confirmText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final boolean isHideCancel;

        ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                         CharSequence confirmText, OnConfirmListener confirmListener,
                         OnCancelListener cancelListener, boolean isHideCancel) {
            super(context);
            this.title = title;
            this.content = content;
            this.cancelText = cancelText;
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.isHideCancel = isHideCancel;
        }

        /**
         * The stub builds the confirm box in code and has no way to swap in a caller's layout,
         * whereas the library inflates the confirm view from a layout resource and lets a caller
         * bind a layout of its own.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            float density = getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding((int) (20 * density), (int) (20 * density), (int) (20 * density), (int) (8 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(10 * density);
            box.setBackground(background);
            if (!TextUtils.isEmpty(title)) {
                box.addView(text(title, 18, Color.BLACK));
            }
            box.addView(text(content, 15, Color.DKGRAY));
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            if (!isHideCancel) {
                buttons.addView(button(TextUtils.isEmpty(cancelText) ? getContext().getText(android.R.string.cancel)
                        : cancelText, Color.GRAY, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                        dismiss();
                    }
                }));
            }
            buttons.addView(button(TextUtils.isEmpty(confirmText) ? getContext().getText(android.R.string.ok)
                    : confirmText, Color.RED, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    dismiss();
                }
            }));
            box.addView(buttons);
            ((ViewGroup) getPopupContentView()).addView(box);
        }

        private TextView text(CharSequence text, int sizeSp, int color) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(sizeSp);
            view.setTextColor(color);
            view.setPadding(0, 0, 0, (int) (12 * getResources().getDisplayMetrics().density));
            return view;
        }

        private TextView button(CharSequence text, int color, OnClickListener onClickListener) {
            TextView view = text(text, 16, color);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(onClickListener);
            return view;
        }
    }
}
