/*
 * Shows the order-cancellation prompt through XPopup's confirm dialog.
 */
package com.lanmetro.fifi.dialog;

import android.content.Context;
import android.view.View;

import com.lanmetro.fifi.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 订单相关的问询框
 */
public class AboutDialog {

    /**
     * Asks before cancelling an order; onConfirm runs only on OK, cancel just dismisses.
     */
    public static void cancelOrderDialog(Context context, final View.OnClickListener onConfirm) {
        // Title, message and both button labels come from string resources. The cancel label goes
        // on one button and the confirm label on the other, and the cancel side has no listener,
        // so it only dismisses.
        new XPopup.Builder(context)
                .asConfirm(context.getString(R.string.order_cancel_dialog_title), context.getString(R.string.order_cancel_dialog_msg),
                        context.getString(R.string.cancel), context.getString(R.string.popup_confirm), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The caller's listener gets a null view, since no view of the
                                // caller's was clicked.
                                onConfirm.onClick(null);
                            }
                        }, null, false).show();
    }
}
