/*
 * Builder for a two-button confirm popup on the XPopup library. Setters record the texts and
 * callbacks and return this for chaining. show() then builds and shows a confirm popup that cannot
 * be closed by outside touch, back press or drag. The right button maps to XPopup's confirm and
 * the left to cancel. Each callback gets the popup so it can dismiss it.
 */
package com.lanmetro.fifi.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 通用问询消息框
 */
public class MessageDialog {
    /**
     * Null until show() runs, so isShow reports false before the first show.
     */
    private BasePopupView popupView = null;
    private Context context;

    private String leftText;
    private OnButtonClickListener leftOnClick;
    private String rightText;
    private OnButtonClickListener rightOnClick;
    private String title;
    private String message;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog setLeftText(String leftText, OnButtonClickListener leftOnClick) {
        this.leftText = leftText;
        this.leftOnClick = leftOnClick;
        return this;
    }

    public MessageDialog setRightText(String rightText, OnButtonClickListener rightOnClick) {
        this.rightText = rightText;
        this.rightOnClick = rightOnClick;
        return this;
    }

    public boolean isShow(){
        if (popupView == null){
            return false;
        } else {
            return popupView.isShow();
        }
    }

    public BasePopupView show() {
        // Each call builds a new popup and overwrites this field; an earlier popup is no longer
        // tracked by isShow.
        popupView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asConfirm(title, message, TextUtils.isEmpty(leftText) ? "" : leftText
                        , TextUtils.isEmpty(rightText) ? "" : rightText, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (rightOnClick != null) {
                            // The callback gets the field, not a local, so it refers to the popup
                            // created by the most recent show().
                            rightOnClick.onClick(popupView);
                        }
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        if (leftOnClick != null) {
                            leftOnClick.onClick(popupView);
                        }
                    }
                }, TextUtils.isEmpty(leftText) ? true : false).show();
        return popupView;
    }

    public interface OnButtonClickListener {
        void onClick(BasePopupView basePopupView);
    }
}
